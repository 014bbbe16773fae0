/*
 * Binds a metro card that shows a video cover, duration, title, tags and author, and plays the
 * video inline through an APlayer placed in a frame container. The holder hands itself to the
 * content layout as its video controller. isAuto decides whether autoplay and the mute button
 * apply, based on the item's play controls, two app preferences and the current network. The
 * player is built lazily on start and dropped on release, and onBind resets the cover and play
 * button each time because holders are reused. Mute state lives on the bound MetroData, and
 * updateMute pushes it to the button icon and the player volume.
 */
package com.brarofen.eyepetizercard.holders.metro;

import android.graphics.Color;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizercard.base.BaseCardHolder;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.model.Style;
import com.brarofen.eyepetizercard.model.Things;
import com.brarofen.eyepetizercard.widget.AvatarView;

public class SlideCoverVideoWithAuthor extends BaseCardHolder<Metro> implements IVideoController, INetStatus {
    public static final String KEY = "slide_cover_video_with_author";
    private ImageView vCover;
    private TextView v_text;
    private APlayer v_aplayer;
    private VideoControlConstraintLayout vContent;
    private View v_play_action;
    private TextView v_time_stamp;
    private ImageView v_mute;
    private FrameLayout v_aplayer_container;
    /**
     * Target pixel size for the cover, set once in the constructor and applied by updateVideoSize.
     */
    private int width, height;

    // author
    private AvatarView v_avatar;
    private TextView tv_title;
    private TextView tv_username;
    private TextView tv_tag;

    /**
     * Hidden in onCreate and not shown again anywhere in this class.
     */
    private View bg_stroke;


    public SlideCoverVideoWithAuthor(ViewGroup parent, int width, int height) {
        super(CommonUtils.inflateView(parent, 2131624352, parent));
        this.width = width;
        this.height = height;
        // This needs onCreate to have run already, since vCover is only assigned there.
        updateVideoSize();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        vContent = (VideoControlConstraintLayout) itemView;
        vContent.setIVideoController(this);
        vCover = findView(R.id.coverView);
        v_text = findView(R.id.v_text);
        v_play_action = findView(R.id.v_play_action);
        v_time_stamp = findView(R.id.v_time_stamp);
        v_mute = findView(R.id.v_mute);
        v_aplayer_container = findView(R.id.conetnet_view);

        v_avatar = findView(R.id.v_avatar);
        tv_title = findView(R.id.tv_title);
        tv_username = findView(R.id.tv_username);
        tv_tag = findView(R.id.tv_tag);
        bg_stroke = findView(R.id.bg_stroke);
        gone(bg_stroke);

        // The click reads data at click time, so it follows rebinding and does nothing before the
        // first bind.
        vContent.setOnClickListener(view -> {
            if (data != null) {
                linkClick(data.link, data.trackingData);
            }
        });
    }

    /**
     * Returns the play URL only when it is non-empty. A null data, metroData or playUrl, or any
     * other exception, yields null, which isAuto treats as not autoplayable.
     */
    private String autoPlayUrl() {
        try {
            if (!TextUtil.isEmpty(data.metroData.playUrl)) {
                return data.metroData.playUrl;
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * Stores the flag on the bound MetroData before refreshing, so onBind of the same MetroData
     * restores it. When autoplay is off, it only hides the button and leaves the player volume as
     * it is.
     */
    private void updateMute(boolean mute) {
        if (isAuto()) {
            Metro.MetroData metroData = data.metroData;
            metroData.setMute(mute);
            updateMute(metroData);
        } else {
            gone(v_mute);
        }
    }

    /**
     * Autoplay needs a non-empty play URL and playCtrl.autoplay. After that it takes either the
     * Wi-Fi path (needWifi, ENABLE_AUTO_DOWNLOAD and Wi-Fi connected) or the cellular path
     * (needCellular, ENABLE_CELLULAR_AUTO_PLAY and isCellular). Both preferences count as true
     * when unset. For example, autoplay true, needWifi false and needCellular true on a qualifying
     * cellular link gives true. A null playCtrl throws inside the try, and the method returns
     * false.
     */
    @Override
    public boolean isAuto() {
        try {
            if (autoPlayUrl() != null) {
                Metro.PlayerControl playCtrl = data.metroData.playCtrl;
                if (!playCtrl.autoplay) {
                    return false;
                }
                boolean downloadCtrl = AppPrefs.getBoolean("ENABLE_AUTO_DOWNLOAD", true);
                if (playCtrl.needWifi && downloadCtrl && isWifi()) {
                    return true;
                }
                boolean cellularAutoPlay = AppPrefs.getBoolean("ENABLE_CELLULAR_AUTO_PLAY", true);
                if (playCtrl.needCellular && cellularAutoPlay && isCellular()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return false;
    }

    @Override
    public boolean isVideo() {
        return true;
    }

    @Override
    public View videoView() {
        return v_aplayer;
    }

    @Override
    public IVideoController proxyController() {
        return null;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public String videoId() {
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
    public void key(String key) {

    }

    @Override
    public boolean isConnect() {
        return NetworkUtil.isNetworkConnected(getContext());
    }

    @Override
    public boolean isCellular() {
        // Only a connected mobile network is considered, and its subtype must then be unknown or
        // CDMA for this to return true.
        if (isConnect()) {
            if (NetworkUtil.getNetworkType() == ConnectivityManager.TYPE_MOBILE) {
                int type = NetworkUtil.getMobileNetworkType(getContext());
                return type == TelephonyManager.NETWORK_TYPE_UNKNOWN ||
                        type == TelephonyManager.NETWORK_TYPE_CDMA;
            }
        }
        return false;
    }

    @Override
    public boolean isWifi() {
        return NetworkUtil.isWifiConnected(getContext());
    }

    @Override
    public void load(String url) {
        // Does nothing before start has created the player or after release has cleared it.
        if (v_aplayer != null) {
            v_aplayer.setUrl(url);
        }
    }

    @Override
    public void pause() {
        // The play button is shown before the null check, so it appears even when no player
        // exists.
        v_play_action.setVisibility(View.VISIBLE);
        if (v_aplayer != null) {
            v_aplayer.pause();
        }
    }

    @Override
    public void release() {
        // v_aplayer is cleared here, so a later start builds a new player.
        v_play_action.setVisibility(View.VISIBLE);
        if (v_aplayer != null) {
            // The order is release, detach from the container, then clear the field. Clearing last
            // means start's null check sees the player as gone and builds a new one.
            v_aplayer.release();
            v_aplayer_container.removeView(v_aplayer);
            v_aplayer = null;
        }
    }


    /**
     * The player is created on the first start, and again after a release, and reused otherwise.
     * A percent of 0 starts from the beginning; any other value goes to startAt.
     */
    @Override
    public void start(int percent) {
        int pos = getAdapterPosition();
        v_play_action.setVisibility(View.GONE);
        if (v_aplayer == null) {
            v_aplayer = new APlayer(getContext(), 1);
            FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            v_aplayer_container.addView(v_aplayer, lps);
            // The listener is attached once per player. It hides the cover and play button only
            // when playback actually begins, so the cover stays visible until then.
            v_aplayer.setPlaybackListener(new PlaybackListenerAdapter() {
                @Override
                public void onPlaying() {
                    super.onPlaying();
                    vCover.setVisibility(View.INVISIBLE);
                    v_play_action.setVisibility(View.GONE);
                }
            });
        }
        // The URL is set on every start from the bound data, including when an existing player is
        // reused. A null metroData throws here.
        v_aplayer.setUrl(data.metroData.playUrl);
        if (percent == 0) {
            v_aplayer.start();
        } else {
            v_aplayer.startAt(percent);
        }
    }

    @Override
    public void start() {
        start(0);
    }


    @Override
    public void mute(boolean mute) {
        updateMute(mute);
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        if (v_aplayer != null) {
            v_aplayer.pause();
        }
    }

    protected void updateVideoSize() {
        // The cast requires the cover to sit directly inside a ConstraintLayout in the inflated
        // layout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) vCover.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        vCover.setLayoutParams(layoutParams);
    }

    @Override
    protected void onBind(Metro data) {
        try {
            // A tracking failure is swallowed so it cannot stop the rest of the bind.
            showTracking(data.trackingData);
        } catch (Exception ignore) {
            ignore.getMessage();
        }
        // Holders are reused, so the play button and cover are reset to visible on every bind.
        v_play_action.setVisibility(View.VISIBLE);
        vCover.setVisibility(View.VISIBLE);
        onBindStyle(data.style);
        // The cover URL is read without a null check, so a missing cover throws out of onBind.
        Glide.with(getContext()).load(data.metroData.cover.url).into(vCover);
        Things duration = data.metroData.duration;
        // The duration label is hidden when duration is null or its text is empty, so a reused
        // holder does not keep the previous item's time.
        if (duration != null && !TextUtils.isEmpty(duration.text)) {
            visible(v_time_stamp);
            v_time_stamp.setText(data.metroData.duration.text);
        } else {
            gone(v_time_stamp);
        }

        // The listener uses the data captured at this bind: it toggles that data's mute flag, then
        // refreshes the icon and volume. Each bind replaces the previous listener.
        v_mute.setOnClickListener(view -> {
            data.metroData.toggleMute();
            updateMute(data.metroData);
        });

        // author
        Metro.Author author = data.metroData.author;
        // Avatar and username are set only when an author (and its avatar) exists; otherwise those
        // views keep what they showed before.
        if (author != null) {
            Metro.ImgInfo avatar = author.avatar;
            if (avatar != null) {
                v_avatar.setAvatar(avatar.url, avatar.shape);
            }
            tv_username.setText(data.metroData.author.nick);
        }
        tv_title.setText(data.metroData.title);
        // Tag titles are appended with no separator, so titles A and B give AB. Null entries are
        // skipped, which means a list holding only nulls still shows the tag view with empty text.
        StringBuilder stringBuilder = new StringBuilder();
        if (ManagerUtils.isNotEmptyCollection(data.metroData.tags)) {
            for (Metro.Tag tag : data.metroData.tags) {
                if (tag == null) continue;
                stringBuilder.append(tag.title);
            }
            tv_tag.setVisibility(View.VISIBLE);
            tv_tag.setText(stringBuilder);
        } else {
            tv_tag.setVisibility(View.GONE);
        }
        // Runs last so the mute button and volume match isAuto for the newly bound data.
        updateMute(data.metroData);
    }

    private void updateMute(Metro.MetroData data) {
        if (isAuto()) {
            visible(v_mute);
            // Muted sets volume 0 and unmuted sets volume 1. The volume is only set when a player
            // exists; before start, only the icon changes.
            if (data.isMute()) {
                v_mute.setImageResource(2131755059);
                if (v_aplayer != null) v_aplayer.setVolume(0);
            } else {
                v_mute.setImageResource(2131755090);
                if (v_aplayer != null) v_aplayer.setVolume(1);
            }
        } else {
            gone(v_mute);
            // When autoplay does not apply, the button is hidden and any existing player is
            // silenced.
            if (v_aplayer != null) v_aplayer.setVolume(0);
        }
    }

    protected void onBindStyle(Style style) {
        // A null style zeroes padding and margin but leaves the background color as it was.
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
            // A background is applied only when the color is non-empty and is not the word
            // transparent. A string that Color.parseColor rejects falls back to transparent.
            if (style != null && style.background != null
                    && !TextUtils.isEmpty(style.background.color)
                    && !"transparent".equals(style.background.color)) {
                try {
                    int c = Color.parseColor(style.background.color);
                    itemView.setBackgroundColor(c);
                } catch (Exception e) {
                    e.printStackTrace();
                    itemView.setBackgroundColor(Color.TRANSPARENT);
                }
            } else {
                itemView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Converts each dp value to pixels, then changes the margins only if the item's layout params
     * support margins and any side differs. setLayoutParams is called only on a change, so
     * rebinding the same style does not request a new layout. With params that are not
     * MarginLayoutParams, the call does nothing.
     */
    protected void setCardMargin(float leftDp, float topDp, float rightDp, float bottomDp) {
        int left = CommonUtils.dpToPx(leftDp);
        int top = CommonUtils.dpToPx(topDp);
        int right = CommonUtils.dpToPx(rightDp);
        int bottom = CommonUtils.dpToPx(bottomDp);
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        boolean update = false;
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams) lp);
            if (layoutParams.leftMargin != left || layoutParams.topMargin != top ||
                    layoutParams.rightMargin != right || layoutParams.bottomMargin != bottom) {
                layoutParams.setMargins(left, top, right, bottom);
                update = true;
            }
        }
        if (update) {
            itemView.setLayoutParams(lp);
        }
    }

    protected void setCardPadding(float leftDp, float topDp, float rightDp, float bottomDp) {
        int left = CommonUtils.dpToPx(leftDp);
        int top = CommonUtils.dpToPx(topDp);
        int right = CommonUtils.dpToPx(rightDp);
        int bottom = CommonUtils.dpToPx(bottomDp);

        // True when any side differs from the current padding; equal padding skips setPadding.
        boolean update = !((itemView.getPaddingLeft() == left &&
                itemView.getPaddingTop() == top &&
                itemView.getPaddingRight() == right &&
                itemView.getPaddingBottom() == bottom));

        if (update) {
            itemView.setPadding(left, top, right, bottom);
        }
    }

}
