/*
 * Extends the video card with a title: onCreate shows the text view, and each onBind, after the
 * parent's binding, sets the title and shows the stroke background.
 */
package com.brarofen.eyepetizercard.holders.metro;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brarofen.eyepetizercard.model.Metro;

public class SlideCoverVideoTitleHolder extends SlideCoverVideoHolder {

    public static final String KEY = "slide_cover_video_with_title";

    public SlideCoverVideoTitleHolder(ViewGroup parent, int width, int height) {
        super(parent, width, height);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        visible(v_text);
    }

    @Override
    protected void onBind(@NonNull Metro metro) {
        super.onBind(metro);

        // A null or empty title is stored back into metroData as an empty string, so the model
        // changes, not just the view.
        if (TextUtils.isEmpty(metro.metroData.title)) {
            metro.metroData.title = "";
        }

        v_text.setText(metro.metroData.title);

        visible(bg_stroke);
    }
}
