/*
 * Binds a Metro card that shows the same cover image twice over an APlayer that is created on
 * first use, and exposes the card to a video controller through IVideoController and INetStatus.
 * onBind resets the covers, the style and the click targets. start builds the player if needed,
 * adds it to the container and plays the bound playUrl, and a playback listener hides the covers
 * once playback begins. The mute flag lives on the bound MetroData and is reapplied on each start.
 * Pause and detach keep the player; release destroys it, so the next start creates a new one.
 */
package com.brarofen.eyepetizercard.holders.metro;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eyepetizer.aplayer.APlayer;
import com.eyepetizer.aplayer.PlaybackListenerAdapter;
import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.base.utils.TextUtil;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.cards.widget.INetStatus;
import com.brarofen.eyepetizer.cards.widget.IVideoController;
import com.brarofen.eyepetizer.cards.widget.VideoControlConstraintLayout;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.base.BaseCardHolder;
import com.brarofen.eyepetizercard.model.Background;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.model.Padding;
import com.brarofen.eyepetizercard.model.Style;
import com.brarofen.eyepetizercard.model.Tracking;

public class StackSlideCoverVideoHolder extends BaseCardHolder<Metro> implements IVideoController, INetStatus {

    public static final String KEY = "slide_cover_video";

    /**
     * Null before the first start and after release, so videoView can return null; every other
     * method that calls into it checks for null first.
     */
    protected APlayer v_aplayer;
    protected FrameLayout v_aplayer_container;
    protected VideoControlConstraintLayout vContent;
    protected ImageView vCover;
    protected ImageView vCover2;
    protected TextView v_text;
    protected View v_play_action;
    protected View bg_stroke;
    protected ImageView v_mute;
    protected int width, height;

    public StackSlideCoverVideoHolder(ViewGroup adapter, int layoutID, int spanCount) {
        super(CommonUtils.inflateView(adapter, R.layout.layout_metro_video, adapter));
        updateVideoSize();
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // The inflated root is itself the control layout, so the holder registers itself there as
        // the video controller.
        vContent = (VideoControlConstraintLayout) itemView;
        vContent.setIVideoController(this);
        vCover = (ImageView) findView(R.id.v_cover);
        vCover2 = (ImageView) findView(R.id.v_cover2);
        v_text = (TextView) findView(R.id.v_text);
        v_play_action = findView(R.id.v_play_action);
        gone(v_text);

        v_aplayer_container = (FrameLayout) findView(R.id.container);
        bg_stroke = findView(R.id.bg_stroke);
        v_mute = (ImageView) findView(R.id.v_mute);

        gone(bg_stroke);

        // Root clicks use the Metro-level link and tracking, while the player-area click set in
        // onBind uses the MetroData link.
        vContent.setOnClickListener(v -> {
            if (data != null) {
                linkClick(data.link, data.trackingData);
            }
        });
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        if (v_aplayer != null) {
            v_aplayer.pause();
        }
    }

    protected void updateVideoSize() {

    }

    @Override
    protected void onBind(Metro data) {

        // Tracking errors are swallowed so that a bad tracking object cannot stop the card from
        // binding.
        try {
            showTracking(data.trackingData);
        } catch (Exception ignored) {
            ignored.getMessage();
        }

        v_play_action.setVisibility(View.VISIBLE);

        onBindStyle(data.style);

        // Both covers are made visible again because the playback listener hid them for the
        // previously bound item.
        vCover.setVisibility(View.VISIBLE);
        vCover2.setVisibility(View.VISIBLE);

        // Clearing both images first stops a recycled holder from showing the previous item's
        // cover while Glide loads. It also leaves both images blank when cover is null.
        vCover.setImageDrawable(null);
        vCover2.setImageDrawable(null);

        if (data.metroData.cover != null) {
            Glide.with(getContext())
                    .load(data.metroData.cover.url)
                    .into(vCover);

            Glide.with(getContext())
                    .load(data.metroData.cover.url)
                    .into(vCover2);
        }

        // Set on every bind because the lambda captures this item's data; bindTrackingClick can
        // later replace it with other tracking.
        v_aplayer_container.setOnClickListener(v -> linkClick(data.metroData.link, data.trackingData));

        // The flag is toggled on the bound MetroData, so the choice stays with the item and start
        // applies it again.
        v_mute.setOnClickListener(v -> {
            data.metroData.toggleMute();
            updateMute(data.metroData);
        });
    }

    /**
     * Shows the mute button and syncs its icon and the volume to the item's flag: muted gives
     * volume 0, otherwise 1. Without a player, only the icon changes.
     */
    private void updateMute(Metro.MetroData metroData) {
        visible(v_mute);
        if (metroData.isMute()) {
            v_mute.setImageResource(R.drawable.ic_volume_off_black_18dp);
            if (v_aplayer != null) {
                v_aplayer.setVolume(0f);
            }
        } else {
            v_mute.setImageResource(R.drawable.ic_volume_up_black_18dp);
            if (v_aplayer != null) {
                v_aplayer.setVolume(1f);
            }
        }
    }

    /**
     * A null style zeroes padding and margin and leaves the background color as it is. A present
     * style zeroes whichever of padding or margin is missing.
     */
    protected void onBindStyle(Style style) {

        if (style == null) {
            setCardPadding(0, 0, 0, 0);
            setCardMargin(0, 0, 0, 0);
        } else {
            if (style.padding != null) {
                setCardPadding(style.padding.left, style.padding.top, style.padding.right, style.padding.bottom);
            } else {
                setCardPadding(0, 0, 0, 0);
            }
            if (style.margin != null) {
                setCardMargin(style.margin.left, style.margin.top, style.margin.right, style.margin.bottom);
            } else {
                setCardMargin(0, 0, 0, 0);
            }

            Background background = style.background;
            int color = Color.TRANSPARENT;

            // Empty, missing or "transparent" colors stay Color.TRANSPARENT. A string that
            // parseColor rejects is logged, and the background also falls back to transparent.
            if (background != null && !TextUtils.isEmpty(style.background.color) && !"transparent".equals(style.background.color)) {
                try {
                    color = Color.parseColor(style.background.color);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            itemView.setBackgroundColor(color);
        }
    }

    /**
     * Values are in dp and are converted to pixels. Margins apply only when the parent supplied
     * MarginLayoutParams, and setLayoutParams runs only when a margin changed, so rebinding with
     * equal values requests no new layout.
     */
    protected void setCardMargin(float left, float top, float right, float bottom) {
        int iLeft = CommonUtils.dpToPx(left);
        int iTop = CommonUtils.dpToPx(top);
        int iRight = CommonUtils.dpToPx(right);
        int iBottom = CommonUtils.dpToPx(bottom);

        boolean needLayout = false;
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams temp = (ViewGroup.MarginLayoutParams) lp;
            if (temp.leftMargin != iLeft ||
                    temp.topMargin != iTop ||
                    temp.rightMargin != iRight ||
                    temp.bottomMargin != iBottom) {
                temp.setMargins(iLeft, iTop, iRight, iBottom);
                needLayout = true;
            }
        }

        if (needLayout) {
            itemView.setLayoutParams(lp);
        }
    }

    /**
     * Uses the same dp conversion as the margins; setPadding is skipped when all four pixel values
     * already match.
     */
    protected void setCardPadding(float left, float top, float right, float bottom) {
        int iLeft = CommonUtils.dpToPx(left);
        int iTop = CommonUtils.dpToPx(top);
        int iRight = CommonUtils.dpToPx(right);
        int iBottom = CommonUtils.dpToPx(bottom);

        boolean needLayout = true;
        if (itemView.getPaddingLeft() == iLeft
                && itemView.getPaddingTop() == iTop
                && itemView.getPaddingRight() == iRight
                && itemView.getPaddingBottom() == iBottom) {
            needLayout = false;
        }

        if (needLayout) {
            itemView.setPadding(iLeft, iTop, iRight, iBottom);
        }
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void pause() {
        // Shows the play overlay even when no player exists yet, and keeps the player so that
        // playback can resume.
        v_play_action.setVisibility(View.VISIBLE);
        if (v_aplayer != null) {
            v_aplayer.pause();
        }
    }

    @Override
    public void start() {
        start(0);
    }

    public void stop() {
        if (v_aplayer != null && v_aplayer.isPlaying()) {
            v_aplayer.stop();
        }
    }

    @Override
    public void start(int startTime) {
        getAdapterPosition();

        // Requires a bound item, because data.metroData is read at once. The mute flag is applied
        // before the player is created, so on the very first call only the icon is updated.
        v_play_action.setVisibility(View.GONE);
        updateMute(data.metroData);

        // The player is created once, set to clip to its bounds and stretched to fill the
        // container; later calls reuse it.
        if (v_aplayer == null) {
            v_aplayer = new APlayer(getContext(), 1);
            v_aplayer.setClipEnabled(true);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            v_aplayer_container.addView(v_aplayer, lp);

            // The covers stay visible until the player reports that it is playing, which keeps an
            // image on screen until video is actually shown.
            v_aplayer.setPlaybackListener(new PlaybackListenerAdapter() {
                @Override
                public void onPlaying() {
                    super.onPlaying();
                    vCover.setVisibility(View.INVISIBLE);
                    vCover2.setVisibility(View.INVISIBLE);
                    v_play_action.setVisibility(View.GONE);
                }
            });
        }

        // The URL is set on every call, so a reused player switches to the current item. A
        // startTime of 0 plays from the beginning; any other value goes through startAt.
        v_aplayer.setUrl(data.metroData.playUrl);
        if (startTime == 0) {
            v_aplayer.start();
        } else {
            v_aplayer.startAt(startTime);
        }
    }

    @Override
    public void mute(boolean b) {
        // mute(true) passes 0, which the int overload treats as muted, and mute(false) passes 1.
        // Nothing happens without a player, and the item's own mute flag is not changed.
        if (v_aplayer != null) {
            updateMute(!b ? 1 : 0);
        }
    }

    /**
     * 0 means muted (volume-off icon, volume 0); any other value turns sound on. Unlike the
     * MetroData overload, it does not make the button visible.
     */
    private void updateMute(int isMute) {
        if (isMute == 0) {
            v_mute.setImageResource(R.drawable.ic_volume_off_black_18dp);
            if (v_aplayer != null) {
                v_aplayer.setVolume(0f);
            }
        } else {
            v_mute.setImageResource(R.drawable.ic_volume_up_black_18dp);
            if (v_aplayer != null) {
                v_aplayer.setVolume(1f);
            }
        }
    }

    @Override
    public void release() {
        // Releases and detaches the player and drops the reference, so the next start builds a new
        // one.
        v_play_action.setVisibility(View.VISIBLE);
        if (v_aplayer != null) {
            v_aplayer.release();
            v_aplayer_container.removeView(v_aplayer);
            v_aplayer = null;
        }
    }

    @Override
    public String videoId() {
        // Any exception while reading, such as no bound data, returns null.
        try {
            return data.metroData.videoId;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String key() {
        return null;
    }

    @Override
    public IVideoController proxyController() {
        return null;
    }

    @Override
    public void key(String s) {

    }

    @Override
    public View videoView() {
        return v_aplayer;
    }

    @Override
    public boolean isVideo() {
        return true;
    }

    @Override
    public boolean isConnect() {
        return NetworkUtil.isNetworkConnected(getContext());
    }

    @Override
    public boolean isWifi() {
        return NetworkUtil.isWifiConnected(getContext());
    }

    @Override
    public boolean isCellular() {
        if (isConnect() && NetworkUtil.getNetworkType() == 0) {
            int type = NetworkUtil.getMobileNetworkType(getContext());
            return type == 0 ||
                    type == 4;
        }
        return false;
    }

    /**
     * Replaces the player-area click set in onBind so that it reports the given tracking instead
     * of the item's, while still opening the MetroData link.
     */
    public void bindTrackingClick(Tracking trackingData) {
        v_aplayer_container.setOnClickListener(v -> linkClick(data.metroData.link, trackingData));
    }

    @Override
    public boolean isAuto() {

        // Autoplay needs a non-empty playUrl and playCtrl.autoplay. The Wi-Fi path needs needWifi,
        // the ENABLE_AUTO_DOWNLOAD preference (default true) and a Wi-Fi connection. If that
        // fails, the cellular path needs needCellular, ENABLE_CELLULAR_AUTO_PLAY (default true)
        // and isCellular. For example, an autoplay item with needWifi true, viewed on cellular,
        // falls through to the cellular check and plays only if needCellular is also true. Any
        // exception, such as a null playCtrl, returns false.
        try {
            String url = autoPlayUrl();

            if (url == null) {
                return false;
            }

            Metro.PlayerControl playerControl = data.metroData.playCtrl;

            if (!playerControl.autoplay) {
                return false;
            }

            boolean isWifi = AppPrefs.getBoolean("ENABLE_AUTO_DOWNLOAD", true);

            if (playerControl.needWifi && isWifi && isWifi()) {
                return true;
            }

            boolean isCellular = AppPrefs.getBoolean("ENABLE_CELLULAR_AUTO_PLAY", true);

            return playerControl.needCellular && isCellular && isCellular();

        } catch (Exception e) {
            e.getMessage();
        }

        return false;
    }

    private String autoPlayUrl() {

        // Returns playUrl only when it is non-empty; a missing item or any exception gives null.
        try {
            if (!TextUtil.isEmpty(data.metroData.playUrl)) {
                return data.metroData.playUrl;
            }
        } catch (Exception ignore) {

        }

        return null;
    }

    @Override
    public void load(String edit_url) {
        // Only changes the source of an existing player; without a player the URL is dropped, and
        // playback is not started here.
        if (v_aplayer != null) {
            v_aplayer.setUrl(edit_url);
        }
    }
}
