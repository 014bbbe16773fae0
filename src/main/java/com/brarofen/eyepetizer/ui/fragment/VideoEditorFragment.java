package com.brarofen.eyepetizer.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.aliyun.qupai.editor.AliyunIEditor;
import com.aliyun.qupai.editor.AliyunIPlayer;
import com.aliyun.qupai.editor.impl.AliyunEditorFactory;
import com.aliyun.qupai.import_core.AliyunIImport;
import com.aliyun.qupai.import_core.AliyunImportCreator;
import com.aliyun.svideo.sdk.external.struct.common.AliyunDisplayMode;
import com.aliyun.svideo.sdk.external.struct.effect.TransitionBase;
import com.bumptech.glide.Glide;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.editor.manager.TabSwitcher;
import com.brarofen.eyepetizer.editor.manager.VideoEditController;
import com.brarofen.eyepetizer.editor.model.MediaInfo;
import com.brarofen.eyepetizer.editor.model.ThumbnailInfo;
import com.brarofen.eyepetizer.editor.ui.FilterRecyclerViewFramgent;
import com.brarofen.eyepetizer.editor.ui.ThumbnailRecyclerViewFramgent;
import com.brarofen.eyepetizer.editor.utils.VideoParamUtils;
import com.brarofen.eyepetizer.ui.activity.MediaInfoEditorActivity;
import com.brarofen.eyepetizer.ui.view.ArrayListDialog;
import com.brarofen.eyepetizer.ui.view.editbar.VideoEditInfo;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.ThreadHelper;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Video editor: the clip (argument "media_model", a MediaInfo) plays in the short-video editor,
 * and two tabs switch between the filter panel (the filter list, with the clip playing) and the
 * cover panel (frames of the clip to pick the cover from, shown still with the chosen filter).
 * Next goes on to the info editor; back offers to save the edit as a draft, which PublishHelper
 * offers to reopen ("draft_video").
 *
 * The chosen filter and cover are kept in the clip's own MediaInfo (filterName, filterIndex,
 * thumbIndex, thumbnailPath), which is both what the panels bind to and what a draft saves.
 */
public class VideoEditorFragment extends BaseTrackingFragment {

    /**
     * Preference key of the saved draft, followed by the account uid.
     */
    private static final String KEY_VIDEO_DRAFT = "SAVED_VIDEO_DRAFT";
    private static final String KEY_DRAFT_TYPE = "draft_media_type";
    private static final String DRAFT_TYPE_VIDEO = "draft_video";

    MediaInfo videoInfo;
    /**
     * What the panels show and a draft keeps; the same object as videoInfo.
     */
    MediaInfo editInfo;
    MediaInfo editState;
    /**
     * The chosen cover frame.
     */
    ThumbnailInfo thumbnailInfo;
    /**
     * What the cover preview shows: the cover frame's path and the filter to draw it with.
     */
    ThumbnailInfo videoModel;
    String filterName;

    AliyunIEditor editor;
    AliyunIPlayer player;

    ImageView ivCover;
    CoverView coverView;
    Panel leftPanel;
    Panel rightPanel;

    private SurfaceView surfaceView;
    private TabSwitcher tabSwitcher;
    private Panel currentPanel;
    private VideoEditController editController;

    /**
     * The cover tab's small picture of the current cover. setCoverPath may be called from any
     * thread.
     */
    static class CoverView {
        private final ImageView imageView;

        CoverView(ImageView imageView) {
            this.imageView = imageView;
        }

        void setCoverPath(final String path) {
            ThreadHelper.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Glide.with(EyepetizerApplication.getInstance()).load(new File(path)).into(imageView);
                }
            });
        }
    }

    /**
     * One of the two panels under the preview. Its list fragment is added the first time it is
     * bound.
     */
    abstract class Panel {
        final View container;
        Fragment fragment;

        Panel(View container) {
            this.container = container;
        }

        abstract void bind(MediaInfo info);
    }

    /**
     * Filter panel: the editor's colour filters, with the clip's filterIndex selected.
     */
    private class FilterPanel extends Panel {
        FilterPanel(View container) {
            super(container);
        }

        @Override
        void bind(MediaInfo info) {
            if (fragment != null) {
                return;
            }
            FilterRecyclerViewFramgent filterFragment = new FilterRecyclerViewFramgent();
            Bundle args = new Bundle();
            args.putSerializable("media_info", info);
            filterFragment.setArguments(args);
            filterFragment.setListener(new FilterSelectListener(VideoEditorFragment.this));
            fragment = filterFragment;
            getChildFragmentManager().beginTransaction().add(R.id.filter_container, filterFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Cover panel: frames taken from the clip, with the clip's thumbIndex selected. Frame taking
     * starts on the first bind.
     */
    private class CoverPanel extends Panel {
        CoverPanel(View container) {
            super(container);
        }

        @Override
        void bind(MediaInfo info) {
            if (fragment != null) {
                return;
            }
            ThumbnailRecyclerViewFramgent thumbnailFragment = new ThumbnailRecyclerViewFramgent();
            Bundle args = new Bundle();
            args.putSerializable("media_info", info);
            thumbnailFragment.setArguments(args);
            thumbnailFragment.setListener(new ThumbnailSelectListener(VideoEditorFragment.this));
            fragment = thumbnailFragment;
            getChildFragmentManager().beginTransaction().add(R.id.cover_container, thumbnailFragment)
                    .commitAllowingStateLoss();
            try {
                editController = new VideoEditController(info.filePath, new FrameHandler(thumbnailFragment));
                editController.start();
            } catch (RuntimeException e) {
                // a clip whose size or length cannot be read gets no frames to choose from
                e.printStackTrace();
            }
        }
    }

    /**
     * Hands each frame the edit bar saves (message 0, a VideoEditInfo) to the cover list; holds the
     * list weakly so late frames after it is gone are dropped.
     */
    private static class FrameHandler extends Handler {
        private final WeakReference<ThumbnailRecyclerViewFramgent> fragmentRef;

        FrameHandler(ThumbnailRecyclerViewFramgent fragment) {
            super(Looper.getMainLooper());
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ThumbnailRecyclerViewFramgent fragment = fragmentRef.get();
            if (fragment != null && msg.what == 0 && msg.obj instanceof VideoEditInfo) {
                fragment.onThumbnailGenerated(((VideoEditInfo) msg.obj).path);
            }
        }
    }

    /**
     * Shows the panel and hides the other. The cover panel also redraws the cover with the current
     * filter.
     */
    static void switchPanel(VideoEditorFragment fragment, Panel panel) {
        fragment.currentPanel = panel;
        fragment.leftPanel.container.setVisibility(panel == fragment.leftPanel ? View.VISIBLE : View.GONE);
        fragment.rightPanel.container.setVisibility(panel == fragment.rightPanel ? View.VISIBLE : View.GONE);
        if (panel == fragment.leftPanel) {
            refreshThumbnail(fragment);
        }
    }

    /**
     * Makes the chosen frame the clip's cover and redraws the cover preview, with the current
     * filter, off the main thread. Without a chosen frame nothing changes.
     */
    static void refreshThumbnail(VideoEditorFragment fragment) {
        if (fragment.thumbnailInfo == null || TextUtils.isEmpty(fragment.thumbnailInfo.getPath())) {
            return;
        }
        fragment.videoInfo.thumbnailPath = fragment.thumbnailInfo.getPath();
        ThumbnailInfo model = new ThumbnailInfo();
        model.setPath(fragment.thumbnailInfo.getPath());
        model.setFilterName(fragment.filterName);
        model.setItemPos(fragment.thumbnailInfo.getItemPos());
        fragment.videoModel = model;
        if (fragment.coverView != null) {
            fragment.coverView.setCoverPath(model.getPath());
        }
        ThreadHelper.execute(new VideoCoverLoader(fragment));
    }

    /**
     * Writes the edit as a project covering startTime to endTime, at the clip's size and a bitrate
     * of its own (bytes * 8 / seconds, kept within 500..4000 kbps), and opens the info editor,
     * which composes it. The chosen filter and cover go along in the clip's MediaInfo and the
     * thumbnail info.
     */
    static void startExport(VideoEditorFragment fragment) {
        if (fragment.player != null) {
            fragment.player.pause();
        }
        MediaInfo info = fragment.videoInfo;
        info.filterName = fragment.filterName;
        long seconds = Math.max(1, info.getDuration() / 1000);
        long bitrate = new File(info.filePath).length() * 8 / seconds / 1000;
        bitrate = Math.max(500, Math.min(4000, bitrate));
        AliyunIImport projectImport = AliyunImportCreator.getImportInstance(fragment.getContext());
        projectImport.setVideoParam(VideoParamUtils.createVideoParam(info.frameWidth, info.frameHeight, (int) bitrate));
        projectImport.addVideo(info.filePath, info.startTime, info.endTime, new TransitionBase(), AliyunDisplayMode.DEFAULT);
        String configPath = projectImport.generateProjectConfigure();
        if (TextUtils.isEmpty(configPath)) {
            return;
        }
        info.configPath = configPath;
        MediaInfoEditorActivity.startVideoEditor(fragment.getActivity(), configPath, "video", fragment.thumbnailInfo,
                info.thumbnailPath, null, info.getDuration(), false);
    }

    /**
     * The saved draft, or null when there is none or its clip file is gone.
     */
    public static MediaInfo getDraftMediaInfo() {
        String json = AppPrefs.getStringWithDefault(KEY_VIDEO_DRAFT + AccountManager2.getInstance().getUserId(), "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            MediaInfo info = EyepetizerApplication.getInstance().getGson().fromJson(json, MediaInfo.class);
            if (info == null || TextUtils.isEmpty(info.filePath) || !new File(info.filePath).exists()) {
                return null;
            }
            return info;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void clearDraftMediaInfo() {
        String uid = AccountManager2.getInstance().getUserId();
        AppPrefs.putString(KEY_VIDEO_DRAFT + uid, "");
        AppPrefs.putString(KEY_DRAFT_TYPE + uid, "");
    }

    /**
     * Keeps the clip with its chosen filter and cover as the account's draft.
     */
    void saveDraft() {
        if (videoInfo == null) {
            return;
        }
        videoInfo.filterName = filterName;
        videoInfo.isDraft = true;
        String uid = AccountManager2.getInstance().getUserId();
        AppPrefs.putString(KEY_VIDEO_DRAFT + uid, EyepetizerApplication.getInstance().getGson().toJson(videoInfo));
        AppPrefs.putString(KEY_DRAFT_TYPE + uid, DRAFT_TYPE_VIDEO);
    }

    /**
     * Asks whether to keep the edit as a draft or drop it; VideoEditorMenuItemListener acts on the
     * choice.
     */
    void onBack() {
        if (getActivity() == null) {
            return;
        }
        ArrayListDialog dialog = new ArrayListDialog(getActivity());
        dialog.setItems(new CharSequence[]{getString(R.string.save_draft), getString(R.string.abandon)},
                new VideoEditorMenuItemListener(this, dialog));
        dialog.setCancelButton(getString(R.string.cancel), new VideoEditorCancelClickListener(this));
        dialog.showDialog();
    }

    public void handleBackPressed() {
        onBack();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_editor, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        videoInfo = (MediaInfo) getArguments().getSerializable("media_model");
        editInfo = videoInfo;
        editState = videoInfo;
        filterName = videoInfo.filterName;

        surfaceView = view.findViewById(R.id.surface_view);
        ivCover = view.findViewById(R.id.iv_cover);
        coverView = new CoverView((ImageView) view.findViewById(R.id.iv_cover_tab));
        leftPanel = new CoverPanel(view.findViewById(R.id.cover_container));
        rightPanel = new FilterPanel(view.findViewById(R.id.filter_container));
        view.findViewById(R.id.iv_back).setOnClickListener(new VideoEditorBackClickListener(this));
        view.findViewById(R.id.tv_next).setOnClickListener(new VideoEditorNextClickListener(this));

        // A draft brings its cover back; otherwise the cover starts as the frame at startTime.
        if (!TextUtils.isEmpty(videoInfo.thumbnailPath) && new File(videoInfo.thumbnailPath).exists()) {
            thumbnailInfo = new ThumbnailInfo();
            thumbnailInfo.setPath(videoInfo.thumbnailPath);
            thumbnailInfo.setItemPos(videoInfo.thumbIndex);
            coverView.setCoverPath(videoInfo.thumbnailPath);
        } else {
            ThreadHelper.execute(new ThumbnailTask(this));
        }

        String project = !TextUtils.isEmpty(videoInfo.configPath) && new File(videoInfo.configPath).exists()
                ? videoInfo.configPath : videoInfo.filePath;
        editor = AliyunEditorFactory.createAliyunEditor(Uri.fromFile(new File(project)), new VideoEditorCallback(this));
        if (editor.init(surfaceView, getContext()) == 0) {
            player = editor.createAliyunPlayer();
        }

        rightPanel.bind(editInfo);
        tabSwitcher = new TabSwitcher(getContext(), view);
        tabSwitcher.setListener(new VideoEditorListener(this));
        tabSwitcher.selectLeftTab();
        if (player != null) {
            player.play();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null && currentPanel == rightPanel) {
            player.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (editController != null) {
            editController.stop();
            editController = null;
        }
        if (editor != null) {
            editor.onDestroy();
            editor = null;
            player = null;
        }
    }

    @Override
    public String pageUrl() {
        return "editor";
    }
}
