/*
 * Assigns UgcDetailActivity's two FrameLayout fields from a source view, and fails if either id is
 * absent or its view is not a FrameLayout. unbind can run once: it drops this binding's reference
 * to the activity and throws on a second call. The activity's two fields keep the views assigned
 * here.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;

public class UgcDetailActivity_ViewBinding implements Unbinder {
    private UgcDetailActivity target;

    @UiThread
    public UgcDetailActivity_ViewBinding(UgcDetailActivity target, View source) {
        this.target = target;

        target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
        target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds the reference already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
    }
}
