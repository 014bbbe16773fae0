/*
 * Shows the related-videos screen for one video, popping in on start and fading out on finish. The
 * caller's extras, including the title and icon coordinates, are reused as the fragment's
 * arguments. A DataListHelper for the related list is added to them.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.fragment.DetailMoreFragment;
import com.brarofen.eyepetizer.util.ApiConfig;

public class DetailMoreActivity extends BaseActivity {
    private DetailMoreFragment fragment;

    /**
     * context must be an Activity, because it is cast to set the enter transition after
     * startActivity.
     */
    public static void start(Context context, VideoModel videoModel, int titleX, int titleY,
        int iconX, int iconY) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("argu_video_model", videoModel);
        bundle.putInt("title_x", titleX);
        bundle.putInt("title_y", titleY);
        bundle.putInt("icon_x", iconX);
        bundle.putInt("icon_y", iconY);
        Intent intent = new Intent(context, DetailMoreActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.popup_enter, 0);
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit uses the fade-out, including the early ones taken in onCreate.
        overridePendingTransition(0, R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing intent, extras bundle or video model closes the screen before any fragment is
        // attached.
        if (getIntent() == null) {
            finish();
            return;
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        fragment = new DetailMoreFragment();
        VideoModel model = (VideoModel) bundle.getSerializable("argu_video_model");
        if (model == null) {
            fragment = null;
            finish();
            return;
        }
        // For a model id of 42 the list URL is VIDEO_API_BASE + "/video/42/detail/related".
        bundle.putParcelable("argu_data_list_helper", new DataListHelper(VideoListType.COMMON, ApiConfig.VIDEO_API_BASE + "/video/" + model.getId() + "/detail/related"));
        fragment.setArguments(bundle);
        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        fragmentManager.replace(android.R.id.content, this.fragment, null);
        fragmentManager.commit();
    }
}
