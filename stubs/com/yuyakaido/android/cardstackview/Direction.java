// Stand-in for CardStackView (com.yuyakaido.android.cardstackview), which no registry here serves:
// written from the app's callers.
package com.yuyakaido.android.cardstackview;

/**
 * The way a card leaves the stack.
 */
public enum Direction {
    Left, Right, Top, Bottom
}
