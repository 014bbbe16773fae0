/*
 * Two-column staggered video list that, when scrolling stops, plays the first fully visible video
 * candidate and releases the one playing before, and can save its brief cards to a draft file. The
 * scroll listener is attached in onActivityCreated and keeps the current player in the inherited
 * playingView field. triggerSaveDraft is the static entry for saving, which runs through
 * ThreadHelper.execute.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.aliyun.common.utils.DensityUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.mvp.model.BriefCardModel;
import com.brarofen.eyepetizer.ui.view.AutoPlayVideoAdListItem;
import com.brarofen.eyepetizer.ui.view.VerticalVideoAdListItem;
import com.brarofen.eyepetizer.ui.view.VideoPlayControl;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.ThreadHelper;
import com.brarofen.eyepetizer.util.ViewVisibilityUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Objects;

public abstract class TagDraftFragment extends VideoListFragment {

  /**
   * The cards written out by saveTagDraft; an empty list means nothing is saved.
   */
  protected ArrayList<BriefCardModel> briefCards = new ArrayList<>();

  private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
    // Reset to 0 on each idle pass, so it only holds the best percent within one scan.
    private int maxVisiblePercent = 0;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
      // Acts only when scrolling settles with layoutMode 1. While the page is hidden, the tracked
      // view is forgotten but nothing is stopped.
      if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutMode == 1) {
        if (!userVisible) {
          playingView = null;
          return;
        }
        if (recycleView != null) {
          StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recycleView.getLayoutManager();
          if (null != layoutManager) {
            // The scan range is span 0's first and last visible positions.
            int first = layoutManager.findFirstVisibleItemPositions(new int[2])[0];
            int last = layoutManager.findLastVisibleItemPositions(new int[2])[0];
            View view = null;
            maxVisiblePercent = 0;
            playingView = null;
            for (int i = first; i <= last; i++) {
              View sonView = layoutManager.findViewByPosition(i);
              // A row is a candidate if it is a VideoPlayControl and either an ad item of one of
              // the two kinds, or the network type is 1 and the ENABLE_AUTO_DOWNLOAD pref, default
              // true, is on.
              if (sonView instanceof VideoPlayControl && (sonView instanceof VerticalVideoAdListItem || sonView instanceof AutoPlayVideoAdListItem
                  || (getNetworkType() == 1 && AppPrefs.getBoolean("ENABLE_AUTO_DOWNLOAD", true)))) {
                VideoPlayControl PlayControl = (VideoPlayControl) sonView;
                if (PlayControl.isPlaying()) {
                  // If several candidates are playing, the last one found is kept.
                  playingView = sonView;
                }

                int visiblePercent = ViewVisibilityUtils.getVisiblePercent(PlayControl.getView());
                // Only 100 percent visibility qualifies, and the strict > lets the first fully
                // visible candidate win: with two at 100, the earlier one is chosen.
                if (visiblePercent > maxVisiblePercent && visiblePercent == 100) {
                  maxVisiblePercent = visiblePercent;
                  view = sonView;
                }
              }
            }

            // If no candidate is fully visible nothing is started or released, so a playing video
            // keeps playing.
            if (null != view) {
              if (playingView != view) {
                // The previous player is released before the new one starts, so only one plays.
                if (playingView != null) {
                  ((VideoPlayControl) playingView).release();
                }
                playingView = view;
                if (!((VideoPlayControl) playingView).isPlaying()) {
                  ((VideoPlayControl) playingView).startPlay();
                }
              }
            }
          }
        }
      }
    }
  };

  private void saveTagDraft() {
    ThreadHelper.execute(() -> {
      // Nothing is written for a null or empty list.
      if (briefCards != null && briefCards.size() > 0) {
        StringBuilder builder = new StringBuilder();
        Gson gson = EyepetizerApplication.getInstance().getGson();
        for (int i = 0; i < briefCards.size(); i++) {
          String json = gson.toJson(briefCards.get(i));
          // Each card becomes a Gson JSON string followed by ';', so two cards give {...};{...};
          // in the file.
          builder.append(json).append(";");
        }
        builder.substring(0, builder.length() - 1);
        try {
          // The file draft_tag.json sits in the parent directory of the app's files dir.
          File filedir = new File(Objects.requireNonNull(EyepetizerApplication.getInstance()).getFilesDir().getParent() + "/draft_tag.json");
          if (filedir.exists() || filedir.createNewFile()) {
            // Opening the stream truncates an existing file, so each save replaces the previous
            // draft.
            FileOutputStream fileoutputStream = new FileOutputStream(Objects.requireNonNull(EyepetizerApplication.getInstance()).getFilesDir().getParent() + "/draft_tag.json");
            fileoutputStream.write(builder.toString().getBytes());
            fileoutputStream.close();
            // A per-user key, saved_tag_draft plus the user id, is set to "true" only after the
            // write and close succeed.
            AppPrefs.putString("saved_tag_draft" + AccountManager2.getInstance().getUserId(), Boolean.TRUE.toString());
          }
        } catch (Exception e) {
          // Any failure is only printed, and the pref is then left unset.
          e.printStackTrace();
        }
      }
    });
  }

  @Override
  protected void initItemDecoration() {
    recycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
      // 15dp is converted to pixels once, when the decoration is created.
      private final float edgeSpacing = DensityUtil.dip2px(TagDraftFragment.this.getActivity(), 15.0F);

      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        // When lp.isFullSpan() is true the item gets no offsets. Otherwise the outer side gets 15dp
        // and the inner side R.dimen.x11, so the gap between columns is twice x11.
        if (!lp.isFullSpan()) {
          if (lp.getSpanIndex() % 2 == 0) {
            // 左边的Item
            outRect.left = (int) edgeSpacing;
            outRect.right = view.getResources().getDimensionPixelSize(R.dimen.x11);
          } else {
            // 右边的Item
            outRect.left = view.getResources().getDimensionPixelSize(R.dimen.x11);
            outRect.right = (int) edgeSpacing;
          }
        }
      }
    });
  }

  @Override
  protected void initLayoutManager() {
    // Two vertical columns; the casts to StaggeredGridLayoutManager in the decoration and scroll
    // listener rely on this.
    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
    recycleView.setLayoutManager(layoutManager);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The scroll listener is attached only if the list view exists by then.
    if (recycleView != null) {
      recycleView.addOnScrollListener(scrollListener);
    }
  }

  /**
   * Static entry that runs the private save for the given fragment.
   */
  public static void triggerSaveDraft(TagDraftFragment fragment) {
    fragment.saveTagDraft();
  }
}
