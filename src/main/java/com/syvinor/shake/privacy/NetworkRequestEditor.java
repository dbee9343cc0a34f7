package com.syvinor.shake.privacy;

import android.webkit.URLUtil;

import com.syvinor.shake.internal.DateUtils;
import com.syvinor.shake.internal.domain.models.NetworkRequest;

import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

/**
 * Edits {@link NetworkRequest}s.
 */
public class NetworkRequestEditor {

    /**
     * Substituted in validateData when the URL is null or not an http(s) URL.
     */
    private static final String INVALID_URL_STRING = "https://not_a_valid_url";

    private String url;
    private String method;
    private String statusCode;
    private String timestamp;
    private float duration;
    private Map<String, String> requestHeaders;
    private Map<String, String> responseHeaders;
    private String requestBody;
    private String responseBody;

    /**
     * A null request leaves every String and map null and the duration at 0. build() still
     * produces a request with an empty method, an empty status code and the placeholder URL.
     */
    public NetworkRequestEditor(NetworkRequest networkRequest) {
        if (networkRequest != null) {
            this.method = networkRequest.getMethod();
            this.statusCode = networkRequest.getStatusCode();
            this.url = networkRequest.getUrl();
            this.requestBody = networkRequest.getRequestBody();
            // The header maps are the same references held by the source request, not copies.
            this.requestHeaders = networkRequest.getRequestHeaders();
            this.responseBody = networkRequest.getResponseBody();
            this.responseHeaders = networkRequest.getResponseHeaders();
            this.duration = networkRequest.getDuration();
            this.timestamp = networkRequest.getTimestamp();
        }
    }

    /**
     * Normalizes the fields in place, so the getters also return the normalized values once
     * build() has run.
     */
    private void validateData() {
        this.method = (this.method != null) ? this.method : "";

        this.statusCode = (this.statusCode != null) ? this.statusCode : "";

        // URLUtil.isNetworkUrl accepts only http and https. A filter that sets any other URL ends
        // up with the placeholder.
        if (this.url == null) {
            this.url = INVALID_URL_STRING;
        } else if (!URLUtil.isNetworkUrl(this.url)) {
            this.url = INVALID_URL_STRING;
        }
    }

    /**
     * Validation runs first, so values set by a filter are checked before they reach the new
     * NetworkRequest. Bodies and headers are passed through as they are, nulls included.
     */
    public NetworkRequest build() {
        this.validateData();

        NetworkRequest networkRequest = new NetworkRequest();

        networkRequest.setMethod(this.method);
        networkRequest.setDuration(this.duration);
        networkRequest.setStatusCode(this.statusCode);
        networkRequest.setUrl(this.url);
        networkRequest.setRequestBody(this.requestBody);
        networkRequest.setResponseBody(this.responseBody);
        networkRequest.setRequestHeaders(this.requestHeaders);
        networkRequest.setResponseHeaders(this.responseHeaders);
        networkRequest.setTimestamp(this.timestamp);

        return networkRequest;
    }

    /**
     * Gets network request's duration.
     *
     * @return network request's duration
     */
    public float getDuration() {
        return this.duration;
    }

    /**
     * Gets network request's method.
     *
     * @return network request's method
     */
    public String getMethod() {
        return this.method;
    }

    /**
     * Gets network request's body.
     *
     * @return network request's body
     */
    public String getRequestBody() {
        return this.requestBody;
    }

    /**
     * Gets network request's headers.
     *
     * @return network request's headers
     */
    public Map<String, String> getRequestHeaders() {
        return this.requestHeaders;
    }

    /**
     * Gets response body for this network request.
     *
     * @return network response's body
     */
    public String getResponseBody() {
        return this.responseBody;
    }

    /**
     * Gets network response's headers.
     *
     * @return network response's headers
     */
    public Map<String, String> getResponseHeaders() {
        return this.responseHeaders;
    }

    /**
     * Gets network response code.
     *
     * @return status code
     */
    public String getStatusCode() {
        return this.statusCode;
    }

    /**
     * Gets timestamp when request was dispatched.
     *
     * @return request's dispatch timestamp
     */
    public String getTimestamp() {
        // Returns the stored string, not a Date. Its format is whatever the source request held or
        // what setTimestamp produced.
        return this.timestamp;
    }

    /**
     * Gets network request's url.
     *
     * @return url network request's url
     */
    public String getUrl() {
        return this.url;
    }

    /**
     * Sets network request's duration.
     *
     * @param duration network request's duration
     * @return this {@link NetworkRequestEditor}
     */
    public NetworkRequestEditor setDuration(float duration) {
        this.duration = duration;
        return this;
    }

    /**
     * Sets network request's method.
     *
     * @param method network request's method
     * @return this {@link NetworkRequestEditor}
     */
    public NetworkRequestEditor setMethod(String method) {
        this.method = method;
        return this;
    }

    /**
     * Sets network request's body.
     *
     * @param requestBody network request's body
     * @return this {@link NetworkRequestEditor}
     */
    public NetworkRequestEditor setRequestBody(String requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    /**
     * Sets network request's headers.
     *
     * @param requestHeaders network request's headers
     * @return this {@link NetworkRequestEditor}
     */
    public NetworkRequestEditor setRequestHeaders(Map<String, String> requestHeaders) {
        this.requestHeaders = requestHeaders;
        return this;
    }

    /**
     * Sets network responses's body.
     *
     * @param responseBody network responses's body
     * @return this {@link NetworkRequestEditor}
     */
    public NetworkRequestEditor setResponseBody(String responseBody) {
        this.responseBody = responseBody;
        return this;
    }

    /**
     * Sets network response's headers.
     *
     * @param responseHeaders network response's headers
     * @return this {@link NetworkRequestEditor}
     */
    public NetworkRequestEditor setResponseHeaders(Map<String, String> responseHeaders) {
        this.responseHeaders = responseHeaders;
        return this;
    }

    /**
     * Sets network response code.
     *
     * @param statusCode network request's status code
     * @return this {@link NetworkRequestEditor}
     */
    public NetworkRequestEditor setStatusCode(String statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    /**
     * Sets timestamp when request was dispatched.
     *
     * @param date request's dispatch timestamp
     * @return this {@link NetworkRequestEditor}
     */
    public NetworkRequestEditor setTimestamp(Date date) {
        // The Date is formatted immediately as a UTC string. A null date throws a
        // NullPointerException here.
        this.timestamp = DateUtils.formatTimestamp(date.getTime(), TimeZone.getTimeZone("UTC"));
        return this;
    }

    /**
     * Sets network request's url.
     *
     * @param url network request's url
     * @return this {@link NetworkRequestEditor}
     */
    public NetworkRequestEditor setUrl(String url) {
        this.url = url;
        return this;
    }

}
