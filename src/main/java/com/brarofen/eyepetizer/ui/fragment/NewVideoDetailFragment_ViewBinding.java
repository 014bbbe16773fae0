/*
 * Binds the views of NewVideoDetailFragment's layout to its fields and releases them again. The
 * constructor looks up each view by id inside the given source view and stores it in a field of
 * the target fragment; unbind later clears those same fields. The constructor must run on the UI
 * thread before the fragment reads any of these fields. Each binding can be unbound only once,
 * because a second call throws.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.UserGuide.ArrowGuideView;
import com.brarofen.eyepetizer.ui.view.DownloadButton;
import com.brarofen.eyepetizer.ui.view.FollowButton;
import com.brarofen.eyepetizer.ui.view.OverPageLinearLayout;
import com.brarofen.eyepetizer.ui.view.OverPageLoadingView;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTypeWriterTextView;
import com.brarofen.eyepetizer.ui.view.pagerslidingtab.PagerSlidingLineTab;

/**
 * Implements Unbinder so the caller can keep this object and call unbind when the fragment's views
 * are torn down.
 */
public class NewVideoDetailFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fragment. unbind sets it to null, and a later unbind uses
   * that null to detect that the bindings were already cleared.
   */
  private NewVideoDetailFragment target;

  @UiThread
  public NewVideoDetailFragment_ViewBinding(NewVideoDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is absent from source or the view is not
    // of the named class. The quoted string names the field in that failure message.
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.bottomContainer = Utils.findRequiredViewAsType(source, R.id.bottomContainer, "field 'bottomContainer'", RelativeLayout.class);
    target.pagerSlidingLineTab = Utils.findRequiredViewAsType(source, R.id.pagerSlidingLineTab, "field 'pagerSlidingLineTab'", PagerSlidingLineTab.class);
    target.videoDetailTitleTextView = Utils.findRequiredViewAsType(source, R.id.videoDetailTitleTextView, "field 'videoDetailTitleTextView'", CustomFontTypeWriterTextView.class);
    target.videoDetailMetaTextView = Utils.findRequiredViewAsType(source, R.id.videoDetailMetaTextView, "field 'videoDetailMetaTextView'", CustomFontTypeWriterTextView.class);
    target.videoDetailDescTextView = Utils.findRequiredViewAsType(source, R.id.videoDetailDescTextView, "field 'videoDetailDescTextView'", CustomFontTypeWriterTextView.class);
    target.playIconImageView = Utils.findRequiredViewAsType(source, R.id.playIconImageView, "field 'playIconImageView'", ImageView.class);
    target.promotionView = Utils.findRequiredViewAsType(source, R.id.promotionView, "field 'promotionView'", TextView.class);
    target.actionFavorites = Utils.findRequiredViewAsType(source, R.id.action_favorites, "field 'actionFavorites'", TextView.class);
    target.actionShare = Utils.findRequiredViewAsType(source, R.id.action_share, "field 'actionShare'", TextView.class);
    target.actionOffline = Utils.findRequiredViewAsType(source, R.id.action_offline, "field 'actionOffline'", DownloadButton.class);
    target.actionReply = Utils.findRequiredViewAsType(source, R.id.action_reply, "field 'actionReply'", TextView.class);
    target.coverForAnim = Utils.findRequiredViewAsType(source, R.id.cover_for_anim, "field 'coverForAnim'", ImageView.class);
    target.overPageLayout = Utils.findRequiredViewAsType(source, R.id.over_page_layout, "field 'overPageLayout'", OverPageLinearLayout.class);
    target.leftLoadingView = Utils.findRequiredViewAsType(source, R.id.leftLoadingView, "field 'leftLoadingView'", OverPageLoadingView.class);
    target.rightLoadingView = Utils.findRequiredViewAsType(source, R.id.rightLoadingView, "field 'rightLoadingView'", OverPageLoadingView.class);
    target.arrowGuideView = Utils.findRequiredViewAsType(source, R.id.arrow_guide_view, "field 'arrowGuideView'", ArrowGuideView.class);
    target.openDetailMore = Utils.findRequiredViewAsType(source, R.id.openDetailMore, "field 'openDetailMore'", ImageView.class);
    target.dismissIcon = Utils.findRequiredViewAsType(source, R.id.dismiss_icon, "field 'dismissIcon'", ImageView.class);
    target.actionFollow = Utils.findRequiredViewAsType(source, R.id.action_follow, "field 'actionFollow'", FollowButton.class);
    // pgcItem is looked up without a type check, so any View under that id is accepted.
    target.pgcItem = Utils.findRequiredView(source, R.id.pgcItem, "field 'pgcItem'");
    target.pgcCover = Utils.findRequiredViewAsType(source, R.id.pgcCover, "field 'pgcCover'", SimpleDraweeView.class);
    target.pgcTitle = Utils.findRequiredViewAsType(source, R.id.pgcTitle, "field 'pgcTitle'", TextView.class);
    target.pgcDescription = Utils.findRequiredViewAsType(source, R.id.pgcDescription, "field 'pgcDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local before it is cleared, so the lines below can still reach the
    // fragment.
    NewVideoDetailFragment target = this.target;
    // A second unbind finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the fragment's references to the view hierarchy, so those views
    // are no longer held through the fragment. Fragment code that reads these fields after this
    // point gets null.
    target.fragmentContainer = null;
    target.viewPager = null;
    target.bottomContainer = null;
    target.pagerSlidingLineTab = null;
    target.videoDetailTitleTextView = null;
    target.videoDetailMetaTextView = null;
    target.videoDetailDescTextView = null;
    target.playIconImageView = null;
    target.promotionView = null;
    target.actionFavorites = null;
    target.actionShare = null;
    target.actionOffline = null;
    target.actionReply = null;
    target.coverForAnim = null;
    target.overPageLayout = null;
    target.leftLoadingView = null;
    target.rightLoadingView = null;
    target.arrowGuideView = null;
    target.openDetailMore = null;
    target.dismissIcon = null;
    target.actionFollow = null;
    target.pgcItem = null;
    target.pgcCover = null;
    target.pgcTitle = null;
    target.pgcDescription = null;
  }
}
