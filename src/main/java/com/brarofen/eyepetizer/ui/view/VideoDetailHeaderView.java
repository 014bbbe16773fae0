/*
 * Renders the header of a video detail page: the title, the category line, an optional location,
 * an editor description that can expand and collapse, and the collect, favourite, share, offline
 * and reply actions. bindVideo is the entry point. It fills the views and measures the
 * description's line count to decide whether it gets the animated collapsible layout. It also
 * installs click listeners that capture the bound video. Views are injected by ButterKnife in
 * onFinishInflate, so bindVideo must run after inflation. The favourite and collect buttons are
 * disabled after a click and are enabled again only when updateFavouriteState or
 * updateCollectState redraws them. setController and setItemPosition supply state that the click
 * logging and sendCardEvent read.
 */
package com.brarofen.eyepetizer.ui.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.core.impl.CameraValidator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.advertise.detect.AdTrackerHelper;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.base.model.Options;
import com.brarofen.eyepetizer.localstore.VideoStore;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.VideoCacheHelper;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.player.VideoPlayerController;
import com.brarofen.eyepetizer.ui.activity.VideoShareActivity;
import com.brarofen.eyepetizer.ui.activity.teens.TeensModeUtils;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTypeWriterTextView;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.TextFormatUtils;
import com.brarofen.eyepetizer.util.UiUtils;
import com.brarofen.eyepetizer.util.VideoCollectUtils;
import com.brarofen.eyepetizer.util.VideoFavoriteUtils;

import rx.functions.Action1;

public class VideoDetailHeaderView
        extends RelativeLayout {
   /**
    * The annotated view fields stay null until ButterKnife.bind runs in onFinishInflate, which
    * fills them by resource id through the binding class.
    */
   @BindView(R.id.action_collect)
   TextView actionCollect;
   @BindView(R.id.action_favourites)
   TextView actionFavourites;
   @BindView(R.id.action_follow)
   FollowButton actionFollow;
   @BindView(R.id.action_offline)
   DownloadButton actionOffline;
   @BindView(R.id.action_reply)
   TextView actionReply;
   @BindView(R.id.action_share)
   TextView actionShare;
   @BindView(R.id.author_desc)
   TextView authorDesc;
   @BindView(R.id.desc_separator_view)
   View descSeparatorView;
   @BindView(R.id.desc_wrapper)
   ViewGroup descWrapper;
   @BindView(R.id.hide_layout)
   ViewGroup hideContainer;
   @BindView(R.id.open_description_pgc)
   ImageView openDescriptionPgc;
   @BindView(R.id.pgc_description)
   TextView pgcDescription;
   @BindView(R.id.pgc_separator_view)
   View pgcSeparatorView;
   @BindView(R.id.pgc_view)
   View pgcItem;
   @BindView(R.id.author_icon)
   SimpleDraweeView pgcCover;
   @BindView(R.id.pgc_title)
   TextView pgcTitle;
   @BindView(R.id.tags)
   CustomTagView tagsView;
   @BindView(R.id.txt_action_container)
   View txt_action_container;
   @BindView(R.id.tv_location)
   TextView tv_location;
   @BindView(R.id.video_detail_desc_text_view)
   CustomFontTypeWriterTextView videoDetailDescTextView;
   @BindView(R.id.video_detail_meta_text_view)
   CustomFontTypeWriterTextView videoDetailMetaTextView;
   @BindView(R.id.video_detail_title_text_view)
   CustomFontTypeWriterTextView videoDetailTitleTextView;
   /**
    * Animator of the latest expand or collapse. The description click listener ignores clicks
    * while it is running, so two animations never write the wrapper height at the same time.
    */
   private ValueAnimator descAnimator;
   private VideoPlayerController controller;
   /**
    * Position of this header in its list. The default 0 counts as a valid position; -1 makes
    * sendCardEvent return without posting.
    */
   private int itemPosition;
   /**
    * Click guard for the favourite button: the click listener clears it and updateFavouriteButton
    * sets it again.
    */
   private boolean favouriteEnabled = true;
   /**
    * Same guard for the collect button; updateCollectButton restores it.
    */
   private boolean collectEnabled = true;
   /**
    * Reset to false by bindVideo and flipped as the first step of toggleDescription, so after a
    * toggle it already holds the new state.
    */
   private boolean descExpanded = false;
   /**
    * Collapsed height of the description wrapper, in dp. It is passed to CameraValidator.dpToPx
    * together with the context, and the result is used as a layout height.
    */
   public int collapsedDp = 110;
   /**
    * Despite the name, this holds the full expanded height of the description content in pixels,
    * measured lazily by toggleDescription. 0 means not measured yet, and bindVideo resets it to 0
    * for each new video.
    */
   private int collapsedHeight;
   /**
    * Last bound video. bindVideo compares by reference and returns early when the same object is
    * bound again.
    */
   private VideoModel video;


   public VideoDetailHeaderView(Context context) {
      super(context);
   }

   public VideoDetailHeaderView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public VideoDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }


   /**
    * Redraws the collect button's text and top icon for the given state and re-enables it after a
    * click disabled it. Does nothing while the views are not bound yet.
    */
   private void updateCollectButton(boolean collected) {
      if (this.actionCollect == null) {
         return;
      }
      this.actionCollect.setText(collected ? R.string.video_cancle_collected : R.string.video_collected);
      int resId = collected ? R.drawable.ic_play_collected_24_white : R.drawable.ic_play_collect_24_white;
      Drawable icon = EyepetizerApplication.getInstance().getResources().getDrawable(resId);
      if (icon != null) {
         // Drawables passed to setCompoundDrawables need explicit bounds or they draw at zero
         // size, so the drawable's minimum size is used.
         icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
         this.actionCollect.setCompoundDrawables(null, icon, null, null);
      }
      this.collectEnabled = true;
      this.actionCollect.setAlpha(1.0F);
   }


   /**
    * With consumption data the button shows the collection count instead of a label. The new state
    * is written back with setCollected, so later clicks and sendCardEvent read it. Without that
    * data it shows the favourited or favourite label.
    */
   private void updateFavouriteButton(VideoModel video, boolean favourite) {
      if (this.actionFavourites == null) {
         return;
      }
      if (video != null && video.getConsumption() != null) {
         int count = video.getConsumption().getCollectionCount();
         this.actionFavourites.setText(String.valueOf(count));
         video.setCollected(favourite);
      } else {
         this.actionFavourites.setText(favourite ? R.string.video_favourited : R.string.video_favourite);
      }
      int drawableId = favourite ? R.drawable.ic_share_collected_24_white : R.drawable.ic_share_collect_24_white;
      Drawable icon = EyepetizerApplication.getInstance().getResources().getDrawable(drawableId);
      if (icon != null) {
         icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
         this.actionFavourites.setCompoundDrawables(null, icon, null, null);
      }
      // Re-enables the button that the favourite click listener disabled and dimmed to half alpha.
      this.favouriteEnabled = true;
      this.actionFavourites.setAlpha(1.0F);
   }


   /**
    * Shows the share count, or the plain share label when the video has no consumption data. video
    * must be non-null; refreshShareCount is the null-checking entry.
    */
   private void updateShareCount(VideoModel video) {
      boolean hasValidConsumption = (video.getConsumption() != null);
      if (hasValidConsumption) {
         this.actionShare.setText(String.valueOf(video.getConsumption().getShareCount()));
      } else {
         this.actionShare.setText(R.string.video_action_share);
      }
   }


   /**
    * Flips descExpanded, then animates descWrapper's layout height between the collapsedDp value
    * and the measured full height plus 60 pixels. Only reachable from the listener that bindVideo
    * installs for long descriptions.
    */
   private void toggleDescription(VideoModel video) {
      this.descExpanded = !this.descExpanded;
      // The description text is retyped on every toggle while it is shown.
      if (this.videoDetailDescTextView.getVisibility() != View.GONE) {
         CustomFontTypeWriterTextView customFontTypeWriterTextView = this.videoDetailDescTextView;
         boolean descExpanded = this.descExpanded;
         customFontTypeWriterTextView.retypeText(video.getDescriptionEditor());
      }
      // The view looked up by this id is hidden while expanded and shown again while collapsed.
      if (this.descExpanded) {
         UiUtils.setViewInvisible(this.findViewById(2131427578));
      } else {
         UiUtils.setViewVisible(this.findViewById(2131427578));
      }
      this.openDescriptionPgc.setImageResource(this.descExpanded ? R.drawable.ic_view_24_down : R.drawable.ic_view_24_up);

      // The full height is measured once per bound video and reused for later toggles
      if (this.collapsedHeight <= 0 && this.collapsedHeight == 0) {
         // Measures the author block at its parent's width minus CommonUtils.dpToPx(14) with
         // unbounded height, which yields the height needed for all of its lines.
         this.hideContainer.measure(View.MeasureSpec.makeMeasureSpec(((View) this.hideContainer.getParent()).getWidth() - CommonUtils.dpToPx(14.0F), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

         this.collapsedHeight = this.hideContainer.getMeasuredHeight();

         // Same measurement for the description text; its height is added to the author block's.
         this.videoDetailDescTextView.measure(View.MeasureSpec.makeMeasureSpec(((View) this.videoDetailDescTextView.getParent()).getWidth() - CommonUtils.dpToPx(14.0F), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

         this.collapsedHeight += this.videoDetailDescTextView.getMeasuredHeight();
         // A visible location line adds an extra CameraValidator.dpToPx amount to the expanded height.
         if (tv_location.getVisibility() == View.VISIBLE)
            this.collapsedHeight += CameraValidator.dpToPx(getContext(), 15.0F);
      }
      if (this.hideContainer.getVisibility() == View.GONE) {
         ViewGroup.LayoutParams lp = this.hideContainer.getLayoutParams();
         lp.height = 0;
         this.hideContainer.setLayoutParams(lp);
      }
      // Example: an author block of 200 px and a description of 150 px with no location give
      // collapsedHeight 350. Expanding then animates from the collapsedDp value up to 410, and
      // collapsing runs the same range backwards.
      if (this.descExpanded) {
         int farY = this.collapsedHeight + 60;
         this.descAnimator = ValueAnimator.ofInt(new int[]{CameraValidator.dpToPx(getContext(), (float) this.collapsedDp), farY});
      } else {
         int farY = this.collapsedHeight + 60;
         this.descAnimator = ValueAnimator.ofInt(new int[]{farY, CameraValidator.dpToPx(getContext(), (float) this.collapsedDp)});
      }
      // Each frame writes the animated value into the wrapper's layout height; setLayoutParams
      // requests a new layout so the change shows.
      this.descAnimator.addUpdateListener(animation -> {
         int n = (int) animation.getAnimatedValue();
         ViewGroup.LayoutParams lp = this.descWrapper.getLayoutParams();
         lp.height = n;
         this.descWrapper.setLayoutParams(lp);
      });
      // The duration is read from an integer resource.
      this.descAnimator.setDuration(this.hideContainer.getResources().getInteger(2131492874));
      this.descAnimator.start();
   }


   /**
    * A null video makes the header INVISIBLE, which keeps its space in the layout. Rebinding the
    * same object returns early, so typing animations and listeners are not restarted.
    */
   public void bindVideo(VideoModel video) {
      if (video == null) {
         setVisibility(View.INVISIBLE);
         return;
      }
      // The teens mode check runs before the same-video return, so it still hides the action row
      // on a rebind.
      if (TeensModeUtils.teensModeEnabled) {
         UiUtils.setViewGone(txt_action_container);
      }
      if (video == this.video) {
         return;
      }
      setVisibility(View.VISIBLE);
      this.video = video;
      this.videoDetailTitleTextView.setText(video.getTitle().toString().trim());
      this.videoDetailMetaTextView.setText(TextFormatUtils.formatCategoryLabel(video));
      // The title and meta lines are typed out again for each newly bound video.
      this.videoDetailTitleTextView.startTyping(null);
      this.videoDetailMetaTextView.startTyping(null);
      if (TextUtils.isEmpty(video.getRealLocation())) {
         UiUtils.setViewGone(tv_location);
      } else {
         UiUtils.setViewVisible(tv_location);
         // The location is shown after a fixed text prefix.
         tv_location.setText("发布于 " + video.getRealLocation());
      }
      // Clears per-video state: collapsed, height not measured, and the wrapper back to
      // WRAP_CONTENT. The previous video's listeners are also removed, so the short-description
      // path leaves none behind.
      this.descExpanded = false;
      this.collapsedHeight = 0;
      ViewGroup.LayoutParams wrapperLp = this.descWrapper.getLayoutParams();
      wrapperLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      this.descWrapper.setLayoutParams(wrapperLp);
      openDescriptionPgc.setOnClickListener(null);
      videoDetailTitleTextView.setOnClickListener(null);
      videoDetailMetaTextView.setOnClickListener(null);
      videoDetailDescTextView.setOnClickListener(null);
      // An empty editor description hides the description, its separator and the author block, and
      // skips the line-count check.
      if (TextUtils.isEmpty(video.getDescriptionEditor())) {
         videoDetailDescTextView.setVisibility(View.GONE);
         this.descSeparatorView.setVisibility(View.GONE);
         this.hideContainer.setVisibility(View.GONE);
      } else {
         if (TextUtils.isEmpty(video.getDescriptionPgc())) {
            this.hideContainer.setVisibility(View.GONE);
         }

         // Off-screen copy of the description, used only to count its lines
         TextView view = findViewById(2131430064);
         // The copy is measured at screen width minus CommonUtils.dpToPx(28) with unbounded
         // height, so getLineCount reports the wrapped line count at that width.
         view.setText(video.getDescriptionEditor());

         view.measure(View.MeasureSpec.makeMeasureSpec(ManagerUtils.getScreenWidth(getContext()) - CommonUtils.dpToPx(28.0F), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

         // Short descriptions are shown in full, longer ones get the collapsible layout
         if (view.getLineCount() <= 1 || (TextUtils.isEmpty(video.getDescriptionPgc()) && view.getLineCount() <= 4)) {
            // Example: 1 line is always shown in full, and so are 3 lines with no author
            // description. 3 lines with an author description, or 5 lines without one, take the
            // collapsible branch.
            openDescriptionPgc.setVisibility(View.GONE);
            UiUtils.setViewGone(this.findViewById(R.id.video_header_view_line));

            if (TextUtils.isEmpty(video.getDescriptionEditor())) {
               videoDetailDescTextView.setVisibility(View.GONE);
            } else {
               videoDetailDescTextView.setText(video.getDescriptionEditor());
               videoDetailDescTextView.setVisibility(View.VISIBLE);
               videoDetailDescTextView.startTyping(null);

            }
         } else {
            // The collapsible wrapper starts at the collapsedDp height, 110 by default.
            descWrapper.getLayoutParams().height = CameraValidator.dpToPx(getContext(), (float) collapsedDp);
            openDescriptionPgc.setVisibility(View.VISIBLE);
            UiUtils.setViewVisible(this.findViewById(R.id.video_header_view_line));
            // One listener is shared by the arrow, title, meta and description. It captures this
            // video and ignores clicks while an animation runs. It logs OPEN or CLOSE from
            // descExpanded after the toggle, as TEXT for TextView clicks and ICON otherwise.
            View.OnClickListener listener = v -> {
               if (this.descAnimator != null && this.descAnimator.isRunning()) {
                  return;
               }
               toggleDescription(video);
               ManagerUtils.logClickWithModel((v instanceof TextView) ? SensorsLogConst.ClickElement.TEXT : SensorsLogConst.ClickElement.ICON, (
                       descExpanded ? SensorsLogConst.ClickAction.OPEN : SensorsLogConst.ClickAction.CLOSE), "description_pgc", null, video);
            };


            openDescriptionPgc.setOnClickListener(listener);
            videoDetailTitleTextView.setOnClickListener(listener);
            videoDetailMetaTextView.setOnClickListener(listener);


            // The author block is filled and shown only when an author description exists.
            if (!TextUtils.isEmpty(video.getDescriptionPgc())) {
               this.authorDesc.setText(video.getDescriptionPgc());
               this.hideContainer.setVisibility(View.VISIBLE);
            }


            if (!TextUtils.isEmpty(video.getDescriptionEditor())) {
               this.videoDetailDescTextView.setVisibility(View.VISIBLE);
               this.videoDetailDescTextView.setOnClickListener(listener);
               this.videoDetailDescTextView.setText(video.getDescriptionEditor());
               this.videoDetailDescTextView.startTyping(null);
            } else {
               this.videoDetailDescTextView.setVisibility(View.GONE);
            }
         }

         // The separator always takes the description's visibility.
         this.descSeparatorView.setVisibility(this.videoDetailDescTextView.getVisibility());
      }

      // Logged-in users get the favourite state from the model; logged-out users get it from the
      // local store.
      updateFavouriteState(this.video);


      // Ignored while disabled. The log label uses the state read before the toggle, so a video
      // not yet collected logs "favorite". The button stays dimmed and disabled until
      // updateFavouriteButton runs again.
      this.actionFavourites.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if (!VideoDetailHeaderView.this.favouriteEnabled) {
               return;
            }
            if (video == null) {
               return;
            }


            Boolean nowFavourite = !video.isCollected();
            VideoFavoriteUtils.getInstance().toggleFavorite(actionFavourites, video);
            favouriteEnabled = false;
            actionFavourites.setAlpha(0.5F);
            AdTrackerHelper.getInstance().trackClickList(video.getFavoriteAdTrack());
            // Logs against controller.getVideo(), so setController must be called before the first
            // click.
            ManagerUtils.logClickWithModel(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.FAVORITE, nowFavourite
                            ? "favorite" : "unfavorite", null,
                    controller.getVideo());
         }
      });
      updateShareCount(video);


      // Opens the share screen, sets the share_in_video_detail preference the first time, and
      // reports the share ad tracking list.
      this.actionShare.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if (video == null) {
               return;
            }
            VideoDetailHeaderView.this.startFormalShareActivity(v.getContext(), video);
            if (!AppPrefs.getBoolean("share_in_video_detail", false)) {
               AppPrefs.putBoolean("share_in_video_detail", true);
            }
            AdTrackerHelper.getInstance().trackClickList(video.getShareAdTrack());
            ManagerUtils.logClickWithModel(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.SHARE, null, null,
                    controller.getVideo());
         }
      });
      // The download button is reset before it receives the new video.
      this.actionOffline.resetState();
      this.actionOffline.setVideo(video);


      this.actionOffline.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // The view's context is cast to Activity for the download call.
            VideoCacheHelper.downloadVideo(video, (Activity) VideoDetailHeaderView.this.getContext());
            ManagerUtils.logClickWithModel(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.CACHE, null, null,
                    controller.getVideo());
         }
      });

      // The collect button is redrawn only for logged-in users.
      updateCollectState(video);
      if (video.getConsumption() != null) {
         // The reply count is shown as a bare number; without consumption data the text is left
         // unchanged.
         this.actionReply.setText("" + video.getConsumption().getReplyCount());
         this.actionReply.setAlpha(1.0F);
      }

      // Uses the same disable-until-redrawn guard as favourite. The log label comes from
      // isReallyCollected, read after toggleCollect is called.
      this.actionCollect.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if (!VideoDetailHeaderView.this.collectEnabled) {
               return;
            }
            if (video == null) {
               return;
            }
            VideoCollectUtils.getInstance().toggleCollect(actionCollect, video);
            collectEnabled = false;
            actionCollect.setAlpha(0.5F);
            ManagerUtils.logClickWithModel(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.COLLECT, video
                    .isReallyCollected() ?
                    "uncollected" : "collected", null, video);
         }
      });
   }


   /**
    * Starts the share activity for a result with request code 5, no transition animation, and the
    * video and its helper in the extras. The context must be an Activity.
    */
   private void startFormalShareActivity(Context context, VideoModel video) {
      Intent intent = new Intent(context, VideoShareActivity.class);
      Bundle bundle = new Bundle();
      bundle.putParcelable("argu_data_list_helper", video.getHelper());
      bundle.putSerializable("argu_video_model", video);
      intent.putExtras(bundle);
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
      ((Activity) context).startActivityForResult(intent, 5);
   }


   /**
    * A null video resets the button to not collected. Logged-out users leave it as it is, still
    * disabled if a click disabled it.
    */
   public void updateCollectState(VideoModel video) {
      if (video == null) {
         updateCollectButton(false);
         return;
      }
      if (AccountManager2.getInstance().isLoggedIn()) {
         updateCollectButton(video.isReallyCollected());
      }
   }

   /**
    * Logged in, the state comes from isCollected on the model. Logged out, VideoStore is queried
    * by id and the button updates in the callback, whose value is cast to Boolean.
    */
   public void updateFavouriteState(VideoModel video) {
      if (video == null) {
         updateFavouriteButton(null, false);
         return;
      }
      if (AccountManager2.getInstance().isLoggedIn()) {
         updateFavouriteButton(video, video.isCollected());
      } else {

         VideoStore.isFavorite(video
                 .getId(), new Action1() {
            @Override
            public void call(Object o) {
               Boolean favourite = (Boolean) o;
               VideoDetailHeaderView.this.updateFavouriteButton(video, favourite);
            }
         });
      }
   }

   /**
    * Null-checking entry for refreshing the share count from outside.
    */
   public void refreshShareCount(VideoModel video) {
      if (video != null)
         updateShareCount(video);
   }

   @Override
   protected void onDetachedFromWindow() {
      super.onDetachedFromWindow();
   }

   @Override
   protected void onFinishInflate() {
      // Binding waits until the children are inflated; before this every view field is null.
      super.onFinishInflate();
      ButterKnife.bind(this, this);
   }


   /**
    * Posts an RxEvent with code 113 carrying an Options value. It holds the video id, favourite
    * flag, collection and reply counts, the author's follow state, the item position and the
    * controller's last position. Nothing is posted with itemPosition -1 or with no controller,
    * video or consumption data.
    */
   public void sendCardEvent() {
      if ((this.itemPosition == -1) || (this.controller == null) || (this.video == null) || (this.video.getConsumption() == null)) {
         return;
      }
      VideoModel.Author author = this.video.getAuthor();
      boolean isFollowed = false;
      if (author != null) {
         isFollowed = author.getFollow().isFollowed();
      }

      int duration = 0;
      if (this.controller != null) {
         duration = this.controller.getLastPosition();
      }
      Options options = new Options(this.video.getId(), this.video.isCollected(), this.video.getConsumption().getCollectionCount(), this.video.getConsumption().getReplyCount(), isFollowed, this.itemPosition, duration);

      RxBus.getInstance().post(new RxEvent(113, options));
   }

   /**
    * Read by the click logging and by sendCardEvent.
    */
   public void setController(VideoPlayerController controller) {
      this.controller = controller;
   }

   public void setItemPosition(int itemPosition) {
      this.itemPosition = itemPosition;
   }

   /**
    * Reply clicks are left to the caller; call this only after inflation, since actionReply is
    * bound then.
    */
   public void setOnReplyClick(View.OnClickListener listener) {
      this.actionReply.setOnClickListener(listener);
   }
}
