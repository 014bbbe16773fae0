/*
 * Implements Unbinder for BasePersonalInfoFragment. The constructor resolves 31 view fields from
 * the source hierarchy by id in one pass, and unbind() sets those same 31 fields back to null and
 * drops the target. Construction must come before unbind, and unbind may run only once; the stored
 * target is what enforces this.
 */
package com.brarofen.eyepetizercard.personalinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizercard.widget.AvatarView;
import com.brarofen.eyepetizercard.widget.LoadingView;
import com.brarofen.eyepetizercard.widget.NetErrorView;
import com.brarofen.eyepetizercard.widget.lockablescroll.LockableNestedFragmentPager;

public class BasePersonalInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(); its being null is what marks the bindings
   * as cleared.
   */
  private BasePersonalInfoFragment target;

  /**
   * Marked to run on the UI thread. source must be the inflated root that holds every id below,
   * because each lookup is required: a missing id or a view of another class throws instead of
   * leaving the field null.
   */
  @UiThread public BasePersonalInfoFragment_ViewBinding(BasePersonalInfoFragment target,
      View source) {
    this.target = target;

    target.iv_head_bg = Utils.findRequiredViewAsType(source, R.id.iv_head_bg, "field 'iv_head_bg'", ImageView.class);
    // The navigation bar is looked up as PersonalInfoNavigation, so the view declared in the
    // layout for this id must be of that class.
    target.v_navigation = Utils.findRequiredViewAsType(source, R.id.v_navigation, "field 'v_navigation'", PersonalInfoNavigation.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbarLayout, "field 'appbarLayout'", AppBarLayout.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", AvatarView.class);
    target.iv_author = Utils.findRequiredViewAsType(source, R.id.iv_author, "field 'iv_author'", ImageView.class);
    target.iv_super = Utils.findRequiredViewAsType(source, R.id.iv_super, "field 'iv_super'", ImageView.class);
    target.iv_private_message = Utils.findRequiredViewAsType(source, R.id.iv_private_message, "field 'iv_private_message'", ImageView.class);
    target.iv_follow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'iv_follow'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", CustomFontTextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", CustomFontTextView.class);
    // rl_desc is bound with findRequiredView, which has no type argument, so the field gets a
    // plain View and no class check is made; rl_user_follow below is bound the same way.
    target.rl_desc = Utils.findRequiredView(source, R.id.rl_desc, "field 'rl_desc'");
    target.iv_right_arrow = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'iv_right_arrow'", ImageView.class);
    target.tv_fans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tv_fans'", CustomFontTextView.class);
    target.tv_follow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", CustomFontTextView.class);
    target.tv_badge = Utils.findRequiredViewAsType(source, R.id.tv_badge, "field 'tv_badge'", CustomFontTextView.class);
    target.tv_honor = Utils.findRequiredViewAsType(source, R.id.tv_honor, "field 'tv_honor'", CustomFontTextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", CustomFontTextView.class);
    target.tv_cache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tv_cache'", CustomFontTextView.class);
    target.tv_collection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'tv_collection'", CustomFontTextView.class);
    target.tv_watch_history = Utils.findRequiredViewAsType(source, R.id.tv_watch_history, "field 'tv_watch_history'", CustomFontTextView.class);
    // The pager must be a LockableNestedFragmentPager; a plain pager class under this id would
    // fail the type check here.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", LockableNestedFragmentPager.class);
    target.v_loading_view = Utils.findRequiredViewAsType(source, R.id.v_loading_view, "field 'v_loading_view'", LoadingView.class);
    target.v_error_view = Utils.findRequiredViewAsType(source, R.id.v_error_view, "field 'v_error_view'", NetErrorView.class);
    target.iv_index = Utils.findRequiredViewAsType(source, R.id.iv_index, "field 'iv_index'", ImageView.class);
    target.iv_work = Utils.findRequiredViewAsType(source, R.id.iv_work, "field 'iv_work'", ImageView.class);
    target.iv_album = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'iv_album'", ImageView.class);
    target.rl_user_follow = Utils.findRequiredView(source, R.id.rl_user_follow, "field 'rl_user_follow'");
    // Only the RecyclerView is bound here; its adapter and layout manager are not set in this
    // binding.
    target.rv_follow_list = Utils.findRequiredViewAsType(source, R.id.rv_follow_list, "field 'rv_follow_list'", RecyclerView.class);
    target.iv_edit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
    target.ll_tags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'll_tags'", LinearLayout.class);
  }

  /**
   * CallSuper means a subclass binding that overrides unbind() must call this one, so that these
   * 31 fields are released too.
   */
  @Override @CallSuper public void unbind() {
    BasePersonalInfoFragment target = this.target;
    // A second unbind() throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields, so the guard above trips on any later call,
    // while the local copy still lets each field be nulled.
    this.target = null;

    // Each field goes back to null so the fragment keeps no reference to these views after
    // unbinding; the order matches the constructor one for one.
    target.iv_head_bg = null;
    target.v_navigation = null;
    target.appbarLayout = null;
    target.iv_avatar = null;
    target.iv_author = null;
    target.iv_super = null;
    target.iv_private_message = null;
    target.iv_follow = null;
    target.tv_name = null;
    target.tv_description = null;
    target.rl_desc = null;
    target.iv_right_arrow = null;
    target.tv_fans = null;
    target.tv_follow = null;
    target.tv_badge = null;
    target.tv_honor = null;
    target.tv_location = null;
    target.tv_cache = null;
    target.tv_collection = null;
    target.tv_watch_history = null;
    target.mViewPager = null;
    target.v_loading_view = null;
    target.v_error_view = null;
    target.iv_index = null;
    target.iv_work = null;
    target.iv_album = null;
    target.rl_user_follow = null;
    target.rv_follow_list = null;
    target.iv_edit = null;
    target.swipe_refresh_layout = null;
    target.ll_tags = null;
  }
}
