/*
 * Keeps one process-wide list of activities, newest first, so that they can all be closed
 * together: callers push an activity when it starts, remove it when it ends, and finishAll calls
 * finish on each one still held.
 */
package com.brarofen.eyepetizer.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityCollector {
  private static ActivityCollector instance = null;
  private List<Activity> activities = new ArrayList<>();

  private ActivityCollector() {
  }

  public static ActivityCollector getInstance() {
    if (instance == null)
      instance = new ActivityCollector();
    return instance;
  }

  public void finishAll() {
    for(Activity activity : activities) {
      activity.finish();
    }
  }

  public void push(Activity activity) {
    activities.add(0, activity);
  }

  public void remove(Activity activity) {
    // Walks backwards so that removing an entry does not shift indexes still to be visited; every
    // entry that is the same instance is removed.
    for (int i = activities.size() - 1; i >= 0; i--) {
      if (activity == activities.get(i)) {
        activities.remove(i);
      }
    }
  }

}
