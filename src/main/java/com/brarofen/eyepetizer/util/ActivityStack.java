/*
 * Tracks live activities newest first in a lazily created singleton, and lets callers find where
 * an activity class sits in that order by its fully qualified class name.
 */
package com.brarofen.eyepetizer.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
  private static ActivityStack instance = null;
  private List<Activity> activities = new ArrayList<>();

  private ActivityStack() {
  }

  public static ActivityStack getInstance() {
    if (instance == null)
      instance = new ActivityStack();
    return instance;
  }

  /**
   * Scans from the end, which is the oldest entry, so when several instances of one class are held
   * it returns the oldest one's index; index 0 is the newest, and -1 means nothing matched.
   */
  public int indexOfActivity(String name) {
    int index = -1;
    for (int i = activities.size() - 1; i >= 0; i--) {
      if (name.equals(activities.get(i).getClass().getName())) {
        return i;
      }
    }
    return index;
  }

  public void push(Activity activity) {
    activities.add(0, activity);
  }

  public void remove(Activity activity) {
    for (int i = activities.size() - 1; i >= 0; i--) {
      if (activity == activities.get(i)) {
        activities.remove(i);
      }
    }
  }
}
