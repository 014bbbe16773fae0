/*
 * A two-label switch implementing Checkable. The checked flag decides which label is white and
 * which is dimmed, a click toggles it, and the listener hears only real changes. init inflates the
 * layout into this view before updateColors, which needs both labels.
 */
package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;

public class SettingToggleButton extends LinearLayout
  implements Checkable
{
  TextView leftLabel;
  TextView rightLabel;
  boolean checked;
  SettingToggleButton.OnCheckedChangeListener listener;
  
  public SettingToggleButton(Context context)
  {
    super(context);
    init(context);
  }
  
  public SettingToggleButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }
  
  private void init(Context context) {
    LayoutInflater.from(context).inflate(R.layout.common_toggle_button_main, this);
    setClickable(true);
    leftLabel = ((TextView)findViewById(R.id.left_label));
    rightLabel = ((TextView)findViewById(R.id.right_label));
    updateColors();
  }
  
  private void updateColors() {
    // Checked highlights the right label; unchecked, the starting state, highlights the left one.
    if (isChecked()) {
      leftLabel.setTextColor(getResources().getColor(R.color.black_40_percent));
      rightLabel.setTextColor(getResources().getColor(R.color.white_100_percent));
    } else {
      leftLabel.setTextColor(getResources().getColor(R.color.white_100_percent));
      rightLabel.setTextColor(getResources().getColor(R.color.black_40_percent));
    }
  }
  
  public boolean isChecked()
  {
    return checked;
  }
  
  public boolean performClick()
  {
    // Toggling before super.performClick means any click listener already sees the new state.
    toggle();
    return super.performClick();
  }
  
  public void setChecked(boolean checked)
  {
    // Setting the same value again repaints nothing and sends no callback.
    if (this.checked != checked) {
      this.checked = checked;
      updateColors();
      if (listener != null) {
        listener.onCheckedChanged(this, checked);
      }
    }
  }
  
  public void setOnCheckedChangeListener(SettingToggleButton.OnCheckedChangeListener listener)
  {
    this.listener = listener;
  }
  
  public void toggle()
  {
    setChecked(!checked);
  }
  
  public static abstract interface OnCheckedChangeListener
  {
    public abstract void onCheckedChanged(SettingToggleButton button, boolean checked);
  }
}
