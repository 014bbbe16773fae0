/*
 * Shows a checkable vertical tab made of a title text above a 1dp underline. Each restyle picks
 * slot 0 of the title, size and color arrays when unchecked and slot 1 when checked. The
 * constructor reads the initial state and both titles from attributes, builds both children and
 * calls updateView. setChecked, toggle and setTitles each call updateView, so the display follows
 * the state.
 */
package com.brarofen.eyepetizer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.util.CommonUtils;

public class UserLoginTabView extends LinearLayout implements Checkable {

  private TextView titleView;
  private View divider;
  private int[] textSizes = new int[2];
  private String[] titles = new String[2];
  private int[] backgroundColors = new int[2];
  private boolean checked;

  public UserLoginTabView(Context context) {
    this(context, null, -1);
  }

  public UserLoginTabView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, -1);
  }

  public UserLoginTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Attribute index 0 is read as the initial checked flag, index 1 as the unchecked title and
    // index 2 as the checked title.
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UserLoginTabView);
    this.checked = a.getBoolean(0, false);
    titles[0] = a.getString(1);
    titles[1] = a.getString(2);
    a.recycle();
    this.setOrientation(VERTICAL);
    setGravity(Gravity.CENTER);
    // 默认字号
    textSizes[0] = 15;
    textSizes[1] = 15;
    // 下划线颜色：未选中 / 选中
    backgroundColors[0] = Color.TRANSPARENT;
    backgroundColors[1] = Color.GRAY;
    titleView = new TextView(getContext());
    titleView.setLayoutParams(new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ));
    titleView.setTextColor(Color.BLACK);
    addView(titleView);
    divider = new View(getContext());
    divider.setLayoutParams(new LinearLayout.LayoutParams(
        LayoutParams.MATCH_PARENT,
        CommonUtils.dpToPx(1.0F)
    ));
    addView(divider);
    // Must come after both addView calls, because it writes to titleView and divider.
    updateView();
  }

  private void updateView() {
    if (checked) {
      titleView.setText(titles[1]);
      titleView.setTextSize(textSizes[1]);
      divider.setBackgroundColor(backgroundColors[1]);
    } else {
      titleView.setText(titles[0]);
      titleView.setTextSize(textSizes[0]);
      divider.setBackgroundColor(backgroundColors[0]);
    }
  }

  public void setTitles(String unselectTitle, String selectTitle) {
    this.titles[0] = unselectTitle;
    this.titles[1] = selectTitle;
    updateView();
  }

  @Override
  public boolean isChecked() {
    return checked;
  }

  @Override
  public void setChecked(boolean checked) {
    // Redraws even when the value is unchanged, and notifies no listener.
    this.checked = checked;
    updateView();
  }

  @Override
  public void toggle() {
    checked = !checked;
    updateView();
  }
}
