/*
 * Converts PaymentMethodIntegration to and from a JSON object with Moshi. Delegate adapters for
 * each field type are built once from the Moshi instance at construction. fromJson reads the
 * fields in any order into local variables, then builds the object. toJson writes all five names
 * in a fixed order, with null values left for the writer to handle.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("UNUSED_VARIABLE", "UNCHECKED_CAST", "RemoveExplicitTypeArguments", "PublicApiImplicitType",
    "RedundantVisibilityModifier", "Recursion")
internal class PaymentMethodIntegrationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PaymentMethodIntegration>() {
  /**
   * Name table for selectName. Each name's position, 0 to 4, is the number the when branches in
   * fromJson match, so a change to this order needs the same change there.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("id", "identifierName", "processorName", "companyId",
      "paymentMethodIntegrationParams")

  /**
   * Shared by id and companyId.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  /**
   * Shared by identifierName and processorName.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "identifierName")

  /**
   * Reads and writes the parameter list, typed as a Collection of PaymentMethodIntegrationParam.
   */
  private val nullableCollectionOfPaymentMethodIntegrationParamAdapter:
        JsonAdapter<Collection<PaymentMethodIntegrationParam?>?> =
      moshi.adapter(Types.newParameterizedType(Collection::class.java,
      PaymentMethodIntegrationParam::class.java), emptySet(), "paymentMethodIntegrationParams")

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("PaymentMethodIntegration").append(')')
  }

  override fun fromJson(reader: JsonReader): PaymentMethodIntegration {
      var id: Int? = null
      var identifierName: String? = null
      var processorName: String? = null
      var companyId: Int? = null
      var paymentMethodIntegrationParams: Collection<PaymentMethodIntegrationParam?>? = null
      reader.beginObject()
      while (reader.hasNext()) {
          // selectName returns the index of a known name, or -1 otherwise. If a key appears twice
          // in the input, the later value replaces the earlier one.
          when (reader.selectName(options)) {
              0 -> id = nullableIntAdapter.fromJson(reader)
              1 -> identifierName = nullableStringAdapter.fromJson(reader)
              2 -> processorName = nullableStringAdapter.fromJson(reader)
              3 -> companyId = nullableIntAdapter.fromJson(reader)
              4 -> paymentMethodIntegrationParams =
                  nullableCollectionOfPaymentMethodIntegrationParamAdapter.fromJson(reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  // The name and its whole value, including nested arrays or objects, are skipped
                  // so the reader stops at the next name.
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // Any key missing from the JSON leaves its property null, so no field is required.
      return PaymentMethodIntegration(
          id = id,
          identifierName = identifierName,
          processorName = processorName,
          companyId = companyId,
          paymentMethodIntegrationParams = paymentMethodIntegrationParams,
      )
  }

  override fun toJson(writer: JsonWriter, value_: PaymentMethodIntegration?) {
      // Null input throws instead of being written. Callers that need null support wrap this
      // adapter with nullSafe().
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("id")
      nullableIntAdapter.toJson(writer, value_.id)
      writer.name("identifierName")
      nullableStringAdapter.toJson(writer, value_.identifierName)
      writer.name("processorName")
      nullableStringAdapter.toJson(writer, value_.processorName)
      writer.name("companyId")
      nullableIntAdapter.toJson(writer, value_.companyId)
      writer.name("paymentMethodIntegrationParams")
      nullableCollectionOfPaymentMethodIntegrationParamAdapter.toJson(writer,
          value_.paymentMethodIntegrationParams)
      writer.endObject()
  }
}
