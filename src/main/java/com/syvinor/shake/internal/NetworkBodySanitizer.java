/*
 * Prepares captured request and response bodies for storage. Each non-null body is first cut to at
 * most 100 KB of UTF-8, then replaced with "Binary data" if its start holds control characters.
 * Null bodies stay null.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.NetworkRequest;

public class NetworkBodySanitizer {
    /**
     * 100 times 1024 gives 102400 bytes, the cap passed to truncateUtf8 for each body.
     */
    private static final int MAX_BYTES = 100 * 1024; // 100 KB
    private static final String BINARY_PLACEHOLDER = "Binary data";

    private void replaceBinaryRequestBody(NetworkRequest request) {
        String body = request.getRequestBody();
        if (body == null) return;
        if (!ContentUtils.isTextString(body)) {
            request.setRequestBody(BINARY_PLACEHOLDER);
        }
    }

    private void truncateRequestBody(NetworkRequest request) {
        String body = request.getRequestBody();
        if (body == null) return;
        request.setRequestBody(StringUtils.truncateUtf8(body, MAX_BYTES));
    }

    private void replaceBinaryResponseBody(NetworkRequest request) {
        String body = request.getResponseBody();
        if (body == null) return;
        if (!ContentUtils.isTextString(body)) {
            request.setResponseBody(BINARY_PLACEHOLDER);
        }
    }

    private void truncateResponseBody(NetworkRequest request) {
        String body = request.getResponseBody();
        if (body == null) return;
        request.setResponseBody(StringUtils.truncateUtf8(body, MAX_BYTES));
    }

    /**
     * Changes the request in place. A body already equal to the placeholder reads as text and
     * stays as it is.
     */
    public void sanitize(NetworkRequest request) {
        truncateRequestBody(request);
        truncateResponseBody(request);
        replaceBinaryRequestBody(request);
        replaceBinaryResponseBody(request);
    }
}
