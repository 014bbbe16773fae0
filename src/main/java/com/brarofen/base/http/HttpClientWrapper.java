/*
 * Forwards each HttpClient call unchanged to a client given once to newInstance, returning its
 * results and letting its IOException and ClientProtocolException pass straight through. The
 * wrapper keeps no state of its own besides that client, so parameters, connection manager and
 * contexts are all the wrapped client's.
 */
package com.brarofen.base.http;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

/**
 * Hands every call to the wrapped client, so callers keep one HttpClient type whatever client
 * backs it.
 */
public class HttpClientWrapper implements HttpClient {

    private final HttpClient client;

    /**
     * The constructor is private so that newInstance, with its null check, is the only way to
     * build one.
     */
    private HttpClientWrapper(HttpClient client) {
        this.client = client;
    }

    public static HttpClient newInstance(HttpClient client) {
        // A null client is rejected here rather than on the first call, so the forwarding methods
        // never need to check it.
        if (client == null) {
            throw new IllegalArgumentException("client is null");
        }
        return new HttpClientWrapper(client);
    }

    @Override
    public HttpParams getParams() {
        return client.getParams();
    }

    @Override
    public ClientConnectionManager getConnectionManager() {
        return client.getConnectionManager();
    }

    @Override
    public HttpResponse execute(HttpUriRequest request) throws IOException, ClientProtocolException {
        return client.execute(request);
    }

    @Override
    public HttpResponse execute(HttpUriRequest request, HttpContext context)
            throws IOException, ClientProtocolException {
        return client.execute(request, context);
    }

    @Override
    public HttpResponse execute(HttpHost target, HttpRequest request)
            throws IOException, ClientProtocolException {
        return client.execute(target, request);
    }

    @Override
    public HttpResponse execute(HttpHost target, HttpRequest request, HttpContext context)
            throws IOException, ClientProtocolException {
        return client.execute(target, request, context);
    }

    /**
     * The handler variants leave reading and releasing the response to the wrapped client and pass
     * back whatever the handler returns.
     */
    @Override
    public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> handler)
            throws IOException, ClientProtocolException {
        return client.execute(request, handler);
    }

    @Override
    public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> handler, HttpContext context)
            throws IOException, ClientProtocolException {
        return client.execute(request, handler, context);
    }

    @Override
    public <T> T execute(HttpHost target, HttpRequest request, ResponseHandler<? extends T> handler)
            throws IOException, ClientProtocolException {
        return client.execute(target, request, handler);
    }

    @Override
    public <T> T execute(HttpHost target, HttpRequest request, ResponseHandler<? extends T> handler,
            HttpContext context) throws IOException, ClientProtocolException {
        return client.execute(target, request, handler, context);
    }
}
