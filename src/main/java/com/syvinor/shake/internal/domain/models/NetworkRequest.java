/*
 * Holds one captured HTTP exchange as an activity-history event, with the JSON keys fixed by
 * @SerializedName so that renaming a Java field leaves the JSON unchanged. The fields are filled
 * either by the full constructor or by Gson through the empty constructor. The timestamp is the
 * field inherited from ActivityHistoryEvent. format() builds a one-line text form, and
 * getActivityHistoryEventType tags the event as NETWORK_REQUEST.
 */
package com.syvinor.shake.internal.domain.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.Map;

/**
 * A logged HTTP request and its response. The status code is text ("n/r" when there was no response).
 */
public class NetworkRequest extends ActivityHistoryEvent {
    @Expose
    @SerializedName("method")
    private String method;
    @Expose
    @SerializedName("status_code")
    private String statusCode;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("request_body")
    private String requestBody;
    /**
     * The header maps are kept by reference, so later changes to the caller's map also show up
     * here and in the serialized output.
     */
    @Expose
    @SerializedName("request_headers")
    private Map<String, String> requestHeaders;
    @Expose
    @SerializedName("response_body")
    private String responseBody;
    @Expose
    @SerializedName("response_headers")
    private Map<String, String> responseHeaders;
    /**
     * Stored as a float and written as a JSON number; no unit is applied or checked here.
     */
    @Expose
    @SerializedName("duration")
    private float duration;

    public NetworkRequest() {
    }

    /**
     * Sets every field, including the inherited timestamp; null is accepted for any reference
     * argument.
     */
    public NetworkRequest(String method, String statusCode, String url, String requestBody, Map<String, String> requestHeaders, String responseBody, Map<String, String> responseHeaders, float duration, String timestamp) {
        this.method = method;
        this.statusCode = statusCode;
        this.url = url;
        this.requestBody = requestBody;
        this.requestHeaders = requestHeaders;
        this.responseBody = responseBody;
        this.responseHeaders = responseHeaders;
        this.duration = duration;
        // Assigned directly, which needs the inherited timestamp field to be visible from this
        // package.
        this.timestamp = timestamp;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }

    public void setRequestHeaders(Map<String, String> requestHeaders) {
        this.requestHeaders = requestHeaders;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    public void setResponseHeaders(Map<String, String> responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    @Override
    public EventType getActivityHistoryEventType() {
        return EventType.NETWORK_REQUEST;
    }

    @Override
    public String format() {
        // String concatenation prints "null" for unset parts. For example, timestamp "12:00:01",
        // GET, "/api/items" and status "200" give "12:00:01 GET /api/items 200".
        return timestamp + " " + method + " " + url + " " + statusCode;
    }

}
