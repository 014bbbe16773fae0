package com.brarofen.eyepetizer.ui.fragment;

import com.brarofen.eyepetizer.log.EyepetizerLogger;

/**
 * Caption feedback form with its own page name and texts. A phone number is required and images
 * are not allowed.
 */
public class CaptionFeedbackFragment extends FeedbackFragment {

	@Override
	public String getPageName() {
		return EyepetizerLogger.PageName.CAPTION_FEEDBACK;
	}

	@Override
	protected String getTitleText() {
		return getString(2131886422);
	}

	@Override
	protected String getHintText() {
		return getString(2131886426);
	}

	@Override
	protected String getSubmitText() {
		return getString(2131886423);
	}

	@Override
	protected String getSuccessText() {
		return getString(2131886432);
	}

	@Override
	protected String getErrorText() {
		return getString(2131886435);
	}

	@Override
	protected boolean isPhoneRequired() {
		return true;
	}

	@Override
	protected boolean isImageAllowed() {
		return false;
	}

}
