package com.syvinor.shake.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.text.TextUtils;

import java.io.File;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Network helpers: flattens multi-valued headers, tells whether the device is online, and wraps a
 * file as a multipart upload part.
 */
public final class HeaderMapConverter {

    private HeaderMapConverter() {
    }

    /**
     * Joins each header's values with ", ". Entries with a null name, such as the status line of
     * HttpURLConnection, are left out.
     */
    public static Map<String, String> convert(Map<String, List<String>> multimap) {
        Map<String, String> headers = new HashMap<>();
        // A null map gives an empty map, never null.
        if (multimap == null) return headers;
        for (Map.Entry<String, List<String>> entry : multimap.entrySet()) {
            if (entry.getKey() == null) continue;
            List<String> values = entry.getValue();
            // A header with a null value list is kept with a null value. Example: ["a=1", "b=2"]
            // becomes "a=1, b=2".
            headers.put(entry.getKey(), values == null ? null : TextUtils.join(", ", values));
        }
        return headers;
    }

    /**
     * True when the active network offers internet access. A null context counts as offline.
     */
    public static boolean isConnected(Context context) {
        if (context == null) return false;
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) return false;
            // With no active network, getNetworkCapabilities returns null, which counts as
            // offline.
            NetworkCapabilities capabilities =
                    connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            return capabilities != null
                    && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        } catch (Exception e) {
            // Any failure, such as a missing network-state permission, counts as offline rather
            // than throwing.
            return false;
        }
    }

    /**
     * A report is sent at once when the device is online; offline it is saved for a later upload.
     */
    public static boolean isTicketSent(Context context) {
        return isConnected(context);
    }

    /**
     * The file as the "file" part of a multipart request, typed by its name's extension.
     */
    public static MultipartBody.Part toPart(File file) {
        String mimeType = URLConnection.guessContentTypeFromName(file.getName());
        // Unknown or missing extensions fall back to application/octet-stream. For example,
        // "log.txt" gives text/plain.
        MediaType mediaType = MediaType.parse(mimeType != null ? mimeType : "application/octet-stream");
        // The body reads the file when the request is written, so the file must still exist at
        // send time.
        RequestBody body = RequestBody.create(file, mediaType);
        return MultipartBody.Part.createFormData("file", file.getName(), body);
    }
}
