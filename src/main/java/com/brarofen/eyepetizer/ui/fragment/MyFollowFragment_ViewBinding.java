/*
 * Butter Knife binding for MyFollowFragment. After the parent binding wires the inherited views,
 * it assigns the required old-user tip, throwing if the id is absent or the view is not a
 * CustomFontTextView. unbind nulls that field before delegating to the parent and throws if called
 * twice.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.videolist.PullToRefreshListFragment_ViewBinding;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;

public class MyFollowFragment_ViewBinding extends PullToRefreshListFragment_ViewBinding {
  private MyFollowFragment target;

  @UiThread
  public MyFollowFragment_ViewBinding(MyFollowFragment target, View source) {
    super(target, source);

    this.target = target;

    target.oldUserTip = Utils.findRequiredViewAsType(source, R.id.old_user_tip, "field 'oldUserTip'", CustomFontTextView.class);
  }

  @Override
  public void unbind() {
    MyFollowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldUserTip = null;

    super.unbind();
  }
}
