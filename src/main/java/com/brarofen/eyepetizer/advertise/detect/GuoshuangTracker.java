package com.brarofen.eyepetizer.advertise.detect;

/**
 * Monitor urls of the "guoshuang" organization. They carry the same placeholders the default
 * filler knows (OS, IMEI, MAC, ANDROIDID, IP, TS), filled the same way.
 */
class GuoshuangTracker extends DefaultTrackUrlFiller {

  GuoshuangTracker(String url) {
    super(url);
  }
}
