/*
 * Converts Menu to and from JSON for Moshi. fromJson reads the object once, stores each known key
 * in a local and clears that key's bit in a mask. After the object closes, the mask decides
 * whether to call Menu's constructor directly or to call the Kotlin defaults constructor, which is
 * found by reflection and cached in constructorRef. The order of keys in options fixes both the
 * when branch and the mask bit. Adding or reordering a property therefore means changing options,
 * the locals, the shifts, the constant test and the reflective parameter list together. toJson
 * writes every property under the same key names.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MenuJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Menu>() {
    /**
     * selectName returns a key's position in this list, or -1 for an unknown key. That position
     * picks the when branch and, for keys 1 to 17, the mask bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "language1", "language2", "language3", "name", "name1", "name2",
            "name3", "description", "description1", "description2", "description3",
            "code", "active", "archive", "branchId", "companyId", "categories")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "language1")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "active")

    /**
     * The boxed Integer type gets an adapter that accepts null, so branchId and companyId can read
     * a JSON null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "branchId")

    /**
     * Builds the List<Category> type at runtime so that Moshi can resolve an element adapter for
     * Category.
     */
    private val nullableListOfCategoryAdapter: JsonAdapter<List<Category>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Category::class.java),
            emptySet(), "categories")

    /**
     * Holds the defaults constructor after the first reflective lookup. Volatile makes a value
     * stored by one thread visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<Menu>? = null

    /**
     * Capacity 26 is the exact length of GeneratedJsonAdapter(Menu): 21 + 4 + 1 characters.
     */
    override fun toString(): String = buildString(26) {
            append("GeneratedJsonAdapter(").append("Menu").append(')') }

    override fun fromJson(reader: JsonReader): Menu {
        var id: Int? = null
        var language1: String? = null
        var language2: String? = null
        var language3: String? = null
        var name: String? = null
        var name1: String? = null
        var name2: String? = null
        var name3: String? = null
        var description: String? = null
        var description1: String? = null
        var description2: String? = null
        var description3: String? = null
        var code: String? = null
        // active and archive start as false. A missing key leaves its mask bit set, so the
        // constructor's own default is used instead of these starting values.
        var active: Boolean? = false
        var archive: Boolean? = false
        var branchId: Int? = null
        var companyId: Int? = null
        var categories: List<Category>? = null
        // -1 has every bit set, and a set bit tells the defaults constructor to use that
        // parameter's default. Bit 0 belongs to id and is never cleared, because id has no
        // default.
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value leaves the reader positioned at the
                    // next key.
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for id throws here. An absent id is caught later by
                    // missingProperty. A repeated key overwrites the earlier value.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                            "id", reader)
                }
                1 -> {
                    language1 = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null is
                    // passed on rather than replaced by the default.
                    mask1 = mask1 and (1 shl 1).inv()
                }
                2 -> {
                    language2 = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 2).inv()
                }
                3 -> {
                    language3 = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 3).inv()
                }
                4 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 4).inv()
                }
                5 -> {
                    name1 = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 5).inv()
                }
                6 -> {
                    name2 = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 6).inv()
                }
                7 -> {
                    name3 = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 7).inv()
                }
                8 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 8).inv()
                }
                9 -> {
                    description1 = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 9).inv()
                }
                10 -> {
                    description2 = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 10).inv()
                }
                11 -> {
                    description3 = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 11).inv()
                }
                12 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 12).inv()
                }
                13 -> {
                    // Unlike the string fields, active rejects an explicit JSON null instead of
                    // passing it through.
                    active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active",
                            "active", reader)
                    mask1 = mask1 and (1 shl 13).inv()
                }
                14 -> {
                    archive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "archive", "archive", reader)
                    mask1 = mask1 and (1 shl 14).inv()
                }
                15 -> {
                    branchId = nullableIntAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 15).inv()
                }
                16 -> {
                    companyId = nullableIntAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 16).inv()
                }
                17 -> {
                    categories = nullableListOfCategoryAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 17).inv()
                }
            }
        }
        reader.endObject()
        // Clearing bits 1 to 17 removes 0x3FFFE, leaving 0xfffc0001 with only bit 0 set.
        if (mask1 == 0xfffc0001.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Menu(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                language1 = language1,
                language2 = language2,
                language3 = language3,
                name = name,
                name1 = name1,
                name2 = name2,
                name3 = name3,
                description = description,
                description1 = description1,
                description2 = description2,
                description3 = description3,
                code = code,
                active = active!!,
                archive = archive!!,
                branchId = branchId,
                companyId = companyId,
                categories = categories
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                    Menu::class.java.getDeclaredConstructor(Int::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaObjectType, Int::class.javaObjectType,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // The constructor is cached only after a successful lookup.
                        // getDeclaredConstructor throws if Menu's parameters no longer match these
                        // types.
                        this.constructorRef = it
                    }
            // mask1 tells the constructor which arguments to replace with defaults, and the
            // trailing null fills the marker parameter. For example, JSON holding only id and name
            // clears just bit 4, giving mask1 = -17, so every parameter except id and name takes
            // its default.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                language1, 
                language2, 
                language3, 
                name, 
                name1, 
                name2, 
                name3, 
                description, 
                description1, 
                description2, 
                description3, 
                code, 
                active, 
                archive, 
                branchId, 
                companyId, 
                categories, 
                mask1, 
                null as Int?
            )
        }
    }

    /**
     * Writes every key in the same order as options. With a writer whose serializeNulls is off,
     * null properties are left out of the output.
     */
    override fun toJson(writer: JsonWriter, value: Menu?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("language1")
        nullableStringAdapter.toJson(writer, value.language1)
        writer.name("language2")
        nullableStringAdapter.toJson(writer, value.language2)
        writer.name("language3")
        nullableStringAdapter.toJson(writer, value.language3)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("name1")
        nullableStringAdapter.toJson(writer, value.name1)
        writer.name("name2")
        nullableStringAdapter.toJson(writer, value.name2)
        writer.name("name3")
        nullableStringAdapter.toJson(writer, value.name3)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("description1")
        nullableStringAdapter.toJson(writer, value.description1)
        writer.name("description2")
        nullableStringAdapter.toJson(writer, value.description2)
        writer.name("description3")
        nullableStringAdapter.toJson(writer, value.description3)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value.code)
        writer.name("active")
        booleanAdapter.toJson(writer, value.active)
        writer.name("archive")
        booleanAdapter.toJson(writer, value.archive)
        writer.name("branchId")
        nullableIntAdapter.toJson(writer, value.branchId)
        writer.name("companyId")
        nullableIntAdapter.toJson(writer, value.companyId)
        writer.name("categories")
        nullableListOfCategoryAdapter.toJson(writer, value.categories)
        writer.endObject()
    }
}
