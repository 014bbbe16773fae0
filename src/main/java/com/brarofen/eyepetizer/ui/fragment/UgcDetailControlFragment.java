/*
 * Shows an overlay for one piece of user content: owner info, description, up to three tags,
 * location, like, collect and reply counters, and the share, like, collect, reply and download
 * actions. onCreateView binds the views through ButterKnife. onActivityCreated then reads the
 * VideoModel from the arguments and calls bindVideoInfo and bindActions, which attach click
 * handlers. Those handlers send network requests, and a successful response updates the model's
 * counts, posts an EventBus message and refreshes the icons. An RxBus listener keeps the reply
 * count in step with events from other screens. isContentVisible records whether header and footer
 * were last faded in or out.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.R;
import butterknife.Unbinder;

import com.trello.rxlifecycle4.components.support.RxFragment;
import com.brarofen.base.utils.TextUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.base.model.Pair2;
import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.cards.net.FastSubscriber;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizer.eventbus.MessageEvent;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.base.Action;
import com.brarofen.eyepetizer.mvp.model.FollowModel;
import com.brarofen.eyepetizer.mvp.model.TagModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.activity.UgcDetailReplyActivity;
import com.brarofen.eyepetizer.ui.view.ArrayListDialog;
import com.brarofen.eyepetizer.ui.view.ChatButton;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;
import com.brarofen.eyepetizer.ui.view.FollowButton;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizer.util.UiUtils;
import com.brarofen.eyepetizercard.personalinfo.bean.StatusBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UgcDetailControlFragment extends RxFragment {
  static final String TAG = UgcDetailControlFragment.class.getSimpleName();
  @BindView(2131427527)
  EyepetizerSimpleDraweeView avatar;
  @BindView(2131427517)
  ImageView author_icon;
  @BindView(2131429301)
  ImageView super_icon;
  @BindView(R.id.title)
  CustomFontTextView title;
  @BindView(2131427905)
  CustomFontTextView description;
  @BindView(2131427413)
  FollowButton actionFollow;
  @BindView(2131427405)
  ChatButton actionChat;
  @BindView(2131428847)
  LinearLayout labelContainer;
  @BindView(2131429708)
  CustomFontTextView txtActionFavorites;
  @BindView(2131429712)
  CustomFontTextView txtActionReply;
  @BindView(2131429714)
  ImageView txtActionShare;
  @BindView(2131429706)
  CustomFontTextView txtActionCollect;
  @BindView(2131429707)
  LinearLayout txtActionContainer;
  @BindView(2131427918)
  ImageView detailMore;
  @BindView(2131427913)
  ImageView detailClose;
  @BindView(2131428391)
  ImageView ivLike;
  @BindView(2131428368)
  ImageView ivCollect;
  @BindView(2131428412)
  ImageView ivReply;
  @BindView(2131429591)
  TextView tvDate;
  @BindView(2131427939)
  View divider;
  @BindView(2131429616)
  CustomFontTextView tvIndex;
  @BindView(2131429514)
  TextView tvLocation;
  @BindView(2131429525)
  TextView tvPublishLocation;
  @BindView(2131428757)
  LinearLayout ownerInfo;
  @BindView(2131428201)
  RelativeLayout header;
  @BindView(2131428131)
  LinearLayout footer;
  @BindView(2131428543)
  LinearLayout llDownload;
  @BindView(2131429019)
  RelativeLayout rlMediaControl;
  @BindView(2131428484)
  LinearLayout likeLayout;
  @BindView(2131427802)
  LinearLayout collectLayout;
  @BindView(2131428946)
  LinearLayout replyLayout;
  /**
   * Filled from the arguments by prepare and onActivityCreated; bindVideoInfo reads area, city and
   * real location from this field rather than from its parameter, and the delete and download
   * options also use this field.
   */
  protected VideoModel videoModel;
  protected Unbinder unbinder;
  FollowModel followModel;
  /**
   * Starts true because bindVideoInfo fades the footer in; toggleHeader and hideFooter flip it to
   * decide which direction to animate next.
   */
  private boolean isContentVisible = true;
  private boolean canDelete;
  /** 监听事件，保持详情页评论数统一 */
  RxBus.EventListener2 eventListener = new RxBus.EventListener2() {
    // Only events with code 112 are handled; the second value of the Pair2 is the new reply count,
    // with -1 meaning no count. For example, with "5" shown and a count of 7 arriving, the text
    // becomes "7" and the model's replyCount becomes 7, while 5 or -1 leave both untouched.
    @Override public void call(RxEvent event) {
      if (event.getCode() == 112) {
        Pair2 data = (Pair2) event.getData();
        // The view is null once the views are unbound, and an empty label means bindVideoInfo has
        // not run yet, so there is nothing to compare against.
        if (txtActionReply == null || TextUtils.isEmpty(txtActionReply.getText())) return;
        int currentNum = Integer.parseInt(txtActionReply.getText().toString());
        Integer num = data.getSecond();
        if (num == -1 || num == currentNum) return;
        txtActionReply.setText(data.getSecond() + "");
        videoModel.getConsumption().setReplyCount(data.getSecond());
      }
    }
  };

  /**
   * The header starts hidden and only bindVideoInfo makes it visible, so an offline item or a
   * model without an owner leaves the header hidden and no action handlers attached.
   */
  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The subscription is tied to the fragment lifecycle, and onDestroyView also removes the
    // listener explicitly.
    RxBus.getInstance().subscribeWithLifecycle(this, eventListener);
    header.setVisibility(View.GONE);
    Bundle args = getArguments();
    if (args != null) {
      videoModel = (VideoModel) args.getSerializable("argu_ugc_picture_video_detail");
      if (videoModel != null && videoModel.getOwner() != null) {
        // An item whose online status is OFFLINE only shows a toast and returns before anything is
        // bound.
        if ("OFFLINE".equals(videoModel.getOnlineStatus())) {
          CommonUtils.showToast("该作品已被删除");
          return;
        }
        bindVideoInfo(videoModel);
        bindActions(videoModel);
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The Unbinder is kept so onDestroyView can release the bound views; onActivityCreated relies
    // on these views already being bound.
    View view = inflater.inflate(2131624270, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // After unbinding, the bound fields no longer point at views, which is why the update methods
    // and the RxBus listener check views for null.
    unbinder.unbind();
    RxBus.getInstance().removeListener(eventListener);
  }

  protected void bindVideoInfo(VideoModel model) {
    VideoModel.Owner owner = model.getOwner();
    // onActivityCreated calls this only with an owner present, but the method still handles a
    // missing owner by hiding the owner block and skipping follow, chat, description and avatar
    // binding.
    if (owner == null) {
      ownerInfo.setVisibility(View.GONE);
    } else {
      ImageLoader.loadAnimatedImage(avatar, owner.getAvatar(), false);
      // These icons are only ever switched to VISIBLE here, so for other owners they keep whatever
      // visibility the layout gives them.
      if(owner.isIfPgc()){
        author_icon.setVisibility(View.VISIBLE);
      }
      if(owner.isExpert()){
        super_icon.setVisibility(View.VISIBLE);
      }
      title.setText(owner.getNickname());
      // Follow and chat are offered only when getUserId() differs from the owner's uid as a
      // string. This is the same test the chat click uses to refuse messaging oneself.
      if (!AccountManager2.getInstance().getUserId().equals("" + owner.getUid())) {
        actionFollow.setVisibility(View.VISIBLE);
        // The FollowModel is built from the owner's fields and handed to the FollowButton, and the
        // button works from this model.
        followModel = new FollowModel();
        followModel.setItemType("user");
        followModel.setItemId(owner.getUid());
        followModel.setFollowed(owner.isFollowed());
        followModel.setResourceId(owner.getResourceId());
        followModel.setResourceType(owner.getResourceType());
        actionFollow.setFollowModel(followModel);
        actionChat.setVisibility(View.VISIBLE);
        actionChat.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (AccountManager2.getInstance().isLoggedIn()) {
              if (AccountManager2.getInstance().getUserId().equals("" + owner.getUid())) {
                CommonUtils.showToast("不能和自己私信");
                return;
              }
              ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.OPEN, "私信",
                  null);
              if (!TextUtils.isEmpty(model.getPrivateMessageActionUrl())) {
                DeepLinkHandler.openLink(getActivity(), model.getPrivateMessageActionUrl());
              }
            } else {
              AccountHelper.showLoginDialog(getActivity(), -1);
            }
          }
        });
      }
      if (!TextUtils.isEmpty(model.getDescription())) {
        description.setText(model.getDescription());
        // 描述超过10行时限定高度并可滚动
        String text = description.getText().toString();
        // The fallback width is the screen width minus 15dp on each side, with the dp value cast
        // to int before doubling; for example, a 1080px screen where 15dp is 45px gives 990px.
        int maxWidth = CommonUtils.getScreenWidth() - (int) ManagerUtils.dpToPxFloat(15F) * 2;
        // getLayout returns null before the first layout pass, and right after setText the view
        // may not have a width yet, so the width below falls back step by step.
        Layout layout = description.getLayout();
        int width = layout != null ? layout.getWidth() : 0;
        String trimmed = String.valueOf(text).trim();
        int lineCount;
        // If the layout, the view and the screen all report zero width, there is nothing to
        // measure with, so the line count stays 0 and no height limit is applied.
        if (width <= 0 && description.getWidth() == 0 && maxWidth == 0) {
          lineCount = 0;
        } else {
          // The width falls back from the text layout, to the view width minus padding, to the
          // computed screen width minus padding.
          if (width <= 0) {
            if (description.getWidth() == 0) {
              width = maxWidth - description.getPaddingLeft() - description.getPaddingRight();
            } else {
              width = description.getWidth() - description.getPaddingLeft() - description.getPaddingRight();
            }
          }
          TextPaint paint = description.getPaint();
          // A DynamicLayout with spacing multiplier 1, no extra spacing and no font padding counts
          // the wrapped lines of the trimmed text at that width without needing the view to be
          // laid out.
          lineCount = new DynamicLayout(trimmed, paint, width, Layout.Alignment.ALIGN_NORMAL, 1F, 0F, false)
              .getLineCount();
        }
        // Past 10 lines the height is set to ten times 13sp in pixels and the text becomes
        // scrollable; for example, at a scale of 3, 13sp is 39px, giving a height of 390px.
        if (lineCount > 10) {
          LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) description.getLayoutParams();
          params.height = (int) ManagerUtils.spToPx(13F) * 10;
          description.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
      } else {
        description.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
      }
      avatar.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          DeepLinkHandler.openLink(getActivity(), owner.getActionUrl());
        }
      });
    }
    // The three counters come from the model's consumption data; the like and collect values are
    // rewritten immediately afterwards by updateLikeView and updateCollectView.
    txtActionCollect.setText(model.getConsumption().getRealCollectionCount() + "");
    txtActionFavorites.setText(model.getConsumption().getCollectionCount() + "");
    txtActionReply.setText(model.getConsumption().getReplyCount() + "");
    // updateCollectView replaces the collect text with a string resource chosen by
    // isReallyCollected, and updateLikeView sets the like count again, so both also serve as the
    // refresh path after a request.
    updateCollectView(model);
    updateLikeView(model);
    bindTags(model);
    String area = videoModel.getArea();
    String city = videoModel.getCity();
    // Area takes priority and city is the fallback; for example, an empty area and a city "X" give
    // "X", and when both are empty the location view keeps its layout visibility.
    String location = "";
    if (!TextUtil.isEmpty(area)) {
      location = area;
    } else {
      if (!TextUtil.isEmpty(city)) {
        location = city;
      }
    }
    if (!TextUtil.isEmpty(location)) {
      tvLocation.setVisibility(View.VISIBLE);
      tvLocation.setText(location);
      tvLocation.setOnClickListener(new LocationTabClickListener(this));
    }
    if (!TextUtils.isEmpty(videoModel.getRealLocation())) {
      // When the location view is GONE, the published-location text starts without leading spaces;
      // otherwise two spaces separate it from the location shown before it.
      String s = tvLocation.getVisibility() == View.GONE ? "发布于 " : "  发布于 ";
      tvPublishLocation.setText(s + videoModel.getRealLocation());
      UiUtils.setViewVisible(tvPublishLocation);
    } else {
      UiUtils.setViewGone(tvPublishLocation);
    }
    // The hook runs after all fields are bound but before the header is shown and the footer fades
    // in.
    onVideoInfoBound(model);
    header.setVisibility(View.VISIBLE);
    // The footer fades from alpha 0 to 1 over 300ms. The end listener is added after start(), yet
    // it still gets the end callback because the animation finishes on later frames.
    ObjectAnimator animator = ObjectAnimator.ofFloat(footer, "alpha", 0F, 1F);
    AnimatorSet set = new AnimatorSet();
    set.setDuration(300);
    set.play(animator);
    set.start();
    set.addListener(new UgcFooterAnimEndListenerAlt(this));
    isContentVisible = true;
  }

  protected void onVideoInfoBound(VideoModel model) {
  }

  /**
   * Reads the model from the arguments ahead of attaching, so a page that prepares its control
   * fragment has it before onActivityCreated reads it again.
   */
  public void prepare() {
    Bundle args = getArguments();
    if (args != null) {
      videoModel = (VideoModel) args.getSerializable("argu_ugc_picture_video_detail");
    }
  }

  /** 切换头部和底部控件的显示与隐藏 */
  public void toggleHeader() {
    // The flag is flipped first, so a call from the visible state takes the hide branch and the
    // next call takes the show branch.
    isContentVisible = !isContentVisible;
    if (isContentVisible) {
      // Showing fades header and footer from 0 to 1 together over 300ms, with an end listener on
      // the set.
      ObjectAnimator animHeader = ObjectAnimator.ofFloat(header, "alpha", 0F, 1F);
      ObjectAnimator animFooter = ObjectAnimator.ofFloat(footer, "alpha", 0F, 1F);
      AnimatorSet set = new AnimatorSet();
      set.setDuration(300);
      set.play(animHeader).with(animFooter);
      set.start();
      set.addListener(new UgcFooterAnimEndListener(this));
      isContentVisible = true;
    } else {
      if (footer != null) {
        // The footer stops taking clicks as soon as the fade-out starts, rather than after it
        // ends.
        footer.setClickable(false);
      }
      ObjectAnimator animHeader = ObjectAnimator.ofFloat(header, "alpha", 1F, 0F);
      ObjectAnimator animFooter = ObjectAnimator.ofFloat(footer, "alpha", 1F, 0F);
      AnimatorSet set = new AnimatorSet();
      set.setDuration(300);
      set.play(animHeader).with(animFooter);
      set.start();
      isContentVisible = false;
    }
  }

  public void hideFooter() {
    // Only the footer is faded out here; the header keeps its alpha. Setting the flag to false
    // means the next toggleHeader fades both header and footer back in from 0.
    if (isContentVisible) {
      if (footer != null) {
        footer.setClickable(false);
      }
      ObjectAnimator animFooter = ObjectAnimator.ofFloat(footer, "alpha", 1F, 0F);
      AnimatorSet set = new AnimatorSet();
      set.setDuration(300);
      set.play(animFooter);
      set.start();
      isContentVisible = false;
    }
  }

  /**
   * Empty hook; the download row and the share dialog's download option both call it with the
   * videoModel field.
   */
  protected void download(VideoModel videoModel) {}


  /** 绑定标签，最多显示3个 */
  protected void bindTags(final VideoModel model) {
    // Tags that are null or have an empty name are dropped before counting, so a list holding only
    // such tags hides the container.
    List<TagModel> tags = new ArrayList<>();
    List<TagModel> s = model.getTags();
    if (!ManagerUtils.isEmptyCollection(s)) {
      for (TagModel tagModel : s) {
        if (tagModel != null && !TextUtils.isEmpty(tagModel.getName())) {
          tags.add(tagModel);
        }
      }
    }
    if (ManagerUtils.isEmptyCollection(tags)) {
      labelContainer.setVisibility(View.GONE);
    } else {
      // Existing child views are reused, and the container gains or loses views to match the shown
      // count. For example, 5 valid tags and 1 child give 3 shown and diff 2, so two label views
      // are inflated, each with a 5dp right margin.
      int validTagCount = tags.size() < 3 ? tags.size() : 3;
      int diff = validTagCount - labelContainer.getChildCount();
      LinearLayout.LayoutParams lp;
      View tv;
      if (diff > 0) {
        for (int i = 0; i < diff; i++) {
          LinearLayout labelContainer = this.labelContainer;
          tv = ManagerUtils.inflateView(labelContainer.getContext(), 2131624785);
          lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
          (lp).setMargins(0, 0, (int) ManagerUtils.dpToPxFloat(5F), 0);
          tv.setLayoutParams(lp);
          labelContainer.addView(tv);
        }
      } else if (diff < 0) {
        // With too many children, views are removed from the front; for example, 1 tag and 3
        // children removes two views at index 0.
        int count = -diff;
        for (int i = 0; i < count; i++) {
          labelContainer.removeViewAt(0);
        }
      }
      for (int i = 0; i < validTagCount; i++) {
        tv = labelContainer.getChildAt(i);
        final TagModel tag = tags.get(i);
        // Only TextView children get the text and click listener; the click logs the tag and then
        // runs its Action.
        if (tv instanceof TextView) {
          ((TextView) tv).setText(tag.getName());
          tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              ManagerUtils.logClickIfEnabled(SensorsLogConst.ClickElement.TAG, SensorsLogConst.ClickAction.REDIRECT,
                  tag.getLogTitle(), tag.getActionUrl(), tag);
              Action action = tag.getAction();
              action.run(v);
            }
          });
        }
      }
      labelContainer.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Builds a dialog of four string-resource items; the ReportItemClickListener gets both the
   * fragment and the dialog to handle the choice.
   */
  static void showOptionsDialog(final UgcDetailControlFragment fragment) {
    final ArrayList<String> strings = new ArrayList<>();
    strings.add(fragment.getString(2131951998));
    strings.add(fragment.getString(2131951999));
    strings.add(fragment.getString(2131952000));
    strings.add(fragment.getString(2131952001));
    final ArrayListDialog dialog = new ArrayListDialog(fragment.getActivity());
    dialog.setItems(strings, new ReportItemClickListener(fragment, dialog));
    dialog.setNegativeText(fragment.getString(2131951982));
    dialog.setTitle(fragment.getString(2131952965));
    dialog.show();
  }

  /**
   * The icon and label follow isReallyCollected, the collect state; the null checks cover calls
   * after the views are unbound, such as a late network response.
   */
  final void updateCollectView(final VideoModel videoModel) {
    int res = videoModel.isReallyCollected() ? 2131231329 : 2131231333;
    if (ivCollect != null) {
      ivCollect.setImageResource(res);
    }
    if (txtActionCollect != null) {
      txtActionCollect.setText(videoModel.isReallyCollected() ? 2131952033 : 2131952032);
    }
  }


  /**
   * The "like" state is stored in the model's isCollected flag and collectionCount, separate from
   * the collect state in isReallyCollected and realCollectionCount.
   */
  private void updateLikeView(final VideoModel videoModel) {
    int res = videoModel.isCollected() ? 2131231353 : 2131231357;
    if (ivLike != null) {
      ivLike.setImageResource(res);
    }
    if (txtActionFavorites != null) {
      txtActionFavorites.setText(videoModel.getConsumption().getCollectionCount() + "");
    }
  }

  protected void bindActions(final VideoModel model) {
    final VideoModel.Owner owner = model.getOwner();
    txtActionShare.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.SHARE,
            null, null);
        ArrayList<String> s = new ArrayList<>();
        // A missing owner gives uid 0 here and always gets the first option.
        int uid = owner != null ? owner.getUid() : 0;
        // The first option, which opens showOptionsDialog, is offered when there is no owner, when
        // the viewer is not the owner, or when canDelete is true; only the owner with canDelete
        // false gets the second option, which sends ugcDelete.
        if (owner == null || (!AccountManager2.getInstance().getUserId().equals((uid + "")) || canDelete)) {
          s.add(getString(2131952964));
        } else {
          s.add(getString(2131952957));
        }
        // The download option is added only when getDownloadLabel is non-null, and this class
        // returns null.
        String downloadLabel = getDownloadLabel();
        if (downloadLabel != null) {
          s.add(downloadLabel);
        }
        final ArrayListDialog dialog = new ArrayListDialog(getActivity());
        // The share content bound to the dialog depends on the runtime type of this fragment, and
        // none is bound for UgcDetailLikeSyncFragment.
        if (!(UgcDetailControlFragment.this instanceof UgcDetailLikeSyncFragment)) {
          if (UgcDetailControlFragment.this instanceof UgcDetailDownloadFragment) {
            dialog.bindShareVideo(model, false);
          } else {
            dialog.bindShareUgc(model);
          }
        }
        dialog.setItems(s, new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON,
                SensorsLogConst.ClickAction.MORE_ACTION,
                String.valueOf(view.getTag()), "");
            // The clicked item is identified by comparing the view's tag with the same label
            // strings used to build the list, so the tags must equal those labels.
            if (getString(2131952964).equals(String.valueOf(view.getTag()))) {
              showOptionsDialog(UgcDetailControlFragment.this);
            } else if (getString(2131952957).equals(String.valueOf(view.getTag()))) {
              if(videoModel != null){
                // The delete request runs on the io scheduler, and UgcSubmitSubscriber handles its
                // result on the main thread.
                ApiManager.getUgcApi().ugcDelete(videoModel.getModelId(),videoModel.getResourceType())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new UgcSubmitSubscriber(UgcDetailControlFragment.this));

              }
            } else if (String.valueOf(view.getTag()).equals(getDownloadLabel())) {
              download(videoModel);
            }
            // The dialog is dismissed after any item, including one that matches no branch.
            dialog.dismiss();
          }
        });
        dialog.setNegativeText(getString(2131951982));
        dialog.setTitle(getString(2131952389));
        dialog.show();
      }
    });
    likeLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (AccountManager2.getInstance().isLoggedIn()) {
          // The request asks for the opposite of the current like state; the model changes only
          // when a successful response arrives.
          sendLikeRequest(model, !model.isCollected(), model.getResourceType());
        } else {
          AccountHelper.showLoginDialog(getActivity(), -1);
        }
      }
    });
    collectLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (AccountManager2.getInstance().isLoggedIn()) {
          // Collect toggles isReallyCollected in the same way, through the static
          // sendCollectRequest, which needs this fragment to refresh the view.
          sendCollectRequest(UgcDetailControlFragment.this, model, !model.isReallyCollected(), model.getResourceType());
        } else {
          AccountHelper.showLoginDialog(getActivity(), -1);
        }
      }
    });
    replyLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Reply opens the reply screen without a login check, unlike like and collect.
        UgcDetailReplyActivity.startVideoReply(getActivity(), model);
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.REPLY,
            null, null);
      }
    });
    llDownload.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        download(videoModel);
      }
    });
  }

  static void sendCollectRequest(final UgcDetailControlFragment fragment, final VideoModel videoModel, final Boolean isCollected,
      final String resourceType) {
    final FastSubscriber<StatusBean> subscriber = new FastSubscriber<StatusBean>() {
      @Override
      public void onSuccess(NetResult<StatusBean> statusBeanNetResult) {
        super.onSuccess(statusBeanNetResult);
        // A null result or a false status is ignored: no toast, no model change and no event.
        if (statusBeanNetResult == null || statusBeanNetResult.result == null || !statusBeanNetResult.result.status) {
          return;
        }
        ManagerUtils.vibrate(EyepetizerApplication.getInstance(), 500, true);
        videoModel.setReallyCollected(isCollected);
        // 更新真实收藏数
        int count = videoModel.getConsumption().getRealCollectionCount();
        if (isCollected) {
          videoModel.getConsumption().setRealCollectionCount(count + 1);
          AppPrefs.incrementEventCount();
        } else {
          videoModel.getConsumption().setRealCollectionCount(count - 1);
        }
        // Other screens learn about the change through the EventBus, while this fragment's own
        // view is refreshed directly afterwards.
        postCollectEvent(fragment, videoModel.getId(), resourceType, isCollected);
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON,
            SensorsLogConst.ClickAction.COLLECT,
            isCollected ? "collected" : "uncollected", null);
        fragment.updateCollectView(videoModel);
      }

      @Override
      public void onError(int code, String message) {
        super.onError(code, message);
        // Only transport or server errors show this toast; a response without a true status is
        // handled by the silent return above.
        CommonUtils.showToastResource(2131952439);
      }
    };
    // The target state picks the endpoint, collect or cancel, with the id sent as a string; both
    // use the same subscriber.
    if (isCollected) {
      ApiManager.getUserBehaviorApi().collectItem(videoModel.getId() + "", resourceType)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(subscriber);
    } else {
      ApiManager.getUserBehaviorApi().cancelCollectItem(videoModel.getId() + "", resourceType)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(subscriber);
    }
  }

  /**
   * Works like sendCollectRequest, but on isCollected and collectionCount, through the like
   * endpoints, and it refreshes through this instance.
   */
  private void sendLikeRequest(final VideoModel videoModel, final Boolean isCollected, final String resourceType) {
    final FastSubscriber<StatusBean> subscriber = new FastSubscriber<StatusBean>() {
      @Override
      public void onSuccess(NetResult<StatusBean> statusBeanNetResult) {
        super.onSuccess(statusBeanNetResult);
        if (statusBeanNetResult == null || statusBeanNetResult.result == null || !statusBeanNetResult.result.status) {
          return;
        }
        ManagerUtils.vibrate(EyepetizerApplication.getInstance(), 500, true);
        videoModel.setCollected(isCollected);
        int count = videoModel.getConsumption().getCollectionCount();
        if (isCollected) {
          videoModel.getConsumption().setCollectionCount(count + 1);
          AppPrefs.incrementEventCount();
        } else {
          videoModel.getConsumption().setCollectionCount(count - 1);
        }
        // The like event carries code 2 with the key "isLike", while the collect event uses code 3
        // with the key "isCollect".
        postLikeEvent(UgcDetailControlFragment.this, videoModel.getId(), resourceType, isCollected);
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.FAVORITE,
            isCollected ? "favorite" : "unfavorite", null);
        updateLikeView(videoModel);
      }

      @Override
      public void onError(int code, String message) {
        super.onError(code, message);
        CommonUtils.showToastResource(2131952439);
      }
    };
    if (isCollected) {
      ApiManager.getUserBehaviorApi().likeItem(videoModel.getId() + "", resourceType)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(subscriber);
    } else {
      ApiManager.getUserBehaviorApi().cancelLikeItem(videoModel.getId() + "", resourceType)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(subscriber);
    }
  }

  static void postCollectEvent(UgcDetailControlFragment fragment,int resourceId, String resourceType, boolean isCollect) {
    // The resourceId is put as a string, and the flag is put as a boxed Boolean under the key
    // "isCollect".
    HashMap<String, Object> map = new HashMap<>();
    map.put("resourceId", resourceId + "");
    map.put("resourceType", resourceType);
    map.put("isCollect", isCollect);
    MessageEvent messageEvent = new MessageEvent(3, map);
    EventBus.getDefault().post(messageEvent);
  }
  static void postLikeEvent(UgcDetailControlFragment fragment,int resourceId, String resourceType, boolean isCollect) {
    HashMap<String, Object> map = new HashMap<>();
    map.put("resourceId", resourceId + "");
    map.put("resourceType", resourceType);
    map.put("isLike", isCollect);
    MessageEvent messageEvent = new MessageEvent(2, map);
    EventBus.getDefault().post(messageEvent);
  }

  /**
   * Always asks for a like rather than a toggle, and returns true as soon as the request is sent,
   * not when it succeeds; logged-out users get the login dialog and false.
   */
  public boolean tryLike(VideoModel videoModel) {
    if (AccountManager2.getInstance().isLoggedIn()) {
      sendLikeRequest(videoModel, true, videoModel.getResourceType());
      return true;
    } else {
      AccountHelper.showLoginDialog(getActivity(), -1);
      return false;
    }
  }

  /**
   * Null means the share dialog has no download item, and the tag comparison in the item click
   * then never matches, since a string never equals null.
   */
  protected String getDownloadLabel() {
    return null;
  }
}
