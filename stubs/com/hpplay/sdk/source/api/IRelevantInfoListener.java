// Stand-in for the Hpplay (Lebo) cast SDK, which no registry here serves: written from the app's
// callers.
package com.hpplay.sdk.source.api;

/**
 * Hears the answers to extra information sent to, or asked from, the cast device.
 */
public abstract class IRelevantInfoListener {
    public abstract void onSendRelevantInfoResult(int result, String msg);

    public abstract void onReverseInfoResult(int what, String msg);
}
