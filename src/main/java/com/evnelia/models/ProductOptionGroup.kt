/*
 * Serializable record that links a product to an option group; both flags default to false.
 */
package com.evnelia.models

import java.io.Serializable

class ProductOptionGroup(
    val groupKey: String? = null,
    val productId: Int? = null,
    val optionGroupId: Int? = null,
    val active: Boolean = false,
    val archive: Boolean = false
) : Serializable
