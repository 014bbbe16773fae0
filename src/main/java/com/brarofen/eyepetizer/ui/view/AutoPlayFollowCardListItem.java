package com.brarofen.eyepetizer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.model.AutoPlayFollowCardModel;
import com.brarofen.eyepetizer.mvp.model.FeedModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.player.PlayerAutoPlayController;

/**
 * Follow-feed card whose video plays in the list. The player is built on the first start and put
 * into player_container; releasing it stores the position in the video, so the next start goes on
 * from there.
 */
public class AutoPlayFollowCardListItem extends LinearLayout implements VideoPlayControl {

  private PlayerAutoPlayController controller;
  private VideoModel videoModel;
  private boolean playing;

  public AutoPlayFollowCardListItem(Context context) {
    super(context);
  }

  public AutoPlayFollowCardListItem(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AutoPlayFollowCardListItem(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Takes the card's video; a card whose content is no video leaves nothing to play.
   */
  public void bindModel(AutoPlayFollowCardModel model) {
    FeedModel.Item content = model == null ? null : model.getContent();
    videoModel = content != null && content.getData() instanceof VideoModel
        ? (VideoModel) content.getData() : null;
  }

  private void initController() {
    if (controller == null) {
      controller = new PlayerAutoPlayController(getContext());
      controller.initViews();
      ViewGroup playerContainer = findViewById(R.id.player_container);
      playerContainer.addView(controller.getRootView(), new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
  }

  @Override
  public void startPlay() {
    if (videoModel == null) {
      return;
    }
    initController();
    if (!controller.isPlaybackStarted()) {
      controller.setVideoModel(videoModel);
    }
    controller.startPlayback();
    if (videoModel.getCurrentVideoPosition() != 0) {
      controller.setSeekPosition(videoModel.getCurrentVideoPosition());
    }
    playing = true;
  }

  @Override
  public void release() {
    if (controller != null) {
      controller.release();
      if (videoModel != null) {
        videoModel.setCurrentVideoPosition(controller.getSeekPosition());
      }
    }
    playing = false;
  }

  @Override
  public boolean isPlaying() {
    return playing;
  }

  @Override
  public View getView() {
    return controller != null ? controller.getRootView() : this;
  }

  /**
   * 0 while no player exists.
   */
  public int getPosition() {
    return controller != null ? controller.getSeekPosition() : 0;
  }

  /**
   * Where the next start begins, e.g. after the full-screen player comes back.
   */
  public void setCurrentVideoPosition(int position) {
    if (videoModel != null) {
      videoModel.setCurrentVideoPosition(position);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    release();
  }
}
