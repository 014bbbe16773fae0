/*
 * Prefetches API data for pages. prefetch reads the target page from the link's "url" query
 * parameter and waits for the common init config. It then asks its StaticResourceManager to send
 * the configured API request. An ApiResponseCallback stores each raw response in loadedUrls, keyed
 * by that page URL.
 */
package com.brarofen.eyepetizer.widget;

import android.net.Uri;
import android.text.TextUtils;

import com.brarofen.eyepetizer.cards.net.NetHelper;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizer.manager.version.model.CommonInitBean;
import com.brarofen.eyepetizer.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class WebResourceLoader {

    static {
        // 类加载时先取一次根目录
        CommonUtils.getRootDirectory();
    }

    /**
     * One manager serves every prefetch, so each requestApi call replaces its per-page domain
     * fields.
     */
    private StaticResourceManager resourceManager = new StaticResourceManager();

    // 当前已加载成功的url缓存
    Map<String, String> loadedUrls = new HashMap<>();

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * creates the instance exactly once.
     */
    private static class Holder {
        // 确保线程安全
        private static WebResourceLoader instance = new WebResourceLoader();
    }

    private WebResourceLoader() {
        loadedUrls = new HashMap<>();
    }


    public static WebResourceLoader getInstance() {
        return Holder.instance;
    }

    public Map<String, String> getLoadedUrls() {
        return loadedUrls;
    }

    public void prefetch(String url) {
        try {
            Uri uri = Uri.parse(url);
            // Uri decodes the parameter, and a link without "url" makes prefetch do nothing.
            String requestUrl = uri.getQueryParameter("url");
            if (TextUtils.isEmpty(requestUrl)) {
                return;
            }
            ConfigsManager.getInstance().getCommonInit(new NetHelper.ResponseCallback(CommonInitBean.class) {
                @Override
                public void onResponse(Object o) {
                    super.onResponse((CommonInitBean) o);
                    // Runs only after the init config has answered; if that request fails, no API
                    // prefetch happens.
                    resourceManager.requestApi(requestUrl, new ApiResponseCallback(WebResourceLoader.this, requestUrl, String.class));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
