/*
 * Converts Option objects to and from JSON objects with Moshi, handing each property to a per-type
 * adapter that is fetched from the Moshi instance once, at construction. fromJson accepts keys in
 * any order and matches each one by index against a fixed name table. It records in a bitmask
 * which of the twelve properties appeared. When all twelve appeared it calls Option's constructor
 * directly; otherwise it calls Kotlin's synthetic defaults constructor by reflection and caches
 * it, so absent properties take Option's declared defaults. toJson always writes the same twelve
 * keys in table order.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

class OptionJsonAdapter(moshi: Moshi) : JsonAdapter<Option>() {
    /**
     * selectName returns a name's position in this table, and fromJson's when branches and mask
     * bits key off that position, so reordering or inserting a name here must be mirrored in both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "name1", "name2",
            "name3", "optionPhotoUrl", "price", "active", "archive", "hasOptionGroups",
            "optionGroupId", "optionGroups")

    /**
     * One adapter per property type is shared by every property of that type, here id and
     * optionGroupId.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "name")

    private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
            moshi.adapter(BigDecimal::class.java, emptySet(), "price")

    /**
     * Typed as non-null, but it can still return null when the JSON holds null, which is why each
     * boolean branch in fromJson ends in an elvis throw.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "active")

    /**
     * Builds the Collection<OptionGroup> type at runtime so Moshi supplies a collection adapter
     * that reads each element with the OptionGroup adapter.
     */
    private val nullableCollectionOfOptionGroupAdapter: JsonAdapter<Collection<OptionGroup>?> =
            moshi.adapter(Types.newParameterizedType(Collection::class.java, OptionGroup::class.java),
                    emptySet(), "optionGroups")

    @Volatile
    private var constructorRef: Constructor<Option>? = null

    /**
     * Capacity 28 is exactly the result's length: 21 characters of prefix, 6 for Option and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Option").append(')')
    }

    override fun fromJson(reader: JsonReader): Option? {
        var id: Int? = null
        var name: String? = null
        var name1: String? = null
        var name2: String? = null
        var name3: String? = null
        var optionPhotoUrl: String? = null
        var price: BigDecimal? = null
        // These false starting values only satisfy the compiler; if the key is absent its bit
        // stays set and the defaults constructor substitutes Option's own default.
        var active: Boolean? = false
        var archive: Boolean? = false
        var hasOptionGroups: Boolean? = false
        var optionGroupId: Int? = null
        var optionGroups: Collection<OptionGroup>? = null
        // Starts with all 32 bits set, and bits 0 to 11 are cleared as their keys are read, so a
        // set bit marks an absent property. An explicit JSON null still clears its bit, so a
        // nullable property then gets null rather than its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key repeats, the later value overwrites the earlier one and clearing the
                // bit again changes nothing.
                0 -> {
                    // id
                    id = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    // name
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    // name1
                    name1 = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    // name2
                    name2 = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    // name3
                    name3 = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    // optionPhotoUrl
                    optionPhotoUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000020.inv()
                }
                6 -> {
                    // price
                    price = nullableBigDecimalAdapter.fromJson(reader)
                    mask = mask and 0x00000040.inv()
                }
                // Unlike the nullable branches, a JSON null here throws the exception from
                // Util.unexpectedNull instead of being stored.
                7 -> {
                    // active
                    active = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("active", "active", reader)
                    mask = mask and 0x00000080.inv()
                }
                8 -> {
                    // archive
                    archive = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("archive", "archive", reader)
                    mask = mask and 0x00000100.inv()
                }
                9 -> {
                    // hasOptionGroups
                    hasOptionGroups = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("hasOptionGroups", "hasOptionGroups",
                                    reader)
                    mask = mask and 0x00000200.inv()
                }
                10 -> {
                    // optionGroupId
                    optionGroupId = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x00000400.inv()
                }
                11 -> {
                    // optionGroups
                    optionGroups = nullableCollectionOfOptionGroupAdapter.fromJson(reader)
                    mask = mask and 0x00000800.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name leaves the reader at the next key, so
                    // unknown or misspelled keys are ignored without error.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFF000 has bits 0 to 11 clear, which happens only when all twelve keys were read,
        // and that also makes the !! on the flags hold because their branches never store null.
        // Example: {"id":5,"name":"x"} leaves mask 0xFFFFFFFC, so that input takes the reflective
        // branch.
        if (mask == 0xffffF000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Option(
                    id = id,
                    name = name,
                    name1 = name1,
                    name2 = name2,
                    name3 = name3,
                    optionPhotoUrl = optionPhotoUrl,
                    price = price,
                    active = active!!,
                    archive = archive!!,
                    hasOptionGroups = hasOptionGroups!!,
                    optionGroupId = optionGroupId,
                    optionGroups = optionGroups
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Option> =
                    this.constructorRef ?:
                    Option::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                            String::class.java, String::class.java, String::class.java,
                            String::class.java, String::class.java, BigDecimal::class.java,
                            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType, Int::class.javaObjectType,
                            Collection::class.java, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // Once stored, later calls reaching this branch reuse the constructor and
                        // skip getDeclaredConstructor.
                        this.constructorRef = it
                    }
            // Set bits in mask tell the synthetic constructor which passed arguments to ignore in
            // favour of Option's defaults; the trailing null fills the marker parameter that keeps
            // this signature distinct from the public constructor.
            return localConstructor.newInstance(
                    id,
                    name,
                    name1,
                    name2,
                    name3,
                    optionPhotoUrl,
                    price,
                    active,
                    archive,
                    hasOptionGroups,
                    optionGroupId,
                    optionGroups,
                    0,
                    0,
                    mask,
                    /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Writes all twelve keys in the order of the name table; whether a null property's key appears
     * depends on the writer's serializeNulls setting, since the nullable adapters emit a JSON
     * null.
     */
    override fun toJson(writer: JsonWriter, value: Option?) {
        // A null Option is rejected; to write one, callers wrap this adapter with nullSafe(),
        // which handles null before this method runs.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)

        writer.name("name1")
        nullableStringAdapter.toJson(writer, value.name1)

        writer.name("name2")
        nullableStringAdapter.toJson(writer, value.name2)

        writer.name("name3")
        nullableStringAdapter.toJson(writer, value.name3)

        writer.name("optionPhotoUrl")
        nullableStringAdapter.toJson(writer, value.optionPhotoUrl)

        writer.name("price")
        nullableBigDecimalAdapter.toJson(writer, value.price)

        writer.name("active")
        booleanAdapter.toJson(writer, value.active)

        writer.name("archive")
        booleanAdapter.toJson(writer, value.archive)

        writer.name("hasOptionGroups")
        booleanAdapter.toJson(writer, value.hasOptionGroups)

        writer.name("optionGroupId")
        nullableIntAdapter.toJson(writer, value.optionGroupId)

        writer.name("optionGroups")
        nullableCollectionOfOptionGroupAdapter.toJson(writer, value.optionGroups)

        writer.endObject()
    }
}
