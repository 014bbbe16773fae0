package com.brarofen.eyepetizer.display.videolist;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;

/**
 * View binding that attaches the history fragment's old-user tip after the parent's bindings are
 * set up. On unbind, it clears that field before delegating to the parent.
 */
public class VideoHistoryListFragment_ViewBinding extends VideoFavoriteListFragment_ViewBinding {
  private VideoHistoryListFragment fragment;

  @UiThread
  public VideoHistoryListFragment_ViewBinding(VideoHistoryListFragment fragment, View source) {
    super(fragment, source);

    this.fragment = fragment;

    // Bind fragment views
    fragment.oldUserTip = Utils.findRequiredViewAsType(source, R.id.old_user_tip, "field 'oldUserTip'", CustomFontTextView.class);
  }

  @Override
  public void unbind() {
    VideoHistoryListFragment fragment = this.fragment;
    // A second unbind throws, because the fragment reference is cleared on the first.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.oldUserTip = null;

    super.unbind();
  }
}
