/*
 * Upper-case string constants naming three payment processors.
 */
package com.evnelia.utils

object PaymentVendor {
    const val CHECKOUT = "CHECKOUT"
    const val PAYSAFE = "PAYSAFE"
    const val STRIPE = "STRIPE"
}
