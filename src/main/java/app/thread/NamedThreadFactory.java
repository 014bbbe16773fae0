/*
 * Creates threads named with a fixed prefix and a running count, e.g. prefix "tts" gives "tts(1)",
 * then "tts(2)", and logs each name.
 */
package app.thread;

import b.b.a.f.a.CancelListeners;

import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {
    private int count;
    private String namePrefix;

    public NamedThreadFactory(String namePrefix) {
        super();
        this.namePrefix = namePrefix;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        // Incremented before use, so numbering starts at 1.
        ++this.count;
        String threadName = this.namePrefix + "(" + this.count + ")";
        thread.setName(threadName);
        CancelListeners.log("NameThreadFactory", "threadName=" + threadName);
        return thread;
    }
}
