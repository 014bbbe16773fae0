// Stand-in for Baidu DuMix AR (com.baidu.ar), which no registry here serves: written from the
// app's callers.
package com.baidu.ar.content;

import android.content.Context;

/**
 * Baidu's AR case store, which cases are fetched from.
 */
public class ContentCloud {
    public ContentCloud(Context context) {
    }
}
