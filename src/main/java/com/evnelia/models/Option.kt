/*
 * Holds one selectable option read and written with Moshi: four name variants, a price, flags and
 * nested option groups.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
class Option(
	val id: Int? = null,
	override val name: String? = null,
	override val name1: String? = null,
	override val name2: String? = null,
	override val name3: String? = null,
	val optionPhotoUrl: String? = null,
	var price: BigDecimal? = null,
	val active: Boolean = false,
	val archive: Boolean = false,
	val hasOptionGroups: Boolean = false,
	val optionGroupId: Int? = null,
	var optionGroups: Collection<OptionGroup>? = null,
	@Transient var uid: Int = 0,
	@Transient var messageId: Int = 0
) : Serializable, MultiName
