/*
 * Turns a numeric network-type string into a readable radio technology name. It returns null for
 * non-numeric input and a localized unknown label for numbers outside its table.
 */
package com.syvinor.shake.internal

import android.content.Context
import com.syvinor.shake.R

internal class NetworkTypeMapper(private val context: Context) {

    fun mapNetworkType(networkType: String): String? {

        if (!NumericStringChecker.isNumeric(networkType)) {
            return null
        }

        // Code 19 has no entry, so it falls to the unknown label along with 0 and anything above
        // 20; for example "13" gives LTE and "19" gives unknown.
        return when (networkType.toInt()) {
            1 -> "GPRS"
            2 -> "EDGE"
            3 -> "UMTS"
            4 -> "CDMA"
            5 -> "EVDO revision 0"
            6 -> "EVDO revision A"
            7 -> "1xRTT"
            8 -> "HSDPA"
            9 -> "HSUPA"
            10 -> "HSPA"
            11 -> "iDen"
            12 -> "EVDO revision B"
            13 -> "LTE"
            14 -> "eHRPD"
            15 -> "HSPAP"
            16 -> "GSM"
            17 -> "TD_SCDMA"
            18 -> "IWLAN"
            20 -> "NR"
            else -> context.getString(R.string.shake_sdk_inspect_ticket_unknown)
        }
    }
}
