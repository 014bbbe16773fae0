/*
 * Drives an abstract share bar: a subclass layout with a horizontal RecyclerView whose pages each
 * show a chosen set of platform icons. An icon click goes from ShareItemHolder's listener to the
 * adapter's listener, which initViews sets to internalListener. When no ShareModel is loaded yet,
 * that handler asks for one through loadShareDetail and stops; ShareDetailCallback stores the
 * model and replays the click. On the second pass the handler logs the action, tells the
 * ShareStateListener, passes the platform's ShareDetail to the matching abstract share method and
 * then forwards the click to the optional shareCaller.
 */
package com.brarofen.eyepetizer.ui.view.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.ui.app.util.StringUtil;

import com.brarofen.base.utils.AppUtils;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.communityshare.ShareUtil;
import com.brarofen.eyepetizer.helper.AdCacheHelper;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.ShareModel;
import com.brarofen.eyepetizer.ui.recyclerviewpager.RecycleViewPagerIndicator;
import com.brarofen.eyepetizer.ui.recyclerviewpager.RecyclerViewPager;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.UrlUtils;

import java.util.List;

/**
 * 分享栏
 */
public abstract class ShareViewNew extends LinearLayout {

  /**
   * Sent with shareFrom to AdCacheHelper.requestShareInfo; loadShareDetail reads these fields
   * directly rather than getShareId or getShareFrom, so a subclass must fill them before any click
   * can trigger a fetch.
   */
  protected String shareId;
  /**
   * Optional; when set it takes over dismiss entirely and hears onShared just before each platform
   * share is handed off.
   */
  private ShareStateListener shareStateListener;
  /**
   * Null until a fetch returns a model; while null, every model-based handler fetches and returns
   * instead of sharing. ShareDetailCallback writes it directly from within the package.
   */
  protected ShareModel shareModel;
  /**
   * Outside observer, told of each click only after internalListener has finished its own work; it
   * can only be set through setOnShareCaller.
   */
  protected ShareListener shareCaller;
  boolean forceWebPage;
  protected String shareFrom;

  TextView titleView;
  TextView subtitleView;
  TextView hintView;
  TextView tagView;
  TextView counterView;

  View closeButton;
  TextView tipView;

  TextView headerView;
  TextView footerView;

  /**
   * Must be a RecyclerViewPager whenever the layout also has the indicator, because setShareItems
   * casts it to bind the two.
   */
  RecyclerView shareRecyclerView;
  ShareAdapter shareAdapter;
  RecycleViewPagerIndicator pagerIndicator;

  /**
   * Created in the constructor before initViews runs; initViews hands it to the adapter, so
   * reversing that order would leave every icon click unhandled.
   */
  protected ShareListener internalListener;

  public ShareViewNew(Context context) {
    this(context, null);
  }

  /**
   * With a ShareStateListener set, the listener decides what dismissal means and the view stays
   * attached; otherwise the bar removes itself, which requires a ViewGroup parent at that moment.
   */
  public void dismiss() {
    if (shareStateListener != null) {
      shareStateListener.onDismissed();
      return;
    }
    ((ViewGroup) getParent()).removeView(this);
  }

  /**
   * view is the icon that was clicked; the callback clicks it again after a non-null result,
   * rerunning the same handler now that shareModel is set. A null result is ignored, so the next
   * click fetches again.
   */
  protected void loadShareDetail(View view) {
    AdCacheHelper.requestShareInfo(shareId, shareFrom, new ShareDetailCallback(this, view));
  }

  /**
   * Each looked-up view is optional: without share_rv no adapter exists and setShareItems does
   * nothing, and the close button gets CancelClickListener only when the tip view is also present.
   */
  @SuppressLint("WrongConstant")
  protected void initViews() {
    pagerIndicator = findViewById(R.id.red_indicator);
    shareRecyclerView = findViewById(R.id.share_rv);
    if(shareRecyclerView != null) {
      shareRecyclerView.setLayoutManager(getRvLayoutManager());
      shareAdapter = new ShareAdapter(getItemWeightSum());
      shareRecyclerView.setAdapter(shareAdapter);
      shareAdapter.setListener(internalListener);
    }
    tipView = findViewById(R.id.share_tips);
    closeButton = findViewById(R.id.share_close_iv);
    if (closeButton != null && tipView != null) {
      closeButton.setOnClickListener(new CancelClickListener(this));
    }
  }

  protected abstract int getLayoutId();

  protected void clearDetailText(ShareModel.ShareDetail detail) {
    if(detail == null){
      return;
    }
    if (!TextUtils.isEmpty(null))
      detail.setTitle(null);
    if (!TextUtils.isEmpty(null))
      detail.setDescription(null);
  }

  /**
   * The default lays pages in one horizontal row, in list order from left to right.
   */
  protected RecyclerView.LayoutManager getRvLayoutManager() {
    return new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
  }

  protected ShareModel.ShareDetail.ItemType getShareItemType() {
    return ShareModel.ShareDetail.ItemType.WEB_PAGE;
  }

  /**
   * from is the tag each handler passes, such as "WECHAT_MOMENTS", logged as a share action on a
   * button element.
   */
  protected void logShareAction(String from) {
    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.SHARE, from, null);
  }

  public int getItemLayoutId() {
    return 2131624828;
  }

  /**
   * items holds one inner list of platform codes per page, so two inner lists make two swipeable
   * pages. The indicator is rebound on every call and receives customIcons as its colour-swap
   * flag.
   */
  public void setShareItems(List<List<String>> items, boolean customIcons) {
    if(shareAdapter != null) {
      shareAdapter.updateItems(items, customIcons);
      if(pagerIndicator != null) {
        pagerIndicator.setColorSwap(customIcons);
        pagerIndicator.setRecycleViewPager((RecyclerViewPager)shareRecyclerView);
      }
    }
  }

  protected void setViewEnabled(View view, boolean enabled) {
    if(view == null) return;
    view.setEnabled(enabled);
  }

  public void setForceWebPage(boolean forceWebPage) {
    this.forceWebPage = forceWebPage;
  }

  /**
   * Passed to every item root as its weightSum. If each icon carries a weight of 1, a sum of 5
   * gives each visible icon a fifth of the row, so a page with three icons leaves two fifths empty
   * instead of stretching them.
   */
  protected float getItemWeightSum() {
    return 5.0f;
  }

  public void setShareViewListener(ShareStateListener shareStateListener) {
    this.shareStateListener = shareStateListener;
  }

  /**
   * Takes NoOpShareListener rather than ShareListener, so callers extend it and override only the
   * platforms they care about.
   */
  public void setOnShareCaller(NoOpShareListener shareCaller) {
    this.shareCaller = shareCaller;
  }

  public ShareViewNew(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Order matters: the subclass layout is inflated first so initViews can find its views, and
   * internalListener exists before initViews hands it to the adapter. getLayoutId runs here,
   * before subclass field initializers, so it must not rely on subclass instance state.
   */
  public ShareViewNew(Context context, AttributeSet attrs, int style) {
    super(context, attrs, style);
    inflate(getContext(), getLayoutId(), this);

    // Each model-based handler follows one pattern: fetch and return if shareModel is null, else
    // log, notify shareStateListener, share the platform's detail if the model has one, and
    // forward to shareCaller. Forwarding happens even when that detail is null.
    internalListener = new ShareListener() {
      @Override public void onWechatMoments(View view) {
        if (shareModel == null) {
          ShareViewNew.this.loadShareDetail(view);
          return;
        }
        logShareAction("WECHAT_MOMENTS");
        if (shareStateListener != null) {
          shareStateListener.onShared();
        }
        if (shareModel.getWeixinMoment() != null) {
          clearDetailText(shareModel.getWeixinMoment());
          shareToWeixinMoments(shareModel.getWeixinMoment());
        }
        ShareListener caller = shareCaller;
        if (caller != null) {
          caller.onWechatMoments(view);
        }
      }

      @Override public void onQq(View view) {
        // The client check comes before the model check, so a missing QQ client shows a toast and
        // never starts a fetch; the same holds for onQzone.
        if (!ShareUtil.isQQClientAvailable(EyepetizerApplication.getInstance())) {
          StringUtil.showToast(2131952458);
          return;
        }
        if (shareModel == null) {
          ShareViewNew.this.loadShareDetail(view);
          return;
        }
        logShareAction("QZone");
        if (shareStateListener != null) {
          shareStateListener.onShared();
        }
        // onQq and onQzone both read the model's qq detail and differ only in which abstract share
        // method receives it.
        if (shareModel.getQq() != null) {
          clearDetailText(shareModel.getQq());
          shareToQq(shareModel.getQq());
        }
        ShareListener caller = shareCaller;
        if (caller != null) {
          caller.onQq(view);
        }
      }

      @Override public void onQzone(View view) {
        if (!ShareUtil.isQQClientAvailable(EyepetizerApplication.getInstance())) {
          StringUtil.showToast(2131952458);
          return;
        }
        if (shareModel == null) {
          ShareViewNew.this.loadShareDetail(view);
          return;
        }
        logShareAction("QZone");
        if (shareStateListener != null) {
          shareStateListener.onShared();
        }
        if (shareModel.getQq() != null) {
          clearDetailText(shareModel.getQq());
          shareToQzone(shareModel.getQq());
        }
        ShareListener caller = shareCaller;
        if (caller != null) {
          caller.onQzone(view);
        }
      }

      @Override public void onWechatFriends(View view) {
        if (shareModel == null) {
          ShareViewNew.this.loadShareDetail(view);
          return;
        }
        logShareAction("WECHAT_FRIENDS");
        if (shareStateListener != null) {
          shareStateListener.onShared();
        }
        if (shareModel.getWeixinChat() != null) {
          clearDetailText(shareModel.getWeixinChat());
          shareToWeixinFriends(shareModel.getWeixinChat());
        }
        ShareListener caller = shareCaller;
        if (caller != null) {
          caller.onWechatFriends(view);
        }
      }

      @Override public void onWeibo(View view) {
        // Checks the Weibo package by name before anything else, so without it only a toast
        // appears and neither a fetch nor a share happens.
        if (!AppUtils.isAppInstalled(EyepetizerApplication.getInstance(), "com.sina.weibo")) {
          CommonUtils.showToast("未安装微博客户端");
          return;
        }
        if (shareModel == null) {
          ShareViewNew.this.loadShareDetail(view);
          return;
        }
        logShareAction("WeiBo");
        if (shareStateListener != null) {
          shareStateListener.onShared();
        }
        if (shareModel.getWeibo() != null) {
          clearDetailText(shareModel.getWeibo());
          shareToWeibo(shareModel.getWeibo());
        }
        ShareListener caller = shareCaller;
        if (caller != null) {
          caller.onWeibo(view);
        }
      }

      @Override public void onSystemShare(View view) {
        if (shareModel == null) {
          ShareViewNew.this.loadShareDetail(view);
          return;
        }
        logShareAction("SYSTEM_SHARE");
        if (shareStateListener != null) {
          shareStateListener.onShared();
        }
        // System share uses the others detail, the same one onCopyLink reads.
        if (shareModel.getOthers() != null) {
          clearDetailText(shareModel.getOthers());
          shareToSystem(shareModel.getOthers());
        }
        ShareListener caller = shareCaller;
        if (caller != null) {
          caller.onSystemShare(view);
        }
      }

      // Save image, more and chat need no ShareModel: they never fetch, never call onShared, and
      // go straight to the subclass hook before forwarding.
      @Override public void onSaveImage(View view) {
        saveImage(view);
        ShareListener caller = shareCaller;
        if (caller != null) {
          caller.onSaveImage(view);
        }
      }

      @Override public void onMoreAction(View view) {
        ShareViewNew.this.onMoreAction();
        ShareListener caller = shareCaller;
        if (caller != null) {
          caller.onMoreAction(view);
        }
      }

      @Override public void onCopyLink(View view) {
        // Same fetch-then-retry path as the platforms; on success the others detail goes to
        // copyLink.
        if (shareModel == null) {
          ShareViewNew.this.loadShareDetail(view);
          return;
        }
        logShareAction("COPY_LINK");
        if (shareStateListener != null) {
          shareStateListener.onShared();
        }
        if (shareModel.getOthers() != null) {
          copyLink(shareModel.getOthers());
        }
        ShareListener caller = shareCaller;
        if (caller != null) {
          caller.onCopyLink(view);
        }
      }

      @Override public void onChat(final View view) {
        // Chat is logged like a share but skips shareStateListener.onShared; onChatAction does
        // nothing unless a subclass overrides it.
        ShareViewNew.this.logShareAction("CHAT");
        ShareViewNew.this.onChatAction(view);
        ShareListener caller = shareCaller;
        if (caller != null) {
          caller.onChat(view);
        }
      }
    };

    initViews();
  }


  public abstract void setShareObject(Object shareObject);

  protected abstract String getShareId();

  protected String getShareFrom() {
   return "";
  }

  protected abstract ShareModel.ShareDetail.SourceType getShareSourceType();

  protected void onChatAction(View view) {
  }

  protected void onMoreAction() {
  }

  protected abstract void saveImage(View view);

  protected abstract void copyLink(ShareModel.ShareDetail detail);

  protected abstract void shareToQzone(ShareModel.ShareDetail detail);

  protected abstract void shareToQq(ShareModel.ShareDetail detail);

  protected abstract void shareToWeixinFriends(ShareModel.ShareDetail detail);

  protected abstract void shareToWeixinMoments(ShareModel.ShareDetail detail);

  protected abstract void shareToWeibo(ShareModel.ShareDetail detail);

  protected abstract void shareToSystem(ShareModel.ShareDetail detail);

  /**
   * 条目根布局必须是LinearLayout，用weightSum控制每个icon的宽度
   */
  public class ShareAdapter extends RecyclerView.Adapter {

    /**
     * One page per entry; null until updateItems first runs.
     */
    List<List<String>> items;
    private ShareListener listener;
    private float weightSum;
    /**
     * Read only when a holder is created, so a later updateItems with a different value affects
     * only holders created after it; recycled holders keep their earlier icons.
     */
    private boolean customIcons;

    public ShareAdapter(float weightSum) {
      this.weightSum = weightSum;
    }

    /**
     * Replaces the page list and redraws everything with notifyDataSetChanged.
     */
    public void updateItems(List<List<String>> items, boolean customIcons) {
      this.items = items;
      this.customIcons = customIcons;
      notifyDataSetChanged();
    }

    public void setListener(ShareListener listener) {
      this.listener = listener;
    }

    /**
     * Zero when the helper reports items empty, otherwise one item per page.
     */
    @Override public int getItemCount() {
      if (ManagerUtils.isEmptyCollection(items)) {
        return 0;
      } else {
        return items.size();
      }
    }

    /**
     * All ten icons are hidden first because holders are recycled; without this, icons from a
     * previously bound page would stay visible. An empty inner list leaves a blank page.
     */
    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      ShareItemHolder shareItemHolder = (ShareItemHolder) holder;
      List<String> strings = items.get(position);
      shareItemHolder.moreView.setVisibility(GONE);
      shareItemHolder.wechatFriendsView.setVisibility(GONE);
      shareItemHolder.wechatMomentsView.setVisibility(GONE);
      shareItemHolder.qzoneView.setVisibility(GONE);
      shareItemHolder.qqView.setVisibility(GONE);
      shareItemHolder.weiboView.setVisibility(GONE);
      shareItemHolder.systemShareView.setVisibility(GONE);
      shareItemHolder.copyLinkView.setVisibility(GONE);
      shareItemHolder.saveImageView.setVisibility(GONE);
      shareItemHolder.chatView.setVisibility(GONE);

      if (ManagerUtils.isEmptyCollection(strings)) {
        return;
      }

      // Each code becomes a SharePlatform and its ordinal picks the icon, so this switch must
      // follow the enum's declaration order: ordinal 0 shows wechatMomentsView, 6 shows weiboView.
      // Ordinals past 9 show nothing, and a repeated code just sets the same icon visible again.
      for (String code : strings) {
        ShareModel.ShareDetail.SharePlatform platform =
            ShareModel.ShareDetail.SharePlatform.getSharePlatformFromOrdinal(code);
        // 按平台的枚举序号显示对应的图标
        switch (platform.ordinal()) {
          case 0:
            shareItemHolder.wechatMomentsView.setVisibility(VISIBLE);
            break;
          case 1:
            shareItemHolder.wechatFriendsView.setVisibility(VISIBLE);
            break;
          case 2:
            shareItemHolder.qzoneView.setVisibility(VISIBLE);
            break;
          case 3:
            shareItemHolder.qqView.setVisibility(VISIBLE);
            break;
          case 4:
            shareItemHolder.saveImageView.setVisibility(VISIBLE);
            break;
          case 5:
            shareItemHolder.chatView.setVisibility(VISIBLE);
            break;
          case 6:
            shareItemHolder.weiboView.setVisibility(VISIBLE);
            break;
          case 7:
            shareItemHolder.systemShareView.setVisibility(VISIBLE);
            break;
          case 8:
            shareItemHolder.copyLinkView.setVisibility(VISIBLE);
            break;
          case 9:
            shareItemHolder.moreView.setVisibility(VISIBLE);
            break;
          default:
            break;
        }
      }
    }

    /**
     * Casts the inflated root to LinearLayout, so getItemLayoutId must point at a layout whose
     * root is one; the weight sum is applied here, once per holder.
     */
    @NonNull @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      LinearLayout itemView = (LinearLayout) LayoutInflater.from(parent.getContext())
          .inflate(getItemLayoutId(), parent, false);
      itemView.setWeightSum(weightSum);
      return new ShareItemHolder(itemView, customIcons);
    }

    public class ShareItemHolder extends RecyclerView.ViewHolder {

      TextView moreView;
      TextView wechatFriendsView;
      TextView wechatMomentsView;
      TextView qzoneView;
      TextView qqView;
      TextView saveImageView;
      TextView weiboView;
      TextView systemShareView;
      TextView copyLinkView;
      TextView chatView;

      /**
       * The item layout must contain all ten ids, since each found view is used below without a
       * null check.
       */
      public ShareItemHolder(View itemView, boolean customIcons) {
        super(itemView);

        moreView = itemView.findViewById(R.id.share_more_iv);
        wechatFriendsView = itemView.findViewById(R.id.share_wechat_friends_iv);
        wechatMomentsView = itemView.findViewById(R.id.share_wechat_moments_iv);
        qzoneView = itemView.findViewById(R.id.share_qzone_iv);
        qqView = itemView.findViewById(R.id.share_qq_iv);
        saveImageView = itemView.findViewById(R.id.share_save_iv);
        weiboView = itemView.findViewById(R.id.share_weibo_iv);
        systemShareView = itemView.findViewById(R.id.share_system_share_iv);
        copyLinkView = itemView.findViewById(R.id.share_copy_link_iv);
        chatView = itemView.findViewById(R.id.share_chat_iv);

        // Without custom icons, each view gets a default drawable above its text; with them,
        // whatever the item layout defines stays.
        if (!customIcons) {
          weiboView.setCompoundDrawablesWithIntrinsicBounds(
              0,
              2131231416,
              0,
              0);
          wechatMomentsView.setCompoundDrawablesWithIntrinsicBounds(
              0,
              2131231403,
              0,
              0);
          wechatFriendsView.setCompoundDrawablesWithIntrinsicBounds(
              0,
              2131231414,
              0,
              0);
          qzoneView.setCompoundDrawablesWithIntrinsicBounds(
              0,
              2131231405,
              0,
              0);
          qqView.setCompoundDrawablesWithIntrinsicBounds(
              0,
              2131231407,
              0,
              0);

          systemShareView.setCompoundDrawablesWithIntrinsicBounds(
              0,
              2131231377,
              0,
              0);

          saveImageView.setCompoundDrawablesWithIntrinsicBounds(
              0,
              2131231640,
              0,
              0);

          chatView.setCompoundDrawablesWithIntrinsicBounds(
              0,
              2131231396,
              0,
              0);

          copyLinkView.setCompoundDrawablesWithIntrinsicBounds(
              0,
              2131231582,
              0,
              0);

          moreView.setCompoundDrawablesWithIntrinsicBounds(
              0,
              2131231412,
              0,
              0);
        }

        // clickListener is a field initializer, which Java runs before this constructor body, so
        // it is already set here. All ten icons share it and it tells them apart by id.
        moreView.setOnClickListener(clickListener);
        wechatFriendsView.setOnClickListener(clickListener);
        wechatMomentsView.setOnClickListener(clickListener);
        qzoneView.setOnClickListener(clickListener);
        qqView.setOnClickListener(clickListener);
        weiboView.setOnClickListener(clickListener);
        systemShareView.setOnClickListener(clickListener);
        copyLinkView.setOnClickListener(clickListener);
        saveImageView.setOnClickListener(clickListener);
        chatView.setOnClickListener(clickListener);
      }

      private OnClickListener clickListener = new OnClickListener() {

        @Override public void onClick(View v) {
          // With no network the error is shown and the click goes nowhere, so no fetch, share or
          // forward runs offline.
          if(!UrlUtils.isNetworkAvailable()){
            CommonUtils.showError("网络异常，稍后重试");
          }
          if(!UrlUtils.isNetworkAvailable()){
            return;
          }
          // listener is read from the adapter at click time, so setListener calls made after
          // holders exist still take effect; unknown ids are ignored.
          switch (v.getId()) {
            case R.id.share_chat_iv:
              if (listener != null) {
                listener.onChat(v);
              }
              break;
            case R.id.share_copy_link_iv:
              if (listener != null) {
                listener.onCopyLink(v);
              }
              break;
            case R.id.share_system_share_iv:
              if (listener != null) {
                listener.onSystemShare(v);
              }
              break;
            case R.id.share_save_iv:
              if (listener != null) {
                listener.onSaveImage(v);
              }
              break;
            case R.id.share_qzone_iv:
              if (listener != null) {
                listener.onQzone(v);
              }
              break;
            case R.id.share_qq_iv:
              if (listener != null) {
                listener.onQq(v);
              }
              break;
            case R.id.share_more_iv:
              if (listener != null) {
                listener.onMoreAction(v);
              }
              break;
            case R.id.share_wechat_friends_iv:
              if (listener != null) {
                listener.onWechatFriends(v);
              }
              break;
            case R.id.share_wechat_moments_iv:
              if (listener != null) {
                listener.onWechatMoments(v);
              }
              break;
            case R.id.share_weibo_iv:
              if (listener != null) {
                listener.onWeibo(v);
              }
              break;
            default:
              break;
          }
        }
      };
    }
  }

  /**
   * Empty implementation of every ShareListener method, used as the base type that
   * setOnShareCaller requires.
   */
  public static class NoOpShareListener implements ShareListener {

    @Override public void onWechatMoments(View v) {

    }

    @Override public void onQq(View v) {

    }

    @Override public void onQzone(View v) {

    }

    @Override public void onWechatFriends(View v) {

    }

    @Override public void onWeibo(View v) {

    }

    @Override public void onSystemShare(View v) {

    }

    @Override public void onSaveImage(View v) {

    }

    @Override public void onMoreAction(View v) {

    }

    @Override public void onCopyLink(View v) {

    }

    @Override public void onChat(View v) {

    }
  }

  /**
   * One callback per icon, each receiving the clicked view; internalListener implements it to do
   * the sharing, and shareCaller to observe it.
   */
  public interface ShareListener {
    void onWechatMoments(View v);

    void onQq(View v);

    void onQzone(View v);

    void onWechatFriends(View v);

    void onWeibo(View v);

    void onSystemShare(View v);

    void onSaveImage(View v);

    void onMoreAction(View v);

    void onCopyLink(View v);

    void onChat(View v);
  }

  /**
   * onShared fires before the platform share is handed off, and onDismissed replaces the default
   * removal in dismiss.
   */
  public interface ShareStateListener {
    void onDismissed();

    void onShared();
  }

}
