/*
 * Holds a product's data as read-only constructor properties. Each one defaults to null, 0 or
 * false, so a Product can be built from any subset of arguments. The name and description variants
 * override members of MultiName and MultiDescription, and Serializable lets instances be passed as
 * serialized objects.
 */
package com.evnelia.models

import java.io.Serializable
import java.math.BigDecimal

/**
 * price is a BigDecimal, so amounts keep exact decimal digits instead of binary floating-point
 * rounding.
 */
class Product(
    val id: Int? = null,
    val code: String? = null,
    val code1: String? = null,
    val code2: String? = null,
    val code3: String? = null,
    override val name: String? = null,
    override val name1: String? = null,
    override val name2: String? = null,
    override val name3: String? = null,
    override val description: String? = null,
    override val description1: String? = null,
    override val description2: String? = null,
    override val description3: String? = null,
    val productPhotoUrl: String? = null,
    val promotionCode: String? = null,
    val brandName: String? = null,
    val difficulty: String? = null,
    val servings: String? = null,
    val timeToCook: String? = null,
    val price: BigDecimal? = null,
    val position: Int = 0,
    val active: Boolean = false,
    val archive: Boolean = false,
    val hasOptionGroups: Boolean = false,
    val categoryId: Int? = null,
    val menuId: Int? = null,
    val optionGroups: Collection<OptionGroup>? = null
) : Serializable, MultiName, MultiDescription
