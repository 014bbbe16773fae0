/*
 * Click listener that passes the tap to the static VideoTagListActivity.close along with the
 * activity it was built for.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

class VideoTagListClickListener implements OnClickListener {
    final VideoTagListActivity activity;

    VideoTagListClickListener(VideoTagListActivity videoTagListActivity) {
        this.activity = videoTagListActivity;
    }

    @Override
    public void onClick(View v) {
        VideoTagListActivity.close(this.activity);
    }
}
