/*
 * Converts CMSConfiguration to and from a JSON object with the members cmsSettingsId, key, value
 * and id. It uses one nullable Int adapter and one nullable String adapter, both taken from the
 * given Moshi. Reading records which members appeared, then copies only those onto a new
 * CMSConfiguration after the object ends. Writing always emits all four names in a fixed order.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CMSConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CMSConfiguration>() {
    /**
     * selectName returns a name's position in this table, so this order must match the numbered
     * branches in fromJson. Reordering one without the other stores values in the wrong members.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cmsSettingsId",
        "key",
        "value",
        "id")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "cmsSettingsId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "key")

    /**
     * Capacity 38 is the exact result length: 21 characters for the prefix, 16 for the type name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("CMSConfiguration").append(')')
    }

    override fun fromJson(reader: JsonReader): CMSConfiguration {
        var cmsSettingsId: Int? = null
        var key: String? = null
        var value: String? = null
        var id: Int? = null
        // Only properties present in the JSON are assigned to the result
        var cmsSettingsIdSet = false
        var keySet = false
        var valueSet = false
        var idSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            // An explicit JSON null still counts as present and overwrites the member with null. A
            // name that occurs twice keeps the later value. -1 marks an unrecognised name, whose
            // value is skipped.
            when (reader.selectName(options)) {
                0 -> {
                    cmsSettingsId = nullableIntAdapter.fromJson(reader)
                    cmsSettingsIdSet = true
                }
                1 -> {
                    key = nullableStringAdapter.fromJson(reader)
                    keySet = true
                }
                2 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    valueSet = true
                }
                3 -> {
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
        val result = CMSConfiguration()
        if (cmsSettingsIdSet) {
            result.cmsSettingsId = cmsSettingsId
        }
        if (keySet) {
            result.key = key
        }
        if (valueSet) {
            result.value = value
        }
        if (idSet) {
            result.id = id
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: CMSConfiguration?) {
        // Null is refused here, so null values must go through nullSafe(), which handles them
        // before this method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cmsSettingsId")
        nullableIntAdapter.toJson(writer, value_.cmsSettingsId)
        writer.name("key")
        nullableStringAdapter.toJson(writer, value_.key)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
