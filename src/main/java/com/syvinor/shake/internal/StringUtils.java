/*
 * Small string helpers; truncateUtf8 measures and cuts the bytes that getBytes returns, not
 * characters.
 */
package com.syvinor.shake.internal;

import java.util.Arrays;

public final class StringUtils {

    public static String truncateUtf8(String input, int maxBytes) {
        byte[] bytes = input.getBytes();
        if (bytes.length <= maxBytes) {
            return input;
        }
        // For example, "abcdef" with maxBytes 4 becomes "abcd".
        return new String(Arrays.copyOfRange(bytes, 0, maxBytes));
    }

    public static boolean isNullOrEmpty(String text) {
        if (text == null) {
            return true;
        }
        return text.isEmpty();
    }

    public static String nullToEmpty(String input) {
        return input == null ? "" : input;
    }
}
