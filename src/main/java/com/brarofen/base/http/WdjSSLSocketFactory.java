package com.brarofen.base.http;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * The https socket factory for the Apache client: the platform's trusted certificates, with host
 * names checked the way browsers check them.
 */
public class WdjSSLSocketFactory {

    private static SSLSocketFactory factory;

    private WdjSSLSocketFactory() {
    }

    /**
     * Built on first use and shared after that.
     */
    public static synchronized SSLSocketFactory getSSLSocketFactory() {
        if (factory == null) {
            SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
            socketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            factory = socketFactory;
        }
        return factory;
    }
}
