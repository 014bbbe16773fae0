package common;

import android.view.View;

import com.brarofen.eyepetizer.ui.activity.ShareActivity;

/**
 * A tap on ShareActivity's dimmed background closes the share bar the same way as its cancel
 * button.
 */
public class ShareContainerClickListener implements View.OnClickListener {
    private final ShareActivity activity;

    public ShareContainerClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ShareActivity.hideShare(activity);
    }
}
