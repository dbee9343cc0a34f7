/*
 * Helper of ShakeStandIn: reads a multipart/form-data body as OkHttp's MultipartBody writes it
 * (the library's HeaderMapConverter.toPart: one part named "file" with a filename and a
 * Content-Type). Works on bytes, so binary files (screenshots, videos, zips) survive intact.
 */
package stubs.shake;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Multipart {
    private static final Pattern PARAM = Pattern.compile(";\\s*([A-Za-z*-]+)\\s*=\\s*(\"([^\"]*)\"|[^;\\s]+)");

    /** One part: its headers (names lower-cased), the form field name, the filename and the bytes. */
    record Part(Map<String, String> headers, String name, String filename, byte[] data) {
        String contentType() {
            return headers.getOrDefault("content-type", "application/octet-stream");
        }
    }

    private Multipart() {
    }

    /** Parses the body; throws IllegalArgumentException (a 400) when it is not well-formed. */
    static List<Part> parse(byte[] body, String contentType) {
        if (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            throw new IllegalArgumentException("expected a multipart/form-data body");
        }
        String boundary = param(contentType, "boundary");
        if (boundary == null || boundary.isEmpty()) throw new IllegalArgumentException("multipart body without boundary");
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, first, 0);
        if (pos < 0) throw new IllegalArgumentException("multipart boundary not found");
        pos += first.length;
        List<Part> parts = new ArrayList<>();
        while (true) {
            if (startsWith(body, pos, "--")) break; // closing delimiter
            // Only CRLF may follow a boundary here; the multipart format also allows spaces or
            // tabs before that CRLF, which this parser refuses as malformed.
            if (!startsWith(body, pos, "\r\n")) throw new IllegalArgumentException("malformed multipart delimiter");
            pos += 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            if (headerEnd < 0) throw new IllegalArgumentException("multipart part without header end");
            Map<String, String> headers = new HashMap<>();
            // A header folded onto a following line is not joined back; its continuation is read
            // as a separate line.
            for (String line : new String(body, pos, headerEnd - pos, StandardCharsets.UTF_8).split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon > 0) headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
            int dataStart = headerEnd + 4;
            int end = indexOf(body, next, dataStart);
            if (end < 0) throw new IllegalArgumentException("multipart part not terminated");
            String disposition = headers.getOrDefault("content-disposition", "");
            parts.add(new Part(headers, param(disposition, "name"), param(disposition, "filename"),
                    Arrays.copyOfRange(body, dataStart, end)));
            pos = end + next.length;
        }
        return parts;
    }

    /** A parameter of a header value such as `form-data; name="file"; filename="a.jpeg"`. */
    static String param(String headerValue, String name) {
        Matcher m = PARAM.matcher(headerValue);
        while (m.find()) {
            if (m.group(1).equalsIgnoreCase(name)) return m.group(3) != null ? m.group(3) : m.group(2);
        }
        return null;
    }

    private static boolean startsWith(byte[] a, int at, String s) {
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        if (at + b.length > a.length) return false;
        for (int i = 0; i < b.length; i++) if (a[at + i] != b[i]) return false;
        return true;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
