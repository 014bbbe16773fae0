// Stand-in for XPopup (com.lxj.xpopup), which no registry here serves: written from the app's callers.
package com.lxj.xpopup.interfaces;

/**
 * Told when the cancel button of a confirm popup is tapped; the popup has been dismissed first.
 */
public interface OnCancelListener {
    void onCancel();
}
