// Stand-in for CodeInputView (com.raycoarana.codeinputview), which no registry here serves: written
// from the app's callers.
package com.raycoarana.codeinputview;

/**
 * Told the code once all of its characters have been typed.
 */
public interface OnCodeCompleteListener {
    void onCompleted(String code);
}
