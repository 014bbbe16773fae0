/*
 * Supplies a list view inside a Fragment with one card per video, followed by a single summary
 * card. Video cards are inflated or recycled with a VideoCardView holder and filled by bind.
 * Tapping one starts VideoPlayerActivity through the fragment with a one-video list. The summary
 * card is created once and gets the count from setVideoCount, whether that count arrives before or
 * after the card exists.
 */
package com.brarofen.eyepetizer.ui.view.recommend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.base.utils.IOUtils;
import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.datalist.LocalVideoList;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.player.utils.PlayerUtils;
import com.brarofen.eyepetizer.ui.activity.VideoPlayerActivity;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.UiUtils;

import java.util.List;

public class RecommendAdapter implements Adapter {

  private final Fragment fragment;
  private final Activity activity;
  private final List<VideoModel> videos;
  private final View.OnClickListener clickListener;
  private SummaryRecommendCard summaryCard;
  private int videoCount;

  public RecommendAdapter(
      Fragment fragment, List<VideoModel> videos, View.OnClickListener clickListener) {
    this.fragment = fragment;
    // Fragment.getActivity returns null when the fragment is not attached, so construct the
    // adapter while it is attached; getView needs this activity's inflater.
    this.activity = fragment.getActivity();
    this.videos = videos;
    this.clickListener = clickListener;
  }

  public void setVideoCount(int count) {
    this.videoCount = count;
    if (summaryCard != null) {
      summaryCard.setVideoCount(count);
    }
  }

  /**
   * The extra slot is the summary card, so 3 videos give a count of 4, and position 3 is the
   * summary.
   */
  @Override public int getCount() {
    return videos.size() + 1;
  }

  /**
   * Positions at or past the end of the list return the position boxed as an Integer instead of a
   * VideoModel, so callers must check the type before casting.
   */
  @Override public Object getItem(int i) {
    if (i >= videos.size()) {
      return Integer.valueOf(i);
    }
    return videos.get(i);
  }

  @Override public long getItemId(int i) {
    if (i >= videos.size()) {
      return Long.MAX_VALUE;
    }
    return videos.get(i).getId();
  }

  @Override public int getItemViewType(int i) {
    // Type 1 is the summary card and type 0 a video card; getViewTypeCount must stay 2 to match.
    return i >= videos.size() ? 1 : 0;
  }

  @Override public int getViewTypeCount() {
    return 2;
  }

  @Override public View getView(int i, View recycledView, ViewGroup parent) {
    // The summary card ignores recycledView and returns the same instance every time. Its count is
    // set on creation because setVideoCount may have run before the card existed.
    if (i == videos.size()) {
      if (summaryCard == null) {
        summaryCard = SummaryRecommendCard.create(clickListener);
        summaryCard.setVideoCount(videoCount);
      }
      return summaryCard;
    }

    VideoCardView cardView;

    if (recycledView == null) {
      LayoutInflater inflater = activity.getLayoutInflater();
      recycledView = inflater.inflate(2131624249, parent, false);
      cardView = new VideoCardView(recycledView);
      recycledView.setTag(cardView);
    } else {
      cardView = (VideoCardView) recycledView.getTag();
    }
    VideoCardView.bind(cardView, (VideoModel) getItem(i));
    // The position is stored under a keyed tag, apart from the holder tag, and the click listener
    // reads it back from the view.
    recycledView.setTag(2131429361, i);
    return recycledView;
  }

  @Override public boolean hasStableIds() {
    return false;
  }

  @Override public boolean isEmpty() {
    return false;
  }

  @Override public void registerDataSetObserver(DataSetObserver dataSetObserver) {}

  @Override public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {}

  /**
   * Holds one card's views and its current video. The click listener reads video at tap time, so
   * it follows whatever bind set last.
   */
  class VideoCardView {

    @BindView(2131427840) SimpleDraweeView cover;
    @BindView(2131427565) SimpleDraweeView blurImage;
    @BindView(R.id.title) TextView title;
    @BindView(2131429293) TextView subTitle;
    @BindView(2131427905) TextView description;
    private VideoModel video;
    private View itemView;

    public VideoCardView(View view) {
      // ButterKnife.bind fills the @BindView fields through VideoCardView_ViewBinding, and it must
      // run before bind touches them.
      ButterKnife.bind(this, view);
      this.itemView = view;
      view.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          final Context context = view.getContext();
          // Downloaded videos play at once. On a mobile network with ENABLE_CELLULAR_NOTIFICATION
          // on (true when unset), playback waits for the confirm dialog. Otherwise a toast shows
          // when there is no network, and playback starts when there is one.
          if (PlayerUtils.isDownloaded(video)) {
            startPlayback(VideoCardView.this);
          } else if (NetworkUtil.isMobileNetworkConnected(view.getContext())
              && AppPrefs.getBoolean("ENABLE_CELLULAR_NOTIFICATION", true)) {
            UiUtils.showConfirmDialog(context, null, null, new View.OnClickListener() {
              @Override public void onClick(View view) {
                startPlayback(VideoCardView.this);
              }
            }, null);
          } else {
            if (!NetworkUtil.isNetworkConnected(view.getContext())) {
              CommonUtils.showToast(2131952439);
            } else {
              startPlayback(VideoCardView.this);
            }
          }
          int row = (int) view.getTag(2131429361);
          final VideoModel videoModel = VideoCardView.this.video;
        }
      });
    }

    static void bind(VideoCardView card, VideoModel data) {
      card.video = data;
      ImageLoader.loadImage(card.cover, data.getCover().getFeed(), 2131099778,
          null);

      UiUtils.resetViewTransform(card.blurImage);
      ImageLoader.loadImage(card.blurImage, data.getCover().getBlurred(), 2131099778,
          null);

      card.title.setText(data.getTitle());
      card.subTitle.setText(data.getSubTitle());
      card.description.setText(data.getDescription());
    }

    static void startPlayback(VideoCardView card) {
      // The player gets the value returned by IOUtils.copySerializable, wrapped in a new
      // LOCAL_VIDEO_LIST helper that holds only that video, so the page and item indexes are both
      // 0.
      VideoModel video = (VideoModel) IOUtils.copySerializable(card.video);
      DataListHelper helper = new DataListHelper(VideoListType.LOCAL_VIDEO_LIST);
      ((LocalVideoList) helper.getDataList()).addVideo(video);
      video.setHelper(helper);

      Bundle bundle = new Bundle();
      bundle.putParcelable("argu_data_list_helper", video.getHelper());
      bundle.putInt("argu_video_page_index", 0);
      bundle.putInt("argu_video_item_index", 0);
      Intent intent = new Intent(card.itemView.getContext(), VideoPlayerActivity.class);
      intent.putExtras(bundle);
      // Started from the fragment with request code 1, so the result is delivered to the
      // fragment's onActivityResult.
      card.adapter().fragment.startActivityForResult(intent, 1);
    }

    private RecommendAdapter adapter() {
      return RecommendAdapter.this;
    }
  }

  /**
   * Fills the VideoCardView fields with the views that have these ids in source.
   * ButterKnife.bind loads it by its binary name, RecommendAdapter$VideoCardView_ViewBinding.
   */
  public static class VideoCardView_ViewBinding implements Unbinder {
    private RecommendAdapter.VideoCardView target;

    @UiThread
    public VideoCardView_ViewBinding(RecommendAdapter.VideoCardView target,
        View source) {
      this.target = target;

      // Each lookup throws if source lacks the id or the view has another type, so the layout must
      // contain all five.
      target.cover = Utils.findRequiredViewAsType(source, 2131427840, "field 'cover'", SimpleDraweeView.class);
      target.blurImage = Utils.findRequiredViewAsType(source, 2131427565, "field 'blurImage'", SimpleDraweeView.class);
      target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
      target.subTitle = Utils.findRequiredViewAsType(source, 2131429293, "field 'subTitle'", TextView.class);
      target.description = Utils.findRequiredViewAsType(source, 2131427905, "field 'description'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
      // A second unbind throws because target is cleared by the first. The fields are then nulled
      // so the holder keeps no views.
      RecommendAdapter.VideoCardView target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.cover = null;
      target.blurImage = null;
      target.title = null;
      target.subTitle = null;
      target.description = null;
    }
  }
}
