/*
 * Converts Category objects to and from JSON objects with Moshi, using one adapter per value type
 * that the constructor looks up once. fromJson reads keys in any order and matches them against a
 * fixed list of 21 names. It stores each value in a local and clears one bit of a mask for each
 * key it sees. When every key was present it calls the Category constructor directly; otherwise it
 * calls a reflectively found constructor that takes the mask, so keys that never appeared get
 * Category's declared defaults. toJson writes all 21 keys in the same fixed order.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CategoryJsonAdapter(moshi: Moshi): JsonAdapter<Category>() {
    /**
     * Index i in this list is what selectName returns for that key, the when branch that handles
     * it and mask bit 1 shl i, so adding or reordering a key means changing all three together
     * along with the constructor parameter order.
     */
    private val options =JsonReader.Options.of("id", "name", "name1", "name2", "name3", "description", "description1", "description2", "description3", "imageUrl", "imageUrl1", "imageUrl2", "imageUrl3", "thumbNailUrl", "code", "categoryUrl", "position", "active", "archive", "menuId", "products")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "position")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "active")
    /**
     * Types.newParameterizedType builds the runtime type Collection<Product>, because a plain
     * Class cannot carry the element type after erasure and Moshi needs it to pick the Product
     * adapter.
     */
    private val nullableCollectionOfProductAdapter = moshi.adapter<Collection<Product>?>(Types.newParameterizedType(Collection::class.java, Product::class.java), emptySet(), "products")
    @Volatile
    private var constructorRef: Constructor<Category>? = null
    override fun toString(): String {
            // A capacity of 30 is the exact length of the result: 21 characters of prefix, 8 for
            // the type name and 1 for the parenthesis.
            return buildString(30) { append("GeneratedJsonAdapter(").append("Category").append(')')
            }
        }

    override fun fromJson(reader: JsonReader): Category {
        reader.beginObject()
        // -1 has every bit set; each recognized key clears its own bit, so a bit still set at the
        // end marks a parameter that should take its default. A repeated key overwrites its local
        // and clears the same bit again.
        var mask = -1
        var id: Int? = null
        var name: String? = null
        var name1: String? = null
        var name2: String? = null
        var name3: String? = null
        var description: String? = null
        var description1: String? = null
        var description2: String? = null
        var description3: String? = null
        var imageUrl: String? = null
        var imageUrl1: String? = null
        var imageUrl2: String? = null
        var imageUrl3: String? = null
        var thumbNailUrl: String? = null
        var code: String? = null
        var categoryUrl: String? = null
        // These three start non-null and can only be replaced by non-null values, so the !! in the
        // direct constructor call cannot throw; when their key is absent, the placeholder is still
        // passed on the reflective path, where the set mask bit makes the default win.
        var position: Int? = 0
        var active: Boolean? = false
        var archive: Boolean? = false
        var menuId: Int? = null
        var products: Collection<Product>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // On a miss selectName leaves the name unconsumed, so both the name and its
                    // value must be skipped before the next hasNext check.
                    reader.skipName()
                    reader.skipValue()
// Unknown name, skip it.
                }
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask = mask and (1.inv())
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and (2.inv())
                }
                2 -> {
                    name1 = nullableStringAdapter.fromJson(reader)
                    mask = mask and (4.inv())
                }
                3 -> {
                    name2 = nullableStringAdapter.fromJson(reader)
                    mask = mask and (8.inv())
                }
                4 -> {
                    name3 = nullableStringAdapter.fromJson(reader)
                    mask = mask and (16.inv())
                }
                5 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask = mask and (32.inv())
                }
                6 -> {
                    description1 = nullableStringAdapter.fromJson(reader)
                    mask = mask and (64.inv())
                }
                7 -> {
                    description2 = nullableStringAdapter.fromJson(reader)
                    mask = mask and (128.inv())
                }
                8 -> {
                    description3 = nullableStringAdapter.fromJson(reader)
                    mask = mask and (256.inv())
                }
                9 -> {
                    imageUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and (512.inv())
                }
                10 -> {
                    imageUrl1 = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1024.inv())
                }
                11 -> {
                    imageUrl2 = nullableStringAdapter.fromJson(reader)
                    mask = mask and (2048.inv())
                }
                12 -> {
                    imageUrl3 = nullableStringAdapter.fromJson(reader)
                    mask = mask and (4096.inv())
                }
                13 -> {
                    thumbNailUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and (8192.inv())
                }
                14 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    mask = mask and (16384.inv())
                }
                15 -> {
                    categoryUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and (32768.inv())
                }
                16 -> {
                    // A JSON null for position, active or archive is rejected with an error naming
                    // the key and reader path, since these feed non-null primitive parameters; an
                    // absent key is fine and falls back to the default.
                    position = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("position", "position", reader)
                    mask = mask and (65536.inv())
                }
                17 -> {
                    active = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("active", "active", reader)
                    mask = mask and (131072.inv())
                }
                18 -> {
                    archive = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("archive", "archive", reader)
                    mask = mask and (262144.inv())
                }
                19 -> {
                    menuId = nullableIntAdapter.fromJson(reader)
                    mask = mask and (524288.inv())
                }
                20 -> {
                    products = nullableCollectionOfProductAdapter.fromJson(reader)
                    mask = mask and (1048576.inv())
                }
            }
        }
        reader.endObject()
        // -2097152 is -1 with bits 0 through 20 cleared, meaning all 21 keys were seen. For
        // example, an object holding only id and name leaves mask at -4 (bits 0 and 1 cleared).
        // That fails this test, and bits 2 to 20 then mark defaults on the reflective path.
        if (mask == -2097152) {
            return Category(
                    id = id,
                    name = name,
                    name1 = name1,
                    name2 = name2,
                    name3 = name3,
                    description = description,
                    description1 = description1,
                    description2 = description2,
                    description3 = description3,
                    imageUrl = imageUrl,
                    imageUrl1 = imageUrl1,
                    imageUrl2 = imageUrl2,
                    imageUrl3 = imageUrl3,
                    thumbNailUrl = thumbNailUrl,
                    code = code,
                    categoryUrl = categoryUrl,
                    position = position!!,
                    active = active!!,
                    archive = archive!!,
                    menuId = menuId,
                    products = products
            )
        } else {
            // Finds Category's constructor that takes the 21 fields followed by an int mask and a
            // marker, once per adapter, and stores it. The listed parameter types must match
            // Category's declared types exactly, or getDeclaredConstructor throws.
            val localConstructor : Constructor<Category>? = constructorRef
                    ?: Category::class.java.getDeclaredConstructor(Int::class.javaObjectType,
                            String::class.java, String::class.java, String::class.java, String::class.java,
                            String::class.java, String::class.java, String::class.java, String::class.java,
                            String::class.java, String::class.java, String::class.java, String::class.java,
                            String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                            Int::class.javaObjectType, Collection::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

            // The mask and a null marker follow the field values. Each parameter whose bit is
            // clear gets the value read here, and each parameter whose bit is still set gets
            // Category's default.
            return localConstructor!!.newInstance(
                    id,
                    name,
                    name1,
                    name2,
                    name3,
                    description,
                    description1,
                    description2,
                    description3,
                    imageUrl,
                    imageUrl1,
                    imageUrl2,
                    imageUrl3,
                    thumbNailUrl,
                    code,
                    categoryUrl,
                    position,
                    active,
                    archive,
                    menuId,
                    products,
                    mask,
                    null

            )
        }
    }

    /**
     * A null value is refused rather than written as JSON null, so nullable Category values need
     * the nullSafe() wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: Category?) {
        if (value_ === null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written on every call in the same order as options, with position, active and
        // archive going through the primitive adapters.
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("name1")
        nullableStringAdapter.toJson(writer, value_.name1)
        writer.name("name2")
        nullableStringAdapter.toJson(writer, value_.name2)
        writer.name("name3")
        nullableStringAdapter.toJson(writer, value_.name3)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("description1")
        nullableStringAdapter.toJson(writer, value_.description1)
        writer.name("description2")
        nullableStringAdapter.toJson(writer, value_.description2)
        writer.name("description3")
        nullableStringAdapter.toJson(writer, value_.description3)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("imageUrl1")
        nullableStringAdapter.toJson(writer, value_.imageUrl1)
        writer.name("imageUrl2")
        nullableStringAdapter.toJson(writer, value_.imageUrl2)
        writer.name("imageUrl3")
        nullableStringAdapter.toJson(writer, value_.imageUrl3)
        writer.name("thumbNailUrl")
        nullableStringAdapter.toJson(writer, value_.thumbNailUrl)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.name("categoryUrl")
        nullableStringAdapter.toJson(writer, value_.categoryUrl)
        writer.name("position")
        intAdapter.toJson(writer, value_.position)
        writer.name("active")
        booleanAdapter.toJson(writer, value_.active)
        writer.name("archive")
        booleanAdapter.toJson(writer, value_.archive)
        writer.name("menuId")
        nullableIntAdapter.toJson(writer, value_.menuId)
        writer.name("products")
        nullableCollectionOfProductAdapter.toJson(writer, value_.products)
        writer.endObject()
    }
}
