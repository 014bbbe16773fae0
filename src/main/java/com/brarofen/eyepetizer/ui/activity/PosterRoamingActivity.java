/*
 * Shows a check-in share poster. The share snapshot is deferred until the poster layout reports
 * through its listener that loading succeeded. Only then, and only when a share view exists, does
 * postShare schedule a PosterShareRunnable with the activity and poster view, to run 2000 ms later
 * on the main thread.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.PosterRoamingRelativeLayout;
import com.brarofen.eyepetizer.util.ThreadHelper;
import common.logger.Logger;

public class PosterRoamingActivity extends AbstractPosterActivity {

	@Override
	protected void initViews() {
		ViewGroup parent = (ViewGroup) findViewById(R.id.poster_root_layout);
		final PosterRoamingRelativeLayout posterLayout = (PosterRoamingRelativeLayout) LayoutInflater.from(this)
				.inflate(2131624686, parent, false);
		posterLayout.setPosterModel(posterModel);
		posterLayout.initLayout();
		// Sharing is tied to this callback, not to a fixed delay after addView, so nothing is
		// posted unless the layout reports a successful load.
		posterLayout.setListener(new PosterRoamingRelativeLayout.OnLoadListener() {
			@Override
			public void onLoadSuccess() {
				Logger.log("Taylor", "onLoadSuccess====");
				if (shareView != null){
					postShare(PosterRoamingActivity.this, posterLayout);
				}
			}
		});
		parent.addView(posterLayout);
	}

	/**
	 * The activity and view are passed explicitly to the runnable rather than captured from an
	 * enclosing instance.
	 */
	static void postShare(final PosterRoamingActivity activity, final View posterLayout){
		ThreadHelper.postToMainDelayed(new PosterShareRunnable(activity, posterLayout) , 2000);
	}

	@Override
	public String pageUrl() {
		return "check_in_share";
	}
}
