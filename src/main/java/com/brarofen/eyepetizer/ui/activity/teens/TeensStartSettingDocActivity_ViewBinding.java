/*
 * Connects the intro screen's next button to startOpenTeensMode through a debouncing click
 * listener and detaches it on unbind. A second unbind throws because target is already null.
 */
package com.brarofen.eyepetizer.ui.activity.teens;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;

public class TeensStartSettingDocActivity_ViewBinding implements Unbinder {
    private TeensStartSettingDocActivity target;

    @UiThread
    public TeensStartSettingDocActivity_ViewBinding(TeensStartSettingDocActivity activity, View view) {
        this.target = activity;
        // Fails at bind time if the layout has no btn_next.
        View findRequiredView = Utils.findRequiredView(view, R.id.btn_next, "method 'startOpenTeensMode'");
        // Held only so that unbind can remove the listener.
        startButtonView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view) {
                activity.startOpenTeensMode();
            }
        });
    }

    private View startButtonView;

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        // target works as the bound flag; clearing it makes a repeated unbind throw.
        if (this.target != null) {
            this.target = null;
            startButtonView.setOnClickListener(null);
            startButtonView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
