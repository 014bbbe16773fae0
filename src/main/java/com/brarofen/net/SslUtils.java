/*
 * Provides helpers for connections: configurePeer sets the host, the port and the useSni flag on
 * an SSLEngine through cached reflected fields, and getPortForUri chooses a port from a URI's
 * scheme.
 */
package com.brarofen.net;

import android.net.Uri;

import javax.net.ssl.SSLEngine;

class SslUtils {
  private static SslPeerFields reflectionCache;

  public static void configurePeer(SSLEngine engine, String host, int port) {
    // The cache is built from the first engine's class and is reused for every later engine.
    if (reflectionCache == null)
      reflectionCache = new SslPeerFields(engine.getClass());
    SslPeerFields peerFields = reflectionCache;
    // Fields are set only when useSni was found, and an exception while setting is printed without
    // stopping the caller.
    if (peerFields.useSniField != null) {
      try {
        peerFields.peerHostField.set(engine, host);
        peerFields.peerPortField.set(engine, port);
        Object parameters = peerFields.sslParametersField.get(engine);
        peerFields.useSniField.set(parameters, true);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public static int getPortForUri(Uri uri) throws HttpException {
    String schema = uri.getScheme().toLowerCase();
    int port = uri.getPort();
    // The scheme is lower-cased first, so "HTTPS" also matches. An explicit port wins, and -1 maps
    // to 80 or 443.
    if ("http".equals(schema)) {
      return port == -1 ? 80 : port;
    } else if ("https".equals(schema)) {
      return port == -1 ? 443 : port;
    } else
      throw new HttpException(HttpException.Type.INVALID_URL, String
          .format("scheme %s is not support", schema));

  }
}
