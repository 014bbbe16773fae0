// Stand-in for Baidu DuMix AR (com.baidu.ar), which no registry here serves: written from the
// app's callers.
package com.baidu.ar.record;

public interface RecordCallback {
    void onRecorderStart(boolean success);

    /**
     * Progress in percent of the longest recording allowed.
     */
    void onRecorderProcess(int progress);

    void onRecorderComplete(boolean success, String path);
}
