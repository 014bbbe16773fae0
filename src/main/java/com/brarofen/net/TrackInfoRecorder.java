/*
 * Records timing for requests: startTrack adds a new TrackInfo to the list and starts the clock,
 * and each mark method stores on the current entry the milliseconds since the previous mark.
 */
package com.brarofen.net;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

class TrackInfoRecorder {
  private List<TrackInfo> infos = new ArrayList<>();

  private TrackInfo current;
  private long lastTime;

  /**
   * Each call also moves lastTime, so the stored values are consecutive phases, not totals. For
   * example, a start at 1000, a connect at 1250 and a header at 1400 give 250 and 150.
   */
  private long elapsedSinceLast() {
    long now = SystemClock.uptimeMillis();
    long ret = now - lastTime;
    lastTime = now;
    return ret;
  }

  public void markBodyReceived() {
    // Like the other mark methods, this needs startTrack first, because current is null until
    // then.
    current.bodyReceiveDuration = elapsedSinceLast();
  }

  public void markConnected() {
    current.connectDuration = elapsedSinceLast();
  }

  public List<TrackInfo> getInfos() {
    return infos;
  }

  public void markHeaderReceived() {
    current.headerReceiveDuration = elapsedSinceLast();
  }

  public void markIpResolved(String ip) {
    current.ip = ip;
    current.ipResolveDuration = elapsedSinceLast();
  }

  public void startTrack(String url) {
    current = new TrackInfo();
    infos.add(current);
    lastTime = SystemClock.uptimeMillis();
    current.url = url;
  }
}
