package com.brarofen.net;

/**
 * A GET request for TransactionManager: the URL and the header fields to send besides Host and
 * Connection, which the transaction writes itself.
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

    /**
     * Sets a header field, replacing earlier values of that name.
     */
    public AsyncHttpRequest setHeader(String name, String value) {
        headers.set(name, value);
        return this;
    }
}
