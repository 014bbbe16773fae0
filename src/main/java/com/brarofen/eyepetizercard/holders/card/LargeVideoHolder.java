/*
 * Binds a large video card: it shows the cover, duration, featured badge and mute control, and
 * plays the card's clip in an APlayer it creates on first use inside the inner container.
 * onBindBody fills the views and the end-of-play overlay images from the card's metro data.
 * start(progress) builds or reuses the player and picks the URL, and the player's listener then
 * drives onStartPlay and onVideoEnd. onVideoEnd loops playback up to the autoplay count while the
 * current activity is visible, then shows the replay cover. isAuto is rerun on each mute update
 * and decides, from play-control flags, preferences and network type, whether the mute button is
 * shown and the player has sound.
 */
package com.brarofen.eyepetizercard.holders.card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eyepetizer.aplayer.APlayer;
import com.eyepetizer.aplayer.PlaybackListenerAdapter;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.cards.widget.IVideoController;
import com.brarofen.eyepetizer.ui.activity.BaseActivity;
import com.brarofen.eyepetizer.ui.view.fixtatio.FixRatioRelativeLayout;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.Metro;

public class LargeVideoHolder extends LargeImageHolder implements IVideoController {

    /**
     * Created by start and set back to null by release, so it is null before any playback.
     */
    APlayer v_aplayer;
    ImageView v_play_action;
    TextView v_time_stamp;

    ViewGroup v_video_cover_recycle_play_cover;
    ImageView v_video_cover_recycle_play_cover_cover;
    ImageView v_video_cover_recycle_play_cover_bg;

    FixRatioRelativeLayout v_video_container;
    FrameLayout v_video_container_inner;
    ImageView v_mute;
    View v_wifi;
    /**
     * Metro of the last bound body; showReplayCover reads its end-of-play ad to choose between the
     * overlay and the play button.
     */
    Metro currentMetro;
    /**
     * Play control last read by isAuto or onVideoEnd; both reassign it from the card data before
     * use.
     */
    Metro.PlayerControl playCtrl;
    /**
     * Number of automatic restarts since the last replay cover; showReplayCover resets it to zero.
     */
    int playCount;

    public LargeVideoHolder(@NonNull ViewGroup parent) {
        super(parent);
    }


    /**
     * Returns playUrl when non-empty, else previewUrl, else null; a null anywhere in the data
     * chain is caught and also yields null.
     */
    private String autoPlayUrl() {
        try {
            if (!TextUtils.isEmpty(data.cardData.body.metro.metroData.playUrl)) {
                return data.cardData.body.metro.metroData.playUrl;
            } else if (!TextUtils.isEmpty(data.cardData.body.metro.metroData.previewUrl)) {
                return data.cardData.body.metro.metroData.previewUrl;
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return null;
    }

    /**
     * Called from the player listener once playback begins; hides the play button and the replay
     * overlay.
     */
    private void onStartPlay() {
        gone(v_play_action);
        gone(v_video_cover_recycle_play_cover);
        gone(v_play_action);
    }

    /**
     * Called when the clip ends. With autoplayTimes 3, playCount goes 0 to 1 to 2 over two
     * restarts, and on the third end 2 < 2 fails, so the clip plays three times before the replay
     * cover appears.
     */
    private void onVideoEnd() {
        visible(v_play_action);
        boolean inPlay = isRunning(getContext());
        playCtrl = data.cardData.body.metro.metroData.playCtrl;
        if (playCtrl != null) {
            // A count of 0 with autoplay on is rewritten to 1000 in the card data itself, so later
            // ends keep looping up to 1000 plays.
            if (playCtrl.autoplayTimes == 0) {
                if (playCtrl.autoplay) {
                    playCtrl.autoplayTimes = 1000;
                }
            }
            // Restarts only while isRunning reports the current activity visible; otherwise the
            // clip stops on the replay cover.
            if (playCount < (playCtrl.autoplayTimes - 1) && inPlay) {
                int times = playCtrl.autoplayTimes;
                playCount++;
                start();
            } else {
                int times = playCtrl.autoplayTimes;
                showReplayCover();
            }
        } else {
            showReplayCover();
        }
    }

    /**
     * Shows the end-of-play overlay only when the card has an end ad with a background image URL,
     * otherwise just the play button. Resetting playCount lets the next playback loop its full
     * count again.
     */
    private void showReplayCover() {
        if (currentMetro != null && currentMetro.metroData != null && currentMetro.metroData.playEndAd != null && currentMetro.metroData.playEndAd.bgImg != null && !TextUtils.isEmpty(currentMetro.metroData.playEndAd.bgImg.url)) {
            visible(v_video_cover_recycle_play_cover);
            gone(v_play_action);
        } else {
            visible(v_play_action);
        }
        playCount = 0;
    }

    /**
     * The mute flag is stored on the card data only when the card auto-plays; otherwise the flag
     * is left as is and the mute button is hidden.
     */
    private void updateMute(boolean mute) {
        if (isAuto()) {
            Metro.MetroData metroData = data.cardData.body.metro.metroData;
            metroData.setMute(mute);
            updateMute(metroData);
        } else {
            gone(v_mute);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Registers this holder as the root view's video controller.
        rootView.setIVideoController(this);
        v_video_container = findView(com.brarofen.eyepetizercard.R.id.v_video_container);
        v_video_container_inner = findView(com.brarofen.eyepetizercard.R.id.v_video_container_inner);
        v_play_action = findView(com.brarofen.eyepetizercard.R.id.v_play_action);
        v_time_stamp = findView(com.brarofen.eyepetizercard.R.id.v_time_stamp);
        v_video_cover_recycle_play_cover = findView(com.brarofen.eyepetizercard.R.id.v_video_cover_recycle_play_cover);
        v_video_cover_recycle_play_cover_cover = findView(com.brarofen.eyepetizercard.R.id.v_video_cover_recycle_play_cover_cover);
        v_video_cover_recycle_play_cover_bg = findView(com.brarofen.eyepetizercard.R.id.v_video_cover_recycle_play_cover_bg);
        v_mute = findView(com.brarofen.eyepetizercard.R.id.v_mute);
        v_wifi = findView(com.brarofen.eyepetizercard.R.id.v_wifi);
    }

    @Override
    protected int layout() {
        return com.brarofen.eyepetizercard.R.layout.lay_card_video_large;
    }

    /**
     * Auto-play needs a non-empty URL from autoPlayUrl and playCtrl.autoplay true, then either
     * needWifi with the ENABLE_AUTO_DOWNLOAD preference (default true) on Wi-Fi, or needCellular
     * with ENABLE_CELLULAR_AUTO_PLAY (default true) on cellular. A null playCtrl leaves autoPlay
     * false, and any other exception also returns false.
     */
    @Override
    public boolean isAuto() {
        try {
            if (!TextUtils.isEmpty(autoPlayUrl())) {
                playCtrl = data.cardData.body.metro.metroData.playCtrl;
                boolean autoPlay = false;
                try {
                    autoPlay = playCtrl.autoplay;
                } catch (NullPointerException e) {

                }
                if (!autoPlay) {
                    return false;
                }

                boolean autoDown = AppPrefs.getBoolean("ENABLE_AUTO_DOWNLOAD", true);
                if (playCtrl.needWifi && autoDown && isWifi()) {

                    return true;
                }
                boolean autoPlayV = AppPrefs.getBoolean("ENABLE_CELLULAR_AUTO_PLAY", true);
                boolean needCellular = false;
                try {
                    needCellular = playCtrl.needCellular;
                } catch (NullPointerException e) {

                }
                if (needCellular && autoPlayV && isCellular()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return false;
    }

    @Override
    public boolean isPlaying() {
        if (v_aplayer != null) {
            return v_aplayer.isPlaying();
        } else {
            return false;
        }
    }

    /**
     * Returns the visibility of the application's current activity when it is a BaseActivity; any
     * other activity, or none, counts as running.
     */
    public boolean isRunning(Context context) {
        if (EyepetizerApplication.getCurrentActivity() instanceof BaseActivity) {
            return ((BaseActivity) EyepetizerApplication.getCurrentActivity()).isActivityVisible();
        } else {
            return true;
        }
    }

    /**
     * Stores a non-empty URL as the card's previewUrl; since start prefers previewUrl, the next
     * start plays this URL. Empty input is ignored.
     */
    @Override
    public void load(String auto) {
        if (TextUtils.isEmpty(auto)) {
            return;
        }
        try {
            data.cardData.body.metro.metroData.previewUrl = auto;
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
    }

    @Override
    public void mute(boolean mute) {
        updateMute(mute);
    }

    /**
     * Skips the parent's body binding and binds the style, images, overlays and controls here
     * instead.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onBindBody(final Card.CardBody cardBody) {
        if (cardBody != null && cardBody.metro != null) {
            onBindBodyStyle(cardBody.metro.style);
        } else {
            onBindBodyStyle(null);
        }

        // The play button starts hidden and is shown again below only when a previewUrl exists.
        gone(v_play_action);
        if (cardBody == null || cardBody.metro == null) {
            return;
        }
        final Metro.MetroData metroData = cardBody.metro.metroData;



        // Applies the cover's scale ratio to the fixed-ratio container when image info is present.
        if (metroData.cover != null && metroData.cover.imgInfo != null) {
            v_video_container.setViewRatio(metroData.cover.imgInfo.scale);
        }



        if ("featured".equals(metroData.recommendLevel)) {
            visible(v_jingxuan);
        } else {
            gone(v_jingxuan);
        }
        currentMetro = cardBody.metro;
        // Loads the cover as a bitmap into v_cover, then sizes the inner player container from the
        // bitmap's pixel width and height; a missing cover passes an empty string to Glide.
        Glide.with(getContext()).asBitmap().load(metroData.cover != null ? metroData.cover.url : "").into(new BitmapImageViewTarget(v_cover) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @androidx.annotation.Nullable Transition transition) {
                super.onResourceReady(resource, transition);

                float widthP = resource.getWidth();
                float heightP = resource.getHeight();
                widthP = v_cover.getWidth();

                CommonUtils.setViewSize(v_video_container_inner, resource.getWidth(), resource.getHeight());
            }
        });
        if (metroData.playEndAd != null) {
            // Integer.MIN_VALUE is Glide's original-size marker, so the replay image keeps its own
            // dimensions, which are copied into the image view's layout params.
            Glide.with(getContext()).asBitmap().load(metroData.playEndAd.replayImg != null ? metroData.playEndAd.replayImg.url : "").into(new CustomTarget(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                @Override
                public void onResourceReady(@NonNull Object resource, @androidx.annotation.Nullable Transition transition) {
                    Bitmap bmp = (Bitmap) resource;
                    int w = bmp.getWidth();
                    int h = bmp.getHeight();

                    ViewGroup.LayoutParams lp = v_video_cover_recycle_play_cover_cover.getLayoutParams();
                    lp.height = h;
                    lp.width = w;
                    v_video_cover_recycle_play_cover_cover.setImageBitmap(bmp);
                    v_video_cover_recycle_play_cover_cover.buildDrawingCache();
                }

                @Override
                public void onLoadCleared(@androidx.annotation.Nullable Drawable placeholder) {

                }
            });
            Glide.with(getContext()).asBitmap().load(metroData.playEndAd.bgImg != null ? metroData.playEndAd.bgImg.url : "").into(new CustomTarget(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                @Override
                public void onResourceReady(@NonNull Object resource, @androidx.annotation.Nullable Transition transition) {
                    Bitmap mBitmap = (Bitmap) resource;
                    v_video_cover_recycle_play_cover_bg.setImageBitmap(mBitmap);
                    v_video_cover_recycle_play_cover_bg.buildDrawingCache();
                }

                @Override
                public void onLoadCleared(@androidx.annotation.Nullable Drawable placeholder) {

                }
            });

            // Tapping the overlay background follows the card's link; tapping the replay image
            // calls start, which reuses the existing player if there is one.
            v_video_cover_recycle_play_cover_bg.setOnClickListener(view -> linkClick(cardBody.metro.link, cardBody.metro.trackingData));
            v_video_cover_recycle_play_cover_cover.setOnClickListener(view -> start());
        }
        Drawable drawable = getContext().getResources().getDrawable(com.brarofen.eyepetizercard.R.drawable.ic_infopaper_secondary_12, getContext().getTheme());
        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's current bounds, so they are set to 8
            // dp square first.
            drawable.setBounds(0, 0, CommonUtils.dpToPx(8.0F), CommonUtils.dpToPx(8.0F));
            v_time_stamp.setCompoundDrawables(drawable, null, null, null);
        }

        if (metroData.duration != null && !TextUtils.isEmpty(metroData.duration.text)) {
            visible(v_time_stamp);
            v_time_stamp.setText(metroData.duration.text);
        } else {
            gone(v_time_stamp);
        }
        // Each tap flips the mute flag on the card data and reapplies the icon and player volume.
        v_mute.setOnClickListener((view) -> {
            metroData.toggleMute();
            updateMute(metroData);
        });

        if (!TextUtils.isEmpty(metroData.previewUrl)) {
            visible(v_play_action);
        }
        if (metroData.playCtrl != null && metroData.playCtrl.needWifiPreload) {
            visible(v_wifi);
        } else {
            gone(v_wifi);
        }
        // A player kept from an earlier binding is given the new cover.
        if (v_aplayer != null && metroData.cover != null) {
            v_aplayer.setCover(metroData.cover.url);
        }
        // Kept invisible until start sets it visible again.
        v_video_container_inner.setVisibility(View.INVISIBLE);

        updateMute(metroData);
        updateAuthor(metroData.author, metroData.title, metroData.tags);
    }

    @Override
    public void onHide() {
        super.onHide();
        pause();
    }

    @Override
    public void onPause() {
        super.onPause();
        pause();
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        pause();
    }

    /**
     * Pauses the player if there is one and shows the play button; onHide, onPause and
     * onViewDetachedFromWindow all route here.
     */
    @Override
    public void pause() {
        int hash = hashCode();
        if (v_aplayer != null) {
            v_aplayer.pause();
        }
        visible(v_play_action);
    }

    @Override
    public void release() {
        int hash = hashCode();
        if (v_aplayer != null) {
            v_aplayer.release();
            v_aplayer = null;
        }

    }

    @Override
    public synchronized void start() {
        start(0);
    }

    @Override
    public String videoId() {
        String videoId = null;
        try {
            videoId = data.cardData.body.metro.metroData.videoId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return videoId;
    }

    @Override
    public View videoView() {
        return v_aplayer;
    }

    /**
     * Makes the player area visible, creates the player on first use, then sets the cover and URL
     * and starts at the given progress. Here previewUrl wins over playUrl, the reverse of the
     * order in autoPlayUrl. Any exception on the way, such as a missing cover, is printed and
     * playback does not begin.
     */
    @Override
    public synchronized void start(int progress) {
        try {
            Metro.MetroData metroData = data.cardData.body.metro.metroData;
            if (v_video_container_inner != null) {
                v_video_container_inner.setVisibility(View.VISIBLE);
            }
            if (v_aplayer == null) {
                visible(v_play_action);
                // Clears views left in the container before adding the new full-size player.
                v_video_container_inner.removeAllViews();
                String url = metroData.previewUrl;
                v_aplayer = new APlayer(getContext(), 1);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                v_video_container_inner.addView(v_aplayer, lp);
                // onPlaying hides the controls through onStartPlay; onEnded hands off to
                // onVideoEnd for looping or the replay cover.
                v_aplayer.setListener(new PlaybackListenerAdapter() {
                    @Override
                    public void onEnded() {
                        super.onEnded();
                        onVideoEnd();
                    }

                    @Override
                    public void onPlaying() {
                        onStartPlay();
                    }


                });
            }
            int hashCode = hashCode();

            String card = metroData.previewUrl;
            v_aplayer.setCover(metroData.cover.url);
            if (!TextUtils.isEmpty(metroData.previewUrl)) {

                // just preview
                v_aplayer.setUrl(metroData.previewUrl);
            } else {
                // do play
                v_aplayer.setUrl(metroData.playUrl);
            }

            v_aplayer.startAt(progress);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * For auto-play cards, shows the mute button with the icon and volume (0 or 1) matching the
     * card's mute flag; otherwise hides the button and silences any player.
     */
    private void updateMute(Metro.MetroData metroData) {
        boolean auto = isAuto();
        if (auto) {
            visible(v_mute);
            if (metroData.isMute()) {
                v_mute.setImageResource(com.brarofen.eyepetizercard.R.drawable.ic_video_turn_off_mute);
                if (v_aplayer != null) {
                    v_aplayer.setVolume(0.0F);
                }
            } else {
                v_mute.setImageResource(com.brarofen.eyepetizercard.R.drawable.ic_video_turn_on);
                if (v_aplayer != null) {
                    v_aplayer.setVolume(1.0F);
                }
            }
        } else {
            gone(v_mute);
            if (v_aplayer != null) {
                v_aplayer.setVolume(0.0F);
            }
        }

    }

    /**
     * Leaves the player in place; only release drops it.
     */
    @Override
    public void onViewRecycled() {

    }

    @Override
    public boolean isVideo() {
        return true;
    }

    /**
     * Returns no key; the setter below ignores its argument.
     */
    @Override
    public String key() {
        return null;
    }

    @Override
    public void key(String key) {

    }

    @Override
    public IVideoController proxyController() {
        return null;
    }
}
