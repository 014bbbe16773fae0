package com.brarofen.eyepetizer.mvp.presenter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Banners that turn by themselves: while the collection plays, the next banner slides in every
 * AUTO_PLAY_DELAY ms and the last one is followed by the first.
 */
public class BannerCollectionPresenter extends VideoCollectionWithCoverPresenter {
  private static final long AUTO_PLAY_DELAY = 5000L;

  private boolean playing;
  private int current;

  private final Runnable nextBanner = new Runnable() {
    @Override
    public void run() {
      if (!playing || recyclerView == null || recyclerView.getAdapter() == null) {
        return;
      }
      int count = recyclerView.getAdapter().getItemCount();
      if (count > 1) {
        current = (current + 1) % count;
        recyclerView.smoothScrollToPosition(current);
      }
      recyclerView.postDelayed(this, AUTO_PLAY_DELAY);
    }
  };

  @Override
  protected synchronized void setPlaying(boolean ifPlaying) {
    RecyclerView list = recyclerView;
    if (list == null) {
      playing = false;
      return;
    }
    list.removeCallbacks(nextBanner);
    playing = ifPlaying;
    if (ifPlaying) {
      list.postDelayed(nextBanner, AUTO_PLAY_DELAY);
    }
  }

  @Override
  public void unbind() {
    setPlaying(false);
    current = 0;
    super.unbind();
  }
}
