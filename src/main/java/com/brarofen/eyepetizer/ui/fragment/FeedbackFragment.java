/*
 * Feedback form screen: onCreateView inflates and binds the layout, reads an optional preset text
 * from the arguments and wires the focus listeners, then onViewCreated sets up the toolbar, whose
 * send area hands off to SendClickListener. That listener and its success and error callbacks read
 * the bound fields directly. They share isSubmitting with this class to block repeat sends. The
 * text getters can be overridden, so a subclass can reuse the whole flow with its own wording. The
 * keyboard is hidden whenever the screen pauses or resumes.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.FeedbackChoiceView;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.util.UiUtils;

public class FeedbackFragment extends BaseTrackingFragment {

  /**
   * Set true by SendClickListener when a request goes out and cleared by SendErrorListener; while
   * it is true, further send taps are ignored.
   */
  boolean isSubmitting;
  /**
   * Put in front of the typed content to form the sent message; a non-empty value gets a trailing
   * newline, so "Video 42" plus "hi" is sent as "Video 42\nhi".
   */
  String presetInfo;

  @BindView(R.id.edit_text_feedback_content) EditText editTextContent;
  @BindView(R.id.edit_text_feedback_email) EditText editTextEmail;
  @BindView(R.id.feedback_choice_container) FeedbackChoiceView feedbackChoiceContainer;
  @BindView(R.id.toolbar) ToolbarView toolbar;
  @BindView(R.id.rating_title) TextView ratingTitle;
  @BindView(R.id.rating_bar) RatingBar ratingBar;
  @BindView(R.id.feedback_guide_info) TextView bottomInfo;

  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_feedback, container, false);
    ButterKnife.bind(this, view);
    // The hint comes from an overridable getter, so it is read after binding and may differ per
    // subclass.
    editTextContent.setHint(getHintText());

    if (getActivity() != null) {
      // Pan mode shifts the window instead of resizing it, so the form layout keeps its size when
      // the keyboard opens.
      getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    Bundle bundle = getArguments();
    if (bundle != null) {
      presetInfo = bundle.getString("argu_info", "");
      if (!TextUtils.isEmpty(presetInfo)) {
        presetInfo = presetInfo + '\n';
      }
    }

    editTextContent.setOnFocusChangeListener(new FeedbackFocusListener(this));
    editTextEmail.setOnFocusChangeListener(new FeedbackFocusListenerAlt(this));

    return view;
  }

  /**
   * Returns early when the view has no context or is not attached to a window, since hiding the
   * keyboard needs a valid window token.
   */
  final void hideKeyboard(View currentFocus) {
    if (currentFocus.getContext() == null || currentFocus.getWindowToken() == null) {
      return;
    }
    InputMethodManager inputMethodManager = (InputMethodManager) currentFocus.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
  }

  @Override public void onPause() {
    super.onPause();
    hideKeyboard(getView());
  }

  @Override public void onResume() {
    super.onResume();
    hideKeyboard(getView());
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    configFeedbackType();
    toolbar.setRightType(ToolbarView.RightIconType.SEND);
    toolbar.setRightText(getSubmitText());
    toolbar.setCenterText(getTitleText());
    toolbar.setLeftIconType(ToolbarView.LeftIconType.BACK);
    // The back arrow acts like the system back key on whichever activity hosts the toolbar view.
    toolbar.setLeftOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Activity activity = UiUtils.getActivity(v);
        if (activity != null) {
          activity.onBackPressed();
        }
      }
    });
    toolbar.setRightAreaOnClickListener(new SendClickListener(this));
  }

  /**
   * Shows the type choice list and hides the rating title and bar, so this form asks for a
   * feedback type rather than a score.
   */
  private void configFeedbackType() {
    feedbackChoiceContainer.setVisibility(View.VISIBLE);
    ratingTitle.setVisibility(View.GONE);
    ratingBar.setVisibility(View.GONE);

    ratingTitle.setText(null);
    if (TextUtils.isEmpty(null)) {
      bottomInfo.setVisibility(View.GONE);
    } else {
      bottomInfo.setText(null);
      bottomInfo.setVisibility(View.VISIBLE);
    }

  }

  // Texts of the form; a subclass such as CaptionFeedbackFragment gives its own.
  protected String getTitleText() {
    return getString(R.string.feedback_title);
  }

  protected String getHintText() {
    return getString(R.string.feedback_content_hint);
  }

  protected String getSubmitText() {
    return getString(R.string.send);
  }

  protected String getSuccessText() {
    return getString(R.string.feedback_send_success);
  }

  protected String getErrorText() {
    return getString(R.string.feedback_send_error);
  }

  @Override public String pageUrl() {
    return "feedback";
  }
}
