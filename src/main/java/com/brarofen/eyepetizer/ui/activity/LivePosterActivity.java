/*
 * Poster-sharing screen for live posters, built on AbstractPosterActivity. start passes the
 * PosterModel as the "poster_model" extra. initViews inflates a PosterPreviewLinearLayout for that
 * model into the preview container, and once the preview has loaded, its rendered bitmap becomes
 * the share object. pageUrl reports a path with the video id, name and tag ids for PGC posters, or
 * a plain path for any other poster.
 */
package com.brarofen.eyepetizer.ui.activity;

import com.brarofen.eyepetizer.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.brarofen.eyepetizer.mvp.model.PosterModel;
import com.brarofen.eyepetizer.mvp.model.PosterPGCModel;
import com.brarofen.eyepetizer.mvp.model.TagModel;
import com.brarofen.eyepetizer.ui.view.PosterPreviewLinearLayout;
import com.brarofen.eyepetizer.util.BitmapUtil;
import com.brarofen.eyepetizer.util.ThreadHelper;

import java.util.ArrayList;
import java.util.List;

public class LivePosterActivity extends AbstractPosterActivity {
    public static void start(Context cxt, PosterModel mPoster) {
        Intent intent = new Intent(cxt, LivePosterActivity.class);
        intent.putExtra("poster_model", mPoster);
        cxt.startActivity(intent);
        // The override of the transition needs an Activity. Other contexts start the screen with
        // the default animation.
        if (cxt instanceof Activity) {
            Activity activity = (Activity) cxt;
            activity.overridePendingTransition(R.anim.activity_in, R.anim.stay);
        }
    }

    @Override
    protected void initViews() {
        ViewGroup mPreviewContainer = (ViewGroup) findViewById(2131428532);
        // Inflated with attachToRoot false so the container's layout params apply. The layout is
        // added to the container after load has been called.
        final PosterPreviewLinearLayout layout = (PosterPreviewLinearLayout) LayoutInflater.from(this).inflate(2131624145, mPreviewContainer, false);
        layout.setPosterModel(this.posterModel);
        layout.setListener(new PosterPreviewLinearLayout.OnLoadListener() {
            @Override
            public void onLoaded() {
                if (LivePosterActivity.this.shareView != null) {
                    // The capture runs on the main thread 500 ms after the load callback. Nothing
                    // is captured if shareView is null when loading finishes.
                    ThreadHelper.postToMainDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LivePosterActivity.this.shareView.setShareObject(BitmapUtil.viewToBitmap(layout));
                        }
                    }, 500L);
                }
            }
        });
        layout.load();
        mPreviewContainer.addView(layout);
    }

    @Override
    public String pageUrl() {
        if (this.posterModel instanceof PosterPGCModel) {
            // Example: video id 5, name "Sea" and tags 1 and 2 give
            // poster_share?id=5&title=Sea&tag_id=1,2, with a comma after each tag id, the last one
            // included.
            StringBuilder sb = new StringBuilder("poster_share?id=");
            sb.append(((PosterPGCModel) this.posterModel).getVideoId());
            sb.append("&title=");
            sb.append(this.posterModel.getName());
            sb.append("&tag_id=");
            StringBuilder sb2 = new StringBuilder("");
            PosterModel posterModel = this.posterModel;
            if (posterModel != null && (posterModel instanceof PosterPGCModel)) {
                List<TagModel> tags = ((PosterPGCModel) posterModel).getTags();
                if (tags != null) {
                    new ArrayList();
                    for (TagModel tagModel : tags) {
                        sb2.append(tagModel.getId() + ",");
                    }
                }
            }
            sb.append(sb2.toString());
            return sb.toString();
        }
        // Any other poster type, or a null model, reports just "poster_share".
        return "poster_share";
    }
}
