/*
 * Shows a share poster for a reply within a topic, opened through start with the model in the
 * "poster_model" extra. The poster layout reports when its content has loaded. Only after that
 * report, and only when a share view exists, is the poster snapshotted into a bitmap and given to
 * the share view 500 ms later on the main thread. pageUrl identifies the topic and the replying
 * user when the model is a PosterTopicCommentModel.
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
import com.brarofen.eyepetizer.mvp.model.PosterTopicCommentModel;
import com.brarofen.eyepetizer.ui.view.PosterTopicCommentRelativeLayout;
import com.brarofen.eyepetizer.util.BitmapUtil;
import com.brarofen.eyepetizer.util.ThreadHelper;

public class PosterTopicCommentActivity extends AbstractPosterActivity {

	public static void start(Context context, PosterModel model) {
		Intent intent = new Intent(context, PosterTopicCommentActivity.class);
		intent.putExtra("poster_model", model);
		context.startActivity(intent);
		if (context instanceof Activity){
			((Activity)context).overridePendingTransition(R.anim.activity_in, R.anim.stay);
		}
	}

	@Override
	protected void initViews() {
		ViewGroup parent = (ViewGroup) findViewById(R.id.poster_root_layout);
		PosterTopicCommentRelativeLayout posterLayout = (PosterTopicCommentRelativeLayout) LayoutInflater.from(this)
				.inflate(2131624687, parent, false);
		posterLayout.setPosterModel(posterModel);
		// The listener is set before initLayout, so a success reported while initLayout runs is
		// not lost.
		posterLayout.setListener(new PosterTopicCommentRelativeLayout.OnLoadListener() {
			@Override
			public void onLoadSuccess() {
				if (shareView != null){
					final View view = posterLayout;
					// Waiting 500 ms after load success lets the loaded content be drawn before
					// viewToBitmap captures the view.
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

	@Override
	public String pageUrl() {
		if (posterModel != null && posterModel instanceof PosterTopicCommentModel){
			// For example, topic id 12 and uid 34 give "topic_reply_share?topic_id=12&uid=34".
			return "topic_reply_share"
					+ "?topic_id=" + ((PosterTopicCommentModel) posterModel).getTopicId()
					+ "&uid=" + ((PosterTopicCommentModel) posterModel).getUid();
		}
		// Other model types, and a null model, fall back to the bare page name.
		return "topic_reply_share";
	}
}
