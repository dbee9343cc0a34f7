/*
 * Order type strings, a two-way mapping to their display string resources, and helpers that group
 * delivery with catering and collection with curb-side.
 */
package com.evnelia.utils

import com.evnelia.R

object OrderType {
    const val DELIVERY = "DELIVERY"
    const val COLLECTION = "COLLECTION"
    /**
     * The stored value is hyphenated as CURB-SIDE, unlike the constant name.
     */
    const val CURB_SIDE = "CURB-SIDE"
    const val CATERING = "CATERING"

    const val ALL = "ALL"

    /**
     * Any value not matched, including ALL or an unknown string, falls back to the delivery label.
     */
    fun toStringResId(orderType: String): Int {
        return when (orderType) {
            CURB_SIDE -> R.string.storeinfo_curb_side
            COLLECTION -> R.string.storeinfo_collection
            CATERING -> R.string.storeinfo_catering
            else -> R.string.storeinfo_delivery
        }
    }

    /**
     * Takes a nullable type; null matches neither this group nor the collection group.
     */
    fun isDeliveryOrCatering(orderType: String?): Boolean {
        return orderType == DELIVERY || orderType == CATERING
    }

    fun isCollectionOrCurbSide(orderType: String?): Boolean {
        return orderType == COLLECTION || orderType == CURB_SIDE
    }

    /**
     * Reverses toStringResId; any other resource ID maps to DELIVERY, so ALL does not survive a
     * round trip.
     */
    fun fromStringResId(stringId: Int): String {
        return when (stringId) {
            R.string.storeinfo_curb_side -> CURB_SIDE
            R.string.storeinfo_collection -> COLLECTION
            R.string.storeinfo_catering -> CATERING
            else -> DELIVERY
        }
    }
}
