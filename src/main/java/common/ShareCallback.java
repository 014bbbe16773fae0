package common;

import android.view.View;

import com.brarofen.eyepetizer.ui.activity.ShareActivity;

/**
 * The share bar's listener on ShareActivity: the bar calls it when it is closed (cancel), and the
 * page then slides the bar out and finishes.
 */
public class ShareCallback implements View.OnClickListener {
    private final ShareActivity activity;

    public ShareCallback(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ShareActivity.hideShare(activity);
    }
}
