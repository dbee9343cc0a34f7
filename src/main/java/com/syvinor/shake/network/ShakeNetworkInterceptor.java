/*
 * Records each OkHttp call as a NetworkRequest, but only once the registered FeatureFlagProvider
 * reports initialized. intercept notes the start time, proceeds down the chain and, whether the
 * call succeeds or throws, builds a record through generateNetworkRequest, which reads the method,
 * URL, bodies and headers, and passes it to the registered NetworkRequestHandler. When there is no
 * response, a short status marker and a message chosen by the exception type are recorded as the
 * status code and response body. Every caught exception is rethrown after recording, so callers
 * see the same outcome they would without this interceptor.
 */
package com.syvinor.shake.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import com.syvinor.shake.internal.ContentUtils;
import com.syvinor.shake.internal.DateUtils;
import com.syvinor.shake.internal.FeatureFlagProvider;
import com.syvinor.shake.internal.HeaderMapConverter;
import com.syvinor.shake.internal.Logger;
import com.syvinor.shake.internal.NetworkRequestHandler;
import com.syvinor.shake.internal.ServiceRegistry;
import com.syvinor.shake.internal.ShakeStore;
import com.syvinor.shake.internal.domain.models.NetworkRequest;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import static android.net.ConnectivityManager.TYPE_MOBILE;
import static android.net.ConnectivityManager.TYPE_WIFI;
import static android.net.NetworkCapabilities.TRANSPORT_CELLULAR;
import static android.net.NetworkCapabilities.TRANSPORT_WIFI;

/**
 * Intercepts network calls.
 *
 * <p>Only intercepts calls sent after SDK has started.</p>
 */
public class ShakeNetworkInterceptor implements Interceptor {

    /**
     * Returns true only when a Content-Encoding header is present and is neither identity nor
     * gzip, ignoring case; for example "br" gives true, "GZIP" gives false, and a missing header
     * gives false. stringifyRequestBody uses this to return a fixed marker instead of reading the
     * body.
     */
    private boolean bodyHasUnknownEncoding(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return (contentEncoding != null &&
                !contentEncoding.equalsIgnoreCase("identity") &&
                !contentEncoding.equalsIgnoreCase("gzip"));
    }

    /**
     * Generates a Shake SDK {@link NetworkRequest} that represents
     * the request and response of the OkHttp call.
     *
     * @param request         intercepted OkHttp request
     * @param response        intercepted OkHttp response
     * @param timestamp       started network call timestamp
     * @param startTime       started network call time
     * @param errStatusCode   in case of error that prevented
     *                        getting real response status code
     * @param errResponseBody in case of error that prevented
     *                        getting real response body
     * @return generated network request
     */
    private NetworkRequest generateNetworkRequest(Request request, Response response,
                                                  String timestamp, long startTime,
                                                  String errStatusCode,
                                                  String errResponseBody) {
        String method = request.method();

        // The status code comes from the real response when there is one; otherwise the caller's
        // errStatusCode is used, and an empty string passes through unchanged.
        String statusCode;
        if (response != null) {
            int code = response.code();
            statusCode = String.valueOf(code);
        } else if ("".equals(errStatusCode)) {
            // Failed to get response status code
            statusCode = "";
        } else {
            statusCode = errStatusCode;
        }

        String url = request.url().toString();
        String requestBody = stringifyRequestBody(request);

        // OkHttp headers can repeat a name, so the multimap is turned into one string per name by
        // HeaderMapConverter before it is stored.
        Map<String, List<String>> requestHeadersMultiMap = request.headers().toMultimap();
        Map<String, String> requestHeaders = HeaderMapConverter.convert(
                requestHeadersMultiMap);

        String responseBody;
        if (response != null) {
            responseBody = stringifyResponseBody(response);
        } else if ("".equals(errResponseBody)) {
            // Failed to get response body
            responseBody = "";
        } else {
            responseBody = errResponseBody;
        }

        // Starts as an empty map, so a failed call records empty response headers rather than
        // null.
        Map<String, String> responseHeaders = new HashMap<>();
        if (response != null) {
            Map<String, List<String>> headersMultiMap = response.headers()
                    .toMultimap();
            responseHeaders = HeaderMapConverter.convert(headersMultiMap);
        }

        // Measured in milliseconds when this method runs, after both bodies have been read, so
        // reading time is included; for example startTime 1000 and now 1350 gives 350.
        long duration = System.currentTimeMillis() - startTime;

        NetworkRequest networkRequest = new NetworkRequest();
        networkRequest.setMethod(method);
        networkRequest.setStatusCode(statusCode);
        networkRequest.setUrl(url);
        networkRequest.setRequestBody(requestBody);
        networkRequest.setRequestHeaders(requestHeaders);
        networkRequest.setResponseBody(responseBody);
        networkRequest.setResponseHeaders(responseHeaders);
        networkRequest.setTimestamp(timestamp);
        networkRequest.setDuration(duration);
        return networkRequest;
    }

    /**
     * Nothing is recorded when no handler is registered.
     */
    private void insertNetworkRequest(NetworkRequest networkRequest) {
        NetworkRequestHandler networkRequestHandler = ServiceRegistry
                .getNetworkRequestHandler();

        if (networkRequestHandler != null) {
            networkRequestHandler.processRequest(networkRequest);
        }
    }

    /**
     * Checks only that the active network has Wi-Fi or cellular transport, not that it reaches the
     * internet; it returns false when no application is stored, and other transports such as
     * Ethernet count as disconnected.
     */
    private Boolean isConnectionOn() {
        if (ShakeStore.getApplication() == null) {
            return false;
        }

        ConnectivityManager connectivityManager =
                (ConnectivityManager) ShakeStore.getApplication()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;

        // API 23 and later read the active network's NetworkCapabilities; older versions fall back
        // to the type of the active NetworkInfo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network current = connectivityManager.getActiveNetwork();
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(current);

            // Null capabilities, as when there is no active network, count as not connected.
            isConnected = capabilities != null && (
                    capabilities.hasTransport(TRANSPORT_WIFI)
                            || capabilities.hasTransport(TRANSPORT_CELLULAR));
        } else {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork != null) {
                isConnected = (activeNetwork.getType() == TYPE_WIFI)
                        || (activeNetwork.getType() == TYPE_MOBILE);
            }
        }

        return isConnected;
    }

    /**
     * Blocks for up to 1500 ms on a TCP connect to the probe address (system property
     * shake.internet.probe, host:port, by default 127.0.0.1:53). Any IOException, including a
     * timeout, counts as no internet. It is only called on the failure path, after a connection
     * check has passed.
     */
    private Boolean isInternetAvailable() {
        try {
            Socket socket = new Socket();
            // The value is split on ':' and must be host:port; a value without a numeric port
            // makes parseInt or the array index throw an unchecked exception, which this catch
            // does not handle.
            String[] probe = System.getProperty("shake.internet.probe", "127.0.0.1:53").split(":");
            socket.connect(new InetSocketAddress(probe[0], Integer.parseInt(probe[1])), 1500);
            socket.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns false when no FeatureFlagProvider is registered, so calls pass straight through
     * until one is.
     */
    private boolean isShakeInitialized() {
        FeatureFlagProvider featureFlagProvider = ServiceRegistry.getFeatureFlagProvider();
        if (featureFlagProvider != null) {
            return featureFlagProvider.isInitialized();
        }

        return false;
    }

    /**
     * Returns "" when there is no body, a fixed marker for unsupported encodings, and "BINARY
     * DATA" when the buffered bytes don't pass the text check; the charset is UTF-8 unless the
     * content type names another.
     */
    private String stringifyRequestBody(Request request) {
        RequestBody requestBody = request.body();
        Charset charset = StandardCharsets.UTF_8;

        if (requestBody != null) {
            Headers headers = request.headers();

            // Check if request body type can be handled by SDK before processing it
            if (bodyHasUnknownEncoding(headers)) {
                return "UNKNOWN ENCODING";
            }

            // writeTo copies the body into a buffer; a failure is only logged, and whatever the
            // buffer holds is still examined below.
            Buffer requestBodyBuffer = new Buffer();
            try {
                requestBody.writeTo(requestBodyBuffer);
            } catch (Exception ex) {
                Logger.debugWithError("Failed to write request body buffer", ex);
            }

            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                // Gives the media type's own charset, or the UTF-8 default when it names none.
                charset = contentType.charset(charset);
            }

            boolean bodyIsReadable = ContentUtils.isTextBuffer(requestBodyBuffer)
                    && charset != null;
            return bodyIsReadable ? requestBodyBuffer.readString(charset) : "BINARY DATA";
        }

        return "";
    }

    /**
     * peekBody leaves the original response body unread for the caller; an IOException while
     * peeking is logged and yields "".
     */
    private String stringifyResponseBody(Response response) {
        if (response.body() != null) {
            try {
                // Reads at most 102400 bytes of the body through a peeked copy
                return response.peekBody(102400).string();
            } catch (IOException e) {
                Logger.debugWithError("Failed retrieving response body", e);
            }
        }

        return "";
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // If Shake isn't initialized don't log data
        if (!isShakeInitialized()) {
            return chain.proceed(chain.request());
        }

        Request request = chain.request();

        Response response;
        // Both values are taken before proceeding, so the recorded duration covers the whole
        // downstream chain.
        String timestamp = DateUtils.currentTimestamp();
        long startTime = System.currentTimeMillis();

        try {
            // The actual OkHttp3 network request call
            response = chain.proceed(request);
        } catch (NoSuchElementException ex) {
            Logger.debugWithError("Network request error", ex);

            // NoSuchElementException is unchecked; it is recorded with "t/o" and "No route
            // available." and then rethrown.
            NetworkRequest networkRequest = generateNetworkRequest(request, null,
                    timestamp, startTime, "t/o", "No route available.");
            insertNetworkRequest(networkRequest);

            throw ex;
        } catch (SocketTimeoutException ex) {
            // SocketTimeoutException extends InterruptedIOException, which extends IOException, so
            // these catches must stay in this order; the more specific ones would otherwise be
            // unreachable and fail to compile.
            Logger.debugWithError("Network request error", ex);

            NetworkRequest networkRequest = generateNetworkRequest(request, null,
                    timestamp, startTime, "t/o", "The request timed out.");
            insertNetworkRequest(networkRequest);

            throw ex;
        } catch (InterruptedIOException ex) {
            Logger.debugWithError("Network request error", ex);

            NetworkRequest networkRequest = generateNetworkRequest(request, null,
                    timestamp, startTime, "t/o", "The request was interrupted.");
            insertNetworkRequest(networkRequest);

            throw ex;
        } catch (IOException ex) {
            Logger.debugWithError("Network request error", ex);

            NetworkRequest networkRequest;
            // Cancellation is checked first, so a canceled call is never reported as a
            // connectivity problem.
            boolean canceled = chain.call().isCanceled();
            if (canceled) {
                networkRequest = generateNetworkRequest(request, null,
                        timestamp, startTime, "n/r", "The request was canceled.");
            } else {
                // With no Wi-Fi or cellular network the record says "No network connection."; if
                // connected but the probe fails, "No internet available."; otherwise the
                // exception's message, where String.valueOf turns a null message into "null".
                if (isConnectionOn()) {
                    // The probe blocks this thread for up to 1500 ms before the exception is
                    // rethrown, and because generateNetworkRequest runs afterwards, that time is
                    // counted in the recorded duration.
                    if (isInternetAvailable()) {
                        networkRequest = generateNetworkRequest(request, null,
                                timestamp, startTime, "n/r", String.valueOf(ex.getLocalizedMessage()));
                    } else {
                        networkRequest = generateNetworkRequest(request, null,
                                timestamp, startTime, "n/r", "No internet available.");
                    }
                } else {
                    networkRequest = generateNetworkRequest(request, null,
                            timestamp, startTime, "n/r", "No network connection.");
                }
            }

            insertNetworkRequest(networkRequest);
            throw ex;
        } catch (Exception ex) {
            // Any other exception, including runtime ones from later interceptors, is recorded
            // with "t/o" and its message; rethrowing it compiles despite the IOException-only
            // throws clause because Java rethrows only the exception types the try block can
            // throw.
            Logger.debugWithError("Network request error", ex);

            NetworkRequest networkRequest = generateNetworkRequest(request, null,
                    timestamp, startTime, "t/o", String.valueOf(ex.getLocalizedMessage()));
            insertNetworkRequest(networkRequest);

            throw ex;
        }

        // On success the empty error strings are ignored, since generateNetworkRequest reads the
        // code and body from the non-null response.
        NetworkRequest networkRequest = generateNetworkRequest(request, response,
                timestamp, startTime, "", "");
        insertNetworkRequest(networkRequest);

        // The caller gets the same response, and its body is still unread because only a peeked
        // copy was consumed.
        return response;
    }

}
