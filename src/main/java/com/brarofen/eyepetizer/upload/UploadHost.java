package com.brarofen.eyepetizer.upload;

import com.brarofen.eyepetizer.util.ApiConfig;

import java.net.URI;

/**
 * Where uploaded bytes go: the storage host of the picture uploader (Qiniu) and of the video
 * uploader (Aliyun OSS). It is one setting, the system property upload.host, read on each call:
 * either "host:port" or a URL such as "http://host:port". When it is not set, the host of the
 * api.base.url setting is used (ApiConfig.HOST), so by default uploads go to the same server as
 * the API. For example, with api.base.url http://127.0.0.1:8765 and no upload.host, getHost() is
 * "127.0.0.1:8765" and isHttps() is false.
 */
public final class UploadHost {

    public static final String PROPERTY = "upload.host";

    private UploadHost() {
    }

    /**
     * host[:port] of the setting, without scheme or path.
     */
    public static String getHost() {
        URI uri = uri();
        return uri.getPort() == -1 ? uri.getHost() : uri.getHost() + ":" + uri.getPort();
    }

    public static boolean isHttps() {
        return "https".equalsIgnoreCase(uri().getScheme());
    }

    /**
     * scheme://host[:port] of the setting, the form an OSS endpoint takes.
     */
    public static String getEndpoint() {
        return (isHttps() ? "https://" : "http://") + getHost();
    }

    private static URI uri() {
        String value = System.getProperty(PROPERTY);
        if (value == null || value.trim().isEmpty()) {
            value = ApiConfig.HOST;
        }
        value = value.trim();
        if (!value.contains("://")) {
            value = "http://" + value;
        }
        return URI.create(value);
    }
}
