/*
 * Binds the views of a PGC or user detail layout to the fragment's fields and wires their click
 * handlers; unbind undoes this. The constructor finds each view by id, casts it to the field's
 * type and assigns it on the target. Views that get a handler are also kept in this object's own
 * fields. Each handler reads the fragment's state (model, isPgc, pgcId, shareData) at click time,
 * so it sees values set after binding. unbind may run only once; it clears the fields it lists and
 * detaches every listener set here.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.lcodecore.tkrefreshlayout.footer.EyeLoadingView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.communityshare.WeChatClient;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.PGCInfoModel;
import com.brarofen.eyepetizer.ui.activity.CommonActivity;
import com.brarofen.eyepetizer.ui.activity.MoreProfileInfoActivity;
import com.brarofen.eyepetizer.ui.activity.PgcShareActivity;
import com.brarofen.eyepetizer.ui.activity.ProfileDetailActivity;
import com.brarofen.eyepetizer.ui.activity.UserFollowActivity;
import com.brarofen.eyepetizer.ui.view.ArrayListDialog;
import com.brarofen.eyepetizer.ui.view.AvaterView;
import com.brarofen.eyepetizer.ui.view.ChatButton;
import com.brarofen.eyepetizer.ui.view.EditButton;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;
import com.brarofen.eyepetizer.ui.view.FollowButton;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabLayout;
import com.brarofen.eyepetizer.util.BitmapUtil;
import com.brarofen.eyepetizer.util.UiUtils;
import com.brarofen.eyepetizercard.widget.globalshare.ShareBean;

import java.util.ArrayList;

/**
 * Holds the target and the clickable views so unbind can clear them later; a null target means the
 * bindings are already cleared.
 */
public class PgcDetailTabFragment_ViewBinding implements Unbinder {
  private PgcDetailTabFragment target;

  /**
   * Each View field below keeps the exact view a listener was set on, so unbind can remove it.
   * This includes fans_layout and follow_layout, which have no field on the fragment.
   */
  private View rlDescView;

  private View userInfoTipsView;

  private View infoEditView;

  private View leftIconView;

  private View shareIconView;

  private View moreIconView;

  private View fansLayoutView;

  private View followLayoutView;

  /**
   * Must run on the UI thread because it touches views. Any id looked up with a findRequired call
   * must exist in source or binding fails with an exception; the quoted descriptions only name the
   * field in that message.
   */
  @UiThread
  public PgcDetailTabFragment_ViewBinding(final PgcDetailTabFragment target, View source) {
    this.target = target;

    View view;
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatarView'", AvaterView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
    target.detailTxt = Utils.findRequiredViewAsType(source, R.id.detail_txt, "field 'detailTxt'", TextView.class);
    // rl_desc is both a field and a click target, so it is found once as a plain View, cast for
    // the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.rl_desc, "field 'rlDesc' and method 'moreInfo'");
    target.rlDesc = Utils.castView(view, R.id.rl_desc, "field 'rlDesc'", RelativeLayout.class);
    rlDescView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap does not launch
    // the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MoreProfileInfoActivity.launch(target.getActivity(), target.model, target.isPgc);
      }
    });
    target.titleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'titleContainer'", RelativeLayout.class);
    target.actionExpand = Utils.findRequiredViewAsType(source, R.id.action_expand, "field 'actionExpand'", ImageView.class);
    target.actionFollow = Utils.findRequiredViewAsType(source, R.id.action_follow, "field 'actionFollow'", FollowButton.class);
    target.actionChat = Utils.findRequiredViewAsType(source, R.id.action_chat, "field 'actionChat'", ChatButton.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", CustomViewPager.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.pgc_detail_tab, "field 'slidingTabLayout'", SlidingTabLayout.class);
    // Unlike the other lookups, the network-error stub uses plain findViewById, so the layout is
    // not required to contain it.
    target.networkErrorViewStub = Utils.castView(source.findViewById(R.id.network_error), R.id.network_error, "field 'networkErrorViewStub'", ViewStub.class);
    target.headerContainer = Utils.findRequiredView(source, R.id.header_container, "field 'headerContainer'");
    target.progress = Utils.findRequiredViewAsType(source, R.id.pgc_pull_to_refresh_footer_eyeloding, "field 'progress'", EyeLoadingView.class);
    target.videoCntTxt = Utils.findRequiredViewAsType(source, R.id.tv_video_cnt, "field 'videoCntTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_info_tips, "field 'userInfoTips' and method 'moreInfo'");
    target.userInfoTips = Utils.castView(view, R.id.user_info_tips, "field 'userInfoTips'", TextView.class);
    userInfoTipsView = view;
    // Same action as rl_desc: the tips text opens the more-info screen with the current model and
    // isPgc flag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MoreProfileInfoActivity.launch(target.getActivity(), target.model, target.isPgc);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_edit, "field 'infoEdit' and method 'gotoInfoEditPage'");
    target.infoEdit = Utils.castView(view, R.id.action_edit, "field 'infoEdit'", EditButton.class);
    infoEditView = view;
    // Logs the click, then branches. A PGC account only gets a tip dialog built from string
    // resources. Any other account opens ProfileDetailActivity with the whole model passed as the
    // accountInfo extra.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        ManagerUtils.logClickEvent(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.EDIT_INFO,
            "\u4fee\u6539\u4e2a\u4eba\u4fe1\u606f", "");
        if (target.isPgc) {
          UiUtils.showTipDialog(target.getActivity(), "", target.getString(2131952981),
              target.getString(2131952275), null);
        } else {
          Intent intent = new Intent(target.getActivity(), ProfileDetailActivity.class);
          // Always false here, since this branch runs only when isPgc is false.
          intent.putExtra("isAuthor", target.isPgc);
          intent.putExtra("isSuper", target.model.isExpert());
          intent.putExtra("accountInfo", target.model);
          target.startActivity(intent);
        }
      }
    });
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'coverImg'", EyepetizerSimpleDraweeView.class);
    target.videoCountView = Utils.findRequiredView(source, R.id.video_count, "field 'videoCountView'");
    view = Utils.findRequiredView(source, R.id.leftIcon, "field 'leftIcon' and method 'back'");
    target.leftIcon = Utils.castView(view, R.id.leftIcon, "field 'leftIcon'", ImageView.class);
    leftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Back is delegated to the hosting activity, so it behaves exactly like the system back
        // key.
        target.getActivity().onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.rightTitleIcon, "field 'shareIcon' and method 'share'");
    target.shareIcon = Utils.castView(view, R.id.rightTitleIcon, "field 'shareIcon'", ImageView.class);
    shareIconView = view;
    // PGC accounts share through PgcShareActivity by pgcId. Otherwise a mini-program share is sent
    // only when both model and shareData are loaded. The click is logged in both cases, even when
    // nothing was shared.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        if (target.isPgc) {
          PgcShareActivity.start(target.getActivity(), target.pgcId);
          ManagerUtils.logClickEvent(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.SHARE, null, null);
        } else {
          if (target.model != null && target.shareData != null) {
            // Renders the header as it currently looks into a Bitmap, which becomes the share
            // image.
            Bitmap bitmap = BitmapUtil.viewToBitmap(target.headerContainer);
            String name = target.model.getName();
            ShareBean.ShareInfo.DataBean shareData = target.shareData;
            WeChatClient.shareToMiniApp(bitmap, name, shareData.path, shareData.appId, shareData.env);
          }
          ManagerUtils.logClickEvent(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.SHARE,
              "WECHAT_FRIENDS", null);
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'moreIcon' and method 'clickMoreBtn'");
    target.moreIcon = Utils.castView(view, R.id.right_btn, "field 'moreIcon'", ImageView.class);
    moreIconView = view;
    // The dialog appears only when the model carries shield info; otherwise the click is only
    // logged. The dialog's single item is the block or unblock label.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        ManagerUtils.logClickEvent(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.MORE_ACTION, "", "");
        PGCInfoModel model = target.model;
        if (model != null && model.getShield() != null) {
          ArrayListDialog dialog = new ArrayListDialog(target.getActivity());
          ArrayList<String> items = new ArrayList<>();
          // The single item's label depends on the current shield state. The same text and the
          // dialog are both handed to PgcBlockItemClickListener.
          String shieldText = target.getString(target.model.getShield().isShielded() ? 2131951984 : 2131952833);
          items.add(shieldText);
          dialog.setItems(items, new PgcBlockItemClickListener(target, shieldText, dialog));
          dialog.setTitleText(target.getString(2131951982));
          dialog.setCancelText(target.getString(2131952389));
          dialog.showDialog();
        }
      }
    });
    target.authorLine = Utils.findRequiredView(source, R.id.author_line, "field 'authorLine'");
    target.followCountTxt = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'followCountTxt'", CustomFontTextView.class);
    target.fansCountTxt = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'fansCountTxt'", CustomFontTextView.class);
    target.tvMadel = Utils.findRequiredViewAsType(source, R.id.tv_madel, "field 'tvMadel'", CustomFontTextView.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.rlSlidingTab = Utils.findRequiredViewAsType(source, R.id.rl_sliding_tab, "field 'rlSlidingTab'", RelativeLayout.class);
    // fans_layout has no field on the fragment, only a handler.
    view = Utils.findRequiredView(source, R.id.fans_layout, "method 'onFansClicked'");
    fansLayoutView = view;
    // Opens getFollowCountActionUrl in CommonActivity; nothing happens while the model is null or
    // that URL is empty.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        PGCInfoModel model = target.model;
        if (model != null && !TextUtils.isEmpty(model.getFollowCountActionUrl())) {
          CommonActivity.start(target.getActivity(), target.model.getFollowCountActionUrl());
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.follow_layout, "method 'onFollowClicked'");
    followLayoutView = view;
    // Opens getMyFollowCountActionUrl through UserFollowActivity, with the same null-model and
    // empty-URL guard as the fans handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        PGCInfoModel model = target.model;
        if (model != null && !TextUtils.isEmpty(model.getMyFollowCountActionUrl())) {
          UserFollowActivity.openFollowUrl(target.getActivity(), target.model.getMyFollowCountActionUrl());
        }
      }
    });
  }

  /**
   * Clears this.target first, so a second call throws IllegalStateException instead of running the
   * clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    PgcDetailTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.nameTextView = null;
    target.titleTextView = null;
    target.detailTxt = null;
    target.rlDesc = null;
    target.titleContainer = null;
    target.actionFollow = null;
    target.actionChat = null;
    target.viewPager = null;
    target.appBarLayout = null;
    target.slidingTabLayout = null;
    target.networkErrorViewStub = null;
    target.headerContainer = null;
    target.progress = null;
    target.videoCntTxt = null;
    target.userInfoTips = null;
    target.infoEdit = null;
    target.coverImg = null;
    target.leftIcon = null;
    target.shareIcon = null;
    target.moreIcon = null;
    target.followCountTxt = null;
    target.fansCountTxt = null;
    target.tvMadel = null;
    target.rlTitleBar = null;
    target.rlSlidingTab = null;

    // Listeners are removed before the view references are dropped, so the views no longer hold
    // the anonymous handlers, which capture the fragment.
    rlDescView.setOnClickListener(null);
    rlDescView = null;
    userInfoTipsView.setOnClickListener(null);
    userInfoTipsView = null;
    infoEditView.setOnClickListener(null);
    infoEditView = null;
    leftIconView.setOnClickListener(null);
    leftIconView = null;
    shareIconView.setOnClickListener(null);
    shareIconView = null;
    moreIconView.setOnClickListener(null);
    moreIconView = null;
    fansLayoutView.setOnClickListener(null);
    fansLayoutView = null;
    followLayoutView.setOnClickListener(null);
    followLayoutView = null;
  }
}
