/*
 * Slides a share board up from below the screen over a blurred cover, with a share image filling
 * the space above it. onCreate first takes the current video from a data-list helper, then lets a
 * serializable video model extra replace it; with no video the screen closes. The board's rows
 * depend on whether the video has a poster bean, and its more action opens VideoSaveActivity.
 * translateOut, used by back and by container taps, slides the board down and fades the container,
 * then finishes once the slide ends.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.immersionbar.ImmersionBar;
import com.brarofen.base.R;
import com.brarofen.base.utils.SystemUtil;
import com.brarofen.eyepetizer.communityshare.ShareUtil;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.TagModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.view.listener.AnimatorEndListener;
import com.brarofen.eyepetizer.ui.view.share.ShareImageView;
import com.brarofen.eyepetizer.ui.view.share.ShareViewNew;
import com.brarofen.eyepetizer.ui.view.share.VideoShareViewWithViewPager;
import compat.view.anim.ViewPropertyCompat;
import compat.view.anim.proxy.ViewProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoShareActivity extends BaseActivity {
    private ShareImageView shareImage;
    private VideoModel video;
    /**
     * shareHeight is the board height from a dimension resource; shareOffset is the board's
     * resting y and also the share image's height.
     */
    private int shareHeight;
    private int shareOffset;
    @BindView(R.id.container) ViewGroup container;
    @BindView(R.id.video_share) ShareViewNew shareView;
    @BindView(R.id.iv_back_image) SimpleDraweeView background;

    @Override
    protected void logPageShow() {

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(2131624080);
        ButterKnife.bind(this);

        Intent intent = this.getIntent();
        if (intent != null) {
            Bundle bundl = intent.getExtras();
            // The helper's current video is read first; the video model extra below, if present,
            // overrides it.
            DataListHelper dataListHelper = bundl.getParcelable("argu_data_list_helper");
            if (dataListHelper != null) {
                this.video = dataListHelper.getDataList().getPageHelper().getCurrentVideo();
            }
            Serializable model = bundl.getSerializable("argu_video_model");
            if (model instanceof VideoModel) {
                this.video = (VideoModel) model;
            }
        }
        if (video == null) {
            finish();
            return;
        }
        ShareUtil.setShareVideoModel(video.getId());
        int screenHeight = SystemUtil.getScreenHeight(this);
        // getDimension returns pixels as a float, truncated here to int.
        shareHeight = ((int) getResources().getDimension(2131165360));

        int navigatorHeight = 0;
        if (ImmersionBar.hasNavigationBar(this)) {
            navigatorHeight = ImmersionBar.getNavigationBarHeight(this);
        }
        // This is where the board's top edge rests. Example: 1920 − 600 − 0 = 1320.
        // navigatorHeight stays 0 unless ImmersionBar.hasNavigationBar(this) is true, and then takes
        // ImmersionBar.getNavigationBarHeight(this).
        shareOffset = screenHeight - shareHeight - navigatorHeight;
        // start the share board below the screen
        if (ViewProxy.NEEDS_PROXY) {
            // NEEDS_PROXY picks the wrapped setter; both branches set the same starting y.
            ViewProxy.wrap(shareView).setY(screenHeight);
        } else {
            shareView.setY(screenHeight);
        }

        ViewGroup.LayoutParams layoutParams = shareView.getLayoutParams();
        layoutParams.height = shareHeight;
        shareView.setLayoutParams(layoutParams);

        // Rows are filled only for the view-pager board: with a poster bean, row one is 0,1,2,5,9
        // and row two is 4,6,8,3; without one, row one is 0,1,2,5,4 and row two is 6,8,3.
        if (shareView instanceof VideoShareViewWithViewPager) {
            ArrayList<List<String>> boardItems = new ArrayList<>();
            ArrayList<String> operateItems = new ArrayList<>();
            ArrayList<String> operateItems_2 = new ArrayList<>();
            // share platform codes
            operateItems.add("0"); // WEIXIN_CHAT
            operateItems.add("1"); // WEIXIN_MOMENTS
            operateItems.add("2"); // QQ
            operateItems.add("5"); // CHAT
            if (video.getVideoPosterBean() != null) {
                operateItems.add("9"); // VIDEO
                operateItems_2.add("4"); // POSTER
            } else {
                operateItems.add("4"); // POSTER
            }
            operateItems_2.add("6"); // WEIBO
            operateItems_2.add("8"); // COPY_LINK
            operateItems_2.add("3"); // QQZONE
            boardItems.add(operateItems);
            boardItems.add(operateItems_2);
            shareView.setShareItems(boardItems, true);
            shareView.setOnShareCaller(new ShareViewNew.NoOpShareListener() {
                @Override
                public void onMoreAction(View view) {
                    // Passes the video under the "VIDEO" key that VideoSaveActivity reads, using
                    // that class's request code.
                    Intent intent = new Intent(VideoShareActivity.this, VideoSaveActivity.class);
                    Bundle extras = new Bundle();
                    extras.putSerializable("VIDEO", video);
                    intent.putExtras(extras);
                    VideoShareActivity.this.startActivityForResult(intent, com.brarofen.eyepetizer.ui.activity.VideoSaveActivity.REQUEST_CODE_SAVE_VIDEO);
                }
            });
        }

        // The share image is inserted at index 0, below the other children, and is shareOffset
        // tall so it ends where the board comes to rest.
        shareImage = ShareImageView.create(this, video, null);
        VideoShareActivity videoShareActivity;
        ViewGroup.LayoutParams layoutParams2;
        {
            videoShareActivity = this;
            layoutParams2 = shareImage.getLayoutParams();
        }
        // Fresh params are built when the created view has none; otherwise only the height
        // changes.
        if (layoutParams2 == null) {
            layoutParams2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, videoShareActivity.shareOffset);
        } else {
            layoutParams2.height = videoShareActivity.shareOffset;
        }
        shareImage.setLayoutParams(layoutParams2);
        videoShareActivity.container.addView(shareImage, 0, layoutParams2);

        shareView.setShareObject(video);
        shareView.setShareViewListener(new VideoShareDismissListener(videoShareActivity));
        // The board slides from screenHeight up to shareOffset while the share image fades in from
        // alpha 0, both over 350 ms.
        shareView.animate().setDuration(350)
                .y(shareOffset).start();
        ViewPropertyCompat.setAlpha(shareImage, 0f);
        shareImage.animate().setDuration(350).alpha(1f).start();

        VideoModel.Cover cover =  video.getCover();
        String url = "";
        if (cover != null) {
            url = cover.getBlurred();
        }

        ImageLoader.loadImage(background, url, 2131099902, null);

        // Tapping the container closes the screen through translateOut.
        container.setOnClickListener(v -> translateOut());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setStatusBar() {
    }

    @Override
    public String pageUrl() {
        return "video_share" + "?id=" + (video == null ? "null" : video.getId()) +
                "&title=" + (video == null ? "" : video.getTitle()) + "&tag_id=" + getTagIdStringForLog();
    }

    private String getTagIdStringForLog() {
        String tags = "";
        if (video != null) {
            List<TagModel> tagModels;
            if ((tagModels = video.getTags()) != null) {
                for (TagModel tagModel : tagModels) {
                    tags += (tagModel.getId() + ",");
                }
            }
        }
        return tags;
    }

    /**
     * shareOffset + shareHeight equals screenHeight minus the navigation bar, so the board slides
     * to just above that bar while the container fades, e.g. 1320 + 600 = 1920 with no bar.
     */
    final void translateOut() {
        shareView.animate().setDuration(350)
                .y(shareOffset + shareHeight).setListener(new AnimatorEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        try {
                            // The base onBackPressed is called directly, since this class's own
                            // override would start translateOut again instead of finishing.
                            VideoShareActivity.super.onBackPressed();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
        container.animate().setDuration(350).alpha(0f).start();
    }

    @Override
    public void onBackPressed() {
        // Back starts the exit animation rather than finishing at once.
        translateOut();
    }

    @Override
    public void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume logs the page URL as an event.
        ManagerUtils.logEvent(pageUrl());
    }

}
