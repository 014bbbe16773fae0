package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brarofen.eyepetizer.R;

/**
 * Single choice of the feedback type. The choices are the RadioButtons the layout gives it; a
 * layout without any gets suggestion, problem and other, the first one checked. A choice's value
 * is its tag when it has one, otherwise its text.
 */
public class FeedbackChoiceView extends RadioGroup {

  public FeedbackChoiceView(Context context) {
    super(context);
    setOrientation(HORIZONTAL);
    addDefaultChoices();
  }

  public FeedbackChoiceView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    addDefaultChoices();
  }

  private void addDefaultChoices() {
    if (getChildCount() > 0) {
      return;
    }
    int[] labels = {R.string.view_feedback_type_suggestion, R.string.view_feedback_type_problem,
        R.string.view_feedback_type_other};
    for (int label : labels) {
      RadioButton button = new RadioButton(getContext());
      button.setId(View.generateViewId());
      button.setText(label);
      addView(button);
    }
    check(getChildAt(0).getId());
  }

  /**
   * The value of the checked choice, or null when none is checked.
   */
  public String getCheckedValue() {
    View checked = findViewById(getCheckedRadioButtonId());
    if (!(checked instanceof RadioButton)) {
      return null;
    }
    Object tag = checked.getTag();
    return tag != null ? String.valueOf(tag) : ((RadioButton) checked).getText().toString();
  }
}
