// Stand-in for the sahooz country picker (com.sahooz.library), which no registry here serves:
// written from the app's callers.
package com.sahooz.library;

import android.icu.text.Transliterator;

/**
 * Spells a name in plain Latin letters, Chinese characters as pinyin, in lower case.
 */
public final class Pinyin {

    private static Transliterator transliterator;

    private Pinyin() {
    }

    public static synchronized String of(String name) {
        if (name == null) {
            return "";
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Any-Latin; Latin-ASCII; Lower");
        }
        return transliterator.transliterate(name);
    }
}
