/*
 * Converts OptionOptionGroup objects to and from JSON objects with Moshi, using per-type adapters
 * fetched once from the Moshi instance. fromJson matches keys by index against a five-name table
 * and records in a bitmask which ones it read. Absent keys fall back to the class's declared
 * defaults through a cached reflective call to Kotlin's synthetic defaults constructor. toJson
 * writes all five keys in table order and refuses a null value.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OptionOptionGroupJsonAdapter(moshi: Moshi) : JsonAdapter<OptionOptionGroup>() {
    /**
     * Positions 0 to 4 here are the when branches and mask bits 0 to 4 in fromJson, so the three
     * must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("groupKey", "optionId",
            "optionGroupId", "active", "archive")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "groupKey")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "optionId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "active")

    @Volatile
    private var constructorRef: Constructor<OptionOptionGroup>? = null

    /**
     * Capacity 39 matches the result: 21 characters of prefix, 17 for OptionOptionGroup and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("OptionOptionGroup").append(')')
    }

    override fun fromJson(reader: JsonReader): OptionOptionGroup? {
        var groupKey: String? = null
        var optionId: Int? = null
        var optionGroupId: Int? = null
        var active: Boolean? = false
        var archive: Boolean? = false
        // Bits 0 to 4 start set and are cleared as their keys are read, so a set bit marks an
        // absent key; an explicit JSON null for a nullable key still clears its bit and yields
        // null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // groupKey
                    groupKey = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    // optionId
                    optionId = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    // optionGroupId
                    optionGroupId = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                // A JSON null for either flag raises an error rather than becoming false.
                3 -> {
                    // active
                    active = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("active", "active", reader)
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    // archive
                    archive = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("archive", "archive", reader)
                    mask = mask and 0x00000010.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name leaves the reader at the next key, so
                    // unknown keys are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFE0 means all five low bits were cleared. Example: {"optionId":3} leaves
        // 0xFFFFFFFD, so the reflective branch runs and groupKey, optionGroupId, active and
        // archive take their declared defaults null, null, false and false.
        if (mask == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return OptionOptionGroup(
                    groupKey = groupKey,
                    optionId = optionId,
                    optionGroupId = optionGroupId,
                    active = active!!,
                    archive = archive!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<OptionOptionGroup> =
                    this.constructorRef ?:
                    OptionOptionGroup::class.java.getDeclaredConstructor(String::class.java,
                            Int::class.javaObjectType, Int::class.javaObjectType,
                            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // Caching it means later calls reaching this branch skip the reflective
                        // lookup.
                        this.constructorRef = it
                    }
            // The mask follows the five arguments as the single int parameter looked up above, and
            // null fills the marker parameter.
            return localConstructor.newInstance(
                    groupKey,
                    optionId,
                    optionGroupId,
                    active,
                    archive,
                    mask,
                    /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Writes every key even when its value is null; the writer's serializeNulls setting decides
     * whether null entries appear.
     */
    override fun toJson(writer: JsonWriter, value: OptionOptionGroup?) {
        // A null value is rejected; wrapping this adapter with nullSafe() handles null before this
        // method runs.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("groupKey")
        nullableStringAdapter.toJson(writer, value.groupKey)

        writer.name("optionId")
        nullableIntAdapter.toJson(writer, value.optionId)

        writer.name("optionGroupId")
        nullableIntAdapter.toJson(writer, value.optionGroupId)

        writer.name("active")
        booleanAdapter.toJson(writer, value.active)

        writer.name("archive")
        booleanAdapter.toJson(writer, value.archive)

        writer.endObject()
    }
}
