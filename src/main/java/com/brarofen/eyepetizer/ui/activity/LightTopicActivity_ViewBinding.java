/*
 * Binds and unbinds the toolbar field of LightTopicActivity. The constructor finds a required
 * ToolbarView in the source view by id and assigns it to the target, and unbind clears the target
 * and that field.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.ui.view.ToolbarView;

public class LightTopicActivity_ViewBinding implements Unbinder {
    private LightTopicActivity target;

    @UiThread
    public LightTopicActivity_ViewBinding(LightTopicActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, 2131429455, "field 'toolbar'", ToolbarView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LightTopicActivity target = this.target;
        if (target == null) {
            // Unbinding twice throws, since the first call set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.toolbar = null;
    }
}
