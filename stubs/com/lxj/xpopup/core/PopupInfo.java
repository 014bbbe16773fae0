// Stand-in for XPopup (com.lxj.xpopup), which no registry here serves: written from the app's callers.
package com.lxj.xpopup.core;

/**
 * The settings an XPopup.Builder hands to the popup it shows.
 */
public class PopupInfo {
    /** The back key dismisses the popup. */
    public boolean dismissOnBackPressed = true;
    /** A tap outside the popup dismisses it. */
    public boolean dismissOnTouchOutside = true;
    /** Widest the popup content may be, in px; 0 means no limit. */
    public int maxWidth;
}
