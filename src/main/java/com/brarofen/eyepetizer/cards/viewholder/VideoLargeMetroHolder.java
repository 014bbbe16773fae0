/*
 * Shows one large card body either as a still cover image or as an inline video player, chosen by
 * the metro's type, and then fills a shared footer with the title, author, tags and share button.
 * The holder registers itself as the video controller of its root layout, so that layout can ask
 * whether the card should autoplay and can start, pause or release playback. Views made at runtime
 * (tag rows, the player, the featured label) are created lazily and kept, and their contents are
 * cleared on each bind. The playback methods depend on isVideo and the player reference, which
 * bindBody sets.
 */
package com.brarofen.eyepetizer.cards.viewholder;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarofen.base.utils.TextUtil;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.cards.model.Card;
import com.brarofen.eyepetizer.cards.model.Metro;
import com.brarofen.eyepetizer.cards.widget.AdvertLargeView;
import com.brarofen.eyepetizer.cards.widget.IVideoController;
import com.brarofen.eyepetizer.cards.widget.VideoControlLinearLayout;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.manager.CardDisplayUtils;
import com.brarofen.eyepetizer.ui.view.CatchImageView;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;
import com.brarofen.eyepetizer.ui.view.fixtatio.FixRatioRelativeLayout;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.util.DimenUtils;
import com.brarofen.eyepetizer.util.CardLinkUtils;

public class VideoLargeMetroHolder extends CardHolder implements IVideoController {

  FixRatioRelativeLayout v_image_container;
  EyepetizerSimpleDraweeView v_cover;
  CatchImageView v_daily_label;
  CustomFontTextView v_time_stamp;
  LinearLayout v_promotion;

  View v_metro_footer;
  View v_author_layout;
  EyepetizerSimpleDraweeView v_author_avatar;
  View v_author_level_a;
  View v_author_level_b;
  TextView v_metro_title;
  LinearLayout v_metro_tags;
  View v_metro_share;

  FixRatioRelativeLayout v_video_container;
  CatchImageView v_daily_label2;
  /**
   * Set again on every bind. It stops the start methods from driving a player left over from an
   * earlier video bind while an image card is shown.
   */
  boolean isVideo;
  LinearLayout v_top_tag_container;
  LinearLayout v_top_tag_container2;

  /**
   * Created on the first video bind and kept inside v_video_container for the rest of the holder's
   * life.
   */
  AdvertLargeView v_video;

  VideoControlLinearLayout vRoot;

  public VideoLargeMetroHolder(@NonNull ViewGroup parent) {
    super(parent, R.layout.item_video_large_meteo);
    // Assumes the layout root is a VideoControlLinearLayout. Registering this holder lets the root
    // query isAuto and call the playback methods.
    vRoot = (VideoControlLinearLayout)itemView;
    vRoot.setIVideoController(this);
  }

  @Override protected void inflateBody() {
    super.inflateBody();

    v_image_container = findView(R.id.v_image_container);
    v_cover = findView(R.id.v_cover);
    v_daily_label = findView(R.id.v_daily_label);
    v_time_stamp = findView(R.id.v_time_stamp);
    v_promotion = findView(R.id.v_promotion);

    v_metro_footer = findView(R.id.v_metro_footer);
    v_author_layout = findView(R.id.v_author_layout);
    v_author_avatar = findView(R.id.v_author_avatar);
    v_author_level_a = findView(R.id.v_author_level_a);
    v_author_level_b = findView(R.id.v_author_level_b);
    v_metro_title = findView(R.id.v_metro_title);
    v_metro_tags = findView(R.id.v_metro_tags);
    v_metro_share = findView(R.id.v_metro_share);

    v_video_container = findView(R.id.v_video_container);

    // Both containers start hidden, and each bind reveals only the one that matches the metro
    // type.
    v_image_container.setVisibility(View.GONE);
    v_video_container.setVisibility(View.GONE);
  }

  @Override protected void bindBody(@Nullable Card.CardBody body) {
    super.bindBody(body);
    final Metro metro = body.metro;
    // The match on "video" is exact and case-sensitive, so any other value, null included, takes
    // the image path.
    if ("video".equals(metro.type)) {
      isVideo = true;
      createVideo(metro);
    } else {
      isVideo = false;
      createImage(metro);
    }
    bindMetroFooter(metro);
    // The listener captures this bind's metro, so a recycled holder opens the current card's link.
    setClicker(v -> CardLinkUtils.openLink(getContext(), metro.link));
  }

  private void createImage(Metro metro) {
    v_video_container.setVisibility(View.GONE);
    v_image_container.setVisibility(View.VISIBLE);
    // Gives the container the cover's scale so it keeps the image's shape.
    v_image_container.setViewRatio(metro.metroData.cover.imgInfo.scale);
    ImageLoader.loadAnimatedImage(v_cover, metro.metroData.cover.url, false);
    if (metro.metroData.duration != null) {
      v_time_stamp.setText(metro.metroData.duration.text);
      v_time_stamp.setVisibility(View.VISIBLE);
    } else {
      v_time_stamp.setVisibility(View.GONE);
    }
    v_daily_label.setVisibility("featured".equalsIgnoreCase(metro.metroData.recommendLevel) ? View.VISIBLE : View.GONE);
    // The tag row is built on the first image bind and pinned top-right, 10dp down. Later binds
    // only clear and refill it, so rows never pile up.
    if (v_top_tag_container == null) {
      RelativeLayout.LayoutParams imageLp = new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      imageLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      imageLp.topMargin = (int)DimenUtils.dipToPx(getContext(), 10);
      v_top_tag_container = createTopTagContainer();
      v_image_container.addView(v_top_tag_container, imageLp);
    }
    v_top_tag_container.removeAllViews();
    createTopTags(metro.metroData.topTags, v_top_tag_container);
  }

  private void createVideo(Metro metro) {
    v_video_container.setVisibility(View.VISIBLE);
    v_image_container.setVisibility(View.GONE);
    // On the first video bind the container's existing children are removed and the tag-row
    // reference is reset, so a fresh row is added after the player and draws above it.
    if (v_video == null) {
      v_video_container.removeAllViews();
      v_top_tag_container2 = null;
      v_video = new AdvertLargeView(getContext());
      FrameLayout.LayoutParams videoLp =
          new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT);
      v_video_container.addView(v_video, videoLp);
    }
    // This is a reference check. If the player is already bound to this exact metroData object,
    // relabeling and rebinding are skipped.
    if (v_video.getBundle() != null && v_video.getBundle() == metro.metroData) {
      return;
    }
    if ("featured".equalsIgnoreCase(metro.metroData.recommendLevel)) {
      if (v_daily_label2 == null) {
        v_daily_label2 = new CatchImageView(getContext());
        v_daily_label2.setImageResource(R.drawable.video_top_daily_line);
        RelativeLayout.LayoutParams imageLp = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The default offset is 12dp on both axes. The top offset rises to 35dp when the card
        // autoplays with a non-empty playUrl, the same test that autoPlayUrl uses.
        imageLp.leftMargin = CardDisplayUtils.dp2px(getContext(), 12);
        imageLp.topMargin = CardDisplayUtils.dp2px(getContext(), 12);
        if (metro.metroData.playCtrl != null && metro.metroData.playCtrl.autoplay
            && !TextUtil.isEmpty(metro.metroData.playUrl)) {
          imageLp.topMargin = CardDisplayUtils.dp2px(getContext(), 35);
        }
        v_video_container.addView(v_daily_label2, imageLp);
      } else {
        v_daily_label2.setVisibility(View.VISIBLE);
        // The top margin is reset to 12dp before the autoplay test, so a 35dp value from an
        // earlier autoplaying bind does not stick.
        RelativeLayout.LayoutParams imageLp = (RelativeLayout.LayoutParams)v_daily_label2.getLayoutParams();
        imageLp.topMargin = CardDisplayUtils.dp2px(getContext(), 12);
        if (metro.metroData.playCtrl != null && metro.metroData.playCtrl.autoplay
            && !TextUtil.isEmpty(metro.metroData.playUrl)) {
          imageLp.topMargin = CardDisplayUtils.dp2px(getContext(), 35);
        }
        v_daily_label2.setLayoutParams(imageLp);
      }
    } else {
      if (v_daily_label2 != null) {
        v_daily_label2.setVisibility(View.GONE);
      }
    }

    // Created once and placed top-right, 10dp down, inside the video container. It mirrors the
    // image path's row.
    if (v_top_tag_container2 == null) {
      RelativeLayout.LayoutParams imageLp2 = new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      imageLp2.topMargin = (int)DimenUtils.dipToPx(getContext(), 10);
      imageLp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      v_top_tag_container2 = createTopTagContainer();
      v_video_container.addView(v_top_tag_container2, imageLp2);
    }
    v_top_tag_container2.removeAllViews();
    createTopTags(metro.metroData.topTags, v_top_tag_container2);
    v_video.bind(metro.metroData);
    // Called with false on every bind, then again with true only under the autoplay test, so the
    // last call always matches this metro.
    v_video.g(false);
    if (metro.metroData.playCtrl != null && metro.metroData.playCtrl.autoplay
        && !TextUtil.isEmpty(metro.metroData.playUrl)) {
      v_video.g(true);
    }
  }

  private LinearLayout createTopTagContainer() {
    LinearLayout imageSub = new LinearLayout(getContext());
    imageSub.setOrientation(LinearLayout.HORIZONTAL);
    // END gravity right-aligns the tags inside the row.
    imageSub.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
    return imageSub;
  }

  private void bindMetroFooter(Metro metro) {
    // The footer starts hidden, and the author, tags and share sections each reveal it only when
    // they have content. For example, no author, null tags and null more leave it GONE.
    v_metro_tags.removeAllViews();
    v_metro_footer.setVisibility(View.GONE);
    if (metro == null) {
      return;
    }
    v_metro_title.setText(metro.metroData.title);
    // Both level badges are cleared before the author type picks at most one.
    v_author_level_a.setVisibility(View.GONE);
    v_author_level_b.setVisibility(View.GONE);
    if (metro.metroData.author != null) {
      v_author_layout.setVisibility(View.VISIBLE);
      ImageLoader.loadAnimatedImage(v_author_avatar, metro.metroData.author.avatar.url,false);
      v_author_layout.setOnClickListener(v -> {
        onTrackingClick("card", "author");
        CardLinkUtils.openLink(getContext(), metro.metroData.author.link);
      });
      if (!TextUtil.isEmpty(metro.metroData.author.nick)) {
        // The nickname becomes a synthetic leading tag. For example, nick "abc" shows as "abc /"
        // before the real tags.
        Metro.Tag tag = new Metro.Tag();
        tag.title = metro.metroData.author.nick + " /";
        View tagView = createTag(tag);
        v_metro_tags.addView(tagView);
      }
      v_metro_footer.setVisibility(View.VISIBLE);
      // PGC shows badge a and EXPERT shows badge b, compared case-insensitively. Any other type
      // shows neither.
      if ("PGC".equalsIgnoreCase(metro.metroData.author.type)) {
        v_author_level_a.setVisibility(View.VISIBLE);
      } else if ("EXPERT".equalsIgnoreCase(metro.metroData.author.type)) {
        v_author_level_b.setVisibility(View.VISIBLE);
      }
    } else {
      v_author_layout.setVisibility(View.GONE);
    }
    if (metro.metroData.tags != null) {
      for (Metro.Tag tag : metro.metroData.tags) {
        View tagView = createTag(tag);
        v_metro_tags.addView(tagView);
      }
      v_metro_footer.setVisibility(View.VISIBLE);
    }
    if (metro.metroData.more != null) {
      v_metro_share.setVisibility(View.VISIBLE);
      v_metro_share.setOnClickListener(v -> showShare(metro));
      v_metro_footer.setVisibility(View.VISIBLE);
    } else {
      v_metro_share.setVisibility(View.GONE);
    }
  }


  @Override protected boolean onItemClick() {
    return super.onItemClick();
  }

  @Override public void onShow() {
    super.onShow();
  }

  @Override public void onHide() {
    super.onHide();
    // Hiding the card pauses playback, if a player exists.
    if(v_video != null)
        v_video.pause();
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override public void onViewAttachedToWindow() {
    super.onViewAttachedToWindow();
  }

  @Override public void onViewDetachedFromWindow() {
    super.onViewDetachedFromWindow();
  }

  /**
   * Walks the chain from the bound card to playUrl. It returns null at any missing link, when
   * autoplay is off, or when the URL is empty.
   */
  private String autoPlayUrl() {
    if (data != null && ((Card) data).cardData != null && ((Card) data).cardData.body != null && ((Card) data).cardData.body.metro != null && ((Card) data).cardData.body.metro.metroData != null
        && ((Card) data).cardData.body.metro.metroData.playCtrl != null && ((Card) data).cardData.body.metro.metroData.playCtrl.autoplay
        && !TextUtil.isEmpty(((Card) data).cardData.body.metro.metroData.playUrl)) {
      return ((Card) data).cardData.body.metro.metroData.playUrl;
    }
    return null;
  }

  @Override public boolean isAuto() {
    if (autoPlayUrl() == null) {
      //当前卡片不支持自动播放
      return false;
    }

    //不使用WIFI或者当前已经是WIFI，都支持自动播放
    if (!((Card) data).cardData.body.metro.metroData.playCtrl.needWifi ||
        (vRoot != null && vRoot.isWifi())) {
      return true;
    }

    // Reached when wifi is required but the root reports no wifi, or when vRoot is null.
    return false;
  }

  @Override public void onBind(Card data) {
    super.onBind(data);
  }

  @Override public synchronized void start() {
    // Starts from position 0.
    start(0);
  }

  @Override public synchronized void start(int currentPosition) {
    // Unlike the url overload, this does not check autoPlayUrl. It needs only a video bind, a
    // player and a non-null chain down to metroData.
    if (isVideo && v_video != null && data != null && ((Card) data).cardData != null && ((Card) data).cardData.body != null
        && ((Card) data).cardData.body.metro != null && ((Card) data).cardData.body.metro.metroData != null) {
      v_video.start(currentPosition);
    }
  }

  @Override public synchronized void start(String url, boolean isManual) {
    if (isVideo && v_video != null) {
      // Forwards only when the requested url matches this card's autoplay URL. TextUtils.equals
      // treats two nulls as equal.
      if (TextUtils.equals(autoPlayUrl(), url)) {
        v_video.start(url, isManual);
      }
    }
  }

  @Override public void pause() {
    // Does nothing if no video was ever bound.
    if (v_video != null) {
      v_video.pause();
    }
  }

  @Override public void release() {
    if (v_video != null) {
      v_video.release();
    }
  }

  @Override public boolean isPlaying() {
    // Reports false when no player has been created.
    if (v_video != null) {
      return v_video.isPlaying();
    }
    return false;
  }
}
