/*
 * Binds the loading cover and the old-user tip of VideoFavoriteListFragment on top of its base
 * binding, and nulls them on unbind.
 */
package com.brarofen.eyepetizer.display.videolist;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.fragment.MultiSelectFragment_ViewBinding;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;

public class VideoFavoriteListFragment_ViewBinding extends MultiSelectFragment_ViewBinding {
  private VideoFavoriteListFragment target;

  @UiThread
  public VideoFavoriteListFragment_ViewBinding(VideoFavoriteListFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView throws if the layout lacks the id, so both views must be present in the
    // inflated layout.
    target.loadingCover = Utils.findRequiredView(source, R.id.loading_cover, "field 'loadingCover'");
    target.oldUserTip = Utils.findRequiredViewAsType(source, R.id.old_user_tip, "field 'oldUserTip'", CustomFontTextView.class);
  }

  @Override
  public void unbind() {
    VideoFavoriteListFragment target = this.target;
    // Unbinding twice throws, because the first call cleared target. Fields of this class are
    // cleared before the base bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingCover = null;
    target.oldUserTip = null;

    super.unbind();
  }
}
