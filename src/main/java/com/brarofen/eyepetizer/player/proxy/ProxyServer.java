/*
 * Runs a local HTTP proxy on the loopback interface for video playback, gated by a preload switch
 * read from remote configs when the class loads. start launches a background thread that binds a
 * ServerSocket on ProxyPort's port and hands each accepted connection to a new ProxyThread. stop
 * flips the shared running flag that the accept loop checks. The singleton owns a task map guarded
 * by its own monitor, which the clear methods empty.
 */
package com.brarofen.eyepetizer.player.proxy;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizer.manager.version.model.ConfigsBean;
import com.brarofen.eyepetizer.util.proxycache.ProxyCacheManager;

public class ProxyServer {
    private static ProxyServer instance;
    /**
     * Fixed at class load: true when configs or their preload entry are missing, otherwise the
     * entry's isOn value. When it is false, start, stop and clearTasks return at once.
     */
    private static final boolean preloadEnabled;
    /**
     * Replaced rather than mutated by start and stop; it stays null until the first runProxyLoop.
     */
    private static AtomicBoolean running;
    private final HashMap<String, ProxyPlaceholder> tasks = new HashMap<>();

    static void runProxyLoop() {
        running = new AtomicBoolean(true);
        ServerSocket serverSocket = null;
        try {
            // Retries until a bind succeeds, moving to a higher port after each IOException, so
            // the port actually in use is whatever ProxyPort holds afterwards.
            while (serverSocket == null) {
                try {
                    serverSocket = new ServerSocket(ProxyPort.getPort(), 0, InetAddress.getLoopbackAddress());
                } catch (IOException e) {
                    ProxyPort.changePort();
                }
            }
            // The flag is checked before each blocking accept, so after stop the loop still takes
            // one more connection and serves it, and only then closes the socket.
            while (running.get()) {
                new ProxyThread(serverSocket.accept()).start();
            }
            serverSocket.close();
        } catch (IOException e2) {
            e2.getMessage();
        }
    }

    static {
        ConfigsBean configs = ConfigsManager.getConfigs();
        preloadEnabled = configs == null || configs.getPreload() == null || configs.getPreload().isOn();
    }

    private ProxyServer() {
    }

    public static synchronized ProxyServer getInstance() {
        ProxyServer proxyServer;
        synchronized (ProxyServer.class) {
            if (instance == null) {
                instance = new ProxyServer();
            }
            proxyServer = instance;
        }
        return proxyServer;
    }

    /**
     * Returns immediately; binding happens on the new thread, so the port may still change after
     * start returns.
     */
    public static void start() {
        if (!preloadEnabled) {
            return;
        }
        new Thread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                ProxyServer.runProxyLoop();
            }
        }, "proxy_main_thread").start();
    }

    public static void stop() {
        if (!preloadEnabled) {
            return;
        }
        running = new AtomicBoolean(false);
    }

    /**
     * With an empty map, this clears it and reopens the proxy cache under the same lock, printing
     * any IOException from reopen.
     */
    public void clearAll() {
        synchronized (this.tasks) {
            Iterator<Map.Entry<String, ProxyPlaceholder>> iter = this.tasks.entrySet().iterator();
            if (iter.hasNext()) {
                ProxyPlaceholder proxyPlaceholder = iter.next().getValue();
                if (proxyPlaceholder == null) {
                    throw null;
                }
                throw null;
            }
            this.tasks.clear();
            try {
                ProxyCacheManager.getInstance().reopen();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as clearAll without the cache reopen.
     */
    public void clearTasks() {
        if (!preloadEnabled) {
            return;
        }
        synchronized (this.tasks) {
            Iterator<Map.Entry<String, ProxyPlaceholder>> iter = this.tasks.entrySet().iterator();
            if (iter.hasNext()) {
                ProxyPlaceholder proxyPlaceholder = iter.next().getValue();
                if (proxyPlaceholder == null) {
                    throw null;
                }
                throw null;
            }
            this.tasks.clear();
        }
    }

    public void preloadOnWifi() {
        if (!preloadEnabled || !NetworkUtil.isWifiConnected(EyepetizerApplication.getInstance())) {
            return;
        }
        AtomicBoolean atomicBoolean = running;
        if (atomicBoolean == null || !atomicBoolean.get()) {
        }
    }
}
