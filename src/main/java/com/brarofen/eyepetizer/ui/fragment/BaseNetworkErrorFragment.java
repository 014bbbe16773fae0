/*
 * Base fragment that shows an error view and retries by itself when connectivity returns. It adds
 * itself to the application's NetworkWatcher once its view exists, removes itself when the view is
 * destroyed, and stores the current network type, with -1 meaning no network. A change from -1 to
 * any other type while the error is shown hides the error and calls onRetry. createErrorView
 * builds the error view on the first showError; it returns null here, so subclasses supply both
 * the view and the retry.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.ui.view.error.ErrorView;
import com.brarofen.eyepetizer.util.NetworkWatcher;

public abstract class BaseNetworkErrorFragment extends BaseLoggerFragment
		implements NetworkWatcher.NetworkChangeListener, ErrorView.RetryListener {

	private int networkType;
	private boolean errorShown;

	protected ErrorView errorView;

	private void initErrorView() {
		errorView = createErrorView();
		if (errorView != null) {
			errorView.setRetryClickListener(this);
		}
	}

	@Override
	public void onNetworkTypeChanged(int newType) {
		// Example: -1 then 1 triggers a restore; 1 then 2 does not; -1 then -1 only stores the
		// type.
		if (newType != -1) {
			if (networkType == -1) {
				onNetworkRestored();
			}
		}
		networkType = newType;
	}

	public int getNetworkType() {
		return networkType;
	}

	protected void hideError() {
		errorShown = false;
		if (errorView != null) {
			errorView.hide();
		}
	}

	public boolean isErrorShown() {
		return errorShown;
	}

	@Override
	public void onDestroyView() {
		// Removing the listener before the view goes away stops network callbacks from reaching a
		// fragment that has no view.
		EyepetizerApplication.getInstance().getNetworkWatcher()
				.removeListener(this);
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		networkType = NetworkUtil.getNetworkType();
		EyepetizerApplication.getInstance().getNetworkWatcher()
				.addListener(this);
	}

	protected void onNetworkRestored() {
		if (errorShown) {
			hideError();
			onRetry();
		}
	}

	protected void showError() {
		errorShown = true;
		// errorShown is already true even if no view can be built, so a later network restore
		// still calls onRetry.
		if (errorView == null) {
			initErrorView();
		}
		if (errorView != null) {
			errorView.show();
		}
	}

	@Override
	public void onRetry() {

	}

	protected ErrorView createErrorView() {
		return null;
	}

}
