package com.brarofen.eyepetizer.advertise.detect;

/**
 * Monitor urls of the "admaster" organization. They carry the same placeholders the default
 * filler knows (OS, IMEI, MAC, ANDROIDID, IP, TS), filled the same way.
 */
class AdmasterTracker extends DefaultTrackUrlFiller {

  AdmasterTracker(String url) {
    super(url);
  }
}
