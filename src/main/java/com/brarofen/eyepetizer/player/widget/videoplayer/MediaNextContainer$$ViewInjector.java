package com.brarofen.eyepetizer.player.widget.videoplayer;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;

/**
 * Binds and clears MediaNextContainer's two view fields by resource id.
 */
public class MediaNextContainer$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, com.brarofen.eyepetizer.player.widget.videoplayer.MediaNextContainer target, Object source) {
        // findRequiredView fails when the id is missing from the layout, and the quoted field name
        // appears in that error.
        target.nextImageView = (ImageView) finder.findRequiredView(source, R.id.next_video_button, "field 'nextImageView'");
        target.nextTextView = (TextView) finder.findRequiredView(source, R.id.next_video_text, "field 'nextTextView'");
    }

    /**
     * Both fields stay null until inject runs again.
     */
    public static void reset(com.brarofen.eyepetizer.player.widget.videoplayer.MediaNextContainer target) {
        target.nextImageView = null;
        target.nextTextView = null;
    }
}
