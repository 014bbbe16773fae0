/*
 * Fills and clears TipsDialog's three bound TextView fields for ButterKnife. The constructor looks
 * each id up under the source view, and unbind sets the fields back to null.
 */
package com.brarofen.eyepetizer.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;

public class TipsDialog_ViewBinding implements Unbinder {
    private TipsDialog target;

    @UiThread
    public TipsDialog_ViewBinding(TipsDialog target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if the id is missing or the view is not a
        // TextView.
        target.vTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'vTitle'", TextView.class);
        target.vTips = Utils.findRequiredViewAsType(source, R.id.content, "field 'vTips'", TextView.class);
        target.negativeButton = Utils.findRequiredViewAsType(source, R.id.negative_button, "field 'negativeButton'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TipsDialog target = this.target;
        // unbind works only once: the target is dropped before its fields are cleared, so a second
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vTitle = null;
        target.vTips = null;
        target.negativeButton = null;
    }
}
