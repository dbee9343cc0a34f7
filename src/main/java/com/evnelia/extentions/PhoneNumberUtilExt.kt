package com.evnelia.extentions

import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.Phonenumber

/**
 * Extension method to return the parsed number after validating it.
 *
 * This **does not impact** the original method as this only validates the number if it is true at
 * the end.
 *
 * In case of a `NumberParseException` this function just returns `null`.
 */
fun PhoneNumberUtil.parseAndValidate(numberToParse: CharSequence, defaultRegion:String): Phonenumber.PhoneNumber? {
    try {
        // Parsing accepts a number that lacks a country code only by assuming defaultRegion.
        val phoneNumber = parse(numberToParse, defaultRegion)
        // A number valid in another region is still rejected here.
        if (isValidNumberForRegion(phoneNumber, defaultRegion)){
            return phoneNumber
        }
    } catch (exception: NumberParseException) {
        // Only parse errors are caught; other exceptions still propagate.
        exception.printStackTrace()
    }

    // Exception occured or Invalid phone number
    return null
}
