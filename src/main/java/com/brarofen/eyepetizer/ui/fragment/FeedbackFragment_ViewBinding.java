/*
 * Binds FeedbackFragment's seven view fields to their views in the inflated layout by id, and
 * unbind clears them again. The fragment's ButterKnife.bind call reaches this binding, so each id
 * here must exist in the layout with the declared type.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.FeedbackChoiceView;
import com.brarofen.eyepetizer.ui.view.ToolbarView;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  @UiThread
  public FeedbackFragment_ViewBinding(FeedbackFragment target, View source) {
    this.target = target;

    target.editTextContent = Utils.findRequiredViewAsType(source, R.id.edit_text_feedback_content, "field 'editTextContent'", EditText.class);
    target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.edit_text_feedback_email, "field 'editTextEmail'", EditText.class);
    target.feedbackChoiceContainer = Utils.findRequiredViewAsType(source, R.id.feedback_choice_container, "field 'feedbackChoiceContainer'", FeedbackChoiceView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarView.class);
    target.ratingTitle = Utils.findRequiredViewAsType(source, R.id.rating_title, "field 'ratingTitle'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.bottomInfo = Utils.findRequiredViewAsType(source, R.id.feedback_guide_info, "field 'bottomInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackFragment target = this.target;
    // A second unbind throws because the first one cleared target; dropping the view references
    // lets the views be collected once the fragment's view is gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextContent = null;
    target.editTextEmail = null;
    target.feedbackChoiceContainer = null;
    target.toolbar = null;
    target.ratingTitle = null;
    target.ratingBar = null;
    target.bottomInfo = null;
  }
}
