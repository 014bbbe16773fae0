package com.brarofen.eyepetizerlive.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizerlive.common.utils.TCUtils;

/**
 * The comment box of a live room: the user's avatar, a text field, a danmaku switch and a send
 * button, above the keyboard. Sending hands the text to the OnTextSendListener and closes the
 * box; a tap outside it or back closes it without sending.
 */
public class TCInputTextMsgDialog extends Dialog {

    private final EditText messageInput;
    private final CheckBox danmuSwitch;
    private OnTextSendListener onTextSendListener;
    private OnKeyBoardListener onKeyBoardListener;
    private OnInputDismissListener inputDismissListener;
    /**
     * Set when the box closes because a message was sent.
     */
    private boolean dismissAfterSend;
    private boolean keyboardShown;

    public TCInputTextMsgDialog(Context context, int theme, String avatar) {
        super(context, theme);
        setContentView(R.layout.dialog_live_input_text_msg);
        messageInput = findViewById(R.id.et_input_message);
        danmuSwitch = findViewById(R.id.cb_input_danmu);
        TextView send = findViewById(R.id.tv_input_send);
        ImageView avatarView = findViewById(R.id.iv_input_avatar);
        TCUtils.showCirclePicWithUrlNoBorder(context, avatarView, avatar, R.drawable.default_head_pic);

        send.setOnClickListener(v -> send());
        messageInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                send();
                return true;
            }
            return false;
        });
        findViewById(R.id.rl_outside_view).setOnClickListener(v -> dismiss());
        setOnDismissListener(dialog -> {
            hideKeyboard();
            if (inputDismissListener != null) {
                inputDismissListener.onDismiss(dialog, dismissAfterSend);
            }
            dismissAfterSend = false;
        });
        watchKeyboard(findViewById(R.id.rl_inputdlg_view));
    }

    public void setOnTextSendListener(OnTextSendListener onTextSendListener) {
        this.onTextSendListener = onTextSendListener;
    }

    public void setOnKeyBoardListener(OnKeyBoardListener onKeyBoardListener) {
        this.onKeyBoardListener = onKeyBoardListener;
    }

    public void setInputDismissListener(OnInputDismissListener inputDismissListener) {
        this.inputDismissListener = inputDismissListener;
    }

    /**
     * Shows the box with the keyboard up. The box has no emoji panel, so showEmojiKeyboard opens
     * the same text keyboard.
     */
    public void show(boolean showEmojiKeyboard) {
        show();
        messageInput.requestFocus();
        messageInput.post(() -> {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(messageInput, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    private void send() {
        String text = messageInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(getContext(), "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (onTextSendListener != null) {
            onTextSendListener.onTextSend(text, danmuSwitch.isChecked());
        }
        messageInput.setText("");
        dismissAfterSend = true;
        dismiss();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
        }
    }

    /**
     * The keyboard counts as up while it covers more than a quarter of the box's root view; its
     * height is the covered part.
     */
    private void watchKeyboard(final View root) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int screenHeight = root.getRootView().getHeight();
                int covered = screenHeight - visible.bottom;
                boolean shown = covered > screenHeight / 4;
                if (shown != keyboardShown) {
                    keyboardShown = shown;
                    if (onKeyBoardListener != null) {
                        onKeyBoardListener.onKeyboard(shown, shown ? covered : 0);
                    }
                }
            }
        });
    }

    public interface OnTextSendListener {
        /**
         * danmuOpen: the danmaku switch was on, so the text also floats over the video.
         */
        void onTextSend(String msg, boolean danmuOpen);
    }

    public interface OnKeyBoardListener {
        void onKeyboard(boolean show, int keyboardHeight);
    }

    public interface OnInputDismissListener {
        /**
         * dismissNow is true when the box closed because a message was sent, false when the user
         * left it.
         */
        void onDismiss(DialogInterface dialog, boolean dismissNow);
    }
}
