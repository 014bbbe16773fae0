/*
 * Shows a bottom-anchored, full-width comment input dialog whose text box takes focus and the soft
 * keyboard when it opens. The constructor binds the layout's views and then attaches the helpers.
 * TextCounterWatcher keeps the counter current, KeyEventLogger logs keys and
 * BackKeyDismissListener closes the dialog on Back. Click and layout listeners close it when the
 * backdrop is tapped or the keyboard goes away. onSend checks the trimmed text against maxLength
 * before passing it on, and dismiss resets keyboard tracking and notifies the send listener.
 */
package com.brarofen.eyepetizer.ui.lbsui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.widget.globalcomment.InputTextMsgDialog;

public class LbsInputTextMsgDialog extends AppCompatDialog {
    @BindView(R.id.et_msg)
    public EditText mMessageTextView;
    @BindView(R.id.rl_inputdlg_view)
    public ViewGroup mRlInputdlgView;
    @BindView(R.id.rl_dlg)
    public ViewGroup rlDlg;
    @BindView(R.id.tvNumber)
    public TextView tvNumber;
    @BindView(R.id.tv_send)
    public View tvSend;
    /**
     * Told of sent text and of each dismiss, but only when it is non-null.
     */
    private InputTextMsgDialog.OnTextSendListener sendListener;
    private OnTrackClickListener trackListener;
    /**
     * Keyboard height seen at the previous layout pass. A drop from above zero to zero or less
     * triggers dismissal.
     */
    private int lastKeyboardHeight = 0;
    private InputMethodManager inputMethodManager;
    private Context context;
    /**
     * Upper bound on characters for sending; TextCounterWatcher also reads it for the counter
     * text.
     */
    int maxLength = 1000;

    public LbsInputTextMsgDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.comment_dialog_window_style);
        }
        setContentView(R.layout.widget_lbs_comment_component);
        // Binding must come before any use of the annotated fields, which stay null until then.
        ButterKnife.bind(this);
        mMessageTextView.requestFocus();
        mMessageTextView.setOnClickListener((view) -> {
                if (trackListener != null) {
                    trackListener.onTrackClick("open_comment_input", "OPEN", "INPUT_BOX", "", "", "");
                }
        });
        mMessageTextView.addTextChangedListener(new TextCounterWatcher(this));
        inputMethodManager = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mMessageTextView.setOnKeyListener(KeyEventLogger.INSTANCE);

        if (rlDlg != null) {
            rlDlg.setOnClickListener((view) -> {
                if (view.getId() != R.id.rl_inputdlg_view) {
                    dismiss();
                }

            });
        }
        if (mRlInputdlgView != null) {
            // Dismiss once the soft keyboard has been hidden
            mRlInputdlgView.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                    Rect rect = new Rect();
                    Window currentWindow = getWindow();
                    if (currentWindow != null) {
                        currentWindow.getDecorView().getWindowVisibleDisplayFrame(rect);
                        // Keyboard height is the root view height minus the bottom of the visible
                        // frame. With a 2000 px root and a visible frame ending at 1200, it is
                        // 800. If a later pass reports 0 while the stored value is 800, the dialog
                        // closes.
                        int keyboardHeight = currentWindow.getDecorView().getRootView().getHeight() - rect.bottom;
                        if (keyboardHeight <= 0 && lastKeyboardHeight > 0) {
                            dismiss();
                        }

                        // Stored after the check, so the next pass compares against this one.
                        lastKeyboardHeight = keyboardHeight;
                    }

            });
        }
        if (mRlInputdlgView != null) {
            mRlInputdlgView.setOnClickListener(v -> {
                    inputMethodManager.hideSoftInputFromWindow(mMessageTextView.getWindowToken(), 0);
                    dismiss();

            });
        }

        setOnKeyListener(new BackKeyDismissListener(this));
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            setCancelable(true);
            // The keyboard is shown when the dialog window gets focus.
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Resetting to 0 means the next showing must see the keyboard open before its closing can
        // dismiss again.
        lastKeyboardHeight = 0;
        if (sendListener != null) {
            sendListener.dismiss();
        }

    }

    public void setTrackListener(OnTrackClickListener listener) {
        this.trackListener = listener;
    }

    @OnClick(R.id.tv_send)
    public void onSend() {
        // Trimming means surrounding spaces count toward neither limit: "  hi  " is checked as
        // length 2, and text of only spaces counts as empty.
        String content = mMessageTextView.getText().toString().trim();
        if (content.length() == 0) {
            CommonUtils.showToast(this.getContext().getResources().getString(R.string.user_comment_warning_hint));
        } else if (content.length() > maxLength) {
            CommonUtils.showToast(this.getContext().getResources().getString(R.string.user_comment_warning_hint_for_thousand));
        } else {
            if (sendListener != null) {
                sendListener.onTextSend(content);
            }
            inputMethodManager.showSoftInput(mMessageTextView, 2);
            inputMethodManager.hideSoftInputFromWindow(mMessageTextView.getWindowToken(), 0);
            // The text is cleared both before and after dismiss, so the next showing starts with
            // an empty box.
            mMessageTextView.setText("");
            dismiss();
            mMessageTextView.setText(null);
        }

    }

    /**
     * The input box click reports event "open_comment_input" with action "OPEN" and type
     * "INPUT_BOX" and empty remaining fields.
     */
    public interface OnTrackClickListener {
        void onTrackClick(String event, String action, String type, String value, String category, String params);
    }
}
