/*
 * Adds press feedback to a card through a TouchFeedbackHelper, linking the whole view with its
 * play button; layouts without a play button are skipped.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.view.View;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.fragment.TouchFeedbackHelper;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;

public class VideoPressPresenter extends BasePresenter {
    private TouchFeedbackHelper helper = new TouchFeedbackHelper();

    VideoPressPresenter() {}

    @Override
    protected void bind(Model model) {
        View playButton = view().findViewById(R.id.play_button);
        if (playButton == null) return;
        helper.bind(view(), playButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback calls performClick on the view it receives, so that view's regular
                // click listener handles the action.
                v.performClick();
            }
        });
    }
}
