/*
 * Connects the close button in the fragment's root view to onCloseTeensMode for ButterKnife. In
 * unbind it detaches the listener and drops both references, so the binding holds neither the view
 * nor the fragment.
 */
package com.brarofen.eyepetizer.ui.fragment.teens;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TeensAccountEmptyFragment_ViewBinding implements Unbinder {
    private TeensAccountEmptyFragment target;
    private View closeModeButton;

    @UiThread
    public TeensAccountEmptyFragment_ViewBinding(TeensAccountEmptyFragment target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing, and its error message names the method
        // given in this description.
        closeModeButton = Utils.findRequiredView(source, 2131427612, "method 'onCloseTeensMode'");
        closeModeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCloseTeensMode();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null target means unbind already ran, so a second call is treated as an error.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target = null;
            closeModeButton.setOnClickListener(null);
            closeModeButton = null;
        }
    }
}
