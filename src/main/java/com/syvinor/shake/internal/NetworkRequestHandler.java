/*
 * Records HTTP traffic for later viewing. logConnection turns an HttpURLConnection and its bodies
 * into a NetworkRequest, and processRequest passes it through the privacy filter. storeRequest
 * then redacts it when redaction is enabled, sanitizes it and inserts it into the DAO on a
 * background thread. Every public entry point rechecks the network logging flag, so turning
 * logging off stops capture wherever a call starts. getRequests reads stored requests on the
 * caller's thread.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.NetworkRequest;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetworkRequestHandler {
    private final ShakeDao repository;
    private final FeatureFlagProvider settings;
    private final PrivacyManager filter;
    private final ExecutorService executor;
    private final NetworkBodySanitizer sanitizer;
    private final SensitiveDataRedactor redactor;

    public NetworkRequestHandler(
            ShakeDao repo,
            FeatureFlagProvider settingsProvider,
            PrivacyManager filterManager,
            NetworkBodySanitizer bodySanitizer,
            SensitiveDataRedactor redactor
    ) {
        repository = repo;
        settings = settingsProvider;
        filter = filterManager;
        // A cached pool creates threads as needed, so inserts may run concurrently and finish in
        // any order.
        executor = Executors.newCachedThreadPool();
        sanitizer = bodySanitizer;
        this.redactor = redactor;
    }

    public void storeRequest(final NetworkRequest request) {
        if (request == null || !settings.isNetworkLoggingEnabled()) return;

        // Redaction runs before sanitizing, so the patterns see full bodies before they are cut to
        // size or swapped for the binary placeholder.
        if (settings.isRedactionEnabled()) {
            redactor.redactRequest(request);
        }

        sanitizer.sanitize(request);

        // The request is changed in place and then handed to another thread, so callers should not
        // touch it after this call.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                repository.insertNetworkRequest(request);
            }
        });
    }

    public List<NetworkRequest> getRequests() {
        return repository.getNetworkRequests();
    }

    /**
     * Calling storeRequest directly skips this filter. A null result from filterNetworkRequest
     * drops the request.
     */
    public void processRequest(NetworkRequest request) {
        if (request == null || !settings.isNetworkLoggingEnabled()) return;

        NetworkRequest finalRequest = filter.filterNetworkRequest(request);

        if (finalRequest != null) {
            storeRequest(finalRequest);
        }
    }

    public void logConnection(HttpURLConnection connection, String requestBody, String responseBody) {
        if (!settings.isNetworkLoggingEnabled()) return;

        String url = connection.getURL().toString();
        String statusCode = "";
        try {
            // On IOException the status code stays an empty string, and the request is still
            // logged.
            statusCode = String.valueOf(connection.getResponseCode());
        } catch (IOException e) {
            Logger.debugWithError("Failed retrieving response code", e);
        }

        String method = connection.getRequestMethod();

        Map<String, String> responseHeaders = HeaderMapConverter.convert(connection.getHeaderFields());
        // A connection that has connected no longer gives its request headers: they are left out.
        Map<String, String> requestHeaders = new HashMap<>();
        try {
            requestHeaders = HeaderMapConverter.convert(connection.getRequestProperties());
        } catch (IllegalStateException e) {
            Logger.debugWithError("Failed retrieving request headers", e);
        }

        NetworkRequest request = new NetworkRequest();
        request.setUrl(url);
        request.setStatusCode(statusCode);
        request.setMethod(method);
        request.setRequestBody(requestBody);
        request.setRequestHeaders(requestHeaders);
        request.setResponseBody(responseBody);
        request.setResponseHeaders(responseHeaders);
        request.setTimestamp(DateUtils.currentTimestamp());

        processRequest(request);
    }
}
