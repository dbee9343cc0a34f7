/*
 * Holds one stored payment card as mutable nullable properties that Moshi fills from JSON and that
 * Android can pass between components as a Parcel. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them. CREATOR connects the two for the platform.
 */
package com.evnelia.models.payment.paysafe

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Lets Moshi find CardJsonAdapter, named after this class, instead of reading the properties by
 * reflection.
 */
@JsonClass(generateAdapter = true)
class Card() : Parcelable {
    var id: String? = null
    var status: String? = null
    var merchantRefNum: String? = null
    var holderName: String? = null
    var cardBin: String? = null
    var lastDigits: String? = null
    var cardType: String? = null
    var defaultCardIndicator: Boolean? = null
    var paymentToken: String? = null
    var singleUseToken: String? = null

    /**
     * Field order here must match writeToParcel one for one; swapping two reads would shift every
     * later string into the wrong property.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        status = parcel.readString()
        merchantRefNum = parcel.readString()
        holderName = parcel.readString()
        cardBin = parcel.readString()
        lastDigits = parcel.readString()
        cardType = parcel.readString()
        // readValue pairs with writeValue below so that a null flag survives the trip; as? turns
        // anything other than a Boolean into null instead of throwing.
        defaultCardIndicator = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        paymentToken = parcel.readString()
        singleUseToken = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(status)
        parcel.writeString(merchantRefNum)
        parcel.writeString(holderName)
        parcel.writeString(cardBin)
        parcel.writeString(lastDigits)
        parcel.writeString(cardType)
        parcel.writeValue(defaultCardIndicator)
        parcel.writeString(paymentToken)
        parcel.writeString(singleUseToken)
    }

    /**
     * 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Card> {
        override fun createFromParcel(parcel: Parcel): Card {
            return Card(parcel)
        }

        override fun newArray(size: Int): Array<Card?> {
            return arrayOfNulls(size)
        }
    }
}
