/*
 * Serves one proxied HTTP connection from the local player, end to end. run parses a GET request,
 * decodes the request path from Base64 into the real upstream URL, and drops the Host header. If
 * ProxyCacheManager reports the URL as cached and tryServeFromCache can answer the requested byte
 * range, the reply is a 206 built from cached bytes, with any uncached tail fetched upstream.
 * Otherwise forwardRequest relays the upstream status, headers and body. Errors are logged through
 * NetworkLogger, and the streams and socket are closed in every case.
 */
package com.brarofen.eyepetizer.player.proxy;

import android.text.TextUtils;

import com.brarofen.base.utils.Base64;
import com.brarofen.base.utils.IOUtils;
import com.brarofen.eyepetizer.log.NetworkLogger;
import com.brarofen.eyepetizer.util.UrlUtils;
import com.brarofen.eyepetizer.util.proxycache.ProxyCacheManager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Socket;

import okhttp3.Headers;
import okhttp3.Response;

class ProxyThread extends Thread {
    private final Socket clientSocket;
    private final ProxyServer server;

    ProxyThread(Socket acceptedSocket) {
        super("ProxyThread");
        this.clientSocket = acceptedSocket;
        this.server = ProxyServer.getInstance();
    }

    /**
     * Returns null on end of stream, an empty first line, a request line that doesn't split into
     * exactly three whitespace-separated tokens, or a method other than GET. Headers are read
     * until a blank line or the end of the stream.
     */
    private static ProxyRequest parseRequest(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        ProxyRequest request = null;
        String firstLine = reader.readLine();
        if (firstLine != null) {
            String firstLineStr = firstLine;
            if (firstLine.length() != 0) {
                String[] firstLines = firstLineStr.split("\\s");
                if (firstLines.length != 3) {
                    return null;
                }
                String method = firstLines[0];
                if (!"GET".equalsIgnoreCase(method)) {
                    return null;
                }
                String urlPath = firstLines[1];
                request = new ProxyRequest();
                String headerLine = reader.readLine();
                while (headerLine != null && headerLine.length() > 0) {
                    int split = headerLine.indexOf(":");
                    if (split == -1) {
                        throw new IllegalArgumentException("Invalid Header Parameter: " + headerLine);
                    }
                    // Splits at the first colon and keeps the value as written, including any
                    // space after the colon. A header line with no colon throws
                    // IllegalArgumentException out to run.
                    request.headers.put(headerLine.substring(0, split), headerLine.substring(split + 1, headerLine.length()));
                    headerLine = reader.readLine();
                }
                request.path = urlPath;
                request.method = method;
            }
        }
        return request;
    }

    /**
     * Returns false without writing anything when the cache entry lacks headers, a positive
     * meta_file_size, meta_cache_range or the client's Range header, or when the requested start
     * lies outside the cached range.
     */
    boolean tryServeFromCache(ProxyCacheManager proxyCache, String url, ProxyRequest request, DataOutputStream outputStream) throws IOException {
        ProxyCacheManager.CacheResponse cache = proxyCache.getCachedResponse(url);
        if (cache == null || cache.getHeaders() == null) {
            return false;
        }
        int metaFileSize = ((Integer) cache.getHeaders().get("meta_file_size")).intValue();
        String metaCacheRange = (String) cache.getHeaders().get("meta_cache_range");
        String requestRange = request.headers.get("Range");
        if (metaFileSize <= 0 || metaCacheRange == null || requestRange == null) {
            return false;
        }
        int[] metaIntRange = RangeParser.parseRange(requestRange, metaFileSize);
        int[] cachedIntRange = RangeParser.parseRange(metaCacheRange, metaFileSize);
        // Example with file size 1000, cache range bytes=0-499 and request bytes=100-: the parsed
        // ranges are {100,999} and {0,499}, and 100 falls inside 0..499, so the cache is used.
        if (metaIntRange[0] < cachedIntRange[0] || metaIntRange[0] > cachedIntRange[1]) {
            return false;
        }
        outputStream.writeBytes("HTTP/1.1 206 Partial Content\r\n");
        outputStream.writeBytes("Content-Type: video/mp4\r\n");
        int start = metaIntRange[0];
        int end = metaIntRange[1];
        // The length covers the whole requested span, cached or not: 999 + 1 - 100 = 900 in the
        // example, with Content-Range bytes 100-999/1000.
        outputStream.writeBytes("Content-Length: " + ((end == Integer.MAX_VALUE ? metaFileSize : end + 1) - start) + "\r\n");
        StringBuilder sb = new StringBuilder("Content-Range: bytes ").append(start).append("-").append(end == Integer.MAX_VALUE ? metaFileSize : end).append("/");
        sb.append(metaFileSize);
        outputStream.writeBytes(sb.toString() + "\r\n");
        outputStream.writeBytes("\r\n");
        byte[] data = new byte[1024];
        int start2 = Math.max(cachedIntRange[0], metaIntRange[0]);
        int end2 = Math.min(cachedIntRange[1], metaIntRange[1]);
        InputStream bodyStream = cache.getBody();
        int todo = end2 - start2;
        int total = 0;
        try {
            IOUtils.skip(bodyStream, start2);
            while (true) {
                int count = Math.min(data.length, (todo - total) + 1);
                int count2 = bodyStream.read(data, 0, count);
                if (count2 <= 0) {
                    break;
                }
                outputStream.write(data, 0, count2);
                total += count2;
            }
        } finally {
            IOUtils.close(bodyStream);
        }
        // No cached byte was delivered, so run falls through to forwardRequest.
        if (total <= 0) {
            return false;
        }
        // Fetch the part of the range that is not cached from the network
        int start3 = metaIntRange[0] + total;
        int end3 = metaIntRange[1];
        // Continuing the example, total 400 gives start3 500, so the upstream is asked for
        // bytes=500-999 and the result is streamed right after the cached part. If the cache
        // covered the whole span, no upstream request is made.
        if (start3 < end3) {
            request.headers.put("Range", "bytes=" + start3 + "-" + end3);
            IOUtils.write(ProxyHttpClient.getInstance().execute(request.build()).body().byteStream(), true, outputStream, false);
        }
        return true;
    }

    /**
     * Sends one request upstream with the client's remaining headers and copies the response back.
     * The time taken by the upstream call is logged, and any exception is printed and logged
     * rather than thrown.
     */
    void forwardRequest(String url, ProxyRequest request, DataOutputStream outputStream) {
        try {
            long start = System.currentTimeMillis();
            Response proxyResponse = ProxyHttpClient.getInstance().execute(request.build());
            NetworkLogger.logVideoRequest(request.url, false, System.currentTimeMillis() - start);
            if (proxyResponse.code() >= 400) {
                proxyResponse.code();
            }
            outputStream.writeBytes("HTTP/1.1 " + String.valueOf(proxyResponse.code()) + " " + proxyResponse.message() + "\r\n");
            outputStream.flush();
            Headers headers = proxyResponse.headers();
            if (headers != null) {
                // headers.names() gives each distinct name once and get returns its last value, so
                // a repeated upstream header reaches the client as a single line.
                for (String name : headers.names()) {
                    outputStream.writeBytes(name + ": " + headers.get(name) + "\r\n");
                }
            }
            outputStream.writeBytes("\r\n");
            IOUtils.write(proxyResponse.body().byteStream(), true, outputStream, false);
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
            NetworkLogger.logVideoRequestError(url, "sendRequestWithoutModify", e);
        }
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        String url = null;
        DataOutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            outputStream = new DataOutputStream(this.clientSocket.getOutputStream());
            inputStream = this.clientSocket.getInputStream();
            ProxyRequest request = parseRequest(inputStream);
            // At least one header is required. A missing or malformed request becomes an
            // IllegalArgumentException, which the catch below logs.
            if (request == null || request.path == null || request.headers.isEmpty() || request.method == null) {
                String detail = request == null ? "" : "urlPath: " + request.path + " method: " + request.method;
                throw new IllegalArgumentException("can't build generator " + detail);
            }
            url = Base64.decodeFromString(request.path, 10);
            if (TextUtils.isEmpty(url) || !UrlUtils.hasHttpPrefix(url)) {
                throw new IllegalArgumentException("decode onlineUrl error " + url);
            }
            request.url = url;
            // The client sends a Host header naming the loopback proxy; removing it lets OkHttp
            // set Host from the decoded upstream url.
            request.headers.remove("Host");
            ProxyCacheManager proxyCacheManager = ProxyCacheManager.getInstance();
            // The cache is tried only when a cache manager exists and reports the url as cached; a
            // false result from tryServeFromCache falls back to the network.
            if (proxyCacheManager == null || !proxyCacheManager.isCached(url) || !tryServeFromCache(proxyCacheManager, url, request, outputStream)) {
                if (this.server == null) {
                    throw null;
                }
                forwardRequest(url, request, outputStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
            NetworkLogger.logVideoRequestError(url, "proxyThreadRun", e);
        } finally {
            // Runs whether serving succeeded or failed, so each connection carries exactly one
            // request.
            IOUtils.close(outputStream);
            IOUtils.close(inputStream);
            Socket socket = this.clientSocket;
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
    }
}
