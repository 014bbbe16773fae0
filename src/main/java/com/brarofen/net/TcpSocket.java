package com.brarofen.net;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;

/**
 * Non-blocking TCP socket driven by SelectorThread. All calls must come from the selector thread.
 * Received data is handed over unflipped in one buffer that is reused for later reads: the
 * receiver consumes what it can and leaves (compacts) the rest at the front. A write completes
 * asynchronously and is confirmed by onWritable.
 */
class TcpSocket implements AsyncSocket {

    private static final int READ_BUFFER_SIZE = 65536;

    /**
     * Read by SelectorThread for errors of this socket's key. Replaced by a silent callback once
     * the socket is closed, so late events of a closed socket go nowhere.
     */
    Callback2 callback;

    private SocketChannel channel;
    private SelectionKey key;
    private ByteBuffer readBuffer = ByteBuffer.allocate(READ_BUFFER_SIZE);
    private ByteBuffer pendingWrite;
    private boolean connected;

    TcpSocket(Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public void connect(InetSocketAddress address) {
        try {
            channel = SocketChannel.open();
            channel.configureBlocking(false);
            key = channel.register(SelectorThread.getInstance().getSelector(), SelectionKey.OP_CONNECT, this);
            // A local address may connect at once; the key would not report it, so finish here.
            if (channel.connect(address)) {
                handleConnect();
            }
        } catch (IOException e) {
            fail(e);
        }
    }

    void handleConnect() {
        try {
            if (!channel.finishConnect()) {
                return;
            }
        } catch (IOException e) {
            fail(e);
            return;
        }
        connected = true;
        key.interestOps(pendingWrite != null ? SelectionKey.OP_READ | SelectionKey.OP_WRITE : SelectionKey.OP_READ);
        callback.onConnected();
    }

    void handleRead() {
        // A full buffer means the receiver holds a unit larger than it; the buffer grows by half.
        if (!readBuffer.hasRemaining()) {
            ByteBuffer bigger = ByteBuffer.allocate(readBuffer.capacity() * 3 / 2);
            readBuffer.flip();
            bigger.put(readBuffer);
            readBuffer = bigger;
        }
        int count;
        try {
            count = channel.read(readBuffer);
        } catch (IOException e) {
            fail(e);
            return;
        }
        if (count == -1) {
            Callback2 cb = callback;
            close();
            cb.onClosed();
            return;
        }
        if (count > 0) {
            callback.onData(readBuffer);
        }
    }

    void handleWrite() {
        if (pendingWrite == null) {
            key.interestOps(SelectionKey.OP_READ);
            return;
        }
        try {
            channel.write(pendingWrite);
        } catch (IOException e) {
            fail(e);
            return;
        }
        if (!pendingWrite.hasRemaining()) {
            pendingWrite = null;
            key.interestOps(SelectionKey.OP_READ);
            callback.onWritable();
        }
    }

    /**
     * Queues the buffer's remaining bytes; onWritable follows once all are sent. The buffer must
     * not be changed until then.
     */
    @Override
    public void write(ByteBuffer buf) {
        pendingWrite = buf;
        if (connected && key != null && key.isValid()) {
            key.interestOps(SelectionKey.OP_READ | SelectionKey.OP_WRITE);
        }
    }

    @Override
    public boolean isConnected() {
        return connected && channel != null && channel.isConnected();
    }

    @Override
    public void close() {
        connected = false;
        callback = SILENT;
        if (key != null) {
            key.cancel();
        }
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException e) {
                // closing anyway
            }
        }
    }

    private void fail(IOException e) {
        Callback2 cb = callback;
        close();
        cb.onError(new HttpException(HttpException.Type.SOCKET_IO_ERROR, e));
    }

    private static final Callback2 SILENT = new Callback2() {
        @Override
        public void onConnected() {
        }

        @Override
        public void onData(ByteBuffer data) {
            data.clear();
        }

        @Override
        public void onClosed() {
        }

        @Override
        public void onWritable() {
        }

        @Override
        public void onError(HttpException exception) {
        }
    };
}
