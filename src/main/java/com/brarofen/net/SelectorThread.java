/*
 * Runs one background thread that owns an NIO Selector and loops until interrupted. Each pass
 * drains the queued tasks, blocks in select, and then hands each ready key to the TcpSocket
 * attached to it. Other threads pass work in through enqueue, which queues the task and wakes the
 * selector. This makes the task run on the selector thread before the next blocking select.
 */
package com.brarofen.net;

import java.io.IOException;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.spi.SelectorProvider;
import java.util.LinkedList;
import java.util.Set;

class SelectorThread {
  private static SelectorThread instance;
  private Thread thread;
  private Selector selector;
  private LinkedList<Runnable> tasks;

  /**
   * Pending tasks run before blocking, so anything queued since the last pass runs on this thread
   * ahead of the wait.
   */
  static void selectOnce(SelectorThread selectorThread) {
    selectorThread.runPendingTasks();
    try {
      selectorThread.selector.select();
    } catch (IOException e) {
      throw new RuntimeException(e.getMessage());
    }
    Set<SelectionKey> keys = selectorThread.selector.selectedKeys();
    // Each key gets one handler per pass, checked in the order read, write, connect, and every
    // attachment is taken to be a TcpSocket.
    for (SelectionKey key : keys) {
      TcpSocket socket = ((TcpSocket) key.attachment());
      try {
        if (key.isReadable()) {
          socket.handleRead();
        } else if (key.isWritable()) {
          socket.handleWrite();
        } else if (key.isConnectable()) {
          socket.handleConnect();
        } else {
          throw new RuntimeException("Unknown key state.");
        }
      } catch (CancelledKeyException e) {
        // A key cancelled while it is being handled is reported to that socket's callback as an
        // I/O error, and the loop goes on to the other keys.
        socket.callback.onError(new HttpException(HttpException.Type.SOCKET_IO_ERROR, e));
      }
    }
    // The Selector never removes handled keys from the selected set itself, so without this clear
    // the same keys would be handled again on the next pass.
    keys.clear();
  }

  public static SelectorThread getInstance() {
    if (instance == null)
      instance = new SelectorThread();
    return instance;
  }

  private SelectorThread() {
    try {
      selector = SelectorProvider.provider().openSelector();
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
    tasks = new LinkedList<>();

    thread = new Thread(new Runnable() {
      public void run() {
        while (!thread.isInterrupted()) {
          selectOnce(SelectorThread.this);
        }
        // After an interrupt, tasks queued before shutdown still run, and then the selector is
        // closed.
        runPendingTasks();
        try {
          selector.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    });
    thread.setPriority(Thread.NORM_PRIORITY);
    thread.start();
  }

  private void runPendingTasks() {
    Runnable task;
    while (true) {
      // The lock covers only the check and poll, so each task runs outside it and enqueue calls
      // from other threads are not held up while tasks run.
      synchronized (this) {
        if (tasks.isEmpty())
          break;
        task = tasks.poll();
      }
      task.run();
    }
  }

  public void enqueue(Runnable task) {
    synchronized (this) {
      tasks.add(task);
    }
    // Wakeup makes a blocked select return at once, so the new task does not wait for I/O
    // activity.
    selector.wakeup();
  }

  public Selector getSelector() {
    return selector;
  }
}
