// Stand-in for the Hpplay (Lebo) cast SDK, which no registry here serves: written from the app's
// callers.
package com.hpplay.sdk.source.browse.api;

/**
 * A cast device found by browsing. The app only passes it on, and none is ever found here.
 */
public class LelinkServiceInfo {
}
