/*
 * Converts AddressFieldRule to and from JSON with Moshi, handing each property's value to a
 * nullable String, Boolean or Int adapter obtained from the given Moshi. On reading, selectName
 * matches each key against a fixed options table, and the returned index picks which local
 * variable to fill while a bitmask tracks which of the eleven properties appeared. If all of them
 * appeared, the primary constructor is called directly; otherwise a reflectively found
 * default-argument constructor is used and cached in constructorRef. Writing emits all eleven
 * names in declaration order.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddressFieldRuleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AddressFieldRule>() {
  /**
   * Indices 0 to 10 here must stay in the same order as the branch numbers in fromJson and the
   * mask bits 0x01 to 0x400.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fieldName", "label", "display",
      "required", "minLength", "maxLength", "userInterfaceClass", "userInterfaceType", "position",
      "parent", "companyId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "fieldName")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
      emptySet(), "display")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "minLength")

  /**
   * Set on the first read that lacks some property and reused afterwards, so the reflective lookup
   * does not run again; volatile makes a stored reference visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<AddressFieldRule>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("AddressFieldRule").append(')')
    }

  override fun fromJson(reader: JsonReader): AddressFieldRule {
    // Starts with every bit set, and each property read clears its own bit, so the low bits still
    // set mark properties absent from the JSON; a key with an explicit JSON null still counts as
    // present.
    var constructorMaskFlag: Int = -1
    reader.beginObject()
    var fieldName: String? = null
    var label: String? = null
    var display: Boolean? = null
    var required: Boolean? = null
    var minLength: Int? = null
    var maxLength: Int? = null
    var userInterfaceClass: String? = null
    var userInterfaceType: String? = null
    var position: Int? = null
    var parent: Int? = null
    var companyId: Int? = null
    while (reader.hasNext()) {
      // If a name repeats, the later value overwrites the earlier one, because each branch simply
      // assigns again.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          fieldName = nullableStringAdapter.fromJson(reader)
          constructorMaskFlag = constructorMaskFlag and 0x01.inv()
        }
        1 -> {
          label = nullableStringAdapter.fromJson(reader)
          constructorMaskFlag = constructorMaskFlag and 0x02.inv()
        }
        2 -> {
          display = nullableBooleanAdapter.fromJson(reader)
          constructorMaskFlag = constructorMaskFlag and 0x04.inv()
        }
        3 -> {
          required = nullableBooleanAdapter.fromJson(reader)
          constructorMaskFlag = constructorMaskFlag and 0x08.inv()
        }
        4 -> {
          minLength = nullableIntAdapter.fromJson(reader)
          constructorMaskFlag = constructorMaskFlag and 0x10.inv()
        }
        5 -> {
          maxLength = nullableIntAdapter.fromJson(reader)
          constructorMaskFlag = constructorMaskFlag and 0x20.inv()
        }
        6 -> {
          userInterfaceClass = nullableStringAdapter.fromJson(reader)
          constructorMaskFlag = constructorMaskFlag and 0x40.inv()
        }
        7 -> {
          userInterfaceType = nullableStringAdapter.fromJson(reader)
          constructorMaskFlag = constructorMaskFlag and 0x80.inv()
        }
        8 -> {
          position = nullableIntAdapter.fromJson(reader)
          constructorMaskFlag = constructorMaskFlag and 0x100.inv()
        }
        9 -> {
          parent = nullableIntAdapter.fromJson(reader)
          constructorMaskFlag = constructorMaskFlag and 0x200.inv()
        }
        10 -> {
          companyId = nullableIntAdapter.fromJson(reader)
          constructorMaskFlag = constructorMaskFlag and 0x400.inv()
        }
      }
    }
    reader.endObject()
    // The eleven low bits together are 0x7FF, so the mask equals their complement 0xfffff800 only
    // when every one of them was cleared.
    if (constructorMaskFlag == 0xfffff800.toInt()) {
      // Every property was read, so the primary constructor can be used.
      return AddressFieldRule(
          fieldName,
          label,
          display,
          required,
          minLength,
          maxLength,
          userInterfaceClass,
          userInterfaceType,
          position,
          parent,
          companyId
      )
    }
    // Missing properties fall back to their defaults through the synthetic constructor.
    val localConstructorRef = this.constructorRef ?: AddressFieldRule::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
        String::class.java, String::class.java, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      // The lookup asks for the eleven property types followed by a primitive int mask and the
      // default-constructor marker, matching the synthetic constructor Kotlin emits for default
      // arguments.
      this.constructorRef = it
    }
    // Each set bit makes the constructor ignore the passed value for that parameter. For JSON
    // holding only fieldName and label, the mask is 0xfffffffc, so the other nine parameters are
    // replaced; the trailing null fills the marker slot.
    return localConstructorRef.newInstance(fieldName, label, display, required, minLength, maxLength,
        userInterfaceClass, userInterfaceType, position, parent, companyId, constructorMaskFlag, null)
  }

  override fun toJson(writer: JsonWriter, value: AddressFieldRule?) {
    // A null value throws instead of being written as JSON null; callers who need that must wrap
    // the adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // A name is written for every property, even a null one; whether a null pair reaches the
    // output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("fieldName")
    nullableStringAdapter.toJson(writer, value.fieldName)
    writer.name("label")
    nullableStringAdapter.toJson(writer, value.label)
    writer.name("display")
    nullableBooleanAdapter.toJson(writer, value.display)
    writer.name("required")
    nullableBooleanAdapter.toJson(writer, value.required)
    writer.name("minLength")
    nullableIntAdapter.toJson(writer, value.minLength)
    writer.name("maxLength")
    nullableIntAdapter.toJson(writer, value.maxLength)
    writer.name("userInterfaceClass")
    nullableStringAdapter.toJson(writer, value.userInterfaceClass)
    writer.name("userInterfaceType")
    nullableStringAdapter.toJson(writer, value.userInterfaceType)
    writer.name("position")
    nullableIntAdapter.toJson(writer, value.position)
    writer.name("parent")
    nullableIntAdapter.toJson(writer, value.parent)
    writer.name("companyId")
    nullableIntAdapter.toJson(writer, value.companyId)
    writer.endObject()
  }
}
