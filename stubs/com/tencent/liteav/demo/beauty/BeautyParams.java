// Stand-in for the beauty panel of Tencent's LiteAV demo (com.tencent.liteav.demo.beauty), which
// no registry here serves: written from the app's callers. Its R class is made by aapt.
package com.tencent.liteav.demo.beauty;

/**
 * The beauty settings a stream starts with. Every level starts at 0: no beauty effect until
 * changed.
 */
public class BeautyParams {
    public int mBeautyStyle;
    public int mBeautyLevel;
    public int mWhiteLevel;
    public int mRuddyLevel;
}
