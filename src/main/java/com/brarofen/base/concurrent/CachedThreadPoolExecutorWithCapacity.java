package com.brarofen.base.concurrent;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A pool of at most {@code capacity} threads whose idle threads end after the keep-alive time, so
 * an unused pool holds no thread. Tasks beyond the capacity wait in an unbounded queue and run in
 * the order given.
 */
public class CachedThreadPoolExecutorWithCapacity extends ThreadPoolExecutor {

    /**
     * @param capacity most threads that run at once
     * @param keepAliveMillis how long an idle thread waits for work before it ends
     * @param name prefix of the thread names, e.g. "ui-log-handler-1"
     */
    public CachedThreadPoolExecutorWithCapacity(int capacity, long keepAliveMillis, final String name) {
        super(capacity, capacity, keepAliveMillis, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                    private final AtomicInteger count = new AtomicInteger();

                    @Override
                    public Thread newThread(Runnable runnable) {
                        return new Thread(runnable, name + "-" + count.incrementAndGet());
                    }
                });
        // Core threads time out too; without this a pool with capacity 1 would keep its thread
        // for ever.
        allowCoreThreadTimeOut(true);
    }
}
