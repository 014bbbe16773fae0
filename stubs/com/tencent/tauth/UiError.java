// Stand-in for the QQ Connect SDK (com.tencent.tauth), which no registry here serves: written
// from the app's callers.
package com.tencent.tauth;

public class UiError {
    public final String errorMessage;

    public UiError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
