/*
 * Converts User objects to and from JSON objects with eight fixed keys, passing each value to an
 * adapter obtained from the Moshi instance at construction. Reading stores each recognised key in
 * a local nullable slot and skips unknown keys. It builds the User only after the whole object is
 * consumed, so every key must be present with a non-null value. Writing emits all eight keys in a
 * fixed order and rejects a null User.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UserJsonAdapter(
  moshi: Moshi
) : JsonAdapter<User>() {
  /**
   * The key order here fixes the indices matched in fromJson: selectName returns 0 for "id"
   * through 7 for "storeIds", and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "email", "username",
      "password", "firstName", "lastName", "roles", "storeIds")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "id")

  /**
   * One string adapter serves email, username, password, firstName and lastName; the name passed
   * is only the label for this lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "email")

  /**
   * Requested as java.util.Collection of Role, so Moshi's collection support picks the concrete
   * collection built on read.
   */
  private val collectionOfRoleAdapter: JsonAdapter<Collection<Role>> = moshi.adapter<Collection<Role>>(Types.newParameterizedType(MutableCollection::class.java, Role::class.java),
      emptySet(), "roles")

  private val collectionOfIntAdapter: JsonAdapter<Collection<Int>> =
      moshi.adapter<Collection<Int>>(Types.newParameterizedType(MutableCollection::class.java,
      Int::class.javaObjectType), emptySet(), "storeIds")

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("User").append(')')
    }

  override fun fromJson(reader: JsonReader): User {
    var id: Int? = null
    var email: String? = null
    var username: String? = null
    var password: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var roles: Collection<Role>? = null
    var storeIds: Collection<Int>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, while an explicit JSON null fails at once
      // through unexpectedNull instead of counting as absent.
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
            reader)
        2 -> username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
            "username", reader)
        3 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
            "password", reader)
        4 -> firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName",
            "firstName", reader)
        5 -> lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName",
            "lastName", reader)
        6 -> roles = collectionOfRoleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("roles",
            "roles", reader)
        7 -> storeIds = collectionOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storeIds",
            "storeIds", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value of the unmatched name, nested objects or arrays
          // included, so the next hasNext sees the following key.
          reader.skipValue()
        }
      }
    }
    // Missing keys are checked only after the object closes, in constructor argument order, so an
    // object lacking both id and email reports id.
    reader.endObject()
    return User(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        email = email ?: throw Util.missingProperty("email", "email", reader),
        username = username ?: throw Util.missingProperty("username", "username", reader),
        password = password ?: throw Util.missingProperty("password", "password", reader),
        firstName = firstName ?: throw Util.missingProperty("firstName", "firstName",
          reader),
        lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
        roles = roles ?: throw Util.missingProperty("roles", "roles", reader),
        storeIds = storeIds ?: throw Util.missingProperty("storeIds", "storeIds", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: User?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys go out in the options order, so output from toJson read back by fromJson fills all
    // eight slots.
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("email")
    stringAdapter.toJson(writer, value.email)
    writer.name("username")
    stringAdapter.toJson(writer, value.username)
    writer.name("password")
    stringAdapter.toJson(writer, value.password)
    writer.name("firstName")
    stringAdapter.toJson(writer, value.firstName)
    writer.name("lastName")
    stringAdapter.toJson(writer, value.lastName)
    writer.name("roles")
    collectionOfRoleAdapter.toJson(writer, value.roles)
    writer.name("storeIds")
    collectionOfIntAdapter.toJson(writer, value.storeIds)
    writer.endObject()
  }
}
