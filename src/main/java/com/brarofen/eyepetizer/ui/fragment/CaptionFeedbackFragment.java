package com.brarofen.eyepetizer.ui.fragment;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.log.EyepetizerLogger;

/**
 * Caption feedback form with its own page name and texts. A phone number is required and images
 * are not allowed. FeedbackFragment shows these texts; it has no phone field and no images, so
 * nothing in it reads isPhoneRequired or isImageAllowed.
 */
public class CaptionFeedbackFragment extends FeedbackFragment {

	public String getPageName() {
		return EyepetizerLogger.PageName.CAPTION_FEEDBACK;
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.caption_feedback_title);
	}

	@Override
	protected String getHintText() {
		return getString(R.string.caption_feedback_hint);
	}

	@Override
	protected String getSubmitText() {
		return getString(R.string.caption_feedback_submit);
	}

	@Override
	protected String getSuccessText() {
		return getString(R.string.caption_feedback_success);
	}

	@Override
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
