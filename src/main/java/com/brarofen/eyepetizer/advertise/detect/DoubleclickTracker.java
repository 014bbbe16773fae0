package com.brarofen.eyepetizer.advertise.detect;

/**
 * Monitor urls of the "doubleclick" organization. They carry the same placeholders the default
 * filler knows (OS, IMEI, MAC, ANDROIDID, IP, TS), filled the same way.
 */
class DoubleclickTracker extends DefaultTrackUrlFiller {

  DoubleclickTracker(String url) {
    super(url);
  }
}
