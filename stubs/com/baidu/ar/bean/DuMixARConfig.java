// Stand-in for Baidu DuMix AR (com.baidu.ar), which no registry here serves: written from the
// app's callers.
package com.baidu.ar.bean;

/**
 * The app's AR credentials, set before the controller is made.
 */
public class DuMixARConfig {
    private static String appId;
    private static String apiKey;
    private static String secretKey;

    private DuMixARConfig() {
    }

    public static void setAppId(String id) {
        appId = id;
    }

    public static void setAPIKey(String key) {
        apiKey = key;
    }

    public static void setSecretKey(String key) {
        secretKey = key;
    }
}
