/*
 * Builds the dialog's layout in code: the setters only store texts and listeners in fields, and
 * onCreateDialog reads them to stack an optional title, an optional message and a row of buttons.
 * The fields are not saved with the fragment, so they must be set before it is shown, and a
 * recreated fragment comes back without them. onDismiss passes the close on to the stored
 * listener.
 */
package com.brarofen.eyepetizer.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.brarofen.eyepetizer.util.CommonUtils;

/**
 * A dialog with a title, a message and up to two buttons. The texts and listeners are set after
 * newInstance and before show; a button without text is not shown. The buttons do not close the
 * dialog themselves, their listeners call dismiss.
 */
public class CommonDialog extends DialogFragment {

  private String title;
  private String message;
  /**
   * Applies to the message only; the title is always centred.
   */
  private int messageGravity = Gravity.CENTER;
  private String positiveText;
  private String negativeText;
  private View.OnClickListener positiveListener;
  private View.OnClickListener negativeListener;
  private DialogInterface.OnDismissListener dismissListener;

  /**
   * args is kept as the fragment's arguments; it may be null.
   */
  public static CommonDialog newInstance(Bundle args) {
    CommonDialog dialog = new CommonDialog();
    dialog.setArguments(args);
    return dialog;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setMessageGravity(int gravity) {
    this.messageGravity = gravity;
  }

  public void setPositiveButton(String text, View.OnClickListener listener) {
    this.positiveText = text;
    this.positiveListener = listener;
  }

  public void setNegativeButton(String text, View.OnClickListener listener) {
    this.negativeText = text;
    this.negativeListener = listener;
  }

  public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
    this.dismissListener = listener;
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    Dialog dialog = new Dialog(requireContext());
    // One 20 dp padding, converted to pixels, frames the root, and half of it spaces the message
    // above and below.
    int padding = CommonUtils.dpToPx(20);
    LinearLayout root = new LinearLayout(requireContext());
    root.setOrientation(LinearLayout.VERTICAL);
    root.setPadding(padding, padding, padding, padding);

    // A null or empty title adds no view.
    if (!TextUtils.isEmpty(title)) {
      TextView titleView = new TextView(requireContext());
      titleView.setText(title);
      titleView.setTextSize(17);
      titleView.setGravity(Gravity.CENTER);
      root.addView(titleView);
    }
    if (!TextUtils.isEmpty(message)) {
      TextView messageView = new TextView(requireContext());
      messageView.setText(message);
      messageView.setGravity(messageGravity);
      messageView.setPadding(0, padding / 2, 0, padding / 2);
      root.addView(messageView);
    }

    LinearLayout buttons = new LinearLayout(requireContext());
    buttons.setOrientation(LinearLayout.HORIZONTAL);
    // The negative button goes first, so it sits to the left of the positive one.
    addButton(buttons, negativeText, negativeListener);
    addButton(buttons, positiveText, positiveListener);
    root.addView(buttons);

    dialog.setContentView(root);
    return dialog;
  }

  private void addButton(LinearLayout parent, String text, View.OnClickListener listener) {
    // A null or empty text skips the button, so the row can be empty but is still added to the
    // layout.
    if (TextUtils.isEmpty(text)) {
      return;
    }
    Button button = new Button(requireContext());
    button.setText(text);
    button.setOnClickListener(listener);
    // A width of 0 with weight 1 shares the row evenly among the buttons present: one button fills
    // it, and two get half each.
    parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
  }

  @Override
  public void onDismiss(@NonNull DialogInterface dialog) {
    // The fragment's own dismiss handling runs before the listener is told, so a listener that
    // finishes its activity runs last.
    super.onDismiss(dialog);
    if (dismissListener != null) {
      dismissListener.onDismiss(dialog);
    }
  }
}
