// Stand-in for CodeInputView (com.raycoarana.codeinputview), which no registry here serves: written
// from the app's callers.
package com.raycoarana.codeinputview;

/**
 * Told about each key taken by a CodeInputView: a() after a character was deleted, b(c) after
 * the character c was typed.
 */
public interface OnDigitInputListener {
    void a();

    void b(char c);
}
