// Stand-in for Baidu DuMix AR (com.baidu.ar), which no registry here serves: written from the
// app's callers.
// Baidu's case store can't be reached without the SDK: every case download fails at once.
package com.baidu.ar.content;

import android.content.Context;

/**
 * Baidu's AR case store, which cases are fetched from.
 */
public class ContentCloud {
    public ContentCloud(Context context) {
    }

    /**
     * Would look the case up by its key and download it, reporting progress on the way. With no
     * case store the callback hears at once that nothing was downloaded.
     */
    public void downloadCase(String arKey, CaseCallback callback) {
        callback.onResult(false, null);
    }

    public interface CaseCallback {
        void onProgress(String arKey, int progress);

        /**
         * Whether the case was downloaded, and what is known about it (null when nothing is).
         */
        void onResult(boolean success, IARCaseInfo info);
    }
}
