package com.brarofen.net;

/**
 * A GET request for TransactionManager: the URL and the header fields to send (set them through
 * getHeaders) besides Host and Connection, which the transaction writes itself.
 */
public class AsyncHttpRequest {

    private final String url;
    private final Headers headers = new Headers();

    public AsyncHttpRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Headers getHeaders() {
        return headers;
    }
}
