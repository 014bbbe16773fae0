// Stand-in for CardStackView (com.yuyakaido.android.cardstackview), which no registry here serves:
// written from the app's callers.
package com.yuyakaido.android.cardstackview;

/**
 * The side the cards under the top card peek out on; None stacks them straight behind it.
 */
public enum StackFrom {
    None, Right
}
