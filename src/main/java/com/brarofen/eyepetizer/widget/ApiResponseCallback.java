/*
 * Passes each network callback through to NetHelper's base callback, and on a response also stores
 * the raw string in the loader's loadedUrls map, keyed by the page URL it was requested for.
 */
package com.brarofen.eyepetizer.widget;

import com.brarofen.eyepetizer.cards.net.NetHelper;

class ApiResponseCallback extends NetHelper.ResponseCallback {
    final WebResourceLoader loader;
    final String url;

    ApiResponseCallback(WebResourceLoader loader, String url, Class clazz) {
        super(clazz);
        this.loader = loader;
        this.url = url;
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onFailure() {
        super.onFailure();
    }

    @Override
    public void onResponse(Object o) {
        // A response that is not a String throws ClassCastException here, before anything is
        // cached.
        super.onResponse((String) o);
        // 以原始响应缓存该页面链接
        loader.loadedUrls.put(url, (String) o);
    }
}
