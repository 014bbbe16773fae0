// Stand-in for the Hpplay (Lebo) cast SDK, which no registry here serves: written from the app's
// callers.
package com.hpplay.sdk.source.browse.api;

/**
 * A cast device found by browsing. None is ever found here.
 */
public class LelinkServiceInfo {
    private String name;

    /**
     * The name the device shows to users.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
