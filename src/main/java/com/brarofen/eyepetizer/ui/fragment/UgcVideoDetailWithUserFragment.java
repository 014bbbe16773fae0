/*
 * Shows a looping video that comes either from a server request or from a local preview path. The
 * choice depends on which fragment argument is present. After a request succeeds, a child
 * UgcDetailPlayFragment is added and kept in controlFragment. The player's state callbacks update
 * playerState, the cover, the loading dialog and the play checkbox. Two self-posting runnables on
 * the main thread keep the time labels current and hide the controls. Taps on controllerUgcView go
 * through gestureListener, which pauses, resumes or toggles the header. onDestroyView removes the
 * runnables, releases the player and cancels the request before the views are unbound.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brarofen.base.R;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.player.VrSwitchVideoView;
import com.brarofen.eyepetizer.player.PlayerStateListener;
import com.brarofen.eyepetizer.player.utils.PlayerUtils;
import com.brarofen.eyepetizer.player.widget.videoplayer.PlayerTouchGestureListener;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.ThreadHelper;
import com.brarofen.eyepetizer.util.UiUtils;

import common.logger.Logger;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UgcVideoDetailWithUserFragment extends BaseTrackingFragment {
    final String logTag = UgcVideoDetailWithUserFragment.class.getSimpleName();

    @BindView(2131430107)
    VrSwitchVideoView videoView;
    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(2131430055)
    EyepetizerSimpleDraweeView videoCover;
    @BindView(2131427828)
    CheckBox playOrPause;
    @BindView(2131429431)
    TextView currentTime;
    @BindView(2131429432)
    TextView timeDivider;
    @BindView(butterknife.R.id.time)
    TextView endTime;
    @BindView(2131429430)
    LinearLayout timeContainer;
    @BindView(2131427829)
    RelativeLayout controllerPlayView;
    @BindView(2131427830)
    RelativeLayout controllerUgcView;

    /**
     * Holds the last state reported by the player listener and is read by onDoubleTap. It stays 0
     * until the first callback, so a double tap before that only shows the controls.
     */
    private int playerState;
    private boolean controlsVisible = false;
    /**
     * Set only by a double tap. onResume reads it so that a pause chosen by the user survives a
     * trip to the background.
     */
    boolean paused = false;
    private VideoModel videoModel;

    Unbinder unbinder;
    Dialog loadingDialog;
    private Subscription videoSubscription;
    /**
     * Seek offset used by playVideo. It is copied only from a passed VideoModel, so every other
     * entry path starts at 0.
     */
    private int videoPosition;
    UgcDetailPlayFragment controlFragment;
    /**
     * Card position read from the arguments and stamped onto the fetched video. It is separate
     * from the local position inside progressRunnable.
     */
    private int position;

    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposting before doing any work keeps the 500 ms loop running until removeFromMain
            // cancels it.
            ThreadHelper.postToMainDelayed(this, 500L);
            int position = 0;
            int duration = 0;

            if (videoView != null) {
                position = videoView.getCurrentPosition();
                duration = videoView.getDuration();
            }
            // Both values must be non-negative before anything is shown or forwarded. The two 0
            // defaults pass this check when videoView is null.
            if (position >= 0 && duration >= 0) {
                // The time labels change only in state 21. The child fragment still receives the
                // position in any state.
                if (videoView != null && videoView.getPlayerState() == 21) {
                    currentTime.setText(PlayerUtils.formatTime(position));
                    endTime.setText(PlayerUtils.formatTime(duration));
                }
                if (controlFragment != null) {
                    controlFragment.setPlayPosition(position);
                }
            }
        }
    };

    private final PlayerTouchGestureListener gestureListener = new PlayerTouchGestureListener() {
        @Override
        protected void onScale(float ratio) {
        }

        @Override
        public void onDoubleTap() {
            // States 21 and 22 are treated as playing, 23 as stopped
            if (playerState == 22 || playerState == 21) {
                // In states 21 or 22 the video pauses and the pause is recorded as the user's
                // choice. In state 23 it starts and the flag is cleared. Any other state leaves
                // playback alone.
                if (videoView != null) {
                    videoView.pauseVideo();
                    paused = true;
                }
            } else if (playerState == 23) {
                if (videoView != null) {
                    videoView.startVideo();
                    paused = false;
                }
            }
            // showControls returns early if the controls are already visible, so a double tap then
            // neither resets the 5 s hide timer nor toggles the header.
            showControls();
        }

        @Override
        public void onHorizontalScroll(float from, float to) {
        }

        @Override
        public void onHorizontalScrollEnd(float value) {
        }

        @Override
        public void onVerticalScroll(float from, float to) {
        }

        @Override
        public void onSingleTapConfirmed() {
            if (controlFragment != null) {
                controlFragment.toggleHeader();
            }
        }

    };

    /**
     * Posted by showControls with a 5000 ms delay, and removed whenever the controls change or the
     * view is destroyed.
     */
    private Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            hideControls();
        }
    };

    @Override
    public String pageUrl() {
        return null;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(2131624273, container, false);
        // The Unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        controllerUgcView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every event, so gestureListener sees the full touch
                // sequence it needs to detect taps.
                gestureListener.onTouch(v, event);
                return true;
            }
        });
        Bundle args = getArguments();
        if (args != null) {
            videoModel = (VideoModel) args.getSerializable("argu_ugc_follow_card_detail");
            position = args.getInt("argu_ugc_follow_card_pos");
            String url = args.getString("ARGU_REPLY_MESSAGE_UGC_URL");
            String previewPath = args.getString("ARGU_UGC_VIDEO_PREVIEW_PATH");
            String videoId = args.getString("resouce_id");
            // Sources are checked in priority order: a VideoModel, then a numeric resource id,
            // then the videoId query parameter of a URL, then a local preview path. Only the first
            // one present is used.
            if (videoModel != null) {
                requestVideo(videoModel.getId());
                videoPosition = videoModel.getCurrentVideoPosition();
            } else if (!TextUtils.isEmpty(videoId)) {
                try {
                    requestVideo(Long.parseLong(videoId));
                } catch (NumberFormatException e) {
                    Logger.d(logTag, e);
                }
            } else if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                try {
                    int id = Integer.parseInt(uri.getQueryParameter("videoId"));
                    requestVideo(id);
                } catch (NumberFormatException e) {
                    Logger.d(logTag, e);
                }
            } else if (!TextUtils.isEmpty(previewPath)) {
                // The preview path skips the request, so no loading dialog and no control fragment
                // are created for it.
                playOrPause.setOnClickListener(new PlayPauseClickListener(this));
                playVideo(previewPath);
            }
        }
    }

    private void requestVideo(long id) {
        loadingDialog = UiUtils.createDialog(getActivity(), true);
        loadingDialog.show();
        // The request runs on the io scheduler and its callbacks arrive on the main thread, where
        // views and fragments can be touched. The subscription is kept so it can be cancelled in
        // onDestroyView.
        videoSubscription = ApiManager.getVideoApi().requestSingleVideo(id, "ugc_video").observeOn(AndroidSchedulers.mainThread()).subscribeOn(
                Schedulers.io()).subscribe(new BaseSubscriber() {
            @Override
            public void onError(int errorCode, String msg) {
                Log.e(UgcVideoDetailWithUserFragment.this.logTag, "onError: " + msg);
                // Every request error shows the same fixed toast, whatever the errorCode or msg.
                CommonUtils.showToast("该作品已被删除");
                if (UgcVideoDetailWithUserFragment.this.loadingDialog != null) {
                    UgcVideoDetailWithUserFragment.this.loadingDialog.dismiss();
                    UgcVideoDetailWithUserFragment.this.loadingDialog = null;
                }
            }

            @Override
            public void onSuccess(Object o) {
                VideoModel video = (VideoModel) o;
                // A response without an owner starts nothing and adds no child fragment. In that
                // case the dialog is cleared only in onDestroyView.
                if (video.getOwner() != null) {
                    playOrPause.setOnClickListener(new PlayPauseClickListener(UgcVideoDetailWithUserFragment.this));
                    startPlayback(video);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("argu_ugc_picture_video_detail", video);
                    video.setPosition(position);
                    UgcDetailPlayFragment playFragment = new UgcDetailPlayFragment();
                    playFragment.setArguments(bundle);
                    // controlFragment is assigned before the transaction so that the progress loop
                    // and gestures can reach the child as soon as it exists.
                    controlFragment = playFragment;
                    UgcDetailPlayFragment fragment = controlFragment;
                    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                    ft.add(2131428147, fragment);
                    ft.commit();
                    // For a video with id 42, the event string starts
                    // "old_detail?id=42&element_type=" and then the video's resource type.
                    ManagerUtils.logEvent("old_detail?id=" + video.getId() + "&element_type=" + video.getResourceType());
                }
            }
        });
    }

    private void startPlayback(VideoModel video) {
        playVideo(video.getPlayUrl());
    }

    private void playVideo(String url) {
        // A null or empty URL returns before any listener or runnable is set up, so nothing plays.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (videoView != null) {
            videoView.setLooping(true);
            videoView.setVideoUrl(url);
            videoView.setStateChangeListener(new PlayerStateListener() {
                @Override
                public void onStateChanged(int playState) {
                    playerState = playState;
                    // Reaching state 12 hides the cover and dismisses any loading dialog still
                    // open from requestVideo.
                    if (playState == 12) {
                        if (videoCover != null) {
                            videoCover.setVisibility(View.INVISIBLE);
                        }
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                    }
                    // The checkbox is checked exactly when the state counts as playing (21 or 22),
                    // and unchecked for every other state.
                    if (playState == 21 || playState == 22) {
                        playOrPause.setChecked(true);

                    } else {
                        playOrPause.setChecked(false);
                    }
                }
            });
            // Seeking happens before start, so a passed VideoModel resumes at its saved position
            // instead of at 0.
            videoView.seekToPosition(videoPosition);
            videoView.startVideo();
            // Any pending tick is removed before run() posts a new one, so repeated playVideo
            // calls never stack several 500 ms loops.
            ThreadHelper.removeFromMain(progressRunnable);
            progressRunnable.run();
        }
    }

    public void hideControls() {
        // Both this method and showControls check controlsVisible first, which makes repeated
        // calls no-ops.
        if (!controlsVisible) {
            return;
        }
        controlsVisible = false;
        ThreadHelper.removeFromMain(hideControlsRunnable);
        playOrPause.setVisibility(View.INVISIBLE);
        currentTime.setVisibility(View.INVISIBLE);
        endTime.setVisibility(View.INVISIBLE);
        timeDivider.setVisibility(View.INVISIBLE);
    }

    public void showControls() {
        if (controlsVisible) {
            return;
        }
        controlsVisible = true;
        if (controlFragment != null) {
            controlFragment.toggleHeader();
        }
        ThreadHelper.removeFromMain(hideControlsRunnable);
        ThreadHelper.postToMainDelayed(hideControlsRunnable, 5000L);
        playOrPause.setVisibility(View.VISIBLE);
        currentTime.setVisibility(View.VISIBLE);
        endTime.setVisibility(View.VISIBLE);
        timeDivider.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        synchronized (this) {
            if (videoView != null) {
                // The listener is detached before pause and release, so any state change they
                // report no longer updates views that are about to be unbound.
                videoView.setStateChangeListener(null);
                videoView.pauseVideo();
                videoView.releaseVideo();
                ThreadHelper.removeFromMain(hideControlsRunnable);
                ThreadHelper.removeFromMain(progressRunnable);
            }
        }
        // Unsubscribing stops a late onSuccess from adding a child fragment after the view is
        // gone.
        if (videoSubscription != null) {
            videoSubscription.unsubscribe();
            videoSubscription = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroyView();
        // Unbinding comes last because the steps above still use videoView.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The paused flag is not touched here, so onResume restarts playback unless the user
        // paused with a double tap.
        if (videoView != null) {
            videoView.pauseVideo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume only if the user did not pause the video
        if (videoView != null && !paused) {
            // restoreVideo is called before startVideo so the player can recover after onPause.
            videoView.restoreVideo();
            videoView.startVideo();
        }
    }
}
