// Stand-in for XPopup (com.lxj.xpopup), which no registry here serves: written from the app's callers.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Title, content and a cancel and a confirm button. The bound layout is inflated and its views with
 * the ids tv_title, tv_content, tv_cancel and tv_confirm are filled; views the layout lacks are
 * made here and added below it.
 */
public class ConfirmPopupView extends CenterPopupView {

    private final CharSequence title;
    private final CharSequence content;
    private final CharSequence cancelText;
    private final CharSequence confirmText;
    private final OnConfirmListener confirmListener;
    private final OnCancelListener cancelListener;
    private final boolean hideCancel;
    private final int bindLayoutId;
    private LinearLayout fallback;

    /**
     * All texts, both listeners and the hide-cancel flag come in through this one constructor,
     * whereas XPopup's own ConfirmPopupView takes only the context and the layout id and gets the
     * rest from setter calls.
     */
    public ConfirmPopupView(Context context, CharSequence title, CharSequence content,
            CharSequence cancelText, CharSequence confirmText, OnConfirmListener confirmListener,
            OnCancelListener cancelListener, boolean hideCancel, int bindLayoutId) {
        super(context);
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.hideCancel = hideCancel;
        this.bindLayoutId = bindLayoutId;
    }

    @Override
    protected int getImplLayoutId() {
        // The bound id is returned as it is, 0 included, whereas XPopup's own class uses its
        // built-in confirm layout when the id is 0.
        return bindLayoutId;
    }

    @Override
    protected void onCreate() {
        TextView titleView = findText("tv_title");
        TextView contentView = findText("tv_content");
        TextView cancelView = findText("tv_cancel");
        TextView confirmView = findText("tv_confirm");
        // Empty texts keep whatever the layout shows, except that an empty title hides the title.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }
        cancelView.setVisibility(hideCancel ? GONE : VISIBLE);
        cancelView.setOnClickListener(v -> {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        });
        confirmView.setOnClickListener(v -> {
            dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        });
    }

    private TextView findText(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        View view = id != 0 ? findViewById(id) : null;
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (fallback == null) {
            fallback = new LinearLayout(getContext());
            fallback.setOrientation(LinearLayout.VERTICAL);
            fallback.setBackgroundColor(0xffffffff);
            addView(fallback, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        TextView text = new TextView(getContext());
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setGravity(Gravity.CENTER);
        fallback.addView(text, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return text;
    }
}
