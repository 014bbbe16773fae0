package com.brarofen.eyepetizer.advertise.detect;

/**
 * Monitor urls of the "molei" organization. They carry the same placeholders the default
 * filler knows (OS, IMEI, MAC, ANDROIDID, IP, TS), filled the same way.
 */
class MoleiTracker extends DefaultTrackUrlFiller {

  MoleiTracker(String url) {
    super(url);
  }
}
