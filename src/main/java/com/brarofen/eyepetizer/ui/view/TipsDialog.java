/*
 * Shows a titled tip by adding a view straight to an activity's window manager instead of using a
 * Dialog, and removes it on the back key or the negative button. show inflates the layout, lets
 * ButterKnife fill the three bound fields, sets the texts and adds the view centred on screen.
 * dismiss removes the view through whatever activity the application reports as current at that
 * moment and clears both listeners. The title and text are fixed at construction.
 */
package com.brarofen.eyepetizer.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;

public class TipsDialog {

    @BindView(R.id.content)
    TextView vTips;

    @BindView(R.id.title)
    TextView vTitle;

    @BindView(R.id.negative_button)
    TextView negativeButton;

    String title;
    String tips;
    PopupWindow.OnDismissListener dismissListener;
    View.OnClickListener clickListener;
    /**
     * Non-null only while the view is added to a window; dismiss checks it, so a second dismiss
     * removes nothing.
     */
    private BlockBackKeyRelativeLayout dialogLayout;

    public TipsDialog(String title, String tips) {
        this.title = title;
        this.tips = tips;
    }

    public void dismiss() {
        Activity activity = EyepetizerApplication.getCurrentActivity();
        // The application's image-header dialog reference is cleared on every call, even when
        // nothing is showing.
        EyepetizerApplication.setImageHeaderDialog(null);
        if (activity != null && dialogLayout != null) {
            activity.getWindowManager().removeView(dialogLayout);
            dialogLayout = null;
            this.dismissListener = null;
            this.clickListener = null;
        }
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public TipsDialog setDismissListener(PopupWindow.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Returns false without showing anything when activity is null, and true once the view has
     * been added.
     */
    public boolean show(Activity activity) {
        if (activity == null) {
            return false;
        }

        LayoutInflater inflater = (LayoutInflater) EyepetizerApplication.getInstance().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        dialogLayout = (BlockBackKeyRelativeLayout) inflater.inflate(R.layout.layout_widget_author_info, null,
                false);
        // Must run before the setText calls, because it is what assigns vTips, vTitle and
        // negativeButton.
        ButterKnife.bind(this, dialogLayout);
        dialogLayout.setOnBackClickListener(this::dismiss);
        vTips.setText(tips);
        vTitle.setText(title);
        // The click listener runs before dismiss, since dismiss sets clickListener to null;
        // without a listener, the button just dismisses.
        negativeButton.setOnClickListener(v -> {
            if (clickListener != null) {
                // The listener receives the button tagged with 0.
                v.setTag(0);
                clickListener.onClick(v);
            }
            dismiss();
        });
        WindowManager manager = activity.getWindowManager();
        WindowManager.LayoutParams param = new WindowManager.LayoutParams();
        param.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        param.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        // A translucent format lets transparent parts of the layout show the activity beneath.
        param.format = PixelFormat.TRANSLUCENT;
        param.windowAnimations = R.style.DialogAnimStyle;
        BlockBackKeyRelativeLayout layout = dialogLayout;
        manager.addView(layout, param);
        return true;
    }

}
