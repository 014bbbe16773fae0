// Stand-in for CodeInputView (com.raycoarana.codeinputview), which no registry here serves: written
// from the app's callers.
package com.raycoarana.codeinputview;

/**
 * Told about each key taken by a CodeInputView: onDelete() after a character was deleted,
 * onInput(c) after the character c was typed.
 */
public interface OnDigitInputListener {
    void onDelete();

    void onInput(char c);
}
