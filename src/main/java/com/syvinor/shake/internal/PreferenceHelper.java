/*
 * Typed read and write helpers over one private SharedPreferences file named
 * "ShakeSharedPreferences". Each call looks the file up again from the given context. Writes go
 * through apply, so the in-memory value changes at once and the disk write happens in the
 * background. Reads return fixed defaults for absent keys, and getFloat also accepts values stored
 * under another type.
 */
package com.syvinor.shake.internal;

import android.content.Context;

import java.util.Map;

public class PreferenceHelper {
    private static final String PREFERENCE_NAME = "ShakeSharedPreferences";

    /**
     * Unlike the other getters, this one lets the caller choose the default returned for a missing
     * key.
     */
    public static int getInt(Context application, String preferenceName, int defaultValue) {
        return application.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getInt(preferenceName, defaultValue);
    }

    public static void putInt(Context application, String preferenceName, int value) {
        application.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putInt(preferenceName, value).apply();
    }

    /**
     * Returns -1 for a missing key, so a stored -1 reads the same as no value.
     */
    public static long getLong(Context application, String preferenceName) {
        return application.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getLong(preferenceName, -1L);
    }

    /**
     * A missing key gives an empty string, not null.
     */
    public static String getString(Context application, String preferenceName) {
        return application.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString(preferenceName, "");
    }

    public static void removeValue(Context application, String preferenceName) {
        application.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().remove(preferenceName).apply();
    }

    public static void putBoolean(Context application, String preferenceName, boolean value) {
        application.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putBoolean(preferenceName, value).apply();
    }

    /**
     * A missing key returns -1f. When the key holds another type, SharedPreferences throws
     * ClassCastException and the raw value is converted instead: a stored int 3 gives 3.0f, and a
     * stored string "2.5" gives 2.5f.
     */
    public static float getFloat(Context application, String preferenceName) {
        try {
            return application.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getFloat(preferenceName, -1f);
        } catch (ClassCastException e) {
            return toFloat(getAllPrefs(application).get(preferenceName));
        }
    }

    /**
     * A missing key reads as false.
     */
    public static boolean getBoolean(Context application, String preferenceName) {
        return application.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getBoolean(preferenceName, false);
    }

    /**
     * Checks Float first, then any other Number, then a string parsed as a double and narrowed to
     * float.
     */
    private static float toFloat(Object obj) {
        if (obj instanceof Float) {
            return (Float) obj;
        } else if (obj instanceof Number) {
            return ((Number) obj).floatValue();
        } else if (obj instanceof String) {
            try {
                return Double.valueOf((String) obj).floatValue();
            } catch (NumberFormatException ignore) {

            }
        }

        // Reached for null, booleans, sets and non-numeric strings; the caller of getFloat
        // receives this exception.
        throw castError(obj);
    }

    public static void putString(Context application, String preferenceName, String value) {
        application.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putString(preferenceName, value).apply();
    }

    public static void putFloat(Context application, String preferenceName, float value) {
        application.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putFloat(preferenceName, value).apply();
    }

    public static void putLong(Context application, String preferenceName, long value) {
        application.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putLong(preferenceName, value).apply();
    }

    private static Map<String, ?> getAllPrefs(Context application) {
        return application.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getAll();
    }

    /**
     * Builds the exception rather than throwing it, so toFloat can throw it as its last step; the
     * message uses the value's toString, or "null".
     */
    private static ClassCastException castError(Object obj) {
        return new ClassCastException(obj + " cannot be casted to float");
    }
}
