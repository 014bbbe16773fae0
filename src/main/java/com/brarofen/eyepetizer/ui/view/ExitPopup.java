/*
 * Confirmation popup for leaving the app, built entirely in code: onCreate assembles a fixed-width
 * white card with a centred message above a row of two equal buttons. Cancel only dismisses the
 * popup. Confirm dismisses it, calls AdTrackCompensator.compensateAdTrack and then finishes the
 * activity passed to the constructor.
 */
package com.brarofen.eyepetizer.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.launch.AdTrackCompensator;
import com.brarofen.eyepetizer.util.CommonUtils;

/**
 * Asks before leaving the app: cancel closes the popup, confirm closes the activity the same way a
 * second back press does.
 */
public class ExitPopup extends CenterPopupView {

  /**
   * Held so confirm can finish it; the same activity is also passed to the superclass as the
   * popup's context.
   */
  private final Activity activity;

  public ExitPopup(Activity activity) {
    super(activity);
    this.activity = activity;
  }

  /**
   * The content is built in code, so there is no layout to inflate.
   */
  @Override
  protected int getImplLayoutId() {
    return 0;
  }

  @Override
  protected void onCreate() {
    LinearLayout content = new LinearLayout(getContext());
    content.setOrientation(LinearLayout.VERTICAL);
    content.setBackgroundColor(Color.WHITE);
    // The padding is 20dp on the top and sides but only 10dp at the bottom, because each button
    // below adds 12dp of vertical padding of its own.
    int padding = CommonUtils.dpToPx(20);
    content.setPadding(padding, padding, padding, padding / 2);

    TextView message = new TextView(getContext());
    message.setText(R.string.exit_confirm);
    message.setTextColor(Color.BLACK);
    message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    message.setGravity(Gravity.CENTER);
    content.addView(message);

    LinearLayout buttons = new LinearLayout(getContext());
    buttons.setOrientation(LinearLayout.HORIZONTAL);
    TextView cancel = createButton(R.string.cancel, Color.GRAY);
    cancel.setOnClickListener(v -> dismiss());
    TextView confirm = createButton(R.string.confirm_quit,
        getResources().getColor(R.color.main_color_secondary));
    confirm.setOnClickListener(v -> {
      dismiss();
      AdTrackCompensator.compensateAdTrack();
      activity.finish();
    });
    // Width 0 with weight 1 on both buttons gives each one exactly half of the row.
    buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    content.addView(buttons);

    // The card is 280dp wide, centred, and as tall as its content.
    addView(content, new LayoutParams(CommonUtils.dpToPx(280), ViewGroup.LayoutParams.WRAP_CONTENT,
        Gravity.CENTER));
  }

  /**
   * The width comes from the row's weights, so only vertical padding (12dp) is set.
   */
  private TextView createButton(int textRes, int color) {
    TextView button = new TextView(getContext());
    button.setText(textRes);
    button.setTextColor(color);
    button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
    button.setGravity(Gravity.CENTER);
    int padding = CommonUtils.dpToPx(12);
    button.setPadding(0, padding, 0, padding);
    return button;
  }
}
