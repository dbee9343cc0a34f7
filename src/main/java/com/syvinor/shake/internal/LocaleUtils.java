/*
 * Returns the locale's BCP 47 language tag, such as en-US.
 */
package com.syvinor.shake.internal;

import java.util.Locale;

public final class LocaleUtils {

    public static String toLanguageTag(Locale locale) {
        return locale.toLanguageTag();
    }

}
