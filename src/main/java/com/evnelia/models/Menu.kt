/*
 * Menu holds a menu's id, three language fields, a base name and description with three numbered
 * variants of each, flags, owner ids and categories. Every property except id has a default value.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Moshi generates the adapter for Menu. That adapter calls the plain constructor or the defaults
 * constructor, depending on which defaulted keys the JSON held.
 */
@JsonClass(generateAdapter = true)
class Menu(
    val id: Int,
    val language1: String? = null,
    val language2: String? = null,
    val language3: String? = null,
    override val name: String? = null,
    override val name1: String? = null,
    override val name2: String? = null,
    override val name3: String? = null,
    override val description: String? = null,
    override val description1: String? = null,
    override val description2: String? = null,
    override val description3: String? = null,
    val code: String? = null,
    val active: Boolean = false,
    val archive: Boolean = false,
    val branchId: Int? = null,
    val companyId: Int? = null,
    val categories: List<Category>? = null,
) : Serializable, MultiName, MultiDescription
