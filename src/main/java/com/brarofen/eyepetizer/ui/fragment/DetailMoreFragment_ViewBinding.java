/*
 * Adds DetailMoreFragment's background image, title and back icon bindings on top of the parent
 * pull-to-refresh bindings. unbind clears these fields before delegating to the parent unbind, and
 * may run only once.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.videolist.PullToRefreshListFragment_ViewBinding;

public class DetailMoreFragment_ViewBinding extends PullToRefreshListFragment_ViewBinding {
  private DetailMoreFragment target;

  @UiThread
  public DetailMoreFragment_ViewBinding(DetailMoreFragment target, View source) {
    super(target, source);

    this.target = target;

    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", SimpleDraweeView.class);
    // The title id comes from butterknife's R class rather than the app's, matching the id in the
    // field's annotation.
    target.titleTextView = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleTextView'", TextView.class);
    target.backIcon = Utils.findRequiredView(source, R.id.back_icon, "field 'backIcon'");
  }

  @Override
  public void unbind() {
    DetailMoreFragment target = this.target;
    // A second unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.titleTextView = null;
    target.backIcon = null;

    super.unbind();
  }
}
