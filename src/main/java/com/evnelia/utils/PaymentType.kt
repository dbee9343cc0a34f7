/*
 * Payment type strings, some containing spaces, plus a lookup from each one to its display string
 * resource.
 */
package com.evnelia.utils

import com.evnelia.R

object PaymentType {
    const val CASH = "CASH"
    const val CARD = "CARD"
    const val CARD_TERMINAL = "CARDTERMINAL"
    const val MPESA = "MPESA"
    const val GOOGLE_PAY = "GOOGLE PAY"
    const val PAYPAL = "PAYPAL UP"

    /**
     * Values not matched, including CASH and any unknown string, fall back to the cash label.
     */
    fun toStringResId(paymentType: String): Int {
        return when (paymentType) {
            GOOGLE_PAY -> R.string.google_pay
            PAYPAL -> R.string.paypal
            CARD -> R.string.card
            MPESA -> R.string.mpesa
            CARD_TERMINAL -> R.string.card_terminal
            else -> R.string.cash
        }
    }
}
