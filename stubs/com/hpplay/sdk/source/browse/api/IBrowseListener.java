// Stand-in for the Hpplay (Lebo) cast SDK, which no registry here serves: written from the app's
// callers.
package com.hpplay.sdk.source.browse.api;

import java.util.List;

/**
 * Hears the devices a browse finds. BROWSE_SUCCESS brings the devices found so far; BROWSE_STOP
 * and BROWSE_TIMEOUT end the browse.
 */
public interface IBrowseListener {
    int BROWSE_SUCCESS = 1;
    int BROWSE_STOP = 2;
    int BROWSE_TIMEOUT = 3;

    void onBrowse(int resultCode, List<LelinkServiceInfo> list);
}
