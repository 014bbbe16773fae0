// Stand-in for the QQ Connect SDK (com.tencent.tauth), which no registry here serves: written
// from the app's callers.
package com.tencent.tauth;

/**
 * Hears the outcome of a QQ request. onComplete gets the JSON answer of a request that worked.
 */
public interface IUiListener {
    void onComplete(Object values);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
