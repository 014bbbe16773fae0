package com.brarofen.eyepetizer.account;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

/**
 * The account requests' client: a DefaultHttpClient on the thread-safe connection pool and the
 * params AccountHelper.createHttpClient builds, so closeConnections can shut that pool down.
 */
class PooledHttpClient extends DefaultHttpClient {

  PooledHttpClient(ClientConnectionManager conMgr, HttpParams params) {
    super(conMgr, params);
  }
}
