/*
 * Converts CompanyIntegration objects to and from JSON objects through Moshi. The constructor asks
 * the given Moshi instance for one adapter per field type, and both directions reuse those
 * adapters. fromJson reads names in any order into nullable locals and then builds the object, so
 * a required field that is null or missing throws, while unknown names are skipped. toJson writes
 * the seven fields in declaration order and rejects a null value instead of writing JSON null.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class CompanyIntegrationJsonAdapter(moshi: Moshi) : JsonAdapter<CompanyIntegration>() {
  /**
   * selectName returns a name's position in this list, 0 through 6, and the branches in fromJson
   * depend on that order, so reordering the list alone would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("integrationType", "channel",
      "vendorName", "serviceRequestTrigger", "active", "companyId", "companyIntegrationParams")

  private val integrationTypeAdapter: JsonAdapter<IntegrationType> =
      moshi.adapter<IntegrationType>(IntegrationType::class.java, emptySet(), "integrationType")

  private val channelAdapter: JsonAdapter<Channel> = moshi.adapter<Channel>(Channel::class.java,
      emptySet(), "channel")

  /**
   * vendorName and serviceRequestTrigger are both plain strings, so they share this one adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "vendorName")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "active")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "companyId")

  /**
   * The parameterized Collection<CompanyIntegrationParam> type keeps the element type after
   * erasure, and this is the only field where a JSON null is accepted.
   */
  private val nullableCollectionOfCompanyIntegrationParamAdapter:
      JsonAdapter<Collection<CompanyIntegrationParam>?> =
      moshi.adapter<Collection<CompanyIntegrationParam>?>(Types.newParameterizedType(Collection::class.java,
      CompanyIntegrationParam::class.java), emptySet(), "companyIntegrationParams")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("CompanyIntegration").append(')') }

  public override fun fromJson(reader: JsonReader): CompanyIntegration {
    // Each local starts as null, so a null left after the loop means the name never appeared in
    // the JSON.
    var integrationType: IntegrationType? = null
    var channel: Channel? = null
    var vendorName: String? = null
    var serviceRequestTrigger: String? = null
    var active: Boolean? = null
    var companyId: Int? = null
    var companyIntegrationParams: Collection<CompanyIntegrationParam>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A required field given as an explicit null fails right away, so "integrationType": null
        // throws here and not when the object is built.
        0 -> integrationType = integrationTypeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("integrationType", "integrationType", reader)
        1 -> channel = channelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channel",
            "channel", reader)
        2 -> vendorName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vendorName",
            "vendorName", reader)
        3 -> serviceRequestTrigger = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("serviceRequestTrigger", "serviceRequestTrigger", reader)
        4 -> active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active",
            "active", reader)
        5 -> companyId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("companyId",
            "companyId", reader)
        // With no null check here, an absent key and an explicit null both leave the collection
        // null.
        6 -> companyIntegrationParams =
            nullableCollectionOfCompanyIntegrationParamAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unmatched value must be consumed in full, including any nested object or array, so
          // the next hasNext sees the following name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields that are still null were never present, and the first one in this order
    // throws, so an object holding only companyId fails on integrationType.
    return CompanyIntegration(
        integrationType = integrationType ?: throw Util.missingProperty("integrationType",
            "integrationType", reader),
        channel = channel ?: throw Util.missingProperty("channel", "channel", reader),
        vendorName = vendorName ?: throw Util.missingProperty("vendorName", "vendorName", reader),
        serviceRequestTrigger = serviceRequestTrigger ?: throw
            Util.missingProperty("serviceRequestTrigger", "serviceRequestTrigger", reader),
        active = active ?: throw Util.missingProperty("active", "active", reader),
        companyId = companyId ?: throw Util.missingProperty("companyId", "companyId", reader),
        companyIntegrationParams = companyIntegrationParams
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CompanyIntegration?) {
    if (value_ == null) {
      // A caller that needs null written as JSON null must wrap this adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("integrationType")
    integrationTypeAdapter.toJson(writer, value_.integrationType)
    writer.name("channel")
    channelAdapter.toJson(writer, value_.channel)
    writer.name("vendorName")
    stringAdapter.toJson(writer, value_.vendorName)
    writer.name("serviceRequestTrigger")
    stringAdapter.toJson(writer, value_.serviceRequestTrigger)
    writer.name("active")
    booleanAdapter.toJson(writer, value_.active)
    writer.name("companyId")
    intAdapter.toJson(writer, value_.companyId)
    writer.name("companyIntegrationParams")
    // A null collection is handed to the collection adapter unchanged.
    nullableCollectionOfCompanyIntegrationParamAdapter.toJson(writer,
        value_.companyIntegrationParams)
    writer.endObject()
  }
}
