package com.brarofen.eyepetizer.advertise.detect;

import com.brarofen.eyepetizer.cards.net.NetHelper;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.logv3.model.packages.TaskEvent;

/**
 * The monitor request of one ad event: its end is logged with the event (the start was logged
 * when the event was queued), then the helper goes on with the next queued event.
 */
class DetectRequest extends NetHelper.ResponseCallback<String> {

  final TrackUrlFiller filler;
  final AdTrackerHelperCallback callback;
  final String url;

  DetectRequest(TrackUrlFiller filler, Class<?> type, AdTrackerHelperCallback callback, String url) {
    super(type);
    this.filler = filler;
    this.callback = callback;
    this.url = url;
  }

  @Override
  public void onResponse(String data) {
    super.onResponse(data);
    ManagerUtils.logTaskEvent(callback.listener, url, callback.listener.getAction(), TaskEvent.Status.END,
        TaskEvent.Result.SUCCESS);
  }

  @Override
  public void onFailure() {
    super.onFailure();
    ManagerUtils.logTaskEvent(callback.listener, url, callback.listener.getAction(), TaskEvent.Status.END,
        TaskEvent.Result.FAIL);
  }

  @Override
  public void onComplete() {
    super.onComplete();
    callback.helper.scheduleProcessing();
  }
}
