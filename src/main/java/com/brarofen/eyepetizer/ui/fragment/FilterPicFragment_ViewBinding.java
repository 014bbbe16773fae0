/*
 * Binds FilterPicFragment's imageView to the GPUImageView with id image inside the given root
 * view, and unbind clears that field again. The lookup throws if the view is missing or has
 * another type, and a second unbind throws because target is already null.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.base.R;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class FilterPicFragment_ViewBinding implements Unbinder {
    private FilterPicFragment target;

    @UiThread
    public FilterPicFragment_ViewBinding(FilterPicFragment target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", GPUImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FilterPicFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
    }
}
