/*
 * Calls the helper's scheduleProcessing whenever the network watcher reports a status change with
 * any type other than -1; -1 is ignored.
 */
package com.brarofen.eyepetizer.advertise.detect;

import com.brarofen.eyepetizer.util.NetworkWatcher;

class TrackerNetworkChangeListener implements NetworkWatcher.NetworkChangeListener {

  final AdTrackerHelper helper;

  TrackerNetworkChangeListener(AdTrackerHelper helper) {
    this.helper = helper;
  }

  @Override
  public void onNetworkStatusChanged(int type) {
    if (type != -1) {
      helper.scheduleProcessing();
    }
  }
}
