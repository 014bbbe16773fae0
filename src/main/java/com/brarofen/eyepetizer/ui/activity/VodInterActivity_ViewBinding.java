/*
 * Connects VodInterActivity to the views found in the given root: it stores the root view and
 * attaches a close handler that finishes the activity and a retry handler. Retry reads the current
 * network state. Offline, it shows a toast and leaves the root view visible; online, it hides the
 * root view and starts a replay for the activity's roomId. unbind detaches both listeners and
 * clears every stored reference, and a repeated call throws.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarofen.base.R;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.NetworkUtils;
import com.brarofen.eyepetizerlive.utils.PlayRoomUtils;

/**
 * Binds the root view and wires the close and retry buttons. DebouncingOnClickListener drops rapid
 * repeat taps.
 */
public class VodInterActivity_ViewBinding implements Unbinder {
    private VodInterActivity target;

    private View closeButton;
    private View retryButton;

    @UiThread
    public VodInterActivity_ViewBinding(VodInterActivity target, View source) {
        this.target = target;

        target.vRoot = Utils.findRequiredView(source, R.id.rl_root, "field 'vRoot'");
        closeButton = Utils.findRequiredView(source, R.id.close_button, "method 'close'");
        // The anonymous listeners capture target, so they hold the activity until unbind removes
        // them.
        closeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.finish();
            }
        });
        retryButton = Utils.findRequiredView(source, R.id.retryTxt, "method 'retry'");
        retryButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (!NetworkUtils.isNetworkAvailable()) {
                    CommonUtils.showToast("\u7f51\u7edc\u5f02\u5e38\uff0c\u7a0d\u540e\u91cd\u8bd5");
                }
                // Offline, the root view stays visible so its retry control can be tapped again;
                // online, it is hidden before the replay starts.
                if (!NetworkUtils.isNetworkAvailable()) {
                    target.vRoot.setVisibility(View.VISIBLE);
                } else {
                    target.vRoot.setVisibility(View.GONE);
                    // roomId is whatever the launching intent carried and may be null.
                    PlayRoomUtils.startReplayByRoomId(target, target.roomId, true, false);
                }
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VodInterActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.vRoot = null;

        // Removing the listeners drops the activity reference each one captured when it was
        // created.
        closeButton.setOnClickListener(null);
        closeButton = null;
        retryButton.setOnClickListener(null);
        retryButton = null;
    }
}
