/*
 * Layers TLS over a TcpSocket by using a client-mode SSLEngine behind the same AsyncSocket
 * contract. Bytes from the TCP callback go to the handshake loop until handshakeDone is set, and
 * after that they go through unwrapData to the caller's onData. Writes are wrapped once and sent
 * as one encrypted buffer. When the engine finishes its handshake, doHandshake checks the peer
 * chain against the platform trust managers and the host name, and only then reports onConnected.
 */
package com.brarofen.net;

import android.net.http.X509TrustManagerExtensions;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLEngineResult.HandshakeStatus;
import javax.net.ssl.SSLEngineResult.Status;
import javax.net.ssl.SSLException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.StrictHostnameVerifier;

/**
 * SSL implement of AsyncSocket
 */
public class SslAsyncSocket implements AsyncSocket {
  /**
   * One context is shared by every instance and is set up once when the class loads.
   */
  static SSLContext sslContext;
  private final Callback2 callback;
  private final SSLEngine engine;
  private final String host;
  private final AsyncSocket socket;
  /**
   * Switches the TCP callbacks from handshake handling to data handling, and nothing resets it.
   */
  private boolean handshakeDone;
  /**
   * The step doHandshake takes next; it is saved between calls so the loop can resume after
   * waiting for data or writability.
   */
  private HandshakeStatus handshakeStatus;
  /**
   * Kept in write mode, with received bytes between 0 and position; during the handshake it is
   * replaced by each buffer that TCP delivers.
   */
  private ByteBuffer encryptedIn;
  private ByteBuffer encryptedOut;
  /**
   * Reused for every unwrap and passed straight to the caller, so the caller must consume it
   * within onData before the next record clears it.
   */
  private ByteBuffer plainIn;
  /**
   * Holds the buffer from the last write, so onWritable can send whatever part that wrap did not
   * consume.
   */
  private ByteBuffer plainOut;

  static {
    // The platform "Default" context is tried first, and the TLS context below is built only if
    // that lookup throws.
    try {
      sslContext = SSLContext.getInstance("Default");
    } catch (Exception e) {
      try {
        sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, new TrustManager[]{new X509TrustManager() {
          @Override
          public void checkClientTrusted(X509Certificate[] arg0, String arg1) {
          }

          @Override
          public void checkServerTrusted(X509Certificate[] chain, String auth) {
            // drop the critical key usage extension so the chain is not rejected for it
            for (X509Certificate cert : chain) {
              if (cert != null && cert.getCriticalExtensionOIDs() != null) {
                cert.getCriticalExtensionOIDs().remove("2.5.29.15");
              }
            }
          }

          @Override
          public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
          }
        }}, null);
      } catch (Exception e2) {
        e.printStackTrace();
        e2.printStackTrace();
      }
    }
  }

  public SslAsyncSocket(Callback2 cb, String host, int port) {
    engine = sslContext.createSSLEngine();
    SslUtils.configurePeer(engine, host, port);
    engine.setUseClientMode(true);

    callback = cb;
    this.host = host;
    // nextBufferSize(0) returns 8192, so the encrypted buffers and plainOut start at 8192 bytes
    // while plainIn starts at 65536.
    encryptedIn = ByteBuffer.allocate(nextBufferSize(0));
    encryptedOut = ByteBuffer.allocate(nextBufferSize(0));
    plainIn = ByteBuffer.allocate(65536);
    plainOut = ByteBuffer.allocate(nextBufferSize(0));

    socket = new TcpSocket(new Callback2() {

      @Override
      public void onError(HttpException exception) {
        callback.onError(exception);
      }

      @Override
      public void onWritable() {
        // After the handshake, writability first flushes the plaintext left from the last write,
        // and only reports onWritable to the caller once all of it has been consumed.
        if (handshakeDone) {
          if (plainOut.hasRemaining())
            write(plainOut);
          else
            callback.onWritable();
        } else {
          try {
            doHandshake();
          } catch (IOException e) {
            callback.onError(new HttpException(HttpException.Type.HTTPS_ERROR, e));
          }
        }
      }

      @Override
      public void onClosed() {
        callback.onClosed();
      }

      @Override
      public void onConnected() {
        // The handshake starts as soon as TCP connects, and the caller's onConnected comes only
        // after the handshake and the trust checks pass.
        beginHandshake();
      }

      @Override
      public void onData(ByteBuffer data) {
        if (handshakeDone) {
          unwrapData(data);
        } else {
          try {
            // The TCP buffer becomes the handshake input directly, so bytes it already holds are
            // seen by the next unwrap.
            encryptedIn = data;
            doHandshake();
          } catch (IOException e) {
            callback.onError(new HttpException(HttpException.Type.HTTPS_ERROR, e));
          }
        }
      }
    });
  }

  /**
   * Any exception, including a runtime one from the engine, is reported as HTTPS_ERROR instead of
   * reaching the selector loop.
   */
  private void beginHandshake() {
    try {
      engine.beginHandshake();
      handshakeStatus = engine.getHandshakeStatus();
      doHandshake();
    } catch (Exception e) {
      callback.onError(new HttpException(HttpException.Type.HTTPS_ERROR, e));
    }
  }

  /**
   * Decrypts records from data, which is in write mode, until no bytes are left. Each pass flips
   * data to read, unwraps into a cleared plainIn and compacts again, so a partial record stays at
   * the front.
   */
  private void unwrapData(ByteBuffer data) {
    while (data.position() != 0) {
      data.flip();
      plainIn.clear();
      SSLEngineResult result;
      try {
        result = engine.unwrap(data, plainIn);
      } catch (SSLException e) {
        callback.onError(new HttpException(HttpException.Type.HTTPS_ERROR, e));
        return;
      }
      data.compact();
      switch (result.getStatus()) {
        case OK:
        case BUFFER_UNDERFLOW:
          // plainIn is passed without a flip, so the decrypted bytes lie between 0 and its
          // position, and on underflow that range is empty.
          callback.onData(plainIn);
          if (result.getHandshakeStatus() == HandshakeStatus.NEED_TASK) {
            runDelegatedTasks();
          }
          // Underflow means only part of a record remains, so decryption waits for the next
          // onData, which sees those bytes first.
          if (result.getStatus() == Status.BUFFER_UNDERFLOW)
            return;
          break;
        case BUFFER_OVERFLOW:
          // Grows plainIn by half, for example 65536 to 98304, and the loop unwraps the same input
          // again because compact kept it.
          plainIn = ByteBuffer.allocate(nextBufferSize(plainIn.capacity()));
          break;
        default:
          callback.onError(new HttpException(HttpException.Type.HTTPS_ERROR, "unwrapFail"));
          break;
      }
    }
  }

  /**
   * Grows a size by half with integer division and maps 0 to 8192: 0 gives 8192, 8192 gives 12288,
   * and 65536 gives 98304.
   */
  private int nextBufferSize(int current) {
    int next = current * 3 / 2;
    if (next == 0)
      next = 8192;
    return next;
  }

  /**
   * Moves the engine through handshakeStatus until handshakeDone is set or it must wait. It
   * returns after sending wrapped bytes or when no full record is buffered, and resumes from the
   * saved status on the next onData or onWritable.
   */
  private void doHandshake() throws IOException {
    while (!handshakeDone) {
      switch (handshakeStatus) {
        case NOT_HANDSHAKING:
        case FINISHED:
          // Once the engine is done, each default trust manager checks the session chain for the
          // host in turn, then the leaf certificate's names must strictly match host, and the
          // first manager that passes both finishes the handshake.
          TrustManagerFactory tmf = null;
          try {
            tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore initialises the factory with the platform's default trust anchors.
            tmf.init((KeyStore) null);
          } catch (Exception e) {
            callback.onError(new HttpException(HttpException.Type.HTTPS_ERROR, e));
            return;
          }
          boolean passed = false;
          Exception lastEx = null;
          for (TrustManager x : tmf.getTrustManagers()) {
            try {
              X509TrustManager xtm = (X509TrustManager) x;
              X509TrustManagerExtensions xtmx = new X509TrustManagerExtensions(xtm);
              X509Certificate[] chain = (X509Certificate[]) engine.getSession().getPeerCertificates();
              xtmx.checkServerTrusted(
                  chain,
                  "SSL",
                  host
              );
              (new StrictHostnameVerifier()).verify(
                  host,
                  StrictHostnameVerifier.getCNs(chain[0]),
                  StrictHostnameVerifier.getDNSSubjectAlts(chain[0])
              );
              passed = true;
              break;
            } catch (GeneralSecurityException | SSLException e) {
              lastEx = e;
            }
          }
          if (passed) {
            handshakeDone = true;
            callback.onConnected();
          } else {
            // If every manager fails, the error of the last one is reported and handshakeDone
            // stays false.
            callback.onError(new HttpException(HttpException.Type.HTTPS_ERROR, lastEx));
          }
          return;
        case NEED_UNWRAP:
          // With nothing buffered, the loop waits for onData, and clear readies the buffer to
          // receive.
          if (encryptedIn.position() == 0) {
            encryptedIn.clear();
            return;
          }
          encryptedIn.flip();
          SSLEngineResult result = engine.unwrap(encryptedIn, plainIn);
          encryptedIn.compact();
          switch (result.getStatus()) {
            case BUFFER_OVERFLOW:
              // Grows plainIn, then reads the engine's status again after its pending tasks before
              // retrying the unwrap.
              plainIn = ByteBuffer.allocate(nextBufferSize(plainIn.capacity()));
              handshakeStatus = runDelegatedTasks();
              break;
            case OK:
              handshakeStatus = result.getHandshakeStatus();
              break;
            case BUFFER_UNDERFLOW:
              // Leaves the partial record in encryptedIn until more bytes arrive through onData.
              return;
            case CLOSED:
              callback.onError(new HttpException(HttpException.Type.HTTPS_ERROR, "unwrapFailed"));
              return;
            default:
              handshakeStatus = runDelegatedTasks();
              break;
          }
          break;
        case NEED_WRAP:
          // encryptedOut is cleared before each wrap and flipped after it, so socket.write sees
          // exactly the bytes produced.
          encryptedOut.clear();
          result = engine.wrap(plainOut, encryptedOut);
          encryptedOut.flip();
          switch (result.getStatus()) {
            case OK:
              handshakeStatus = result.getHandshakeStatus();
              socket.write(encryptedOut);
              // Each wrapped handshake message is sent on its own, and the loop continues from the
              // saved status on the next callback.
              return;
            case BUFFER_OVERFLOW:
              // Grows encryptedOut and loops so the same status wraps again into the larger
              // buffer.
              encryptedOut = ByteBuffer.allocate(nextBufferSize(encryptedOut.capacity()));
              break;
            case CLOSED:
              callback.onError(new HttpException(HttpException.Type.HTTPS_ERROR, "wrapFailed"));
              return;
            default:
              break;
          }
          break;
        case NEED_TASK:
          // Delegated tasks run on the calling thread, which for TCP callbacks is the selector
          // thread.
          handshakeStatus = runDelegatedTasks();
          break;
        default:
          throw new IllegalStateException("ssl.invalidStatus");
      }
    }
  }

  /**
   * Runs every pending engine task on the calling thread, then returns the engine's status after
   * them so the handshake can resume from it.
   */
  private HandshakeStatus runDelegatedTasks() {
    Runnable runnable;
    while ((runnable = engine.getDelegatedTask()) != null) {
      runnable.run();
    }
    return engine.getHandshakeStatus();
  }

  @Override public void connect(InetSocketAddress address) {
    socket.connect(address);
  }

  @Override public void close() {
    socket.close();
  }

  @Override public boolean isConnected() {
    return socket.isConnected();
  }

  /**
   * Saves data as plainOut so onWritable can send the rest, then wraps once and sends the produced
   * bytes before checking the status.
   */
  @Override public void write(ByteBuffer data) {
    plainOut = data;
    encryptedOut.clear();
    SSLEngineResult result;
    try {
      result = engine.wrap(data, encryptedOut);
    } catch (SSLException e) {
      callback.onError(new HttpException(HttpException.Type.HTTPS_ERROR, e));
      return;
    }
    encryptedOut.flip();
    socket.write(encryptedOut);
    switch (result.getStatus()) {
      case OK:
        if (result.getHandshakeStatus() == HandshakeStatus.NEED_TASK) {
          runDelegatedTasks();
        }
        return;
      case BUFFER_OVERFLOW:
        // Only the buffer grows here; the unconsumed plaintext stays in plainOut and is wrapped
        // again on the next onWritable.
        encryptedOut = ByteBuffer.allocate(nextBufferSize(encryptedOut.capacity()));
        break;
      case CLOSED:
      default:
        callback.onError(new HttpException(HttpException.Type.HTTPS_ERROR, "wrapFail"));
        return;
    }
  }
}
