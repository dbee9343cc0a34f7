/*
 * Lists four payment kinds: cash, online card, offline card and PayPal.
 */
package com.evnelia.models

enum class PaymentMethodType {
    CASH, CARD_ONLINE, CARD_OFFLINE, PAYPAL
}
