// Stand-in for XPopup (com.lxj.xpopup), which no registry here serves: written from the app's callers.
package com.lxj.xpopup.core;

import android.content.Context;

/**
 * A popup shown in the middle of the screen, where a dialog window sits by default.
 */
public abstract class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }
}
