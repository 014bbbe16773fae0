/*
 * Click handler that closes the video reply screen by calling finish on its activity.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

class VideoReplyCloseClickListener implements View.OnClickListener {
    final VideoReplyActivity activity;

    VideoReplyCloseClickListener(VideoReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
    
}
