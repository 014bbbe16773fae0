package com.brarofen.eyepetizer.ui.fragment;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.log.EyepetizerLogger;

/**
 * Caption feedback form with its own page name and texts. A phone number is required and images
 * are not allowed. FeedbackFragment has no hooks for these, so nothing in the base form reads them.
 */
public class CaptionFeedbackFragment extends FeedbackFragment {

	public String getPageName() {
		return EyepetizerLogger.PageName.CAPTION_FEEDBACK;
	}

	protected String getTitleText() {
		return getString(R.string.caption_feedback_title);
	}

	protected String getHintText() {
		return getString(R.string.caption_feedback_hint);
	}

	protected String getSubmitText() {
		return getString(R.string.caption_feedback_submit);
	}

	protected String getSuccessText() {
		return getString(R.string.caption_feedback_success);
	}

	protected String getErrorText() {
		return getString(R.string.caption_feedback_error);
	}

	protected boolean isPhoneRequired() {
		return true;
	}

	protected boolean isImageAllowed() {
		return false;
	}

}
