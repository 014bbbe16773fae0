/*
 * Plays a video's poster clip over its blurred cover and lets the user download the clip, then
 * open an app to share it from. onCreate reads a VideoModel from the "VIDEO" extra and closes at
 * once if the model or its poster bean is missing. It then sizes the player box to the poster's
 * scale and fills the share board. The save button leads to an optional mobile-data confirmation,
 * then a storage-permission check, then the download. A successful download hides the progress
 * panel and fades the share board in, and translateOut fades it out again, with shareVisible
 * shared between the two.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.Manifest;
import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.base.R;
import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.base.utils.SystemUtil;
import com.brarofen.eyepetizer.communityshare.CallApp;
import com.brarofen.eyepetizer.dialogs.CommonDialog;
import com.brarofen.eyepetizer.download.StoragePaths;
import com.brarofen.eyepetizer.download.station.DownInfo;
import com.brarofen.eyepetizer.download.station.DownListener;
import com.brarofen.eyepetizer.download.station.DownloadManager2;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.TagModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.mvp.model.VideoPosterBean;
import com.brarofen.eyepetizer.ui.view.ProgressCircle;
import com.brarofen.eyepetizer.ui.view.listener.AnimatorEndListener;
import com.brarofen.eyepetizer.ui.view.share.SaveVideoView;
import com.brarofen.eyepetizer.ui.view.share.ShareViewNew;
import com.brarofen.eyepetizer.ui.view.share.VideoShareViewWithViewPager;
import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionXUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoSaveActivity extends BaseActivity {
    /**
     * Pixel heights worked out once in onCreate: the player box from the poster's scale, and the
     * share board as a fixed 300 dp.
     */
    private int containerHeight;
    private int shareViewHeight;
    private VideoModel video;
    private VideoPosterBean posterBean;
    @BindView(R.id.iv_back_image) SimpleDraweeView background;
    @BindView(R.id.container) ViewGroup container;
    @BindView(R.id.video_view) SaveVideoView videoView;
    @BindView(R.id.video_share) VideoShareViewWithViewPager shareView;
    @BindView(R.id.rl_video_share_container) ViewGroup v_share_container;
    @BindView(R.id.video_back) View v_back;
    @BindView(R.id.progress_bar) ProgressCircle v_progress;
    @BindView(R.id.download_progress_layout) View v_progress_container;
    @BindView(R.id.close_progress) View v_progress_close;
    @BindView(R.id.download_save) View v_save;
    @BindView(R.id.file_size) TextView v_file_size;
    /**
     * Set true when a download succeeds and false in translateOut; the fade-out end callback sets
     * the board GONE only while this is still false, so a board shown again mid-fade stays
     * visible.
     */
    boolean shareVisible;


    /**
     * Left empty; the page view is logged from onResume through pageUrl instead.
     */
    @Override
    protected void logPageShow() {

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(2131624079);
        ButterKnife.bind(this);

        v_back.setOnClickListener(view -> finish());
        v_save.setOnClickListener(this::onSaveClick);
        // Closing the progress panel only hides it; nothing in this lambda touches the running
        // download.
        v_progress_close.setOnClickListener(view -> v_progress_container.setVisibility(View.GONE));

        Intent intent = this.getIntent();
        if (intent != null) {
            Bundle bundl = intent.getExtras();
            // The instanceof check means a missing or differently typed extra leaves video null,
            // which the check below turns into finish().
            Serializable model = bundl.getSerializable("VIDEO");
            if (model instanceof VideoModel) {
                this.video = (VideoModel) model;
            }
        }
        posterBean = video != null ? video.getVideoPosterBean() : null;
        // Both objects are needed later for the URL, size and scale, so without either the screen
        // closes; the return keeps the rest of onCreate from running on a finishing activity.
        if (video == null || posterBean == null) {
            finish();
            return;
        }

        int screenWidth = SystemUtil.getScreenWidth(this);
        SystemUtil.getScreenHeight(this);
        shareViewHeight = ManagerUtils.dpToPx(this, 300);
        // Height follows the poster's scale across the screen width minus 48 dp of margin, e.g.
        // 1080 px wide with 48 dp = 144 px at 3x density and scale 2 gives (1080 − 144) / 2 = 468
        // px.
        containerHeight = (int) ((screenWidth - ManagerUtils.dpToPx(this, 48)) / posterBean.getScale());

        VideoModel.Cover cover =  video.getCover();
        String url = "";
        if (cover != null) {
            url = cover.getBlurred();
        }

        ImageLoader.loadImage(background, url, 2131099902, null);

        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        // Before layout the container may have no params yet; fresh ones get the computed height,
        // otherwise only the height is changed and the other values are kept.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, containerHeight);
        } else {
            layoutParams.height = containerHeight;
        }
        container.setLayoutParams(layoutParams);

        videoView.loadCover(video.getCoverImageUrl());
        // Playback uses the poster clip URL, the same URL startDownload later fetches and turns
        // into a local path.
        videoView.playVideo(posterBean.getUrl());

        // Unlike the container, these params are used without a null check, so the inflated layout
        // must already give shareView layout params.
        layoutParams = shareView.getLayoutParams();
        layoutParams.height = shareViewHeight;
        shareView.setLayoutParams(layoutParams);
        shareView.setShareObject(video);
        // Dismissing the board fades it out through translateOut; onShared does nothing here.
        shareView.setShareViewListener(new ShareViewNew.ShareStateListener() {
            @Override
            public void onShared() {

            }

            @Override
            public void onDismissed() {
                translateOut();
            }
        });
        
        // boardItems holds rows of platform codes; this screen uses a single row.
        ArrayList<List<String>> boardItems = new ArrayList<>();
        ArrayList<String> operateItems = new ArrayList<>();
        // share platform codes
        operateItems.add("6"); // WEIBO
        operateItems.add("0"); // WEIXIN_CHAT
        operateItems.add("1"); // WEIXIN_MOMENTS
        operateItems.add("2"); // QQ
        boardItems.add(operateItems);
        shareView.setShareItems(boardItems, true);
        // The board doubles as the post-save message: fixed primary and secondary texts, and each
        // platform button only hands off to CallApp for that app.
        shareView.setPrimaryText("保存成功");
        shareView.setSecondaryText("打开应用，从本地相册选择视频分享");
        shareView.setWeChatListener(v -> CallApp.callWX(this));
        shareView.setQqListener(v -> CallApp.callQQ(this));
        shareView.setWeiboListener(v -> CallApp.callWB(this));

        v_progress.setMaxProgress(100);
        v_progress.setProgress(0);
        // Tapping anywhere on the share container fades the board out.
        v_share_container.setOnClickListener(v -> translateOut());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String pageUrl() {
        // With no video the id is the literal text null and the title is empty; the tag list keeps
        // its trailing comma, e.g. id 42, title Sea, tags 7 and 9 give
        // video_share?id=42&title=Sea&tag_id=7,9,
        return "video_share" + "?id=" + (video == null ? "null" : video.getId()) +
                "&title=" + (video == null ? "" : video.getTitle()) + "&tag_id=" + getTagIdStringForLog();
    }

    /**
     * Appends each tag id followed by a comma; with no video or no tags the result is an empty
     * string.
     */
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

    private void translateOut() {
        // The flag is cleared before anything else, so the end callback knows a hide was asked for
        // unless onSuccess sets it true again before the 350 ms fade ends.
        shareVisible = false;
        if (v_share_container == null) {
            return;
        }
        v_share_container.animate().setDuration(350)
                .alpha(0).setListener(new AnimatorEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!shareVisible && v_share_container != null) {
                            v_share_container.setVisibility(View.GONE);
                        }
                    }
                }).start();

    }

    /**
     * Request code that VideoShareActivity passes when it starts this screen for a result.
     */
    public static int REQUEST_CODE_SAVE_VIDEO = 10011;
    public void onSaveClick(View view) {
        // Off Wi-Fi the user must first confirm the data cost in a dialog; on Wi-Fi the download
        // path starts directly.
        if (!NetworkUtil.isWifiConnected(this)) {
            try {
                final CommonDialog dialog = CommonDialog.newInstance(null);
                dialog.setPositiveButton("继续下载", v -> {
                    dialog.dismiss();
                    downloadWithPermission();
                });
                dialog.setNegativeButton("取消", v -> dialog.dismiss());
                // The %s is filled with the poster's size text, the same text later shown in the
                // progress panel.
                dialog.setMessage(String.format("正在使用非Wi-Fi网络，下载视频预计消耗%s流量", posterBean.getSize()));
                dialog.show(getSupportFragmentManager(), "Tips Dialog");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            downloadWithPermission();
        }
    }

    private void downloadWithPermission() {
        // Both storage permissions must already be held; otherwise PermissionXUtil requests them,
        // and the download starts only when all are granted, so a denial just ends the flow.
        if (PermissionXUtil.hasPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startDownload();
        } else {
            PermissionXUtil permissionXUtil = new PermissionXUtil();
            permissionXUtil.fromActivity(this);
            permissionXUtil.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            permissionXUtil.requestWithAgreement(new PermissionXUtil.RequestPermissionCallback() {
                @Override
                public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                    if (allGranted) {
                        startDownload();
                    }
                }
            });
        }
    }

    private void startDownload() {
        // With no poster URL there is nothing to fetch, and returning before the panel is shown
        // leaves the UI unchanged.
        if (TextUtils.isEmpty(posterBean.getUrl())) {
            return;
        }
        v_progress_container.setVisibility(View.VISIBLE);
        // StoragePaths derives the local target path from the URL.
        String path = StoragePaths.getVideoFilePath(posterBean.getUrl());
        v_file_size.setText(posterBean.getSize());
        DownListener listener = new DownListener() {
            @Override
            public void onProgress(DownInfo downInfo) {}
            @Override
            public void onStart(DownInfo downInfo) {}
            @Override
            public void onError(String msg) {}
            @Override
            public void onSuccess(File file) {
                // The callback can arrive after the user has left, so no view is touched on a
                // destroyed or finishing activity.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                file.getAbsolutePath();
                if (v_progress_container != null)
                    v_progress_container.setVisibility(View.GONE);
                // The flag is set before the fade-in, so a translateOut callback still pending
                // will not hide the board again.
                shareVisible = true;
                if (v_share_container != null) {
                    v_share_container.setVisibility(View.VISIBLE);
                    // Fades back to full opacity, since translateOut leaves alpha at 0.
                    v_share_container.animate().setDuration(350)
                            .alpha(1.0f).start();
                }
            }
        };
        // The download runs on the shared DownloadManager2 instance; only onSuccess changes the
        // UI.
        DownloadManager2.getInstance().download(posterBean.getUrl(), path, listener);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is released whenever the screen pauses, and overridePendingTransition(0, 0)
        // drops the transition animation.
        videoView.releasePlayer();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume logs the page URL as an event.
        ManagerUtils.logEvent(pageUrl());
    }
}
