/*
 * Shows a share panel for one video, chosen by page and item index from the parcelled data list
 * helper in the intent extras. onCreate reads the sizes and target position from extras, parks the
 * share view just below the screen, sizes the two containers, registers for load callbacks and
 * then calls bindVideo. bindVideo either fills the title and share data and slides the panel in,
 * or asks the data list for more data and waits for onLoadingSuccess to call it again. hideShare
 * is the way out: it slides the panel back below the screen and fades the title container.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.nineoldandroids.view.ViewHelper;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.datalist.DataLoadListener;
import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.view.ShareView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import common.ListUtils;
import common.ShareCallback;
import common.ShareContainerClickListener;
import common.ShareExitListener;

public class ShareActivity extends BaseActivity implements DataLoadListener {

  @BindView(R.id.container) ViewGroup container;
  @BindView(R.id.share_view) ShareView shareView;
  @BindView(R.id.top_container) FrameLayout topContainer;
  @BindView(R.id.video_title) TextView videoTitle;
  private int shareContainerHeight;
  /**
   * Y the share view animates to in animateIn; screenHeight is the matching hidden Y used at start
   * and in animateOut.
   */
  private int shareContainerPosY;
  private int pageIndex;
  private int itemIndex;
  private DataListHelper dataListHelper;
  private int screenHeight;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_share);
    ButterKnife.bind(this);

    Intent intent = getIntent();
    if (intent == null) {
      finish();
      return;
    }

    Bundle bundle = intent.getExtras();
    // The "argu_" keys match those VideoPlayerFragment.newInstance writes, so the same helper,
    // page and item arrive here.
    dataListHelper = bundle.getParcelable("argu_data_list_helper");
    pageIndex = bundle.getInt("argu_video_page_index");
    itemIndex = bundle.getInt("argu_video_item_index");
    int videoTitleContainerHeight =
            intent.getIntExtra("VIDEO_TITLE_CONTAINER_HEIGHT", 0 /* default value */);
    // A missing extra gives 0, which later becomes a zero layout height for the share view.
    shareContainerHeight = intent.getIntExtra("SHARE_CONTAINER_HEIGHT", 0 /* default value */);
    shareContainerPosY = intent.getIntExtra("SHARE_CONTAINER_POS_Y", 0 /* default value */);

    View watermarkImage = topContainer.findViewById(R.id.share_watermark_image);
    watermarkImage.setVisibility(View.GONE);

    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metrics);
    screenHeight = metrics.heightPixels;
    // Starts the panel at the bottom edge so animateIn slides it up from off-screen to
    // shareContainerPosY.
    ViewHelper.setY(shareView, screenHeight);

    ViewGroup.LayoutParams layoutParams = topContainer.getLayoutParams();
    layoutParams.height = videoTitleContainerHeight;
    topContainer.setLayoutParams(layoutParams);

    layoutParams = shareView.getLayoutParams();
    layoutParams.height = shareContainerHeight;
    shareView.setLayoutParams(layoutParams);

    // Registers before bindVideo, because bindVideo may call loadMore and the result comes back
    // through onLoadingSuccess.
    dataListHelper.getDataList().registerDataLoadListener(this);
    bindVideo();

    container.setOnClickListener(new ShareContainerClickListener(this));
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (dataListHelper != null) {
      dataListHelper.getDataList().unregisterDataLoadListener(this);
    }
  }

  @Override public void onPause() {
    super.onPause();
    // Turns off the window transition, since the panel's own 150 ms animations handle showing and
    // hiding.
    overridePendingTransition(0, 0);
  }

  protected String getPageName() {
    return EyepetizerLogger.PageName.SHARE;
  }

  public static void hideShare(ShareActivity shareActivity) {
    shareActivity.animateOut();
  }

  private void animateIn() {
    shareView.animate().setDuration(150).y(shareContainerPosY).start();
    ViewHelper.setAlpha(topContainer, 0);
    topContainer.animate().setDuration(150).alpha(1.0F).start();
  }

  private void animateOut() {
    // Only the share view animation carries the exit listener; both animations run for the same
    // 150 ms.
    shareView.animate().setDuration(150).y(screenHeight).setListener(new ShareExitListener(this)).start();
    topContainer.animate().setDuration(150).alpha(0).start();
  }

  @Override public void onLoadingStart(Op op) {

  }

  @Override public void onLoadingSuccess(Op op, LoadResult result) {
    // Only ADD results retry binding; other operations leave the panel hidden.
    if (Op.ADD == op) {
      bindVideo();
    }
  }

  @Override public void onLoadingError(Exception e) {
  }

  @Override public void onCurrentChange(Object item) {
  }

  private void bindVideo() {
    List<Model> items = dataListHelper.getDataList().getPageItems(pageIndex);
    // If the page is missing or shorter than itemIndex, this asks for more data and returns.
    // onLoadingSuccess calls back here after an ADD.
    if (ListUtils.isEmpty((Collection) items) || itemIndex >= items.size()) {
      // data not ready
      dataListHelper.getDataList().loadMore();
      return;
    }

    List<VideoModel> videoItems = new ArrayList<VideoModel>();
    for (Model item : items) {
      // Counts only videos whose page index matches, so itemIndex indexes videos rather than all
      // items; for [Video, Header, Video] on this page, itemIndex 1 picks the second video.
      if (item instanceof VideoModel && item.getPageIndex() == pageIndex) {
        videoItems.add((VideoModel) item);
      }
    }
    // The earlier size check counted non-video items too, so here a short video list returns
    // without loading more and the panel stays off-screen.
    if (itemIndex >= videoItems.size()) {
      return;
    }
    VideoModel videoModel = videoItems.get(itemIndex);

    videoTitle.setText(videoModel.getTitle());
    shareView.setShareData(videoModel, new ShareCallback(this));
    animateIn();
  }
}
