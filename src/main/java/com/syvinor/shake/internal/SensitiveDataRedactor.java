/*
 * Masks sensitive data in captured network requests, notification events and touch events by
 * writing "data_redacted" in its place. Regex patterns for emails, IPv4 addresses, card numbers
 * and bearer tokens apply to every text. Requests get two more passes: one for headers named in a
 * fixed list, and one for JSON body keys with the same names. Each redact method changes the
 * object it is given and returns nothing.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.NetworkRequest;
import com.syvinor.shake.internal.domain.models.NotificationEvent;
import com.syvinor.shake.internal.domain.models.TouchEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SensitiveDataRedactor {
    /**
     * Maps a label to a regex, and only the values are used. As a HashMap its iteration order is
     * unspecified, so when patterns overlap, which one replaces a match first isn't fixed.
     */
    private final Map<String, String> patterns = new HashMap<>();

    public SensitiveDataRedactor() {
        patterns.put("Email address regex", "[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.]{2,}");
        patterns.put("IPv4 Address regex", "\\d{1,3}[.]\\d{1,3}[.]\\d{1,3}[.]\\d{1,3}");
        patterns.put("Mastercard number regex", "(?:5[1-5][0-9]{2}|222[1-9]|22[3-9][0-9]|2[3-6][0-9]{2}|27[01][0-9]|2720)[0-9]{12}");
        patterns.put("Visa numbers regex", "\\b([4]\\d{3}[\\s]\\d{4}[\\s]\\d{4}[\\s]\\d{4}|[4]\\d{3}[-]\\d{4}[-]\\d{4}[-\n]\\d{4}|[4]\\d{3}[.]\\d{4}[.]\\d{4}[.]\\d{4}|[4]\\d{3}\\d{4}\\d{4}\\d{4})\\b");
        patterns.put("American express number regex", "3[47][0-9]{13}");
        patterns.put("Credit card number regex", "\\b(3[47]\\d{2}([ -]?)(?!(\\d)\\3{5}|123456|234567|345678)\\d{6}\\2(?!(\\d)\\4{4})\\d{5}|((4\\d|5[1-5]|65)\\d{2}|6011)([ -]?)(?!(\\d)\\8{3}|1234|3456|5678)\\d{4}\\7(?!(\\d)\\9{3})\\d{4}\\7\\d{4})\\b");
        // Matches Bearer followed by the token's letters, digits, dots and hyphens, so "Bearer
        // abc.def" becomes "data_redacted".
        patterns.put("Bearer token regex", "Bearer\\s[A-Za-z0-9-.]*");
    }

    public void redactRequest(NetworkRequest request) {
        // These names are checked against header keys case-insensitively and against JSON body
        // keys exactly.
        final String[] sensitiveHeaders = {"password", "secret", "passwd", "api_key", "apikey", "access_token", "auth_token", "credentials", "mysql_pwd", "stripetoken", "Authorization", "Proxy-Authorization", "card[number]", "token"};
        // The case-insensitive TreeMap makes "authorization" match "Authorization". These copies
        // replace the request's header maps below, so headers come back sorted by name.
        Map<String, String> requestHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        requestHeaders.putAll(request.getRequestHeaders());

        Map<String, String> responseHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        responseHeaders.putAll(request.getResponseHeaders());

        String responseBody = request.getResponseBody();
        String requestBody = request.getRequestBody();

        for (int i = 0; i < 14; i++) {
            String sensitiveHeader = sensitiveHeaders[i];
            if (requestHeaders.containsKey(sensitiveHeader) || requestHeaders.containsValue(sensitiveHeader)) {
                requestHeaders.remove(sensitiveHeader);
                // Removing first renames the key to the list's spelling, so "authorization: x"
                // ends as "Authorization: data_redacted".
                requestHeaders.put(sensitiveHeader, "data_redacted");
            }
            if (responseHeaders.containsKey(sensitiveHeader) || responseHeaders.containsValue(sensitiveHeader)) {
                responseHeaders.remove(sensitiveHeader);
                responseHeaders.put(sensitiveHeader, "data_redacted");
            }
        }

        for (Map.Entry<String, String> requestHeader : requestHeaders.entrySet()) {
            for (Map.Entry<String, String> pattern : this.patterns.entrySet()) {
                // Here a value such as "Bearer abc" is caught under any header name, even one not
                // in the list.
                if (requestHeader.getValue() != null)
                    requestHeader.setValue(requestHeader.getValue().replaceAll(pattern.getValue(), "data_redacted"));
            }
        }

        for (Map.Entry<String, String> responseHeader : responseHeaders.entrySet()) {
            for (Map.Entry<String, String> pattern : this.patterns.entrySet()) {
                if (responseHeader.getValue() != null)
                    responseHeader.setValue(responseHeader.getValue().replaceAll(pattern.getValue(), "data_redacted"));
            }
        }

        request.setRequestHeaders(requestHeaders);
        request.setResponseHeaders(responseHeaders);

        // Both bodies are handled once per pattern. When both are null the loop stops at once, and
        // they are written back unchanged.
        for (Map.Entry<String, String> pattern : this.patterns.entrySet()) {
            if (requestBody != null || responseBody != null) {
                if (requestBody != null) {
                    for (int i = 0; i < 14; i++) {
                        String sensitiveHeader = sensitiveHeaders[i];
                        try {
                            // A body that parses as a JSON object gets every listed key redacted
                            // and is re-serialized, so its spacing changes. Arrays and plain text
                            // skip this and get only the regex pass. For example,
                            // {"user":{"password":"x"}} becomes
                            // {"user":{"password":"data_redacted"}}.
                            JSONObject jsonObject = new JSONObject(requestBody);
                            requestBody = redactJsonField(jsonObject, sensitiveHeader).toString();
                        } catch (JSONException e) {
                            // Not json format just continue.
                        }
                    }
                    // The regex then reaches values under any key, so an email inside a "note"
                    // field also becomes data_redacted.
                    requestBody = requestBody.replaceAll(pattern.getValue(), "data_redacted");
                }
                if (responseBody != null) {
                    for (int i = 0; i < 14; i++) {
                        String sensitiveHeader = sensitiveHeaders[i];
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody);
                            responseBody = redactJsonField(jsonObject, sensitiveHeader).toString();
                        } catch (JSONException e) {
                            // Not json format just continue.
                        }
                    }
                    responseBody = responseBody.replaceAll(pattern.getValue(), "data_redacted");
                }
            } else {
                break;
            }
        }

        request.setRequestBody(requestBody);
        request.setResponseBody(responseBody);
    }

    /**
     * A null title or description stays null. Only the shared patterns apply here, not the list of
     * header names.
     */
    public void redactNotificationEvent(NotificationEvent notification) {
        String title = notification.getTitle();
        String description = notification.getDescription();

        if (title != null) {
            for (Map.Entry<String, String> pattern : this.patterns.entrySet()) {
                title = title.replaceAll(pattern.getValue(), "data_redacted");
            }
        }
        if (description != null) {
            for (Map.Entry<String, String> pattern : this.patterns.entrySet()) {
                description = description.replaceAll(pattern.getValue(), "data_redacted");
            }
        }
        notification.setTitle(title);
        notification.setDescription(description);
    }

    /**
     * Runs the same pattern pass as for notifications, on the touch event's property alone.
     */
    public void redactTouchEvent(TouchEvent touch) {
        String property = touch.getProperty();

        if (property != null) {
            for (Map.Entry<String, String> pattern : this.patterns.entrySet()) {
                property = property.replaceAll(pattern.getValue(), "data_redacted");
            }
        }
        touch.setProperty(property);

    }

    /**
     * Changes the object in place and returns it; a matching scalar key is replaced and the
     * search continues through its remaining siblings.
     */
    public static JSONObject redactJsonField(JSONObject jsonObject, String fieldToRedact) throws JSONException {
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // A key counts as scalar when its value is neither an object nor an array. A matching
            // key with an object value is searched instead of replaced, so {"token":{"token":"a"}}
            // keeps the outer key and redacts the inner one.
            if (jsonObject.optJSONArray(key) == null && jsonObject.optJSONObject(key) == null) {
                if (key.equals(fieldToRedact)) {
                    jsonObject.put(fieldToRedact, "data_redacted");
                    continue;
                }
            }
            if (jsonObject.optJSONObject(key) != null) {
                redactJsonField(jsonObject.getJSONObject(key), fieldToRedact);
            }
            if (jsonObject.optJSONArray(key) != null) {
                JSONArray jsonArray = jsonObject.getJSONArray(key);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Arrays may hold plain values; only nested objects are searched.
                    JSONObject element = jsonArray.optJSONObject(i);
                    if (element != null)
                        redactJsonField(element, fieldToRedact);
                }
            }
        }
        return jsonObject;
    }

}
