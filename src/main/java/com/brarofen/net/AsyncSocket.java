/*
 * Declares an asynchronous socket: connect, write and close go out, and connection, incoming data,
 * writability, close and errors come back through Callback2.
 */
package com.brarofen.net;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;

public interface AsyncSocket {
  interface Callback2 {
    void onConnected();
    void onData(ByteBuffer data);
    void onClosed();
    void onWritable();
    void onError(HttpException exception);
  }

  void connect(InetSocketAddress address);

  void close();

  boolean isConnected();

  void write(ByteBuffer buf);
}
