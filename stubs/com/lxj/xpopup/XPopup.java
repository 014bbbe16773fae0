// Stand-in for XPopup (com.lxj.xpopup), which no registry here serves: written from the app's callers.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class XPopup {

    /**
     * Collects popup settings and hands them to the popup it builds or is given: asConfirm
     * builds a confirm popup, asCustom takes a popup of the caller's own.
     */
    public static class Builder {
        private final Context context;
        private boolean dismissOnBackPressed = true;
        private boolean dismissOnTouchOutside = true;
        private int maxWidth;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnBackPressed(boolean dismissOnBackPressed) {
            this.dismissOnBackPressed = dismissOnBackPressed;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismissOnTouchOutside) {
            this.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content,
                CharSequence cancelText, CharSequence confirmText,
                OnConfirmListener confirmListener, OnCancelListener cancelListener,
                boolean hideCancel, int bindLayoutId) {
            ConfirmPopupView popup = new ConfirmPopupView(context, title, content, cancelText,
                    confirmText, confirmListener, cancelListener, hideCancel, bindLayoutId);
            asCustom(popup);
            return popup;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.popupInfo.dismissOnBackPressed = dismissOnBackPressed;
            popup.popupInfo.dismissOnTouchOutside = dismissOnTouchOutside;
            popup.popupInfo.maxWidth = maxWidth;
            return popup;
        }
    }
}
