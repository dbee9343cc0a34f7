/*
 * Converts a DeliveryZone to and from a JSON object through the Moshi streaming reader and writer,
 * handing each property to a nested adapter obtained from the shared Moshi instance. Reading
 * collects each recognised key into a local variable, skips keys it does not know, and builds the
 * object only after the closing brace. The four money fields minimumDelivery, minimumFreeDelivery,
 * lessThanFreeDeliveryCharge and deliveryFee are required and rejected when null or absent; every
 * other property may be null. Writing emits all fifteen keys in a fixed order.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class DeliveryZoneJsonAdapter(moshi: Moshi) : JsonAdapter<DeliveryZone>() {
  /**
   * Each name's position in this list is the index that selectName returns in fromJson, so the
   * `when` branches depend on this order; adding or reordering a name means renumbering those
   * branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "type",
      "minimumDelivery", "minimumFreeDelivery", "lessThanFreeDeliveryCharge", "deliveryFee",
      "zipCode", "firstPartZipCode", "secondPartZipCode", "radius", "radiusUnit", "city", "area",
      "coordinates", "branchId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * The declared type is non-null, but fromJson can still return null when the JSON holds an
   * explicit null, which is why the required fields check the result.
   */
  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "minimumDelivery")

  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "radius")

  private val nullableCollectionOfCoordinateAdapter:
      JsonAdapter<Collection<Coordinate>?> = moshi.adapter(Types.newParameterizedType(Collection::
      class.java, Coordinate::class.java), emptySet(), "coordinates")

  /**
   * javaObjectType asks for the boxed Integer adapter, so a JSON null can be stored as a Kotlin
   * null instead of failing as a primitive int would.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "branchId")

  /**
   * The capacity of 34 is exactly the length of the result: 21 characters of prefix, 12 for the
   * class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("DeliveryZone").append(')') }

  override fun fromJson(reader: JsonReader): DeliveryZone {
    // Every local starts as null and stays null until its key is read; if a key appears twice, the
    // later value overwrites the earlier one.
    var name: String? = null
    var type: String? = null
    var minimumDelivery: BigDecimal? = null
    var minimumFreeDelivery: BigDecimal? = null
    var lessThanFreeDeliveryCharge: BigDecimal? = null
    var deliveryFee: BigDecimal? = null
    var zipCode: String? = null
    var firstPartZipCode: String? = null
    var secondPartZipCode: String? = null
    var radius: BigDecimal? = null
    var radiusUnit: String? = null
    var city: String? = null
    var area: String? = null
    var coordinates: Collection<Coordinate>? = null
    var branchId: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = nullableStringAdapter.fromJson(reader)
        1 -> type = nullableStringAdapter.fromJson(reader)
        // An explicit null for a required field fails here with a JsonDataException at the current
        // path, while a key that never appears is only detected after the object has been read.
        2 -> minimumDelivery = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minimumDelivery",
            "minimumDelivery", reader)
        3 -> minimumFreeDelivery = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minimumFreeDelivery",
            "minimumFreeDelivery", reader)
        4 -> lessThanFreeDeliveryCharge = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lessThanFreeDeliveryCharge",
            "lessThanFreeDeliveryCharge", reader)
        5 -> deliveryFee = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deliveryFee",
            "deliveryFee", reader)
        6 -> zipCode = nullableStringAdapter.fromJson(reader)
        7 -> firstPartZipCode = nullableStringAdapter.fromJson(reader)
        8 -> secondPartZipCode = nullableStringAdapter.fromJson(reader)
        9 -> radius = nullableBigDecimalAdapter.fromJson(reader)
        10 -> radiusUnit = nullableStringAdapter.fromJson(reader)
        11 -> city = nullableStringAdapter.fromJson(reader)
        12 -> area = nullableStringAdapter.fromJson(reader)
        13 -> coordinates = nullableCollectionOfCoordinateAdapter.fromJson(reader)
        14 -> branchId = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName alone would leave the unknown key's value, including any nested object or
          // array, in the stream, and the next selectName would misread it; skipValue consumes it.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The required fields are checked in argument order, so an object missing several of them
    // reports only minimumDelivery first, for example.
    return DeliveryZone(
        name = name,
        type = type,
        minimumDelivery = minimumDelivery ?: throw Util.missingProperty("minimumDelivery",
            "minimumDelivery", reader),
        minimumFreeDelivery = minimumFreeDelivery ?: throw
            Util.missingProperty("minimumFreeDelivery", "minimumFreeDelivery", reader),
        lessThanFreeDeliveryCharge = lessThanFreeDeliveryCharge ?: throw
            Util.missingProperty("lessThanFreeDeliveryCharge", "lessThanFreeDeliveryCharge",
            reader),
        deliveryFee = deliveryFee ?: throw Util.missingProperty("deliveryFee", "deliveryFee",
            reader),
        zipCode = zipCode,
        firstPartZipCode = firstPartZipCode,
        secondPartZipCode = secondPartZipCode,
        radius = radius,
        radiusUnit = radiusUnit,
        city = city,
        area = area,
        coordinates = coordinates,
        branchId = branchId
    )
  }

  override fun toJson(writer: JsonWriter, value_: DeliveryZone?) {
    if (value_ == null) {
      // Null input is not accepted here; callers that need nullable output wrap this adapter with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Optional properties holding null are passed to the nested adapters as null; whether their
    // keys then appear in the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("minimumDelivery")
    bigDecimalAdapter.toJson(writer, value_.minimumDelivery)
    writer.name("minimumFreeDelivery")
    bigDecimalAdapter.toJson(writer, value_.minimumFreeDelivery)
    writer.name("lessThanFreeDeliveryCharge")
    bigDecimalAdapter.toJson(writer, value_.lessThanFreeDeliveryCharge)
    writer.name("deliveryFee")
    bigDecimalAdapter.toJson(writer, value_.deliveryFee)
    writer.name("zipCode")
    nullableStringAdapter.toJson(writer, value_.zipCode)
    writer.name("firstPartZipCode")
    nullableStringAdapter.toJson(writer, value_.firstPartZipCode)
    writer.name("secondPartZipCode")
    nullableStringAdapter.toJson(writer, value_.secondPartZipCode)
    writer.name("radius")
    nullableBigDecimalAdapter.toJson(writer, value_.radius)
    writer.name("radiusUnit")
    nullableStringAdapter.toJson(writer, value_.radiusUnit)
    writer.name("city")
    nullableStringAdapter.toJson(writer, value_.city)
    writer.name("area")
    nullableStringAdapter.toJson(writer, value_.area)
    writer.name("coordinates")
    nullableCollectionOfCoordinateAdapter.toJson(writer, value_.coordinates)
    writer.name("branchId")
    nullableIntAdapter.toJson(writer, value_.branchId)
    writer.endObject()
  }
}
