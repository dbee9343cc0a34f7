/*
 * Holds an optional id and a collection of address fields, and is Serializable.
 */
package com.evnelia.models

import java.io.Serializable

data class CustomerOrderAddress(var customerOrderAddressFields: Collection<CustomerOrderAddressField>? = null, var id : Int? = null): Serializable {
}
