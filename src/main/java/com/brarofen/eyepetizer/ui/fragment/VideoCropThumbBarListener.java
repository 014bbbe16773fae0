/*
 * Connects the crop thumb bar to the fragment's player and labels. Seeks move the video and
 * refresh the duration label with the selection length. Pause and start go to the fragment's
 * playback methods. A finished timeline edit is logged with begin and end times divided by 1000.
 */
package com.brarofen.eyepetizer.ui.fragment;

import com.brarofen.eyepetizer.log.EventBuilder;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.view.editbar.VideoThumbBar;
import com.brarofen.eyepetizer.util.TextFormatUtils;

class VideoCropThumbBarListener implements VideoThumbBar.OnThumbChangeListener {
    final VideoCropFragment fragment;

    VideoCropThumbBarListener(VideoCropFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void seekTo(int progress) {
        this.fragment.videoView.seekTo(progress);
        // Integer division: begin 2000 and end 9500 give 7 to formatClock.
        this.fragment.tvDuration.setText(TextFormatUtils.formatClock((this.fragment.thumbBar.getEndTime() - this.fragment.thumbBar.getBeginTime()) / 1000));
    }

    @Override
    public void pause() {
        VideoCropFragment.pauseVideo(this.fragment);
    }

    @Override
    public void onTimelineEdited() {
        EventBuilder builder = new EventBuilder();
        // Integer division here too, so 2999 logs as 2.
        builder.setStartTime(this.fragment.thumbBar.getBeginTime() / 1000);
        builder.setEndTime(this.fragment.thumbBar.getEndTime() / 1000);
        ManagerUtils.logClick(SensorsLogConst.ClickElement.PROGRESS_BAR, SensorsLogConst.ClickAction.EDIT, "edit_video_timeline", "", null, builder.toJson());
    }

    @Override
    public void start() {
        this.fragment.startVideo();
    }
}
