/*
 * Reports network, video and image failures and timings as task records through the
 * SensorsLogManager singleton, each built as a JSONObject and posted with logTask under a task
 * constant. ApiTimingInterceptor sits in an OkHttp chain, times each call and logs a random
 * sample. Callers invoke the static video methods and the instance methods for Volley API errors
 * and player errors directly. For a small sample of API errors, logApiError also probes every host
 * in LogHosts on a ThreadPool thread through checkAvailableNetworkHosts and posts the enriched
 * record as a network analysis task. ImageLoadListener plugs into the image pipeline and acts only
 * on failures.
 */
package com.brarofen.eyepetizer.log;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.brarofen.base.utils.ThreadPool;
import com.brarofen.eyepetizer.util.UrlUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.URL;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkLogger {

    /**
     * OkHttp interceptor that measures wall-clock time from just before chain.proceed until it
     * returns, and reports a sample of those durations.
     */
    public static class ApiTimingInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            okhttp3.Request request = chain.request();
            long begin = System.currentTimeMillis();
            Response response;
            try {
                response = chain.proceed(request);
            } catch (Exception e) {
                // A failed call is rethrown unchanged, so no timing is recorded for it.
                throw e;
            }
            String url = request.url().toString();
            long duration = System.currentTimeMillis() - begin;
            // Math.random() lies in [0, 1), so only values above 0.95 go on to be logged, about
            // one call in twenty; every other call returns the response untouched.
            if (Math.random() <= 0.95 ) {
                return response;
            }
            JSONObject object = new JSONObject();
            try {
                object.put("url", url);
                object.put("url_path", UrlUtils.stripQuery(url));
                object.put("duration_time", duration);
                SensorsLogManager.getInstance().logTask(
                        SensorsLogConst.Tasks.API_REQUEST_TIME, object);
            } catch (JSONException e) {
                // A JSON failure only prints the trace, and the response is still returned, so
                // logging does not stop the request from completing.
                e.printStackTrace();
            }
            return response;
        }
    }

    /**
     * Records one video fetch with its duration and whether it was a prefetch; the duration is
     * stored as given, in whatever unit the caller measured.
     */
    public static void logVideoRequest(String playUrl, boolean isPrefetch, long duration) {
        JSONObject object = new JSONObject();
        try {
            object.put("url", playUrl);
            object.put("is_prefetch", isPrefetch);
            object.put("duration_time", duration);
            SensorsLogManager.getInstance().logTask(
                    SensorsLogConst.Tasks.VIDEO_REQUEST_TIME, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void logVideoRequestError(String playUrl, String requestMethod,  Exception e) {
        // Connection resets are dropped before anything is built: a SocketException whose message
        // contains "Connection reset by peer" returns here.
        if (e instanceof SocketException && e.getMessage() != null
                && e.getMessage().contains("Connection reset by peer")) {
            return;
        }

        // Every other exception is logged with its stack trace under the same task constant as
        // logVideoRequest, with the request method stored as extra.
        JSONObject object = new JSONObject();
        try {
            object.put("url", playUrl);
            object.put("extra", requestMethod);
            object.put("error_cause", UrlUtils.stackTraceToString(e));
            SensorsLogManager.getInstance().logTask(
                    SensorsLogConst.Tasks.VIDEO_REQUEST_TIME, object);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Builds one record per failed Volley request: URL, method and headers first, then the error's
     * message, class, cause and response details. When error is null nothing is posted, because
     * both logTask calls sit inside that check.
     */
    public void logApiError(final Request request, VolleyError error) {
        final JSONObject extra = new JSONObject();
        try {
            extra.put("request_url", request.getUrl());
            extra.put("url_path", UrlUtils.stripQuery(request.getUrl()));
            extra.put("request_method", request.getMethod());

            // getHeaders may throw AuthFailureError; catching it here lets the remaining fields
            // still be filled and posted.
            try {
                extra.put("request_headers", ((request.getHeaders() == null) ? null : request.getHeaders().toString()));
            } catch (AuthFailureError e) {
                e.printStackTrace();
            }

            if (error != null) {
                final NetworkResponse networkResponse = error.networkResponse;

                extra.put("error_message", error.getMessage());

                extra.put("error_class", error.getClass().getName());
                if (error.getCause() != null) {
                    extra.put("error_cause", UrlUtils.stackTraceToString(error.getCause()));
                }

                if (networkResponse != null) {
                    extra.put("response_code", networkResponse.statusCode);
                    extra.put("response_headers",
                            (networkResponse.headers != null) ? networkResponse.headers.toString() : null);
                    // Only the first 100 bytes of the body are kept, decoded with the platform
                    // default charset: a 250-byte body gives bytes 0 to 99, and a 40-byte body is
                    // kept whole.
                    if (networkResponse.data != null && networkResponse.data.length > 0) {
                        int size =  networkResponse.data.length;
                        extra.put("response_body", new String(networkResponse.data, 0, Math.min(
                            size, 100)));
                    }
                }

                // About one error in a thousand also triggers a host probe. It runs on ThreadPool
                // because checkAvailableNetworkHosts does DNS lookups and blocking connects, and
                // it then posts the same extra object, now carrying url_ and msg_ keys, as a
                // network analysis task.
                if (Math.random() <= 0.001) {
                    ThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            NetworkLogger.this.checkAvailableNetworkHosts(extra);
                            SensorsLogManager.getInstance().logTask(SensorsLogConst.Tasks.NETWORK_ANALYSIS, extra);
                        }
                    });
                }
                // Posted for every non-null error; logTask posts a serialised copy taken at the
                // time of this call.
                SensorsLogManager.getInstance().logTask(SensorsLogConst.Tasks.API, extra);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops reports without a play URL. errorType and extra are stored as framework_error and
     * impl_error, and cause is rendered as a stack trace string.
     */
    public void logVideoPlayerError(String playUrl, int errorType, int extra, Throwable cause) {
        if (TextUtils.isEmpty(playUrl)) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("play_url", playUrl);
            object.put("framework_error", errorType);
            object.put("impl_error", extra);
            object.put("error_cause", UrlUtils.stackTraceToString(cause));
            SensorsLogManager.getInstance().logTask(
                    SensorsLogConst.Tasks.VIDEO_PLAYER_ERROR, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Resolves each log host and tries a plain HTTP connect to its first address, recording the outcome in out
    private void checkAvailableNetworkHosts(JSONObject out) {
        // Hosts are checked one after another on the calling thread, so the total time grows with
        // the number of hosts; each connect attempt is limited to 2000 ms.
        for (String host : LogHosts.hosts) {
            String ipAddress = "";
            try {
                // Only the first resolved address is probed. A failed lookup leaves ipAddress
                // empty, which skips the connect and records fail with response_code -1.
                InetAddress addr = InetAddress.getAllByName(host)[0];
                ipAddress = addr.getHostAddress();
            } catch (Exception e) {
                e.printStackTrace();
            }

            boolean result = false;
            int responseCode = -1;
            if (!TextUtils.isEmpty(ipAddress)) {
                String testUrl = "http://" + ipAddress;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(testUrl).openConnection();
                    conn.setConnectTimeout(2000);
                    conn.connect();
                    responseCode = conn.getResponseCode();
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                    responseCode = -1;
                }
                // Any HTTP status counts as success, even 404 or 500; only an exception, which
                // sets responseCode back to -1, counts as fail.
                result = (responseCode != -1);
            }
            String msg = "ip: " + ipAddress + ", response_code: " + responseCode;
            try {
                // Keys are derived from the host with dots replaced, so host a.b.c yields
                // url_a_b_c and msg_a_b_c in the shared record.
                out.put("url_" + host.replace(".", "_"), result ? "success" : "fail");
                out.put("msg_" + host.replace(".", "_"), msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Image pipeline listener that reports failures only; the other callbacks are empty, and
     * requiresExtraMap returns false, so no per-producer extras are requested.
     */
    public static class ImageLoadListener implements RequestListener {
        @Override
        public void onRequestFailure(ImageRequest request, String requestId, Throwable throwable,
                boolean isPrefetch) {
            // Failures without a source URI, or with an empty URI string, are skipped.
            if (request.getSourceUri() != null) {
                String url = request.getSourceUri().toString();
                if (!TextUtils.isEmpty(url)) {
                    final JSONObject object = new JSONObject();
                    try {
                        object.put("image_url", url);
                        object.put("is_prefetch", isPrefetch);
                        object.put("error_cause", UrlUtils.stackTraceToString(throwable));
                        SensorsLogManager
                                .getInstance()
                                .logTask(SensorsLogConst.Tasks.IMAGE_LOAD_ERROR,
                                        object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onRequestStart(ImageRequest request, Object callerContext, String requestId,
                boolean isPrefetch) {
        }

        @Override
        public void onProducerStart(String requestId, String producerName) {

        }

        @Override
        public void onRequestSuccess(ImageRequest request, String requestId,
                boolean isPrefetch) {
        }

        @Override
        public boolean requiresExtraMap(String requestId) {
            return false;
        }

        @Override
        public void onProducerFinishWithSuccess(String requestId, String producerName,
                @Nullable Map<String, String> extras) {
        }

        @Override
        public void onProducerFinishWithFailure(String requestId, String producerName, Throwable throwable,
                @Nullable Map<String, String> extras) {
        }

        @Override
        public void onProducerFinishWithCancellation(String requestId, String producerName,
                @Nullable Map<String, String> extras) {
        }

        @Override
        public void onUltimateProducerReached(String requestId, String producerName,
                boolean successful) {
        }

        @Override
        public void onProducerEvent(String requestId, String producerName, String eventName) {

        }

        @Override
        public void onRequestCancellation(String requestId) {

        }
    }
}
