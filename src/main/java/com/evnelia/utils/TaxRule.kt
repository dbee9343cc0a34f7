/*
 * String constants, each equal to its own name, that select which amounts a tax covers.
 */
package com.evnelia.utils

object TaxRule {
    const val APPLY_ON_SUBTOTAL = "APPLY_ON_SUBTOTAL"
    const val APPLY_ON_FOOD = "APPLY_ON_FOOD"
    const val APPLY_ON_FOOD_AND_DELIVERY_FEE = "APPLY_ON_FOOD_AND_DELIVERY_FEE"
    const val APPLY_ON_FOOD_AND_CARD_FEE = "APPLY_ON_FOOD_AND_CARD_FEE"
}
