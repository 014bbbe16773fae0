/*
 * Bottom-anchored dialog with a text field for writing a comment. The constructor inflates the
 * layout, focuses the field, asks for the soft keyboard, and wires the send button, the Enter key,
 * taps on the outside layout and the Back key. Sending dismisses the dialog and then passes the
 * trimmed text to the OnTextSendListener. Every dismissal, including one caused by sending, calls
 * that listener's dismiss, so dismiss arrives before onTextSend. Tapping the field reports a fixed
 * tracking event to the TrackActionListener.
 */
package com.brarofen.eyepetizercard.widget.globalcomment;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.brarofen.eyepetizer.R;

/**
 * 评论输入弹出窗
 */
public class InputTextMsgDialog extends AppCompatDialog {

    /**
     * Character count of the current text, updated after each edit and reset to 0 on dismiss;
     * String.length counts UTF-16 units, so one emoji can count as 2.
     */
    int wordCount = 0;
    int maxLength = 500;
    TextView countText;
    InputMethodManager inputManager;
    OnTextSendListener sendListener;
    TrackActionListener trackListener;
    EditText inputEdit;
    private Context context;
    private RelativeLayout rootLayout;

    public InputTextMsgDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        Window window = this.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.InputMsgDialog);
        }

        this.setContentView(R.layout.input_msg_dialog_layout);
        this.inputEdit = (EditText) findViewById(R.id.input_edit);
        this.countText = (TextView) findViewById(R.id.count_txt);
        LinearLayout layout = (LinearLayout) findViewById(R.id.container);
        // This focus, together with SOFT_INPUT_STATE_VISIBLE below, lets the keyboard open on the
        // text field when the dialog shows.
        this.inputEdit.requestFocus();
        this.inputEdit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (InputTextMsgDialog.this.trackListener != null) {
                    // Every tap on the field reports the same fixed values, with
                    // "/feed/comment/editor" given as both page and source.
                    InputTextMsgDialog.this.trackListener.onTrackClick("feed", "click", "feed_comment_writing", "/feed/comment/editor", "", "/feed/comment/editor");
                }

            }
        });
        this.inputEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (s != null) {
                    InputTextMsgDialog.this.wordCount = s.toString().length();
                } else {
                    InputTextMsgDialog.this.wordCount = 0;
                }
            }
        });
        this.inputManager = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        TextView textView = (TextView) findViewById(R.id.send_btn);
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Dismissing first runs the listener's dismiss callback, then the trimmed text
                    // is sent; the field still holds the text because dismissing does not clear
                    // it. An empty or all-space entry is sent as an empty string.
                    InputTextMsgDialog.this.dismiss();
                    if (InputTextMsgDialog.this.sendListener != null) {
                        String content = InputTextMsgDialog.this.inputEdit.getText().toString().trim();
                        InputTextMsgDialog.this.sendListener.onTextSend(content);
                    }

                }
            });
        }

        this.inputEdit.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter sends the same way as the send button, and
                // returning true consumes the key, so the edit never gets it.
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // Acting on ACTION_DOWN only keeps one press from sending twice, since the
                    // key's ACTION_UP also passes through here.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        InputTextMsgDialog.this.dismiss();
                        if (InputTextMsgDialog.this.sendListener != null) {
                            String content = InputTextMsgDialog.this.inputEdit.getText().toString().trim();
                            InputTextMsgDialog.this.sendListener.onTextSend(content);
                        }
                    }

                    return true;
                } else {
                    return false;
                }
            }
        });
        this.rootLayout = (RelativeLayout) findViewById(R.id.outside);
        if (this.rootLayout != null) {
            // A tap on the outside layout closes the dialog.
            this.rootLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    InputTextMsgDialog.this.dismiss();
                }
            });
        }

        if (layout != null) {
            layout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                    int oldRight, int oldBottom) {
                }
            });
        }

        if (layout != null) {
            // Registering a listener makes the container clickable, so it consumes the taps that
            // land on it.
            layout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                }
            });
        }

        this.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is handled on ACTION_UP and consumed, so the dialog closes through this
                // class's dismiss(), which resets wordCount and notifies the send listener;
                // ACTION_DOWN returns false and goes on to default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        Window window1 = this.getWindow();
        if (window1 != null) {
            window1.setGravity(Gravity.BOTTOM);
            window1.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = window1.getAttributes();
            // A full-width bar at the bottom, as tall as its content.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window1.setAttributes(lp);
            this.setCancelable(true);
            window1.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    @Override
    public void dismiss() {
        // The listener is told after the window closes and the count resets, and it is told on
        // every dismissal, whether from send, Enter, Back or the outside layout.
        super.dismiss();
        this.wordCount = 0;
        if (this.sendListener != null) {
            this.sendListener.dismiss();
        }

    }

    public void setHint(String hint) {
        this.inputEdit.setHint(hint);
    }

    public void setTrackActionListener(TrackActionListener listener) {
        this.trackListener = listener;
    }

    public void setOnTextSendListener(OnTextSendListener listener) {
        this.sendListener = listener;
    }

    @Override
    public void show() {
        super.show();
    }

    public interface TrackActionListener {

        void onTrackClick(String category, String action, String name, String page, String extra, String source);
    }

    public interface OnTextSendListener {

        /**
         * Called on every dismissal, and before onTextSend when the dialog closes because of a
         * send.
         */
        void dismiss();

        void onTextSend(String text);
    }
}
