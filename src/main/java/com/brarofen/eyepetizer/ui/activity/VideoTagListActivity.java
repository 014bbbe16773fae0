/*
 * Shows the tags of one video over a blurred copy of its cover, and closes when the container is
 * tapped. onCreate reads a DataListHelper plus a page index and an item index from the launching
 * intent's extras. It keeps only the VideoModel entries of that page whose own page index matches,
 * and picks the entry at itemIndex among them. countPageVideos applies the same filter, so the
 * bounds check and the later list lookup agree on which items count. The exit slide animation is
 * set in onPause.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.base.R;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.view.VideoDetailTagListView;
import com.brarofen.eyepetizer.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoTagListActivity extends BaseActivity {

  private DataListHelper dataListHelper;
  private int pageIndex;
  private int itemIndex;

  @BindView(R.id.tag_list_view)
  VideoDetailTagListView tagListView;

  @BindView(R.id.image_view_backdrop)
  SimpleDraweeView imageViewBlurred;

  @BindView(R.id.container)
  ViewGroup container;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2131624081);
    ButterKnife.bind(this);

    Intent intent = getIntent();
    if (intent == null) {
      finish();
      return;
    }
    Bundle bundle = intent.getExtras();
    // The extras are read without checks, and getInt yields 0 for a missing key, so a caller that
    // omits both indexes gets the first video of page 0.
    dataListHelper = bundle.getParcelable("argu_data_list_helper");
    pageIndex = bundle.getInt("argu_video_page_index");
    itemIndex = bundle.getInt("argu_video_item_index");
    DisplayMetrics displayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    List pageItems = dataListHelper.getDataList().getPageItems(pageIndex);
    // An empty page or an index past the number of videos on the page closes the screen. The
    // container click listener below is still attached.
    if (ManagerUtils.isEmptyCollection(pageItems) || itemIndex >= countPageVideos(pageItems)) {
      finish();
    } else {
      List<VideoModel> videoModels = new ArrayList<>();
      // The index counts only this page's videos, not all items: for items [header, videoA,
      // videoB] with itemIndex 1, the filtered list is [videoA, videoB] and videoB is chosen.
      for (Model pageItem : (List<Model>) pageItems) {
        if (pageItem instanceof VideoModel && pageItem.getPageIndex() == pageIndex) {
          videoModels.add((VideoModel) pageItem);
        }
      }
      VideoModel videoModel = videoModels.get(itemIndex);
      tagListView.setVideoTags(videoModel.getTags());
      tagListView.setOnCancelClickListener(new VideoTagListClickListener(this));

      RelativeLayout.LayoutParams params =
          (RelativeLayout.LayoutParams) imageViewBlurred.getLayoutParams();
      // Aligning the backdrop's top edge with the tag list's top edge makes the blurred cover
      // start where the tag list starts.
      params.addRule(RelativeLayout.ALIGN_TOP, R.id.tag_list_view);
      imageViewBlurred.setLayoutParams(params);
      UiUtils.resetViewTransform(imageViewBlurred);
      ImageLoader.loadAnimatedImage(imageViewBlurred, videoModel.getCover().getBlurred(), false);
      Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
      // A layout animation runs on the container's children when they are laid out, so they slide
      // in from the bottom together.
      LayoutAnimationController controller = new LayoutAnimationController(animation);
      container.setLayoutAnimation(controller);
    }

    // The click goes through the static close helper with the outer instance, because inside the
    // anonymous listener `this` is the listener.
    container.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        close(VideoTagListActivity.this);
      }
    });
  }

  @Override public String pageUrl() {
    return "tag_list";
  }

  /**
   * Back only finishes; the slide-out transition still comes from onPause.
   */
  @Override public void onBackPressed() {
    finish();
  }

  static void close(VideoTagListActivity tagListActivity) {
    tagListActivity.finish();
  }

  /**
   * Counts items that are VideoModel with a page index equal to pageIndex, for example 2 for
   * [header, videoA, videoB] on that page, so itemIndex must be below this value.
   */
  private int countPageVideos(List pageItems) {
    int count = 0;
    for (Object pageItem : pageItems) {
      if (pageItem instanceof VideoModel && ((Model) pageItem).getPageIndex() == pageIndex) {
        count++;
      }
    }
    return count;
  }

  /**
   * A first argument of 0 means the screen underneath gets no enter animation, while this one
   * slides down whenever it pauses, including when it finishes.
   */
  @Override public void onPause() {
    super.onPause();
    overridePendingTransition(0, R.anim.slide_out_to_bottom);
  }
}
