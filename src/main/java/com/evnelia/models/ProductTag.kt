/*
 * Persistable subclass holding a read-only tag name and product ID, both initialized to null.
 */
package com.evnelia.models

class ProductTag : Persistable() {
    val name: String? = null
    val productID: Int? = null
}
