/*
 * Holds the loopback port shared by the proxy server, starting at 8293, and moves it higher when
 * binding fails.
 */
package com.brarofen.eyepetizer.player.proxy;

import java.util.Random;

public class ProxyPort {
    private static int port = 8293;

    public static int getPort() {
        return port;
    }

    // Picks a new random port above the current one
    public static void changePort() {
        Random r = new Random();
        int min = port;
        int newPort = 0;
        while (true) {
            // nextInt(65535 - min) yields 0..65534-min, so newPort lies in min..65534. With port
            // 8293 the candidate is 8293..65534 and 8293 itself is rejected, so the port only ever
            // increases.
            newPort = min + r.nextInt(65535 - min);
            if (newPort != port && newPort != min && newPort < 65535) {
                port = newPort;
                return;
            }
        }
    }
}
