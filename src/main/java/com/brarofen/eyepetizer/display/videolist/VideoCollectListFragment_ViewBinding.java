/*
 * Binds the loading cover and the old-user tip of VideoCollectListFragment, on top of the views
 * its base binding handles, and clears both fields on unbind.
 */
package com.brarofen.eyepetizer.display.videolist;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.fragment.CollectMultiSelectFragment_ViewBinding;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;

public class VideoCollectListFragment_ViewBinding extends CollectMultiSelectFragment_ViewBinding {
  private VideoCollectListFragment target;

  @UiThread
  public VideoCollectListFragment_ViewBinding(VideoCollectListFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView throws when the id is absent, so both views must exist in the fragment's
    // layout.
    target.loadingCover = Utils.findRequiredView(source, R.id.loading_cover, "field 'loadingCover'");
    target.oldUserTip = Utils.findRequiredViewAsType(source, R.id.old_user_tip, "field 'oldUserTip'", CustomFontTextView.class);
  }

  @Override
  public void unbind() {
    VideoCollectListFragment target = this.target;
    // A second unbind fails here, because the first one cleared target. This class's fields are
    // nulled before super.unbind releases the base bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingCover = null;
    target.oldUserTip = null;

    super.unbind();
  }
}
