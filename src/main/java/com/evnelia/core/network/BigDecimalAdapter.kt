/*
 * Lets Moshi read and write BigDecimal values as JSON strings holding their decimal text.
 */
package com.evnelia.core.network

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.math.BigDecimal

object BigDecimalAdapter {
    @ToJson
    fun toJson(value: BigDecimal): String {
        return value.toString()
    }

    @FromJson
    fun fromJson(string: String): BigDecimal {
        // Text that is not a valid decimal number throws NumberFormatException.
        return string.toBigDecimal()
    }
}
