/*
 * Extends NewVideoView with a switch between a 360-degree render view and a flat texture view,
 * picked from virMode. State changes go to a single listener, and some states start or stop a 100
 * ms main-thread poll. When ad tracking models carry comma-separated monitor positions in seconds,
 * the poll fires ad tracking each time playback reaches a listed second, and sends each new whole
 * second to the progress listener. releaseVideo frees the player and stops the poll.
 */
package com.brarofen.eyepetizer.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;

import com.brarofen.base.utils.TextUtil;
import com.brarofen.eyepetizer.advertise.detect.AdTrackerHelper;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.AdTrackModel;
import com.brarofen.eyepetizer.player.widget.SafeTextureRenderView;
import com.brarofen.eyepetizer.player.widget.Vr360RenderView;
import com.brarofen.eyepetizer.util.ThreadHelper;

import tv.danmaku.ijk.media.example.widget.media.IRenderView;

import java.util.ArrayList;
import java.util.List;

public class VrSwitchVideoView extends NewVideoView {

    /**
     * Decides which render view createRenderView builds; changed only through setVirMode.
     */
    private boolean virMode = false;
    private List<AdTrackModel> adTrackModels;
    private PlayerEventDispatcher.PlayerStateListener stateChangeListener;

    /**
     * Whole seconds parsed from the ad models; may hold duplicates across models.
     */
    private ArrayList<Integer> monitorPositions = new ArrayList<>();
    private boolean hasMonitorPosition = false;

    private int lastPosition;
    private PlayerEventDispatcher.TimeListener progressListener;


    public
    VrSwitchVideoView(Context context) {
        super(context);
    }

    public
    VrSwitchVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public
    VrSwitchVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The choice follows virMode at the time of the call.
     */
    @Override
    protected
    IRenderView createRenderView() {
        if (virMode) {
            return new Vr360RenderView(getContext());
        } else {
            return new SafeTextureRenderView(getContext());
        }
    }

    @Override
    public
    boolean isVrPlaying() {
        return super.isVrPlaying();
    }

    /**
     * The listener is told first; state 12 then pauses a VR render view.
     */
    @Override
    protected
    void onPlayerStateChanged(int state) {
        if (stateChangeListener != null) {
            stateChangeListener.onStateChanged(state);
        }
        if (state == 12) {
            resetVrView();
        }

        switch (state) {
            case 21:
            case 2:
                // States 21 and 2 restart polling only when monitor positions exist; removing
                // first keeps a single chain.
                if (hasMonitorPosition) {
                    ThreadHelper.removeFromMain(updateRunnable);
                    updateRunnable.run();
                }
                break;
            // States -1 and 23 stop polling.
            case -1:
            case 23:
                ThreadHelper.removeFromMain(updateRunnable);
                break;
            default:
                break;
        }
    }

    /**
     * Pauses only a Vr360RenderView; other render views are left alone.
     */
    public
    void resetVrView() {
        if (renderView instanceof Vr360RenderView) {
            ((Vr360RenderView) renderView).onPause();
        }
    }

    /**
     * The poll is removed after the player is freed so no update runs against a released player.
     */
    public
    void releaseVideo() {
        releasePlayer(true);
        ThreadHelper.removeFromMain(updateRunnable);

    }

    /**
     * Null unless the render view is a TextureView.
     */
    public
    Bitmap getBitmap() {
        if (renderView instanceof TextureView) {
            return ((TextureView) renderView).getBitmap();
        }
        return null;
    }

    public
    IRenderView getIrenderView() {
        return renderView;
    }

    /**
     * The change is passed only to a VR render view.
     */
    @Override
    public
    void onConfigurationChanged(Configuration configuration) {
        if (renderView instanceof Vr360RenderView) {
            ((Vr360RenderView) renderView).onConfigurationChanged(configuration);
        }
    }

    /**
     * Null or empty input keeps the previous models and positions. Example: "3,,x,15" adds 3 and
     * 15, skipping the blank and non-numeric pieces.
     */
    public
    void setAdTrackModel(List<AdTrackModel> _adTrackModels) {
        if (ManagerUtils.isEmptyCollection(_adTrackModels)) {
            return;
        }
        adTrackModels = _adTrackModels;
        if (adTrackModels != null && adTrackModels.size() > 0) {
            monitorPositions.clear();
            for (int i = 0; i < adTrackModels.size(); i++) {
                if (TextUtil.isEmpty(adTrackModels.get(i).getMonitorPositions())) {
                    continue;
                }
                String[] split;
                split = adTrackModels.get(i).getMonitorPositions().split(",");
                for (int j = 0; j < split.length; j++) {
                    if (!TextUtil.isEmpty(split[j])) {
                        try {
                            monitorPositions.add(Integer.parseInt(split[j]));
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
                // Set for any model with a non-empty position string, even when no piece parsed.
                hasMonitorPosition = true;
            }
        }
    }

    public
    void setHasMonitorPosition(boolean _hasMonitorPosition) {
        hasMonitorPosition = _hasMonitorPosition;
    }


    /**
     * A null argument leaves the current render view.
     */
    public
    void setIrenderView(IRenderView irenderView) {
        if (irenderView != null) {
            renderView = irenderView;
        }
    }

    public
    void setProgressListener(PlayerEventDispatcher.TimeListener listener) {
        progressListener = listener;
    }

    @Override
    public
    void setStateChangeListener(PlayerEventDispatcher.PlayerStateListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    /**
     * Does nothing when the mode is unchanged, so the render view is rebuilt only on a real
     * switch.
     */
    public
    void setVirMode(boolean _virMode) {
        if (virMode == _virMode) {
            return;
        }
        virMode = _virMode;
        rebuildRenderView();
    }

    /**
     * Reposts itself before updating, giving a 100 ms loop until removed.
     */
    private Runnable updateRunnable = new Runnable() {
        @Override
        public
        void run() {
            ThreadHelper.postToMainDelayed(this, 100);
            VrSwitchVideoView.updatePosition(VrSwitchVideoView.this);
        }
    };

    /**
     * A null view throws NullPointerException. Example: 15999 ms gives second 15, compared with
     * lastPosition so each second is handled once.
     */
    static
    void updatePosition(VrSwitchVideoView videoView) {
        if (videoView == null) {
            throw null;
        }
        Log.d("VideoViewWrapper", "updatePosition: ");
        int p = videoView.getCurrentPosition() / 1000;
        int d = videoView.getDuration();
        // A negative position or duration skips the update and leaves lastPosition alone.
        if (p < 0 || d < 0) {
            return;
        }
        if (videoView.lastPosition != p) {
            // Each matching entry fires once, so a second listed by two models is tracked twice.
            for (int i = 0; i < videoView.monitorPositions.size(); i++) {
                if (videoView.monitorPositions.get(i) == p) {
                    AdTrackerHelper.getInstance().trackTimeShow(videoView.adTrackModels, p);
                }
            }
            videoView.lastPosition = p;
            if (videoView.progressListener != null) {
                videoView.progressListener.onTimeUpdate(p, 0, 0);
            }
        }
    }
}
