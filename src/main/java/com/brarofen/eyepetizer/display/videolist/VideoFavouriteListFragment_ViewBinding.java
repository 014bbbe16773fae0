/*
 * Binds the loading cover and the old-user tip of VideoFavouriteListFragment on top of the base
 * multi-select binding, and releases them on unbind.
 */
package com.brarofen.eyepetizer.display.videolist;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.fragment.CollectMultiSelectFragment_ViewBinding;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;

public class VideoFavouriteListFragment_ViewBinding extends CollectMultiSelectFragment_ViewBinding {
  private VideoFavouriteListFragment target;

  @UiThread
  public VideoFavouriteListFragment_ViewBinding(VideoFavouriteListFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is missing from the layout, so both views are required.
    target.loadingCover = Utils.findRequiredView(source, R.id.loading_cover, "field 'loadingCover'");
    target.oldUserTip = Utils.findRequiredViewAsType(source, R.id.old_user_tip, "field 'oldUserTip'", CustomFontTextView.class);
  }

  @Override
  public void unbind() {
    VideoFavouriteListFragment target = this.target;
    // A repeated unbind throws here, since the first call cleared target. This class's fields are
    // nulled before super.unbind releases the base views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingCover = null;
    target.oldUserTip = null;

    super.unbind();
  }
}
