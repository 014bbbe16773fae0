/*
 * Observes one tracking request: onNext and onError each log the tracker label with the url, then
 * call ManagerUtils.reportAdsMonitorUrl with "end" and "success" or "failed" respectively;
 * onCompleted does nothing, so each request is reported once via whichever of the two fires.
 */
package com.brarofen.eyepetizer.advertise.detect;

import android.util.Log;

import com.brarofen.eyepetizer.manager.ManagerUtils;

import okhttp3.ResponseBody;

import rx.Observer;

class TrackResponseObserver implements Observer {

  @Override
  public void onCompleted() {

  }

  final AdTrackerHelper.TrackSender tracker;
  final String url;

  TrackResponseObserver(AdTrackerHelper.TrackSender tracker, String url) {
    this.tracker = tracker;
    this.url = url;
  }

  @Override
  public void onError(Throwable e) {
    Log.d("AdTrackerPardPresenter", tracker.label + " error with: s = [" + url + "]");
    ManagerUtils.reportAdsMonitorUrl(url + "", tracker.label, "end", "failed");
  }

  @Override
  public void onNext(Object o) {
    // Each emitted item is cast to an OkHttp ResponseBody; any other type throws
    // ClassCastException before the success report.
    ResponseBody body = (ResponseBody) o;
    Log.d("AdTrackerPardPresenter", tracker.label + " onNext with: s = [" + url + "]");
    ManagerUtils.reportAdsMonitorUrl(url + "", tracker.label, "end", "success");
  }
}
