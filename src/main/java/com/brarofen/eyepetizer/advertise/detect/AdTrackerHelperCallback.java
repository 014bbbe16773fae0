/*
 * Pairs one AdTrackerHelper with one AdEvent listener for use as a GenericDataList.TrackCallback;
 * it holds both references and nothing else.
 */
package com.brarofen.eyepetizer.advertise.detect;

class AdTrackerHelperCallback implements GenericDataList.TrackCallback {
  final AdTrackerHelper helper;
  final AdTrackerHelper.AdEvent listener;

  AdTrackerHelperCallback(AdTrackerHelper helper, AdTrackerHelper.AdEvent listener) {
    this.helper = helper;
    this.listener = listener;
  } 
}
