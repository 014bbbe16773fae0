/*
 * Binds three child views of a dialog's layout into fields of a ShareImageDialog target and later
 * clears them. The constructor looks each view up by id in the source view and stores it in the
 * target. unbind drops the target reference and nulls the same three fields.
 */
package com.brarofen.eyepetizer.ui.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarofen.base.R;
import com.brarofen.eyepetizer.ui.view.share.ImageShareView;

public class ShareImageDialog_ViewBinding implements Unbinder {
    private ShareImageDialog target;

    @UiThread
    public ShareImageDialog_ViewBinding(ShareImageDialog target, View source) {
        this.target = target;
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
        target.shareView = Utils.findRequiredViewAsType(source, R.id.shared_card, "field 'shareView'", ImageShareView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        ShareImageDialog target = this.target;
        // A second unbind finds target already null and fails here instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.container = null;
        target.listView = null;
        target.shareView = null;
    }
}
