/*
 * Shows a video's cover picker. It reads the MediaInfo argument, embeds a
 * ThumbnailRecyclerViewFramgent child in the frame view, and feeds that child thumbnail paths
 * through ThumbnailHandler messages. The paths come from an existing cover cache directory when it
 * holds more than seven files. Otherwise they come from a VideoEditController started on the video
 * file with the same handler, and onDestroyView stops that controller. showCover loads the
 * fragment's thumbnailInfo path into the cover view.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.editor.manager.VideoEditController;
import com.brarofen.eyepetizer.editor.model.MediaInfo;
import com.brarofen.eyepetizer.editor.model.ThumbnailInfo;
import com.brarofen.eyepetizer.editor.ui.ThumbnailRecyclerViewFramgent;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.view.editbar.VideoEditInfo;

import java.io.File;
import java.lang.ref.WeakReference;

public class VideoCoverSelectFragment extends BaseTrackingFragment {
    @BindView(R.id.img_close)
    ImageView ivClose;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    Unbinder unbinder;
    MediaInfo mediaInfo;

    private VideoEditController editController;

    /**
     * Created in onViewCreated only when mediaInfo is present; its weak target is the child
     * thumbnail fragment, not this fragment.
     */
    private ThumbnailHandler handler;
    ThumbnailInfo thumbnailInfo;
    private ThumbnailRecyclerViewFramgent thumbnailFragment;

    /**
     * Delivers generated thumbnails to the child list. The weak reference lets a cleared fragment
     * be collected while messages are still queued; get() then returns null and the message is
     * dropped.
     */
    private static class ThumbnailHandler extends Handler {
        private WeakReference<Fragment> fragmentRef = null;

        ThumbnailHandler(Fragment f) {
            fragmentRef = new WeakReference<Fragment>(f);
        }

        @Override
        public void handleMessage(Message msg) {
            Fragment f = fragmentRef.get();
            // Only what == 0 with a non-null VideoEditInfo reaches onThumbnailGenerated; any other
            // message or target type is ignored.
            if (f instanceof ThumbnailRecyclerViewFramgent) {
                switch (msg.what) {
                    case 0: {
                        VideoEditInfo videoInfo = (VideoEditInfo) msg.obj;
                        if (null != videoInfo) {
                            ((ThumbnailRecyclerViewFramgent) f).onThumbnailGenerated(videoInfo.path);
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Static helper that does nothing when thumbnailInfo is null or its path is empty; Glide is
     * tied to the application instance rather than to this fragment.
     */
    static void showCover(VideoCoverSelectFragment videoCoverSelectFragment) {
        if (null != videoCoverSelectFragment.thumbnailInfo && !TextUtils.isEmpty(videoCoverSelectFragment.thumbnailInfo.getPath())) {
            Glide.with(EyepetizerApplication.getInstance()).load(videoCoverSelectFragment.thumbnailInfo.getPath()).into(videoCoverSelectFragment.ivCover);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video_cover_select,container,false);
        unbinder = ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // editController is set only when thumbnails had to be generated, so the cached-path case
        // has nothing to stop.
        if(null != editController){
            editController.stop();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivClose.setOnClickListener(new FinishActivityClickListener(this));
        Bundle bundle = getArguments();
        // Keeps any existing mediaInfo when the argument is missing; getArguments() itself must be
        // non-null here.
        if (null != bundle.getSerializable("media_model")) {
            mediaInfo = (MediaInfo) bundle.getSerializable("media_model");
        }

        MediaInfo mediaInfo = this.mediaInfo;
        ThumbnailRecyclerViewFramgent fragment = new ThumbnailRecyclerViewFramgent();
        Bundle args = new Bundle();
        // The child gets the same MediaInfo under a different key, possibly null; it is added
        // before the null check, so the list exists either way.
        args.putSerializable("media_info", mediaInfo);
        fragment.setArguments(args);
        thumbnailFragment = fragment;
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.frame, thumbnailFragment);
        fragmentTransaction.commitAllowingStateLoss();

        thumbnailFragment.setListener(new ThumbnailSelectListener2(this));
        if (null == this.mediaInfo) {
            return;
        }

        // Reuse cached thumbnails when enough of them exist, otherwise generate them
        String cachePath = ManagerUtils.getCoverCacheDir(this.mediaInfo.filePath);
        File directory = new File(cachePath);
        // Example: a cache directory with eight files posts eight messages, one per absolute path,
        // in listFiles order. Seven or fewer files, or no directory, starts a fresh
        // VideoEditController instead.
        if (directory.isDirectory() && directory.listFiles().length > 7) {
            handler = new ThumbnailHandler(thumbnailFragment);
            for (File file : directory.listFiles()){
                VideoEditInfo videoInfo = new VideoEditInfo();
                videoInfo.path = file.getAbsolutePath();
                Message m = handler.obtainMessage(0);
                m.obj = videoInfo;
                // sendMessage queues each path on the main thread's looper, so the child receives
                // them only after this method returns.
                handler.sendMessage(m);
            }
        } else if (null != this.mediaInfo) {
            handler = new ThumbnailHandler(thumbnailFragment);
            editController = new VideoEditController(this.mediaInfo.filePath, handler);
            editController.start();
        }
    }

    @Override
    public String pageUrl() {
        return "video_cover_select";
    }

}
