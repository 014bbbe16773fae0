/*
 * Holds one parsed client request: method, raw path, headers and the decoded upstream url.
 * ProxyThread fills the fields and may rewrite the Range header before build turns them into an
 * OkHttp Request for ProxyHttpClient.
 */
package com.brarofen.eyepetizer.player.proxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Request;

class ProxyRequest {
    String method;
    String url;
    String path;
    /**
     * HashMap keyed by the exact header name, so a repeated header keeps only its last value and
     * lookups such as Range are case-sensitive.
     */
    Map<String, String> headers = new HashMap();

    ProxyRequest() {
    }

    Request build() {
        Request.Builder builder = new Request.Builder();
        builder.url(this.url);
        Iterator<Map.Entry<String, String>> it = this.headers.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        // No body is attached, which suits the GET requests parseRequest accepts. url must already
        // be set, because build reads it rather than path.
        builder.method(this.method, null);
        return builder.build();
    }
}
