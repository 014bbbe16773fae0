/*
 * Shows a tag poster preview, opened through start with the model in the "poster_model" extra. The
 * preview layout reports when its content has loaded. Only after that report, and only when a
 * share view exists, is the preview snapshotted into a bitmap and handed to the share view 500 ms
 * later on the main thread.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.model.PosterModel;
import com.brarofen.eyepetizer.ui.view.PosterPreviewLinearLayout;
import com.brarofen.eyepetizer.util.BitmapUtil;
import com.brarofen.eyepetizer.util.ThreadHelper;

public class PosterTagActivity extends AbstractPosterActivity {

	public static void start(Context context, PosterModel model) {
		Intent intent = new Intent(context, PosterTagActivity.class);
		intent.putExtra("poster_model", model);
		context.startActivity(intent);
		if (context instanceof Activity){
			((Activity)context).overridePendingTransition(R.anim.activity_in, R.anim.stay);
		}
	}

	@Override
	protected void initViews() {
		ViewGroup parent = (ViewGroup) findViewById(R.id.poster_root_layout);
		PosterPreviewLinearLayout posterLayout = (PosterPreviewLinearLayout) LayoutInflater.from(this)
				.inflate(2131624145, parent, false);
		posterLayout.setPosterModel(posterModel);
		// The listener is registered before initLayout, so a load success reported during
		// initLayout still reaches it.
		posterLayout.setListener(new PosterPreviewLinearLayout.OnLoadListener() {
			@Override
			public void onLoadSuccess() {
				if (shareView != null){
					final View view = posterLayout;
					// The 500 ms wait after load success gives the view time to redraw with the
					// loaded content before viewToBitmap captures it.
					ThreadHelper.postToMainDelayed(new Runnable() {
						@Override
						public void run() {
							shareView.setShareObject(BitmapUtil.viewToBitmap(view));
						}
					}, 500);
				}
			}
		});
		posterLayout.initLayout();
		parent.addView(posterLayout);
	}

}
