/*
 * Holds one group of options with choice limits and flags, serialized by OptionGroupJsonAdapter.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class OptionGroup(
	val id: Int,
	override val name: String? = null,
	override val name1: String? = null,
	override val name2: String? = null,
	override val name3: String? = null,
	val optionGroupPhotoUrl: String? = null,
	val identifierName: String? = null,
	val optionGroupType: String? = null,
	val listQuantity: Boolean = false,
	val minChoice: Int = 0,
	val maxChoice: Int = 0,
	val active: Boolean = false,
	val archive: Boolean = false,
	val menuId: Int? = null,
	val productOptionGroup: ProductOptionGroup? = null,
	val optionOptionGroup: OptionOptionGroup? = null,
	var options: Collection<Option>? = null
) : Serializable, MultiName {
	/**
	 * Equality uses id alone, so two groups with id 5 and different names are equal and collapse
	 * to one in a set.
	 */
	override fun equals(other: Any?): Boolean = other is OptionGroup && id == other.id
	/**
	 * Adds the class hash to id, so equal ids give equal hashes, as equals requires.
	 */
	override fun hashCode(): Int = javaClass.hashCode() + id
}
