/*
 * Mutable, Serializable data holder whose seven fields all default to null, so an instance can be
 * created empty and filled in field by field.
 */
package com.evnelia.models

import java.io.Serializable
import java.math.BigDecimal

class CustomerOrderTax(
        var orderType: String? = null,

        var taxRule: String? = null,

        var taxLabel: String? = null,

        var rate: BigDecimal? = null,

        var taxAmount: BigDecimal? = null,

        var chargeMode: Int? = null,

        var customerOrderId: Int? = null
): Serializable
