/*
 * Applies removeWS and uppercase to a postcode, then stores the result as outCode and inCode on
 * this instance and returns the instance.
 */
package com.evnelia.utils

import com.evnelia.extentions.removeWS

class PostCodeSplitter {
    var outCode: String? = null
    var inCode: String? = null

    fun split(postCode: String?): PostCodeSplitter? {

        if (postCode.isNullOrEmpty())
            return null

        val pc = postCode.removeWS().uppercase()

        // Four or fewer characters fill only outCode; "sw1a 1aa" gives outCode "SW1A" and inCode
        // "1AA".
        if (pc.length <= 4)
            outCode = pc
        else {
            outCode = pc.substring(0, pc.length-3)
            inCode = pc.substring(pc.length-3)
        }

        return this
    }
}
