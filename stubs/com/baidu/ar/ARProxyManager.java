// Stand-in for Baidu DuMix AR (com.baidu.ar), which no registry here serves: written from the
// app's callers.
package com.baidu.ar;

/**
 * Hands out the recognition parts of a running AR engine.
 */
public abstract class ARProxyManager {
    public abstract Track2DAR getTrack2DAR();

    public abstract OnDeviceIRAR getOnDeviceIRAR();

    public abstract CloudIRAR getCloudIRAR();

    public interface Track2DAR {
    }

    public interface OnDeviceIRAR {
    }

    public interface CloudIRAR {
    }
}
