package com.brarofen.eyepetizer.advertise.detect;

/**
 * Monitor urls of the "hypers" organization. They carry the same placeholders the default
 * filler knows (OS, IMEI, MAC, ANDROIDID, IP, TS), filled the same way.
 */
class HypersTracker extends DefaultTrackUrlFiller {

  HypersTracker(String url) {
    super(url);
  }
}
