// Stand-in for the sahooz country picker (com.sahooz.library), which no registry here serves:
// written from the app's callers.
package com.sahooz.library;

import androidx.annotation.NonNull;

/**
 * An entry of a PyAdapter list, sorted and grouped by the first letter of its pinyin.
 */
public interface PyItem {
    @NonNull
    String getPinyin();
}
