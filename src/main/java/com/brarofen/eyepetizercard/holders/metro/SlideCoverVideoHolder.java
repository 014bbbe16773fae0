/*
 * Binds a Metro item to a card that shows a cover image and, once started, plays the item's video
 * in an APlayer, hiding the cover when playback begins. onCreate finds the views, and onBind
 * applies tracking, style, cover and the mute button, while start, pause, stop, release and load
 * are the IVideoController calls that drive the player. The player is built lazily in start and
 * dropped in release, so the other calls check it for null first. isAuto decides from playCtrl,
 * two stored preferences and the network whether the item auto-plays, and updateMute sets the mute
 * button and volume from that answer.
 */
package com.brarofen.eyepetizercard.holders.metro;

import android.graphics.Color;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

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
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.model.Style;

public class SlideCoverVideoHolder extends BaseCardHolder<Metro> implements IVideoController, INetStatus {

    public static final String KEY = "slide_cover_video";

    protected VideoControlConstraintLayout vContent;
    protected ImageView vCover;
    protected View v_play_action;
    ImageView v_mute;

    protected FrameLayout v_aplayer_container;
    /**
     * Null until the first start and again after release, which also removes it from
     * v_aplayer_container.
     */
    protected APlayer v_aplayer;
    /**
     * Cover size in pixels, copied onto vCover by updateVideoSize in the constructor.
     */
    protected int width;
    protected int height;
    protected TextView v_text;
    protected View bg_stroke;

    public SlideCoverVideoHolder(ViewGroup parent, int width, int height) {
        super(CommonUtils.inflateView(parent, R.layout.card_slide_cover_video, parent));

        this.height = height;
        this.width = width;

        // vCover must already have been found by onCreate during super, and width and height are
        // assigned first because this copies them into vCover's layout params.
        updateVideoSize();
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        vContent = (VideoControlConstraintLayout) itemView;
        vContent.setIVideoController(this);
        vCover = findView(R.id.v_cover);
        v_text = findView(R.id.v_text);
        v_mute = findView(R.id.v_mute);
        v_play_action = findView(R.id.v_play_action);
        // Title and stroke start hidden; SlideCoverVideoTitleHolder shows them.
        gone(v_text);

        v_aplayer_container = findView(R.id.v_aplayer_container);

        bg_stroke = findView(R.id.bg_stroke);
        gone(bg_stroke);

        // data is read at click time, so a tap opens the link of the item bound last and does
        // nothing before any bind.
        vContent.setOnClickListener((v) -> {
            if (data != null) {
                linkClick(data.link, data.trackingData);
            }
        });
    }

    @Override
    protected void onBind(@NonNull Metro metro) {
        try {
            showTracking(metro.trackingData);
        } catch (Exception e) {
            e.getMessage();
        }

        // Cover and play button are shown again on each bind, since playback of a previous item
        // may have hidden them.
        v_play_action.setVisibility(View.VISIBLE);
        vCover.setVisibility(View.VISIBLE);

        Style style = metro.style;

        onBindStyle(style);

        if (metro.metroData.cover != null) {
            Glide.with(getContext()).load(metro.metroData.cover.url).into(vCover);
        }

        // toggleMute changes the state held in metroData, so it carries over when the same item is
        // bound again; each bind replaces this listener with one for the new metro.
        v_mute.setOnClickListener((v) -> {
            metro.metroData.toggleMute();
            updateMute(metro.metroData);
        });
        updateMute(metro.metroData);
    }

    /**
     * A null style resets padding and margin only; the background is written only when a style
     * exists, with 0 (transparent) for a missing, "transparent" or unparsable colour.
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

            int bgColor = 0;
            if (style.background != null
                    && !TextUtils.isEmpty(style.background.color)
                    && !"transparent".equals(style.background.color)) {
                try {
                    bgColor = Color.parseColor(style.background.color);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            itemView.setBackgroundColor(bgColor);
        }
    }

    /**
     * Pads itemView, calling setPadding only when some side changes after dpToPx conversion.
     */
    protected void setCardPadding(float left, float top, float right, float bottom) {
        int paddingLeft = CommonUtils.dpToPx(left);
        int paddingTop = CommonUtils.dpToPx(top);
        int paddingRight = CommonUtils.dpToPx(right);
        int paddingBottom = CommonUtils.dpToPx(bottom);

        boolean changed = !(itemView.getPaddingLeft() == paddingLeft
                && itemView.getPaddingTop() == paddingTop
                && itemView.getPaddingRight() == paddingRight
                && itemView.getPaddingBottom() == paddingBottom
        );
        if (changed) {
            itemView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    /**
     * Margins are set only when itemView's params are MarginLayoutParams and a side differs; with
     * other params, or none, changed stays false, so the cast below is reached only for
     * MarginLayoutParams.
     */
    protected void setCardMargin(float left, float top, float right, float bottom) {
        int marginLeft = CommonUtils.dpToPx(left);
        int marginTop = CommonUtils.dpToPx(top);
        int marginRight = CommonUtils.dpToPx(right);
        int marginBottom = CommonUtils.dpToPx(bottom);

        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        boolean changed = false;
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            changed = !(((ViewGroup.MarginLayoutParams) lp).leftMargin == marginLeft
                    && ((ViewGroup.MarginLayoutParams) lp).topMargin == marginTop
                    && ((ViewGroup.MarginLayoutParams) lp).rightMargin == marginRight
                    && ((ViewGroup.MarginLayoutParams) lp).bottomMargin == marginBottom
            );
        }

        if (changed) {
            ((ViewGroup.MarginLayoutParams) lp).setMargins(marginLeft, marginTop, marginRight, marginBottom);
            itemView.setLayoutParams(lp);
        }
    }

    protected void updateVideoSize() {
        // The cast needs vCover's parent to be a ConstraintLayout; a width or height of 0 is
        // MATCH_CONSTRAINT there, so the cover then takes that side from its constraints.
        ConstraintLayout.LayoutParams lp = (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) vCover.getLayoutParams();
        lp.width = width;
        lp.height = height;
        vCover.setLayoutParams(lp);
    }

    /**
     * Stops only a player that is playing; unlike release it keeps the player and leaves the play
     * button as it is.
     */
    public void stop() {
        if (v_aplayer != null
                && v_aplayer.isPlaying()) {
            v_aplayer.stop();
        }
    }

    /**
     * The play button is shown again and the player is dropped, so load does nothing until the
     * next start builds a new one.
     */
    @Override
    public void release() {
        v_play_action.setVisibility(View.VISIBLE);
        if (v_aplayer != null) {
            v_aplayer.release();
            v_aplayer_container.removeView(v_aplayer);
            v_aplayer = null;
        }
    }

    /**
     * The player is kept; a later start reuses it and sets the URL again before starting.
     */
    @Override
    public void pause() {
        v_play_action.setVisibility(View.VISIBLE);
        if (v_aplayer != null) {
            v_aplayer.pause();
        }
    }

    @Override
    public void load(String url) {
        if (v_aplayer != null) {
            v_aplayer.setUrl(url);
        }
    }

    @Override
    public void start() {
        // Position 0 plays from the beginning: start(int) then calls start() on the player rather
        // than startAt.
        start(0);
    }

    @Override
    public void start(int startPosition) {
        getAdapterPosition();

        // The play button hides at once, while the cover stays until the player reports playing.
        v_play_action.setVisibility(View.GONE);

        // The player is created when there is none, as after release, and reused on later
        // starts. The -1 values are MATCH_PARENT, so it fills the container.
        if (v_aplayer == null) {
            v_aplayer = new APlayer(getContext(), 1);
            ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            v_aplayer_container.addView(v_aplayer, lp);
            v_aplayer.setPlaybackListener(new PlaybackListenerAdapter() {
                @Override
                public void onPlaying() {
                    super.onPlaying();
                    vCover.setVisibility(View.INVISIBLE);
                    v_play_action.setVisibility(View.GONE);
                }
            });
        }
        // data must be bound before any start, since playUrl is read from it each time; start(0)
        // calls start(), start(5000) calls startAt(5000).
        v_aplayer.setUrl(data.metroData.playUrl);
        if (startPosition == 0) {
            v_aplayer.start();
        } else {
            v_aplayer.startAt(startPosition);
        }
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void key(String key) {
    }

    @Override
    public String key() {
        return null;
    }

    @Override
    public boolean isVideo() {
        return true;
    }

    @Override
    public IVideoController proxyController() {
        return null;
    }

    @Override
    public String videoId() {
        try {
            return data.metroData.videoId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public View videoView() {
        return v_aplayer;
    }

    /**
     * Sets only the player volume, as StackSlideCoverVideoHolder does; the state stored in
     * metroData is not changed, so the next bind applies it again.
     */
    @Override
    public void mute(boolean isMute) {
        if (v_aplayer != null) {
            v_aplayer.setVolume(isMute ? 0f : 1f);
        }
    }

    /**
     * Only auto-play items show the mute button and follow the stored mute state; for other items
     * the button is hidden and any existing player is silenced.
     */
    private void updateMute(@NonNull Metro.MetroData metroData) {
        if (isAuto()) {
            visible(v_mute);
            if (metroData.isMute()) {
                v_mute.setImageResource(R.drawable.ic_short_video_no_sound);
                if (v_aplayer != null) {
                    v_aplayer.setVolume(0.0f);
                }
            } else {
                v_mute.setImageResource(R.drawable.ic_short_video_sound);
                if (v_aplayer != null) {
                    v_aplayer.setVolume(1f);
                }
            }
        } else {
            gone(v_mute);
            if (v_aplayer != null) {
                v_aplayer.setVolume(0f);
            }
        }
    }

    /**
     * True only when playUrl is non-empty, playCtrl.autoplay is set, and a network path allows it:
     * Wi-Fi when needWifi and ENABLE_AUTO_DOWNLOAD hold, or cellular when needCellular and
     * ENABLE_CELLULAR_AUTO_PLAY hold, both preferences defaulting to true. For example, needWifi
     * true and needCellular false on a cellular network gives false, and a null playCtrl is caught
     * and also gives false.
     */
    @Override
    public boolean isAuto() {
        try {
            if (autoPlayUrl() != null) {
                // 自动播放
                Metro.PlayerControl ctrl = data.metroData.playCtrl;
                if (!ctrl.autoplay) {
                    return false;
                }

                // 是否启用Wifi自动下载
                boolean autoDownloadEnable = AppPrefs.getBoolean("ENABLE_AUTO_DOWNLOAD", true);
                if (ctrl.needWifi && autoDownloadEnable) {
                    // 数据配置需要检测 Wifi
                    if (isWifi()) {
                        return true;
                    }
                }

                // 是否启用流量自动播放
                boolean autoPlayEnable = AppPrefs.getBoolean("ENABLE_CELLULAR_AUTO_PLAY", true);
                if (ctrl.needCellular && autoPlayEnable) {
                    // 数据配置需要检测 Cellular
                    if (isCellular()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return false;
    }

    /**
     * An empty playUrl counts as none, and any exception, such as null data, gives null.
     */
    private String autoPlayUrl() {
        try {
            if (!TextUtil.isEmpty(data.metroData.playUrl)) {
                return data.metroData.playUrl;
            }
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public boolean isConnect() {
        return NetworkUtil.isNetworkConnected(getContext());
    }

    @Override
    public boolean isWifi() {
        return NetworkUtil.isWifiConnected(getContext());
    }

    /**
     * Cellular only when connected, the active network type is TYPE_MOBILE and the mobile type is
     * 0 or 4; any other case gives false.
     */
    @Override
    public boolean isCellular() {
        if (isConnect()) {

            if (NetworkUtil.getNetworkType() == ConnectivityManager.TYPE_MOBILE) {
                int type = NetworkUtil.getMobileNetworkType(getContext());

                return type == 0
                        || type == 4;
            }
            return false;
        }
        return false;
    }

    /**
     * Unlike pause(), this does not show the play button again.
     */
    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();

        // 离开窗口时暂停播放
        if (v_aplayer != null) {
            v_aplayer.pause();
        }
    }
}
