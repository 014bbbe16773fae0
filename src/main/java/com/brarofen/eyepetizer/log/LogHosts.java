/*
 * Exposes a fixed, publicly writable array of four host strings.
 */
package com.brarofen.eyepetizer.log;

public class LogHosts {
    public static final String[] hosts = new String[]{
            "203.0.113.14", "baidu.com",
            "api.videoapp.example", "data.videoapp.example"};
}
