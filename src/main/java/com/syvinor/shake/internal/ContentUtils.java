/*
 * Decides whether content looks like text by checking its start for control characters. Strings
 * are copied into an okio Buffer so they share the same check. Also measures an object as the byte
 * length of its Gson JSON.
 */
package com.syvinor.shake.internal;

import com.google.gson.Gson;

import java.io.EOFException;

import okio.Buffer;

public class ContentUtils {
    public static boolean isTextString(String content) {
        byte[] bytes = content.getBytes();
        Buffer buffer = new Buffer();
        buffer.write(bytes);
        return isTextBuffer(buffer);
    }

    public static boolean isTextBuffer(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Copies at most 64 bytes, so the caller's buffer is left unread.
            buffer.copyTo(prefix, 0, buffer.size() < 64 ? buffer.size() : 64);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // Tab and newline pass as whitespace, while a NUL fails. Empty input counts as
                // text, since the loop stops at once.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    public static long getJsonSize(Object body) {
        String json = new Gson().toJson(body);
        return json.getBytes().length;
    }
}
