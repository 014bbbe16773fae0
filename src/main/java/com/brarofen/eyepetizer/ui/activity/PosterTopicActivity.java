/*
 * Shows a topic poster, opened through start with the model in the "poster_model" extra. initViews
 * builds and adds the poster, then schedules a task on ManagerUtils' executor 200 ms later. That
 * task hands a bitmap of the poster to the share view and scrolls scrollView down. pageUrl adds
 * the topic id when the model is a PosterTopicModel.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.camera.core.impl.CameraValidator;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.PosterModel;
import com.brarofen.eyepetizer.mvp.model.PosterTopicModel;
import com.brarofen.eyepetizer.ui.view.PosterTopicRelativeLayout;
import com.brarofen.eyepetizer.util.BitmapUtil;

public class PosterTopicActivity extends AbstractPosterActivity {

	public static void start(Context context, PosterModel model) {
		Intent intent = new Intent(context, PosterTopicActivity.class);
		intent.putExtra("poster_model", model);
		context.startActivity(intent);
		if (context instanceof Activity){
			((Activity)context).overridePendingTransition(R.anim.activity_in, R.anim.stay);
		}
	}

	@Override
	protected void initViews() {
		ViewGroup parent = (ViewGroup) findViewById(R.id.poster_root_layout);
		final PosterTopicRelativeLayout posterLayout = (PosterTopicRelativeLayout) LayoutInflater.from(this)
				.inflate(2131624688, parent, false);
		posterLayout.setPosterModel(posterModel);
		posterLayout.initLayout();
		parent.addView(posterLayout);
		// Unlike the other posters, this path uses a fixed 200 ms delay through ManagerUtils
		// instead of a load callback or ThreadHelper, and it does not check shareView before using
		// it.
		ManagerUtils.postToExecutorDelayed(new Runnable() {
			@Override
			public void run() {
				shareView.setShareObject(BitmapUtil.viewToBitmap(posterLayout));
				// The vertical offset is what CameraValidator.dpToPx returns for 48 with this
				// activity.
				scrollView.scrollTo(0, CameraValidator.dpToPx(PosterTopicActivity.this, 48));
			}
		}, 200);
	}

	@Override
	public String pageUrl() {
		if (posterModel != null && posterModel instanceof PosterTopicModel){
			// For example, topic id 12 gives "topic_poster_share?topic_id=12".
			return "topic_poster_share?topic_id=" + ((PosterTopicModel) posterModel).getTopicId();
		}
		return "topic_poster_share";
	}
}
