package com.brarofen.eyepetizer.player.widget.videoplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;

/**
 * Binds and clears MediaNextContainer's two view fields by resource id.
 */
public class MediaNextContainer_ViewBinding implements Unbinder {
    private com.brarofen.eyepetizer.player.widget.videoplayer.MediaNextContainer target;
    public MediaNextContainer_ViewBinding(com.brarofen.eyepetizer.player.widget.videoplayer.MediaNextContainer target, View source) {
        this.target = target;
        // findRequiredView fails when the id is missing from the layout, and the quoted field name
        // appears in that error.
        target.nextImageView = (ImageView) Utils.findRequiredView(source, R.id.next_video_button, "field 'nextImageView'");
        target.nextTextView = (TextView) Utils.findRequiredView(source, R.id.next_video_text, "field 'nextTextView'");
    }

    /**
     * Both fields stay null until bind runs again.
     */
    @Override public void unbind() {
        target.nextImageView = null;
        target.nextTextView = null;
    }
}
