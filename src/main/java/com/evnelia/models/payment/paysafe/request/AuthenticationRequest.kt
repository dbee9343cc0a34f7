package com.evnelia.models.payment.paysafe.request

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Body of the Paysafe 3DS authentication call. All four properties are required.
 */
@JsonClass(generateAdapter = true)
class AuthenticationRequest(
    val amount: String,
    val currency: String,
    val card: Card,
    val deviceFingerprintingId: String
) : Serializable {

    /**
     * The card to authenticate, given either as a stored payment token or as a card number with
     * its expiry. The fields of the other form stay null.
     */
    class Card private constructor(
        val paymentToken: String?,
        val cardNum: String?,
        val cardExpiry: CardExpiry?
    ) : Serializable {
        /**
         * Token form: cardNum and cardExpiry stay null.
         */
        constructor(paymentToken: String) : this(paymentToken, null, null)

        /**
         * Card-number form: paymentToken stays null. The private primary constructor means only
         * these two shapes can be built, never a mix.
         */
        constructor(cardNum: String, cardExpiry: CardExpiry) : this(null, cardNum, cardExpiry)
    }

    /**
     * Card expiry as month (1 to 12) and four-digit year.
     */
    class CardExpiry(
        val month: Int,
        val year: Int
    ) : Serializable
}
