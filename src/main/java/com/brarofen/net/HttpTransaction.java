package com.brarofen.net;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;

/**
 * One HTTP/1.1 GET run on the SelectorThread. Steps, each reported to TransactionManager by
 * message: resolve the host (1, 2), connect (3), send the request, read the header (4), read the
 * body (5 for progress), done (7). Redirects are followed up to MAX_REDIRECTS times, each as a
 * new track. A failure is stored in the response and handed to retry. Subclasses decide what a
 * request sends and what happens to the body.
 */
abstract class HttpTransaction {

    private static final int MAX_REDIRECTS = 5;
    private static final long PROGRESS_INTERVAL_MILLIS = 500L;
    private static final Charset ASCII = Charset.forName("US-ASCII");

    final TransactionManager transactionManager;
    final long id;
    final AsyncHttpRequest request;
    final HttpResponse2 response = new HttpResponse2();
    final TimeRecorder recorder = new TimeRecorder();

    /**
     * Retries left; 2 allows two retries after the first attempt.
     */
    int retryCount = 2;

    private String currentUrl;
    private int redirects;
    private AsyncSocket socket;
    private boolean finished;

    /**
     * Counts connections; events of an earlier connection (before a redirect) are ignored.
     */
    private int connection;

    /** Bytes of the response header read so far; null once the header is complete. */
    private ByteArrayOutputStream headerBytes;
    /** How many bytes of the CRLF CRLF that ends the header were just read. */
    private int headerEndMatched;
    private long contentLength;
    private long bodyBytesRead;
    private ChunkedDecoder chunkedDecoder;
    private long lastProgressTime;

    HttpTransaction(TransactionManager transactionManager, long id, AsyncHttpRequest request) {
        this.transactionManager = transactionManager;
        this.id = id;
        this.request = request;
        this.currentUrl = request.getUrl();
    }

    /**
     * Keeps the start time of the request, read back with getResult.
     */
    static class TimeRecorder {
        private long startTime = -1;

        void record(HttpTransaction transaction) {
            startTime = System.currentTimeMillis();
        }

        Long getResult() {
            return startTime;
        }
    }

    HttpTransaction self() {
        return this;
    }

    boolean canRetry() {
        return retryCount > 0;
    }

    /**
     * A fresh transaction with the same id and request, for a retry.
     */
    protected abstract HttpTransaction copyForRetry();

    /**
     * Runs on the selector thread once the transaction is queued.
     */
    void execute() {
        if (finished) {
            return;
        }
        final Uri uri;
        final int port;
        try {
            uri = Uri.parse(currentUrl);
            if (uri.getScheme() == null || uri.getHost() == null) {
                throw new HttpException(HttpException.Type.INVALID_URL, "invalid url " + currentUrl);
            }
            port = SslUtils.getPortForUri(uri);
        } catch (HttpException e) {
            fail(e);
            return;
        }
        final String host = uri.getHost();
        transactionManager.sendMessage(1, this, currentUrl);
        // Name lookup blocks, so it runs on its own thread and the result comes back to the
        // selector thread.
        Thread resolver = new Thread(new Runnable() {
            @Override
            public void run() {
                InetAddress address = null;
                HttpException error = null;
                try {
                    address = InetAddress.getByName(host);
                } catch (UnknownHostException e) {
                    error = new HttpException(HttpException.Type.DNS_ERROR, e);
                }
                final InetAddress resolved = address;
                final HttpException failure = error;
                SelectorThread.getInstance().enqueue(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            fail(failure);
                        } else {
                            connect(uri, host, resolved, port);
                        }
                    }
                });
            }
        }, "http-resolve-" + id);
        resolver.start();
    }

    private void connect(Uri uri, String host, InetAddress address, int port) {
        if (finished) {
            return;
        }
        transactionManager.sendMessage(2, this, address.getHostAddress());
        headerBytes = new ByteArrayOutputStream();
        headerEndMatched = 0;
        bodyBytesRead = 0;
        contentLength = -1;
        chunkedDecoder = null;
        AsyncSocket.Callback2 callback = new SocketCallback(++connection);
        if ("https".equalsIgnoreCase(uri.getScheme())) {
            socket = new SslAsyncSocket(callback, host, port);
        } else {
            socket = new TcpSocket(callback);
        }
        socket.connect(new InetSocketAddress(address, port));
    }

    /**
     * Writes the request; called once connected. Records the request start time.
     */
    protected void sendRequest() {
        recorder.record(self());
        Uri uri = Uri.parse(currentUrl);
        String path = uri.getEncodedPath();
        if (path == null || path.length() == 0) {
            path = "/";
        }
        if (uri.getEncodedQuery() != null) {
            path = path + "?" + uri.getEncodedQuery();
        }
        String host = uri.getHost();
        int port = uri.getPort();
        StringBuilder text = new StringBuilder(256);
        text.append("GET ").append(path).append(" HTTP/1.1\r\n");
        text.append("Host: ").append(host).append(port == -1 ? "" : ":" + port).append("\r\n");
        // Copied line by line, so changes below don't reach the request's own lists.
        Headers headers = new Headers();
        for (List<String> values : request.getHeaders().values.values()) {
            String name = ((TaggedList<String>) values).tag();
            for (String value : values) {
                headers.addLine(name + ": " + value);
            }
        }
        addRequestHeaders(headers);
        headers.removeFirst("Host");
        // One response per connection, so the end of the body is also the end of the stream.
        headers.set("Connection", "close");
        text.append(headers.serialize());
        socket.write(ByteBuffer.wrap(text.toString().getBytes(ASCII)));
    }

    /**
     * Hook for subclasses to add header fields to the request.
     */
    protected void addRequestHeaders(Headers headers) {
    }

    /**
     * Called once the response header is complete and accepted; sends message 4. Subclasses that
     * stop here call finish().
     */
    protected void startRequest() throws HttpException {
        transactionManager.sendMessage(4, this, 0L, recorder.getResult());
    }

    /**
     * Hook for each piece of body data; the buffer is ready to read and must be consumed.
     */
    protected void onBody(ByteBuffer data) throws HttpException {
        data.position(data.limit());
        sendProgress(bodyBytesRead);
    }

    /**
     * Hook for the end of the body; the default reports completion.
     */
    protected void onBodyEnd() throws HttpException {
        finish();
        transactionManager.sendMessage(7, this);
    }

    /**
     * Reports progress at most every PROGRESS_INTERVAL_MILLIS.
     */
    protected void sendProgress(long bytesReceived) {
        long now = System.currentTimeMillis();
        if (now - lastProgressTime >= PROGRESS_INTERVAL_MILLIS) {
            lastProgressTime = now;
            transactionManager.sendMessage(5, this, bytesReceived);
        }
    }

    /**
     * Schedules a copy after 3 s, then 6 s; with no retries left the transaction ends as
     * cancelled (message 6), its exception kept in the response.
     */
    protected void retry(boolean immediately) {
        if (canRetry()) {
            retryCount--;
            long delay = immediately ? 0 : (2 - retryCount) * 3000L;
            transactionManager.sendMessageDelayed(8, delay, this);
        } else {
            transactionManager.sendMessage(6, this);
        }
    }

    /**
     * Closes the connection; later socket events are ignored.
     */
    protected void finish() {
        finished = true;
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    /**
     * Stops without reporting; TransactionManager has already dropped the transaction.
     */
    void cancel() {
        finish();
    }

    protected void fail(HttpException e) {
        if (finished) {
            return;
        }
        finish();
        response.setException(e);
        retry(false);
    }

    private void onHeaderComplete(byte[] header) throws HttpException {
        String[] lines = new String(header, ASCII).split("\r\n");
        String[] status = lines[0].split(" ", 3);
        if (status.length < 2 || !status[0].startsWith("HTTP/")) {
            throw new HttpException(HttpException.Type.PROTOCOL_ERROR, "bad status line: " + lines[0]);
        }
        int code;
        try {
            code = Integer.parseInt(status[1]);
        } catch (NumberFormatException e) {
            throw new HttpException(HttpException.Type.PROTOCOL_ERROR, "bad status line: " + lines[0]);
        }
        response.reset();
        response.setUrl(currentUrl);
        response.setStatusCode(code);
        response.setMessage(status.length > 2 ? status[2] : "");
        for (int i = 1; i < lines.length; i++) {
            if (lines[i].length() > 0) {
                response.getHeaders().addLine(lines[i]);
            }
        }
        String location = response.getHeaders().values.getString("location");
        if (code >= 300 && code < 400 && location != null) {
            redirect(location);
            return;
        }
        if (code < 200 || code >= 300) {
            throw new HttpException(HttpException.Type.HTTP_STATUS_ERROR, "status " + code);
        }
        contentLength = response.getContentLength();
        if (response.isChunked()) {
            chunkedDecoder = new ChunkedDecoder();
        }
        startRequest();
        if (!finished && (code == 204 || contentLength == 0)) {
            onBodyEnd();
        }
    }

    private void redirect(String location) throws HttpException {
        if (++redirects > MAX_REDIRECTS) {
            throw new HttpException(HttpException.Type.PROTOCOL_ERROR, "too many redirects");
        }
        try {
            currentUrl = new URL(new URL(currentUrl), location).toString();
        } catch (MalformedURLException e) {
            throw new HttpException(HttpException.Type.INVALID_URL, e);
        }
        if (socket != null) {
            socket.close();
            socket = null;
        }
        // Anything still buffered from this connection belongs to the redirect response.
        connection++;
        // The next track starts with message 1 from execute.
        execute();
    }

    private void handleData(ByteBuffer data, int dataConnection) throws HttpException {
        data.flip();
        try {
            while (headerBytes != null && data.hasRemaining()) {
                byte b = data.get();
                headerBytes.write(b);
                // Tracks the "\r\n\r\n" that ends the header across reads.
                if (b == (headerEndMatched % 2 == 0 ? '\r' : '\n')) {
                    headerEndMatched++;
                } else {
                    headerEndMatched = b == '\r' ? 1 : 0;
                }
                if (headerEndMatched == 4) {
                    byte[] bytes = headerBytes.toByteArray();
                    headerBytes = null;
                    onHeaderComplete(java.util.Arrays.copyOf(bytes, bytes.length - 4));
                    if (finished || dataConnection != connection) {
                        return;
                    }
                }
            }
            if (headerBytes == null && data.hasRemaining()) {
                handleBody(data);
            }
        } finally {
            data.clear();
        }
    }

    private void handleBody(ByteBuffer data) throws HttpException {
        if (chunkedDecoder != null) {
            ByteBuffer decoded = chunkedDecoder.decode(data);
            bodyBytesRead += decoded.remaining();
            onBody(decoded);
            if (chunkedDecoder.isDone() && !finished) {
                onBodyEnd();
            }
            return;
        }
        if (contentLength >= 0 && bodyBytesRead + data.remaining() > contentLength) {
            // Bytes past the declared length are not part of the body.
            data.limit(data.position() + (int) (contentLength - bodyBytesRead));
        }
        bodyBytesRead += data.remaining();
        onBody(data);
        if (contentLength >= 0 && bodyBytesRead >= contentLength && !finished) {
            onBodyEnd();
        }
    }

    private class SocketCallback implements AsyncSocket.Callback2 {
        private final int callbackConnection;

        SocketCallback(int callbackConnection) {
            this.callbackConnection = callbackConnection;
        }

        private boolean stale() {
            return finished || callbackConnection != connection;
        }

        @Override
        public void onConnected() {
            if (stale()) {
                return;
            }
            transactionManager.sendMessage(3, HttpTransaction.this);
            sendRequest();
        }

        @Override
        public void onData(ByteBuffer data) {
            if (stale()) {
                data.clear();
                return;
            }
            try {
                handleData(data, callbackConnection);
            } catch (HttpException e) {
                fail(e);
            }
        }

        @Override
        public void onClosed() {
            if (stale()) {
                return;
            }
            // Without a length the body runs until the server closes; otherwise closing early is
            // a failure.
            if (headerBytes == null && contentLength < 0 && chunkedDecoder == null) {
                try {
                    onBodyEnd();
                } catch (HttpException e) {
                    fail(e);
                }
            } else {
                fail(new HttpException(HttpException.Type.SOCKET_IO_ERROR, "connection closed early"));
            }
        }

        @Override
        public void onWritable() {
            // The request is out; the response arrives through onData.
        }

        @Override
        public void onError(HttpException exception) {
            if (stale()) {
                return;
            }
            fail(exception);
        }
    }

    /**
     * Decodes a chunked body: size line in hex, data, CRLF, ending with a 0 size line and the
     * trailer.
     */
    private static class ChunkedDecoder {
        private static final int SIZE = 0;
        private static final int DATA = 1;
        private static final int DATA_END = 2;
        private static final int TRAILER = 3;
        private static final int DONE = 4;

        private int state = SIZE;
        private long chunkRemaining;
        private final StringBuilder line = new StringBuilder();

        boolean isDone() {
            return state == DONE;
        }

        /**
         * Consumes all of {@code in} and returns the body bytes it held, ready to read.
         */
        ByteBuffer decode(ByteBuffer in) throws HttpException {
            ByteArrayOutputStream out = new ByteArrayOutputStream(in.remaining());
            while (in.hasRemaining() && state != DONE) {
                switch (state) {
                    case SIZE: {
                        String sizeLine = readLine(in);
                        if (sizeLine == null) {
                            break;
                        }
                        int extension = sizeLine.indexOf(';');
                        String hex = (extension >= 0 ? sizeLine.substring(0, extension) : sizeLine).trim();
                        try {
                            chunkRemaining = Long.parseLong(hex, 16);
                        } catch (NumberFormatException e) {
                            throw new HttpException(HttpException.Type.PROTOCOL_ERROR, "bad chunk size " + hex);
                        }
                        state = chunkRemaining == 0 ? TRAILER : DATA;
                        break;
                    }
                    case DATA: {
                        int count = (int) Math.min(chunkRemaining, in.remaining());
                        out.write(in.array(), in.arrayOffset() + in.position(), count);
                        in.position(in.position() + count);
                        chunkRemaining -= count;
                        if (chunkRemaining == 0) {
                            state = DATA_END;
                        }
                        break;
                    }
                    case DATA_END: {
                        if (readLine(in) != null) {
                            state = SIZE;
                        }
                        break;
                    }
                    case TRAILER: {
                        String trailer = readLine(in);
                        if (trailer != null && trailer.length() == 0) {
                            state = DONE;
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
            in.position(in.limit());
            return ByteBuffer.wrap(out.toByteArray());
        }

        /**
         * A whole line without its CRLF, or null when the line goes on in later data.
         */
        private String readLine(ByteBuffer in) {
            while (in.hasRemaining()) {
                char c = (char) in.get();
                if (c == '\n') {
                    int end = line.length();
                    if (end > 0 && line.charAt(end - 1) == '\r') {
                        line.setLength(end - 1);
                    }
                    String result = line.toString();
                    line.setLength(0);
                    return result;
                }
                line.append(c);
            }
            return null;
        }
    }
}
