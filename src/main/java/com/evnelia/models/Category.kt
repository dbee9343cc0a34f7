/*
 * Serializable category record with read-only properties whose four name variants implement
 * MultiName. Every constructor parameter has a default, so it can be created with no arguments.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Java serialization of a Category also serializes products, so the runtime collection and each
 * Product must themselves be Serializable.
 */
@JsonClass(generateAdapter = true)
class Category(
    val id: Int? = null,
    override val name: String? = null,
    override val name1: String? = null,
    override val name2: String? = null,
    override val name3: String? = null,
    val description: String? = null,
    val description1: String? = null,
    val description2: String? = null,
    val description3: String? = null,
    val imageUrl: String? = null,
    val imageUrl1: String? = null,
    val imageUrl2: String? = null,
    val imageUrl3: String? = null,
    val thumbNailUrl: String? = null,
    val code: String? = null,
    val categoryUrl: String? = null,
    val position: Int = 0,
    val active: Boolean = false,
    val archive: Boolean = false,
    val menuId: Int? = null,
    val products: Collection<Product>? = null
): Serializable, MultiName
