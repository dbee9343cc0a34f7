/*
 * Static email checks built on one case-insensitive regular expression.
 */
package com.syvinor.shake.internal;

import java.util.regex.Pattern;

import kotlin.jvm.JvmStatic;
import kotlin.text.StringsKt;

public final class EmailValidator {
    public static final EmailValidator INSTANCE = new EmailValidator();

    private EmailValidator() {
    }

    @JvmStatic
    public static final boolean isValidEmail(CharSequence email) {
        if (email == null) {
            return false;
        }

        Pattern emailPattern = Pattern.compile("^[\\w.-]+@([\\w\\-]+\\.)+[A-Z]+$", Pattern.CASE_INSENSITIVE);
        return emailPattern.matcher(email).matches();
    }

    @JvmStatic
    public static final boolean isEmailOrBlank(CharSequence email) {
        boolean z = false;
        if (email == null) {
            return false;
        }
        // Null is rejected, but an empty or whitespace-only value passes.
        if (isValidEmail(email) || StringsKt.isBlank(email)) {
            z = true;
        }
        return z;
    }
}
