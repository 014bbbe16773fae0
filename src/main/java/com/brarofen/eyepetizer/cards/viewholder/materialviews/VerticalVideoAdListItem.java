/*
 * Shows a feed card's cover image and plays its vertical video ad inline, with a mute button and a
 * row of clickable promotion tags. onBind looks up and caches the child views, loads the cover,
 * binds the label presenter and tags, and creates a fresh PlayControlModel. openVideo then picks a
 * cached or online URL and installs a state listener that drives cover visibility, the resume
 * position, replay counting and cache queueing; release stops playback and resets the views. The
 * isVideoPlaying flag keeps openVideo from starting twice until release or a failed start clears
 * it. A network listener is registered only while the item is attached to a window.
 */
package com.brarofen.eyepetizer.cards.viewholder.materialviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.tencent.liteav.demo.beauty.R;
import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.cards.model.Metro;
import com.brarofen.eyepetizer.cards.viewholder.DataBinder;
import com.brarofen.eyepetizer.cards.viewholder.model.PlayControlModel;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.helper.AdCacheHelper;
import com.brarofen.eyepetizer.mvp.base.Action;
import com.brarofen.eyepetizer.mvp.model.VideoAdInfo;
import com.brarofen.eyepetizer.mvp.presenter.RightTopLabelPresenter;
import com.brarofen.eyepetizer.player.VrSwitchVideoView;
import com.brarofen.eyepetizer.player.h;
import com.brarofen.eyepetizer.ui.view.a0;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.util.NetworkWatcher;
import com.brarofen.eyepetizer.util.DimenUtils;
import com.brarofen.eyepetizer.util.CardLinkUtils;
import com.brarofen.nirvana.framework.ui.GroupPresenter;

import java.util.ArrayList;
import java.util.List;

public class VerticalVideoAdListItem extends LinearLayout implements NetworkWatcher.OnNetworkChangeListener, a0, DataBinder<Metro> {

    protected VrSwitchVideoView vVideoView;
    protected ImageView vVideoCover;
    protected ImageView vMute;
    protected ImageView vWifiView;
    protected LinearLayout vPromotion;
    /**
     * Set when openVideo commits to starting playback; cleared by release, by a missing model, or
     * when no URL or play count allows playback, so a later openVideo can try again.
     */
    protected boolean isVideoPlaying;
    protected Metro cardAdModel;
    protected int previousNetworkType;
    /**
     * Replaced on every onBind, so mute state, play count and resume position start over for each
     * bound card.
     */
    protected PlayControlModel playControlModel;
    /**
     * Asked at state 31: returning true ends playback through release instead of looping the video
     * from the start.
     */
    h.k onPlayCompleteListener;
    GroupPresenter labelPresenter;

    public VerticalVideoAdListItem(Context context) {
        this(context, null);
    }

    public VerticalVideoAdListItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalVideoAdListItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflating with a null root means the layout's root element must be this class for the cast
     * to hold, and its XML layout params are not applied until a parent adds it.
     */
    public static VerticalVideoAdListItem newInstance(Context context) {
        return (VerticalVideoAdListItem) LayoutInflater.from(context).inflate(R.layout.layout_card_meta_vertical_video_ad_view, null, false);
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public VerticalVideoAdListItem bindOnPlayCompleteListener(h.k listener) {
        this.onPlayCompleteListener = listener;
        return this;
    }

    /**
     * A null list hides the container, while a non-null list, even an empty one, shows it. Old
     * tags are removed first so that rebinding does not stack duplicates. Does nothing before
     * onBind has found vPromotion.
     */
    void bindPromotion(final List<Metro.Tag> model) {
        if (vPromotion == null) {
            return;
        }
        if (model != null) {
            vPromotion.setVisibility(VISIBLE);
            vPromotion.removeAllViews();
            createTopTags(model, vPromotion);
        } else {
            vPromotion.setVisibility(GONE);
        }
    }

    /**
     * Builds a bold, white, 10dp label with 8dp horizontal and 4dp vertical padding that opens
     * tag.link when tapped. The caller's params are changed in place to get a 10dp right margin.
     */
    protected View createTopTag(final Metro.Tag tag, LinearLayout.LayoutParams params) {
        CustomFontTextView label = new CustomFontTextView(getContext());
        label.setFontType("bold");
        label.setTextColor(getContext().getResources().getColor(R.color.white));
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        label.setBackgroundResource(R.drawable.rectangle_ff8833_stroke_radius_15dp);
        label.setPadding((int) DimenUtils.dipToPx(getContext(), 8), (int) DimenUtils.dipToPx(getContext(), 4), (int) DimenUtils.dipToPx(getContext(), 8), (int) DimenUtils.dipToPx(getContext(), 4));
        label.setGravity(Gravity.CENTER);
        label.setText(tag.title);
        label.setOnClickListener((view) -> CardLinkUtils.openLink(this.getContext(), tag.link));
        params.rightMargin = (int) DimenUtils.dipToPx(getContext(), 10);
        label.setLayoutParams(params);
        return label;
    }

    protected void createTopTags(List<Metro.Tag> topTags, ViewGroup view) {
        if (topTags != null) {
            for (Metro.Tag tag : topTags) {
                // -2 is WRAP_CONTENT for both width and height.
                view.addView(createTopTag(tag, new LinearLayout.LayoutParams(-2, -2)));
            }
        }
    }

    @Override
    public View getView() {
        // Falls back to the item itself until onBind has found the video view.
        return vVideoView != null ? vVideoView : this;
    }

    /**
     * Runs on each attach and is paired with removeListener in onDetachedFromWindow, so the
     * watcher drops this item when it leaves the window.
     */
    protected void initNetWorkWatcher() {
        previousNetworkType = NetworkUtil.getNetworkType();
        EyepetizerApplication.getInstance().getNetworkWatcher().addListener(this);
    }

    @Override
    public boolean isPlaying() {
        return isVideoPlaying;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initNetWorkWatcher();
    }

    @Override
    public void onConnectivityChanged(int to) {
        previousNetworkType = to;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EyepetizerApplication.getInstance().getNetworkWatcher().removeListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * vVideoView is looked up only in onBind here, so calls made before any bind return at once.
     */
    @Override
    public synchronized void openVideo() {
        if (vVideoView == null) {
            return;
        }
        // The cover is shown first so it hides the video area until state 21 hides it again.
        vVideoCover.setVisibility(View.VISIBLE);
        if (this.cardAdModel == null) {
            this.isVideoPlaying = false;
            release();
            return;
        }
        if (this.isVideoPlaying) {
            return;
        }
        this.isVideoPlaying = true;
        // Set when no cached copy exists, so the online video gets queued for caching once playable
        boolean useAdCache = true;
        String playUrl =
            AdCacheHelper.getAdVideoPathById(
                cardAdModel.metroData.videoId());
        // When AdCacheHelper.isFileReadable accepts the looked-up URL it is played and the cache queueing in state 12 is
        // skipped. Otherwise the model's own playUrl is used.
        if (AdCacheHelper.isFileReadable(playUrl)) {
            useAdCache = false;
        } else {
            playUrl = this.cardAdModel.metroData.playUrl;
        }
        // Playback starts only with a non-empty URL and when playControlModel's count still allows
        // it; otherwise the cover stays up and the flag is cleared.
        if (!TextUtils.isEmpty(playUrl) && playControlModel.canPlayByCount()) {
            // Copied into a final local so the anonymous listener can read it.
            final boolean finalUseAdCache = useAdCache;
            vVideoView.setStateChangeListener(new h.n() {
                @Override
                public void onStateChanged(int state) {
                    switch (state) {
                        case -1: {
                            String videoId = cardAdModel.metroData.videoId;
                            break;
                        }
                        case 0: {
                            String videoId = cardAdModel.metroData.videoId;
                            break;
                        }
                        default:
                            break;
                        // Applies the current mute setting and starts from the saved position.
                        case 12: {
                            String videoId = cardAdModel.metroData.videoId;
                            playControlModel.getPlayStartPosition();

                            refreshMute();
                            startVideoAt(playControlModel.getPlayStartPosition());
                            if (finalUseAdCache) {
                                ArrayList<VideoAdInfo> videoList = new ArrayList<>();
                                try {
                                    VideoAdInfo v = new VideoAdInfo();
                                    v.setUrl(cardAdModel.metroData.playUrl);
                                    // A non-numeric videoId skips adding the entry, but AdCacheHelper.preloadVideoAds is
                                    // still called with the empty list.
                                    v.setId(Integer.parseInt(cardAdModel.metroData.videoId));
                                    v.setLoadingMode(0);
                                    videoList.add(v);
                                } catch (NumberFormatException e) {
                                }

                                AdCacheHelper.preloadVideoAds(videoList, false);
                            }
                            break;
                        }
                        // The cover is hidden 300 ms after this state arrives, not at once.
                        case 21: {
                            if (vVideoCover != null) {
                                vVideoCover.postDelayed(new Runnable() {
                                    public void run() {
                                        VerticalVideoAdListItem.this.vVideoCover.setVisibility(View.INVISIBLE);
                                    }
                                }, 300L);
                            }

                            String videoId = cardAdModel.metroData.videoId;
                            playControlModel.getPlayStartPosition();
                            break;
                        }
                        // Shows the cover and saves the current position, so the next start
                        // resumes there. For example, a stop at 4500 ms stores 4500, and state 12
                        // then calls startVideoAt(4500).
                        case 23: {
                            vVideoCover.setVisibility(View.VISIBLE);
                            int playPosition = vVideoView.getCurrentPosition();
                            String videoId = cardAdModel.metroData.videoId;

                            if (playControlModel != null) {
                                playControlModel.setPlayStartPosition(playPosition);
                            }
                            break;
                        }
                        // Counts a finished play and resets the resume position to 0. If the count
                        // still allows another play and the listener does not claim completion,
                        // the video restarts from 0; otherwise it is released.
                        case 31: {
                            String videoId = cardAdModel.metroData.videoId;

                            playControlModel.addPlayCount();
                            playControlModel.setPlayStartPosition(0);
                            if (vVideoView != null && playControlModel.canPlayByCount()) {
                                if (onPlayCompleteListener != null && onPlayCompleteListener.onComplete()) {
                                    release();
                                } else {
                                    startVideoAt(0);
                                }
                            } else {
                                release();
                            }
                        }
                    }

                }
            });
            vVideoCover.setVisibility(View.VISIBLE);
            vMute.setVisibility(View.VISIBLE);
            // Each tap flips the model's mute flag and reapplies it to the icon and the player.
            vMute.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (playControlModel != null) {
                        playControlModel.toggleMute();
                        refreshMute();
                    }

                }
            });
            refreshMute();
            // The state listener and mute state are set before M and S are called, so state
            // changes reported after these calls reach the listener.
            vVideoView.M(playUrl);
            vVideoView.S(playControlModel.getPlayStartPosition());
        } else {
            vVideoCover.setVisibility(View.VISIBLE);
            this.isVideoPlaying = false;
        }
    }

    protected void performClick(Action action, View clickedView) {
        action.run(clickedView);
    }

    /**
     * Muted shows the mute-off icon and calls V(0, 0); unmuted shows the mute-on icon and calls
     * V(1, 1). Nothing changes until the video view, mute view and model all exist.
     */
    protected void refreshMute() {
        if (vVideoView != null) {
            if (playControlModel != null && vMute != null) {
                if (playControlModel.isMute()) {
                    vMute.setImageResource(R.drawable.ic_video_mute_off_white);
                    vVideoView.V(0, 0);
                } else {
                    vMute.setImageResource(R.drawable.ic_video_mute_on_white);
                    vVideoView.V(1, 1);
                }

            }
        }
    }

    /**
     * The flag is cleared first so openVideo can run again. The state listener is detached before
     * X is called, so later state callbacks no longer reach this item's listener, and the cover is
     * shown again.
     */
    public synchronized void release() {
        this.isVideoPlaying = false;
        if (vMute != null) {
            vMute.setVisibility(View.GONE);
        }
        if (vVideoView == null) {
            return;
        }
        if (vVideoView.J()) {
            vVideoView.N();
        }
        vVideoView.setStateChangeListener(null);
        vVideoView.X();
        if (vVideoCover != null) {
            vVideoCover.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used by state 12 with the saved position and by state 31 to loop from 0.
     */
    protected void startVideoAt(int startPosition) {
        vVideoView.W();
        vVideoView.S(startPosition);
    }

    @Override
    public void onBind(final Metro model) {
        String id = model.cardId;
        if (cardAdModel != model) {
            cardAdModel = model;
        }
        playControlModel = new PlayControlModel(model);

        if (cardAdModel != null) {
            if (vVideoCover == null) {
                vVideoCover = findViewById(R.id.video_cover);
            }
            vVideoCover.setVisibility(VISIBLE);

            ImageLoader.loadAnimatedImage(vVideoCover,
                cardAdModel.metroData.cover.url, false);
            if (vMute == null) {
                vMute = (ImageView) findViewById(R.id.mute);
            }
            if (vWifiView == null) {
                vWifiView = (ImageView) findViewById(R.id.wifi);
            }
            vWifiView.setVisibility(VISIBLE);
            if (vVideoView == null) {
                vVideoView = (VrSwitchVideoView) findViewById(R.id.play_space_ad);
            }
            vVideoView.V(0f, 0f);
            if (vVideoView != null) {
                vVideoView.setOutlineProvider(new TextureVideoViewOutlineProvider());
                vVideoView.setClipToOutline(true);
            }
            vMute.setImageResource(R.drawable.ic_video_mute_off_white);
            if (vPromotion == null) {
                vPromotion = (LinearLayout) findViewById(R.id.top_tags);
            }
            // A new GroupPresenter is built on each bind, with RightTopLabelPresenter at index 0,
            // and it draws into the same vPromotion container that bindPromotion fills.
            GroupPresenter presenter = new GroupPresenter(vPromotion, null);
            presenter.add(0, new RightTopLabelPresenter(), false);
            labelPresenter = presenter;
            presenter.bind(cardAdModel);
        }
        bindPromotion(model.metroData.topTags);
    }

    public void forceLoudSpeaker() {
    }

    public void pause() {
    }
}
