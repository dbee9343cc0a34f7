/*
 * Converts OptionGroup to and from JSON with Moshi. fromJson matches each name against a fixed
 * table, keeps the values in nullable locals and builds one OptionGroup at the end, and toJson
 * writes all seventeen properties in that same order. The constructor creates one delegate adapter
 * per value type, and properties of the same type share it. Because OptionGroup carries
 * @JsonClass(generateAdapter = true), Moshi finds its adapter by loading this class by name
 * through its Moshi constructor.
 */
package com.evnelia.models

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class OptionGroupJsonAdapter(moshi: Moshi) : com.squareup.moshi.JsonAdapter<OptionGroup>() {
	
	/**
	 * The position of each name here is the index selectName returns, and the when branches below
	 * depend on it. Reordering, adding or removing a name without renumbering those branches puts
	 * values into the wrong properties.
	 */
	private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of(
		"id",
		"name",
		"name1", "name2", "name3",
		"optionGroupPhotoUrl",
		"identifierName",
		"optionGroupType",
		"listQuantity",
		"minChoice",
		"maxChoice",
		"active",
		"archive",
		"menuId",
		"productOptionGroup", "optionOptionGroup",
		"options"
	)
	
	/**
	 * Shared by id, minChoice and maxChoice, whose null results are rejected below.
	 */
	private val intAdapter: com.squareup.moshi.JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")
	
	/**
	 * Shared by the seven String properties; a JSON null is read as null and kept.
	 */
	private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")
	
	private val booleanAdapter: com.squareup.moshi.JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "listQuantity")
	
	/**
	 * Uses the boxed Integer type, so menuId can be null in both directions, unlike intAdapter.
	 */
	private val nullableIntAdapter: com.squareup.moshi.JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "menuId")
	
	private val nullableProductOptionGroupAdapter: com.squareup.moshi.JsonAdapter<ProductOptionGroup?> = moshi.adapter(ProductOptionGroup::class.java, emptySet(), "productOptionGroup")
	
	private val nullableOptionOptionGroupAdapter: com.squareup.moshi.JsonAdapter<OptionOptionGroup?> = moshi.adapter(OptionOptionGroup::class.java, emptySet(), "optionOptionGroup")
	
	/**
	 * Reads options as a Collection through the adapter Moshi resolves for Option, whose
	 * optionGroups can in turn be read by this class.
	 */
	private val nullableCollectionOfOptionAdapter: com.squareup.moshi.JsonAdapter<Collection<Option>?> = moshi.adapter(Types.newParameterizedType(Collection::class.java, Option::class.java), emptySet(), "options")
	
	/**
	 * The capacity of 33 is the exact length of GeneratedJsonAdapter(OptionGroup): a 21-character
	 * prefix, 11 characters of name and the closing parenthesis.
	 */
	override fun toString(): String = StringBuilder(33).apply {
		append("GeneratedJsonAdapter(").append("OptionGroup").append(')')
	}.toString()
	
	override fun fromJson(reader: com.squareup.moshi.JsonReader): OptionGroup {
		// Each local starts as null, so after the loop a name that never appeared can be told
		// apart from one that was read. A repeated name overwrites the earlier value.
		var id: Int? = null
		var name: String? = null
		var name1: String? = null
		var name2: String? = null
		var name3: String? = null
		var optionGroupPhotoUrl: String? = null
		var identifierName: String? = null
		var optionGroupType: String? = null
		var listQuantity: Boolean? = null
		var minChoice: Int? = null
		var maxChoice: Int? = null
		var active: Boolean? = null
		var archive: Boolean? = null
		var menuId: Int? = null
		var productOptionGroup: ProductOptionGroup? = null
		var optionOptionGroup: OptionOptionGroup? = null
		var options: Collection<Option>? = null
		
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(this@OptionGroupJsonAdapter.options)) {
				// A JSON null for id fails at once; a missing id is caught only when the object is
				// built.
				0 -> {
					id = this@OptionGroupJsonAdapter.intAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("id", "id", reader)
				}
				1 -> {
					name = this@OptionGroupJsonAdapter.nullableStringAdapter.fromJson(reader)
				}
				2 -> {
					name1 = this@OptionGroupJsonAdapter.nullableStringAdapter.fromJson(reader)
				}
				3 -> {
					name2 = this@OptionGroupJsonAdapter.nullableStringAdapter.fromJson(reader)
				}
				4 -> {
					name3 = this@OptionGroupJsonAdapter.nullableStringAdapter.fromJson(reader)
				}
				5 -> {
					optionGroupPhotoUrl = this@OptionGroupJsonAdapter.nullableStringAdapter.fromJson(reader)
				}
				6 -> {
					identifierName = this@OptionGroupJsonAdapter.nullableStringAdapter.fromJson(reader)
				}
				7 -> {
					optionGroupType = this@OptionGroupJsonAdapter.nullableStringAdapter.fromJson(reader)
				}
				// For these non-null primitives, an explicit JSON null throws, while an absent
				// name is defaulted after the loop. {"id":3} gives minChoice 0 and active false,
				// but {"id":3,"active":null} throws.
				8 -> {
					listQuantity = this@OptionGroupJsonAdapter.booleanAdapter.fromJson(reader)
					if (listQuantity == null) {
						throw com.squareup.moshi.internal.Util.unexpectedNull("listQuantity", "listQuantity", reader)
					}
				}
				9 -> {
					minChoice = this@OptionGroupJsonAdapter.intAdapter.fromJson(reader)
					if (minChoice == null) {
						throw com.squareup.moshi.internal.Util.unexpectedNull("minChoice", "minChoice", reader)
					}
				}
				10 -> {
					maxChoice = this@OptionGroupJsonAdapter.intAdapter.fromJson(reader)
					if (maxChoice == null) {
						throw com.squareup.moshi.internal.Util.unexpectedNull("maxChoice", "maxChoice", reader)
					}
				}
				11 -> {
					active = this@OptionGroupJsonAdapter.booleanAdapter.fromJson(reader)
					if (active == null) {
						throw com.squareup.moshi.internal.Util.unexpectedNull("active", "active", reader)
					}
				}
				12 -> {
					archive = this@OptionGroupJsonAdapter.booleanAdapter.fromJson(reader)
					if (archive == null) {
						throw com.squareup.moshi.internal.Util.unexpectedNull("archive", "archive", reader)
					}
				}
				// For these nullable properties, an absent name and a JSON null both end as null.
				13 -> {
					menuId = this@OptionGroupJsonAdapter.nullableIntAdapter.fromJson(reader)
				}
				14 -> {
					productOptionGroup = this@OptionGroupJsonAdapter.nullableProductOptionGroupAdapter.fromJson(reader)
				}
				15 -> {
					optionOptionGroup = this@OptionGroupJsonAdapter.nullableOptionOptionGroupAdapter.fromJson(reader)
				}
				16 -> {
					options = this@OptionGroupJsonAdapter.nullableCollectionOfOptionAdapter.fromJson(reader)
				}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					// skipName has already dropped the unknown name, and skipValue discards its
					// whole value, nested arrays or objects included, so the loop resumes at a
					// name.
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		
		// Only id has no default, so an object without it fails with missingProperty. Absent
		// primitives get the same defaults the constructor declares.
		return OptionGroup(
			id = id ?: throw com.squareup.moshi.internal.Util.missingProperty("id", "id", reader),
			name = name,
			name1 = name1,
			name2 = name2,
			name3 = name3,
			optionGroupPhotoUrl = optionGroupPhotoUrl,
			identifierName = identifierName,
			optionGroupType = optionGroupType,
			listQuantity = listQuantity ?: false,
			minChoice = minChoice ?: 0,
			maxChoice = maxChoice ?: 0,
			active = active ?: false,
			archive = archive ?: false,
			menuId = menuId,
			productOptionGroup = productOptionGroup,
			optionOptionGroup = optionOptionGroup,
			options = options
		)
	}
	
	override fun toJson(writer: com.squareup.moshi.JsonWriter, value: OptionGroup?) {
		// Callers that need to write a null group must wrap this adapter with nullSafe().
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		
		// Every property is written, nulls included; the writer's serializeNulls setting decides
		// whether the null pairs reach the output.
		writer.beginObject()
		writer.name("id")
		intAdapter.toJson(writer, value.id)
		writer.name("name")
		nullableStringAdapter.toJson(writer, value.name)
		writer.name("name1")
		nullableStringAdapter.toJson(writer, value.name1)
		writer.name("name2")
		nullableStringAdapter.toJson(writer, value.name2)
		writer.name("name3")
		nullableStringAdapter.toJson(writer, value.name3)
		writer.name("optionGroupPhotoUrl")
		nullableStringAdapter.toJson(writer, value.optionGroupPhotoUrl)
		writer.name("identifierName")
		nullableStringAdapter.toJson(writer, value.identifierName)
		writer.name("optionGroupType")
		nullableStringAdapter.toJson(writer, value.optionGroupType)
		writer.name("listQuantity")
		booleanAdapter.toJson(writer, value.listQuantity)
		writer.name("minChoice")
		intAdapter.toJson(writer, value.minChoice)
		writer.name("maxChoice")
		intAdapter.toJson(writer, value.maxChoice)
		writer.name("active")
		booleanAdapter.toJson(writer, value.active)
		writer.name("archive")
		booleanAdapter.toJson(writer, value.archive)
		writer.name("menuId")
		nullableIntAdapter.toJson(writer, value.menuId)
		writer.name("productOptionGroup")
		nullableProductOptionGroupAdapter.toJson(writer, value.productOptionGroup)
		writer.name("optionOptionGroup")
		nullableOptionOptionGroupAdapter.toJson(writer, value.optionOptionGroup)
		writer.name("options")
		nullableCollectionOfOptionAdapter.toJson(writer, value.options)
		writer.endObject()
	}
}
