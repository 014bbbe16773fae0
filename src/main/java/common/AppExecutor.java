package common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's two places to run work: the main thread (post, postDelayed; runOnMainThread cancels)
 * and a shared background pool (remove).
 */
public class AppExecutor {

    private static volatile AppExecutor instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService background = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "app-executor-" + count.incrementAndGet());
        }
    });

    private AppExecutor() {
    }

    public static AppExecutor getInstance() {
        if (instance == null) {
            synchronized (AppExecutor.class) {
                if (instance == null) {
                    instance = new AppExecutor();
                }
            }
        }
        return instance;
    }

    /**
     * Queues the runnable on the main thread, also when called from it.
     */
    public void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * Takes the runnable off the main thread's queue (ManagerUtils.postToMainThread: callers cancel
     * a scheduled refresh or poll with it).
     */
    public void runOnMainThread(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }

    /**
     * Runs the runnable on a background thread (ManagerUtils.removeFromExecutor: callers save
     * images and build thumbnails with it).
     */
    public void remove(Runnable runnable) {
        background.execute(runnable);
    }
}
