/*
 * Base for bottom sheet dialogs. The constructor inflates the subclass's layout(), hands it to
 * initView, and then wraps it in a BottomSheetDialog with a transparent container. A sheet
 * callback records the latest slide offset, turns the hidden state back into collapsed, and
 * dismisses when the sheet settles after being dragged far enough down. Every dismissal ends in
 * the isDismiss hook.
 */
package com.brarofen.eyepetizercard.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brarofen.base.utils.ClickableUtil;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.util.CommonUtils;

public abstract class BottomSheetBaseDialog {

    protected Context mContext;
    protected BottomSheetDialog bottomSheetDialog;
    /**
     * Latest offset from onSlide. Negative values mean the sheet is below its collapsed position.
     * It is reset to 0 in show.
     */
    protected float slideOffset = 0f;
    /**
     * initDialog reads this during construction, before any subclass can call the setter, so the
     * dialog always starts with true. Later changes go through setCanceledOnTouchOutside.
     */
    private boolean canceledOnTouchOutside = true;

    /**
     * Leaves mContext and bottomSheetDialog null. Of the public methods, only
     * setCanceledOnTouchOutside and isShow check for that.
     */
    protected BottomSheetBaseDialog() {
    }

    protected BottomSheetBaseDialog(Context context) {
        this(context, R.style.TransparentBottomSheetDialog);
    }

    protected BottomSheetBaseDialog(Context context, int theme) {
        this.mContext = context;
        initDialog(theme);
    }

    /**
     * Called from the constructor, so fields initialised in a subclass are not set yet when it
     * runs.
     */
    protected abstract int layout();

    private void initDialog(int theme) {
        BottomSheetBehavior behavior;
        View view = View.inflate(mContext, layout(), null);
        // initView sees the inflated view before it is attached to the dialog, so it has no parent
        // yet.
        initView(view);
        bottomSheetDialog = new BottomSheetDialog(mContext, theme);
        bottomSheetDialog.setContentView(view);
        ((View) view.getParent()).setBackgroundColor(Color.TRANSPARENT);

        bottomSheetDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        behavior = BottomSheetBehavior.from((View) view.getParent());
        // Peek height is 10 px more than the screen height, so the collapsed state already shows
        // the whole sheet.
        behavior.setPeekHeight(CommonUtils.getScreenHeight() + 10);
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                BottomSheetBaseDialog.this.slideOffset = slideOffset;
            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // A hidden sheet is pushed back to collapsed, so dismissal comes only through hide
                // or outside touches, not from the behavior's own hide.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (newState == BottomSheetBehavior.STATE_SETTLING) {
                    // Settling after a drag to -0.28 or lower dismisses. For example, a release at
                    // -0.30 closes the dialog, and a release at -0.20 lets it settle back.
                    if (slideOffset <= -0.28) {
                        hide();
                    }
                }
            }
        });
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isDismiss();
            }
        });
    }

    protected void isDismiss() {
    }

    protected void initView(View view) {

    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        if (bottomSheetDialog != null) {
            bottomSheetDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    public void show() {
        // The show is skipped when ClickableUtil.checkClickable() returns false.
        if (!ClickableUtil.checkClickable()) {
            return;
        }
        // Clears the offset left from the last drag so an early SETTLING state cannot dismiss
        // straight away.
        slideOffset = 0f;
        bottomSheetDialog.show();
    }

    public void hide() {
        bottomSheetDialog.dismiss();
    }

    public boolean isShow() {
        if (bottomSheetDialog == null) {
            return false;
        }
        return bottomSheetDialog.isShowing();
    }
}
