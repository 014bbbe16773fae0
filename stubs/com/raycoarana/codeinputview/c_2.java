// Stand-in for CodeInputView (com.raycoarana.codeinputview), which no registry here serves: written
// from the app's callers.
// c_2 is the name the app's code uses for the library's input listener.
package com.raycoarana.codeinputview;

/**
 * Told about each key taken by a CodeInputView: a() after a character was deleted, b(c) after
 * the character c was typed.
 */
public interface c_2 {
    void a();

    void b(char c);
}
