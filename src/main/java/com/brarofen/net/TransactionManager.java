/*
 * Queues HTTP transactions, runs each one on the SelectorThread and relays its progress back
 * through a main-thread Handler. A transaction reports by sending numbered messages whose first
 * parameter is the transaction object itself. The handler then updates that transaction's response
 * and tracking, calls the listener, and removes finished or cancelled entries from the queue. A
 * retry swaps the old entry for a copy that is enqueued again. Ids come from a counter that skips
 * 0, and the cache database is opened on the SelectorThread after construction.
 */
package com.brarofen.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.brarofen.net.db.CacheDatabase;

import java.io.File;
import java.util.LinkedList;

/**
 * 处理请求。
 *
 */
public class TransactionManager {

    /**
     * 请求状态监听器的接口。
     * 用来监听用例的状态变化。
     */
    public interface TransactionListener {

        /**
         * 下载开始后调用
         */
        public void onStart(long id);

        /**
         * 进度发生变化后调用
         */
        public void onProgress(long id);

        /**
         * 用例完成后调用
         */
        public void onComplete(long id);

        /**
         * 用例被取消后调用
         */
        public void onCancel(long id);

    };

    /**
     * 保存用例的队列。
     */
    private final LinkedList<HttpTransaction> transactions;

    /**
     * 所有任务共用的数据库。
     */
    private CacheDatabase database;

    /**
     * 上一个分配的用例ID。
     */
    private long lastId;

    /**
     * 已监听的监听器接口。
     */
    private final TransactionListener listener;

    /**
     * 主线程的消息处理器。
     */
    private final Handler handler;

    /**
     * 创建用例管理器。
     *
     */
    public TransactionManager(final Context context, TransactionListener listener) {
        this.listener = listener;
        handler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                Object[] params = (Object[]) msg.obj;
                // The lookup is by reference, so messages from a transaction already removed by
                // cancel, completion or a retry swap are dropped here.
                HttpTransaction transaction = findTransaction(TransactionManager.this, params[0]);
                // 消息对应的用例已不在队列中
                if (transaction == null) {
                    // The id stays 0 for other transaction types. nextId never hands out 0, so
                    // findById(0) finds nothing and nothing is logged.
                    long id = 0;
                    if (params[0] instanceof RetryHttpTransaction) {
                        id = ((RetryHttpTransaction) params[0]).id;
                    } else if (params[0] instanceof DownloadTransaction) {
                        id = ((DownloadTransaction) params[0]).id;
                    }

                    // 队列中仍有相同ID的用例时记录错误
                    if (findById(id) != null) {
                        Log.d("AsyncHttpClient", "error msg: " + msg.what);
                    }
                    return;
                }
                switch (msg.what) {
                    case 1: // 开始解析IP
                        transaction.response.trackInfos.startTrack((String) params[1]);
                        break;
                    case 2: // IP解析完成
                        transaction.response.trackInfos.markIpResolved((String) params[1]);
                        break;
                    case 3: // 连接完成
                        transaction.response.trackInfos.markConnected();
                        break;
                    case 4: // 响应头接收完成
                        transaction.response.trackInfos.markHeaderReceived();
                        // params[1] and params[2] must be Long values, or these casts throw on the
                        // main thread.
                        transaction.response.setBytesReceived((Long) params[1]);
                        transaction.response.setStartTime((Long) params[2]);
                        listener.onStart(transaction.id);
                        break;
                    case 5: // 进度变化
                        transaction.response.setBytesReceived((Long) params[1]);
                        listener.onProgress(transaction.id);
                        break;
                    case 6: // 用例取消
                        // The listener runs before the removal, so getResponse(id) still returns
                        // this response inside the callback.
                        listener.onCancel(transaction.id);
                        transactions.remove(transaction);
                        break;
                    case 7: // 用例完成
                        transaction.response.trackInfos.markBodyReceived();
                        // Completion uses the same order as cancel, so the callback can still read
                        // the response by id.
                        listener.onComplete(transaction.id);
                        transactions.remove(transaction);
                        break;
                    case 8: // 重试
                        // The copy replaces the old entry and is executed anew, and late messages
                        // carrying the old object are then dropped by the lookup above.
                        HttpTransaction next = transaction.copyForRetry();
                        transactions.remove(transaction);
                        enqueue(next);
                        break;
                    default:
                        // Any code outside 1 to 8 is a sender error and fails loudly.
                        throw new RuntimeException("unknown message: " + msg.what);
                }
            }

        };

        transactions = new LinkedList<HttpTransaction>();
        // database is set asynchronously, so getDatabase returns null until this task has run on
        // the SelectorThread.
        SelectorThread.getInstance().enqueue(new Runnable() {
            @Override
            public void run() {
                database = CacheDatabase.getInstance(context);
            }
        });
    }

    /**
     * 按对象引用在队列中查找用例。
     */
    static HttpTransaction findTransaction(TransactionManager manager, Object request) {
        for (HttpTransaction transaction : manager.transactions) {
            if (transaction == request) {
                return transaction;
            }
        }
        return null;
    }

    private long enqueue(final HttpTransaction transaction) {
        // The entry is listed before execution is scheduled, so the handler's reference lookup can
        // match its messages.
        transactions.add(transaction);
        SelectorThread.getInstance().enqueue(new Runnable() {
            @Override
            public void run() {
                transaction.execute();
            }
        });
        return transaction.id;
    }

    private HttpTransaction findById(long id) {
        for (HttpTransaction transaction : transactions) {
            if (transaction.id == id) {
                return transaction;
            }
        }
        return null;
    }

    private long nextId() {
        // The counter wraps around without returning 0: after -1 it steps to 0 and then to 1, so
        // the handler can use 0 to mean no id.
        lastId++;
        if (lastId == 0) {
            lastId++;
        }
        return lastId;
    }

    public long enqueueGet(AsyncHttpRequest request) {
        return enqueue(new RetryHttpTransaction(this, nextId(), request));
    }

    public long enqueueDownload(AsyncHttpRequest request, File file) {
        return enqueue(new DownloadTransaction(this, nextId(), request, file));
    }

    public void checkIdle() {
        // Throws instead of returning a flag whenever any transaction is still queued.
        if (transactions.isEmpty()) {
            return;
        }
        throw new RuntimeException("has task");
    }

    public void deleteCached(final String url) {
        SelectorThread.getInstance().enqueue(new Runnable() {
            @Override
            public void run() {
                // Deletes both the file named url plus ".wdt" and the database entry for that url,
                // on the SelectorThread where database is assigned.
                new File(url + ".wdt").delete();
                database.delete(url);
            }
        });
    }

    public HttpResponse2 getResponse(long id) {
        HttpTransaction transaction = findById(id);
        return transaction != null ? transaction.response : null;
    }

    CacheDatabase getDatabase() {
        return database;
    }

    void sendMessage(int what, Object... params) {
        // The varargs array becomes msg.obj, and the handler expects the sending transaction at
        // index 0.
        handler.sendMessage(Message.obtain(handler, what, params));
    }

    void sendMessageDelayed(int what, long delay, Object... params) {
        handler.sendMessageDelayed(Message.obtain(handler, what, params), delay);
    }

    public void cancel(long id) {
        final HttpTransaction transaction = findById(id);
        if (transaction != null) {
            // The entry is removed at once on the calling thread, so the handler drops any message
            // the transaction sends afterwards, whatever its code. The actual cancel runs on the
            // SelectorThread.
            transactions.remove(transaction);
            SelectorThread.getInstance().enqueue(new Runnable() {
                @Override
                public void run() {
                    transaction.cancel();
                }
            });
        }
    }

}
