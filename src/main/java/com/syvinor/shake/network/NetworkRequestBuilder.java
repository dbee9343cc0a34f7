package com.syvinor.shake.network;

import android.webkit.URLUtil;

import com.syvinor.shake.internal.DateUtils;
import com.syvinor.shake.internal.domain.models.NetworkRequest;

import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

/**
 * Builds {@link NetworkRequest} object.
 */
public class NetworkRequestBuilder {

    /**
     * Substituted by build() when the URL is missing or not an http(s) URL, so a NetworkRequest
     * never carries a null or non-network URL.
     */
    private static final String INVALID_URL_STRING = "https://not_a_valid_url";

    private String url;
    private String method = "";
    private String statusCode = "";
    private String timestamp;
    /**
     * Left at 0 when setDuration is never called.
     */
    private float duration;
    private Map<String, String> requestHeaders;
    private Map<String, String> responseHeaders;
    private String requestBody;
    private String responseBody;

    /**
     * URLUtil.isNetworkUrl accepts only http and https URLs, so any other scheme, a relative path
     * or an empty string is replaced by the placeholder as well.
     */
    private void validateURL() {
        if (url == null) {
            url = INVALID_URL_STRING;
        } else if (!URLUtil.isNetworkUrl(url)) {
            url = INVALID_URL_STRING;
        }
    }

    /**
     * Builds a {@link NetworkRequest} object with
     * currently set configuration from this builder.
     *
     * @return        network request object with current configuration
     */
    public NetworkRequest build() {
        // A setter may have stored null over the "" default, so empty strings are restored here
        // rather than passing null on.
        method = (method != null) ? method : "";

        statusCode = (statusCode != null) ? statusCode : "";

        // Runs at build time, not in setUrl, so the last URL set is the one checked, whatever
        // order the setters were called in.
        validateURL();

        return new NetworkRequest(method, statusCode, url, requestBody, requestHeaders,
                responseBody, responseHeaders, duration, timestamp);
    }

    /**
     * Sets network request's duration.
     *
     * @param duration network request's duration
     * @return this {@link NetworkRequestBuilder}
     */
    public NetworkRequestBuilder setDuration(float duration) {
        this.duration = duration;
        return this;
    }

    /**
     * Sets network request's method.
     *
     * @param method network request's method
     * @return this {@link NetworkRequestBuilder}
     */
    public NetworkRequestBuilder setMethod(String method) {
        this.method = method;
        return this;
    }

    /**
     * Sets network request's body.
     *
     * @param requestBody network request's body
     * @return this {@link NetworkRequestBuilder}
     */
    public NetworkRequestBuilder setRequestBody(String requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    /**
     * Sets network request's headers.
     *
     * @param requestHeaders network request's headers
     * @return this {@link NetworkRequestBuilder}
     */
    public NetworkRequestBuilder setRequestHeaders(Map<String, String> requestHeaders) {
        this.requestHeaders = requestHeaders;
        return this;
    }

    /**
     * Sets network responses's body.
     *
     * @param responseBody network responses's body
     * @return this {@link NetworkRequestBuilder}
     */
    public NetworkRequestBuilder setResponseBody(String responseBody) {
        this.responseBody = responseBody;
        return this;
    }

    /**
     * Sets network response's headers.
     *
     * @param responseHeaders network response's headers
     * @return this {@link NetworkRequestBuilder}
     */
    public NetworkRequestBuilder setResponseHeaders(Map<String, String> responseHeaders) {
        this.responseHeaders = responseHeaders;
        return this;
    }

    /**
     * Sets network response code.
     *
     * @param statusCode network request's status code
     * @return this {@link NetworkRequestBuilder}
     */
    public NetworkRequestBuilder setStatusCode(String statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    /**
     * Sets timestamp when request was dispatched.
     *
     * @param date request's dispatch timestamp
     * @return this {@link NetworkRequestBuilder}
     */
    public NetworkRequestBuilder setTimestamp(Date date) {
        // Stored already formatted as a UTC string, so the builder holds no Date. A null date
        // throws a NullPointerException here, not later in build().
        this.timestamp = DateUtils.formatTimestamp(date.getTime(),
                TimeZone.getTimeZone("UTC"));
        return this;
    }

    /**
     * Sets network request's url.
     *
     * @param url network request's url
     * @return this {@link NetworkRequestBuilder}
     */
    public NetworkRequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

}
