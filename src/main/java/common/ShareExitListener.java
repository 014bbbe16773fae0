/*
 * An animator listener that ends the share page from the exit animation's end callback, so the bar
 * is seen sliding away before the activity closes.
 */
package common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.brarofen.eyepetizer.ui.activity.ShareActivity;

/**
 * Finishes ShareActivity once its share bar has slid out.
 */
public class ShareExitListener extends AnimatorListenerAdapter {
    private final ShareActivity activity;

    public ShareExitListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android also calls onAnimationEnd after a cancel, so the page finishes even when the
        // slide-out is cut short.
        activity.finish();
    }
}
