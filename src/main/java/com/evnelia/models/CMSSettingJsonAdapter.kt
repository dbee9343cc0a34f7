/*
 * Converts CMSSetting to and from a JSON object with six members, including a nested collection of
 * CMSConfiguration. One nullable String adapter serves clientApplication, cmsSettingsType and
 * page, and one nullable Int adapter serves companyId and id; these and the collection adapter all
 * come from the Moshi passed in. fromJson consumes the whole object before building the result and
 * copies only the members that appeared. toJson writes all six names in a fixed order.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CMSSettingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CMSSetting>() {
    /**
     * selectName returns a name's index in this table, so this order must match the numbered
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("clientApplication",
        "cmsConfigurations", "cmsSettingsType", "companyId", "page", "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "clientApplication")

    /**
     * Elements are converted by whatever adapter this Moshi instance supplies for
     * CMSConfiguration. A JSON null for the whole member yields a null collection.
     */
    private val nullableCollectionOfCMSConfigurationAdapter:
            JsonAdapter<Collection<CMSConfiguration>?> = moshi.adapter(
        Types.newParameterizedType(Collection::class.java, CMSConfiguration::class.java),
        emptySet(), "cmsConfigurations")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "companyId")

    /**
     * Capacity 32 matches the result length: 21 for the prefix, 10 for the type name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("CMSSetting").append(')')
    }

    override fun fromJson(reader: JsonReader): CMSSetting {
        var clientApplication: String? = null
        var cmsConfigurations: Collection<CMSConfiguration>? = null
        var cmsSettingsType: String? = null
        var companyId: Int? = null
        var page: String? = null
        var id: Int? = null
        // Only properties present in the JSON are assigned to the result
        var clientApplicationSet = false
        var cmsConfigurationsSet = false
        var cmsSettingsTypeSet = false
        var companyIdSet = false
        var pageSet = false
        var idSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            // Unrecognised names return -1 and their values are skipped, so extra JSON members are
            // ignored rather than rejected. A repeated name keeps the last value read.
            when (reader.selectName(options)) {
                0 -> {
                    clientApplication = nullableStringAdapter.fromJson(reader)
                    clientApplicationSet = true
                }
                1 -> {
                    cmsConfigurations = nullableCollectionOfCMSConfigurationAdapter.fromJson(reader)
                    cmsConfigurationsSet = true
                }
                2 -> {
                    cmsSettingsType = nullableStringAdapter.fromJson(reader)
                    cmsSettingsTypeSet = true
                }
                3 -> {
                    companyId = nullableIntAdapter.fromJson(reader)
                    companyIdSet = true
                }
                4 -> {
                    page = nullableStringAdapter.fromJson(reader)
                    pageSet = true
                }
                5 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    idSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = CMSSetting()
        if (clientApplicationSet) {
            result.clientApplication = clientApplication
        }
        if (cmsConfigurationsSet) {
            result.cmsConfigurations = cmsConfigurations
        }
        if (cmsSettingsTypeSet) {
            result.cmsSettingsType = cmsSettingsType
        }
        if (companyIdSet) {
            result.companyId = companyId
        }
        if (pageSet) {
            result.page = page
        }
        // Setting id gives the result its identity, because CMSSetting.equals and hashCode are
        // keyed on id. When id is absent or null, the setting equals only itself.
        if (idSet) {
            result.id = id
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: CMSSetting?) {
        // A null value is refused; callers that need null output must wrap this adapter with
        // nullSafe(), which deals with null itself.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("clientApplication")
        nullableStringAdapter.toJson(writer, value_.clientApplication)
        writer.name("cmsConfigurations")
        nullableCollectionOfCMSConfigurationAdapter.toJson(writer, value_.cmsConfigurations)
        writer.name("cmsSettingsType")
        nullableStringAdapter.toJson(writer, value_.cmsSettingsType)
        writer.name("companyId")
        nullableIntAdapter.toJson(writer, value_.companyId)
        writer.name("page")
        nullableStringAdapter.toJson(writer, value_.page)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
