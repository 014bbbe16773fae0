/*
 * Hosts the video detail fragment full screen and plays its reverse animation before leaving.
 * onCreate accepts either a deep-link URI or extras. In a URI, the first path segment is the video
 * id and an optional replyid query names a reply. The extras carry a DataListHelper and the source
 * view's position and size. Both paths end in one argument bundle for NewVideoDetailFragment.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.datalist.SingleVideoDataList;
import com.brarofen.eyepetizer.ui.fragment.NewVideoDetailFragment;

import java.util.List;

public class DetailActivity extends BaseActivity {
    private NewVideoDetailFragment fragment;
    /**
     * backPressing blocks repeated Back presses while the exit animation runs. animateExit decides
     * whether finish adds the fade-out.
     */
    private boolean backPressing = false;
    private boolean animateExit = false;


    @Override
    public void finish() {
        super.finish();
        if (animateExit) {
            overridePendingTransition(0, R.anim.fade_out);
        }
    }

    @Override
    public void onBackPressed() {
        if (backPressing) {
            return;
        }
        backPressing = true;
        // The fragment reports whether its animation was interrupted, and only a completed
        // animation gets the fade-out. Errors thrown by the default Back handling are caught and
        // printed.
        fragment.animateEntry(interrupted -> {
            backPressing = false;
            animateExit = !interrupted;
            try {
                super.onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        DataListHelper helper = null;
        int videoId = -1;
        float yPos = 0;
        float height = 0;
        float parentY = 0;
        String replyId = "";
        Uri uri = getIntent().getData();
        Bundle bundle = getIntent().getExtras();
        if (uri != null) {
            List<String> segments = uri.getPathSegments();
            if (segments.size() > 0) {
                helper = new DataListHelper(VideoListType.SINGLE);
                // A path of /123 gives video id 123. A first segment that is not a number makes
                // parseInt throw NumberFormatException.
                videoId = Integer.parseInt(segments.get(0));
                ((SingleVideoDataList)helper.getDataList()).setVideoId(videoId);
                helper.getDataList().getPageHelper().setPosition(0, 0, 0);
                if (!TextUtils.isEmpty(uri.getQueryParameter("replyid"))) {
                    replyId = uri.getQueryParameter("replyid");
                }
            }
        } else if (intent != null) {
            helper = bundle.getParcelable("argu_data_list_helper");
            if (helper == null) {
                finish();
                return;
            }
            yPos = bundle.getFloat("argu_y_pos");
            height = bundle.getFloat("argu_view_height");
            parentY = bundle.getFloat("argu_parent_y");
        }
        // helper is still null here when the URI has no path segments.
        if (helper == null) {
            throw new IllegalArgumentException("Failed to get video info from intent");
        }
        fragment = new NewVideoDetailFragment();
        Bundle arg = new Bundle();
        // Deep links leave all three values at 0, so the fragment receives {0, 0, 0}. Bitmap sizes
        // also default to 0 when there are no extras.
        float[] location = new float[] {yPos, height, parentY};
        arg.putParcelable("argu_data_list_helper", helper);
        arg.putInt("argu_video_id", videoId);
        arg.putInt("argu_bitmap_width", bundle == null ? 0 : bundle.getInt("argu_bitmap_width"));
        arg.putInt("argu_bitmap_height", bundle == null ? 0 : bundle.getInt("argu_bitmap_height"));
        arg.putSerializable("argu_location", location);
        arg.putString("argu_reply_id", replyId);
        fragment.setArguments(arg);
        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        fragmentManager.replace(android.R.id.content, fragment, "fragment_tag_video_detail");
        fragmentManager.commit();
    }
}
