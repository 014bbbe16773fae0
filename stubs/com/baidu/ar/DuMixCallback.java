// Stand-in for Baidu DuMix AR (com.baidu.ar), which no registry here serves: written from the
// app's callers.
package com.baidu.ar;

public interface DuMixCallback {
    void onSetup(boolean success, DuMixInput input, DuMixOutput output);

    void onCaseCreate(boolean success, String casePath, String caseId);

    void onCaseDestroy();

    void onError(DuMixErrorType type, String message, String caseId);

    void onRelease();
}
