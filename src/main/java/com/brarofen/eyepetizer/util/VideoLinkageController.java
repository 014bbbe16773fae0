/*
 * Process-wide holder of video-linkage state shared between feed views: positions, offsets,
 * heights, a window y, the current VR video, the auto-play item and the launch-ad hand-over
 * objects. Almost all of it is static fields with plain setters and getters, so whichever caller
 * writes last wins. The single INSTANCE keeps the per-view parts: the view that getVideoSize
 * measures, the position listener and the LinkageListener list. notifyLinkage and
 * notifyLinkageDefault broadcast to that list, so listeners must be added before the broadcast
 * they should receive.
 */
package com.brarofen.eyepetizer.util;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.cards.widget.VideoControlConstraintLayout;
import com.brarofen.eyepetizer.player.VrSwitchVideoView;
import com.brarofen.eyepetizer.ui.view.AutoPlayVideoAdListItem;
import com.brarofen.eyepetizer.ui.view.fixtatio.FixRatioRelativeLayout;
import com.brarofen.eyepetizercard.holders.card.StackSlideHolder;
import com.brarofen.eyepetizercard.model.Size;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class VideoLinkageController {
    /**
     * Created eagerly; the constructor is private and this is the only instance, so even the
     * instance fields below act as global state.
     */
    private final static VideoLinkageController INSTANCE = new VideoLinkageController();
    /**
     * When true, getVideoSize searches for the video inside the top card of a stack-slide holder
     * instead of using video_view_list.
     */
    private static boolean hasStackSlideLinkage = false;
    private static int videoPosition;
    private static int listPosition;
    private static int stackOffset;
    private static int videoOffset;
    private static int videoHeight;
    private static boolean vrActive = false;
    /**
     * Added to every position passed to positionListener; for example, position 3 with offset 2
     * reaches the listener as 5.
     */
    private static int positionOffset;
    private static FixRatioRelativeLayout fixRatioLayout;
    private static String videoUrl;
    private static VrSwitchVideoView vrVideoHolder;
    private static boolean stackSlideEnabled = false;
    private static boolean autoPlayEnabled = false;
    private static AutoPlayVideoAdListItem autoPlayAdItem;
    private int position;
    /**
     * The value broadcast by notifyLinkageDefault and by notifyLinkage(false); it starts as true.
     */
    private static boolean defaultLinkage = true;
    public static boolean linkageEnabled;
    /**
     * Set once the selected feed has scrolled to the linkage video, so it scrolls there only once.
     */
    public static boolean hasScrolledToNext;
    /**
     * Window y of the linkage video, reported by the view that shows it.
     */
    private static int videoY;
    private static VrSwitchVideoView currentVrVideo;
    public Consumer<Integer> sizeListener;
    /**
     * Called only by notifyPositionChanged, and only while it is non-null.
     */
    public Consumer<Integer> positionListener;
    /**
     * Root that getVideoSize searches and measures; while it is null, getVideoSize returns the
     * Size as constructed.
     */
    View view;
    /**
     * Kept free of duplicates by addListener and walked in registration order by linkageListener.
     */
    List<LinkageListener> listeners;

    public static void onVideoPositionChanged(int videoPosition) {
    }

    public static void onListPositionChanged(int listPosition) {
    }

    public static void onScrollPositionChanged(int position) {
    }

    public static void onLinkageChanged(boolean linkageEnabled) {
    }

    private VideoLinkageController() {
        listeners = new ArrayList<>();
    }

    // Forwards linkage changes to every registered listener
    LinkageListener linkageListener = new LinkageListener() {
        // Indexes by position and re-reads size on each pass, so a listener added during dispatch
        // is called in the same broadcast.
        @Override
        public void onLinkageChanged(boolean linkageEnabled) {
            if (listeners != null) {
                for (int i = 0; i < listeners.size(); i++) {
                    listeners.get(i).onLinkageChanged(linkageEnabled);
                }
            }
        }
    };

    public static void setVideoUrl(String url) {
        VideoLinkageController.videoUrl = url;
    }

    /**
     * setVideoUrl writes the field that both this getter and getInteractionAdType return.
     */
    public static String getVideoUrl() {
        return VideoLinkageController.videoUrl;
    }

    /**
     * The start-page ad style the landing screen stored through setVideoUrl, e.g.
     * "x_shaped_interaction_ad".
     */
    public static String getInteractionAdType() {
        return VideoLinkageController.videoUrl;
    }

    /**
     * Id of the linkage ad, the value kept by setVideoHeight.
     */
    public static int getAdVideoId() {
        return VideoLinkageController.videoHeight;
    }

    /**
     * setVideoY and setLocationY write the same field, and measureY returns whichever of them ran
     * last.
     */
    public static void setVideoY(int y) {
        VideoLinkageController.videoY = y;
    }

    public static void setLocationY(int y) {
        VideoLinkageController.videoY = y;
    }

    public static int measureY() {
        return VideoLinkageController.videoY;
    }

    public static void setFixRatioLayout(FixRatioRelativeLayout fixRatioRelativeLayout) {
        VideoLinkageController.fixRatioLayout = fixRatioRelativeLayout;
    }

    public static void setDefaultLinkage(boolean defaultLinkage) {
        VideoLinkageController.defaultLinkage = defaultLinkage;
    }

    public static void setPositionOffset(int offset) {
        VideoLinkageController.positionOffset = offset;
    }

    /**
     * Also derives vrActive: non-null sets it true, null sets it false. A later setVrActive call
     * can change vrActive without changing the stored video.
     */
    public static void setCurrentVrVideo(VrSwitchVideoView video) {
        VideoLinkageController.currentVrVideo = video;
        if (currentVrVideo != null) {
            VideoLinkageController.vrActive = true;
        } else {
            VideoLinkageController.vrActive = false;
        }
    }

    public static void setAutoPlayEnabled(boolean enabled) {
        VideoLinkageController.autoPlayEnabled = enabled;
    }

    public static void setVrVideoHolder(VrSwitchVideoView vrVideoHolder) {
        VideoLinkageController.vrVideoHolder = vrVideoHolder;
    }

    public static int getVideoOffset() {
        return VideoLinkageController.videoOffset;
    }

    public static void setVideoOffset(int videoOffset) {
        VideoLinkageController.videoOffset = videoOffset;
    }

    public VideoLinkageController setView(View view) {
        this.view = view;
        return this;
    }

    public static void setAutoPlayAdItem(AutoPlayVideoAdListItem autoPlayAdItem) {
        VideoLinkageController.autoPlayAdItem = autoPlayAdItem;
    }

    public static AutoPlayVideoAdListItem getAutoPlayAdItem() {
        return VideoLinkageController.autoPlayAdItem;
    }

    public static FixRatioRelativeLayout getFixRatioLayout() {
        return VideoLinkageController.fixRatioLayout;
    }

    /**
     * setVideoIndex and setVideoPosition both write videoPosition, just as setListPosition and
     * setListIndex both write listPosition.
     */
    public static void setVideoIndex(int videoIndex) {
        VideoLinkageController.videoPosition = videoIndex;
    }

    public static void setListPosition(int listIndex) {
        VideoLinkageController.listPosition = listIndex;
    }

    public static void setListIndex(int listIndex) {
        VideoLinkageController.listPosition = listIndex;
    }

    /**
     * Stored on INSTANCE, not in a static field, but still global because INSTANCE is the only
     * instance.
     */
    public static void setPosition(int position) {
        INSTANCE.position = position;
    }

    public static void setStackOffset(int stackOffset) {
        VideoLinkageController.stackOffset = stackOffset;
    }

    public static VideoLinkageController getInstance() {
        return INSTANCE;
    }

    public void notifyLinkageDefault() {
        linkageListener.onLinkageChanged(defaultLinkage);
    }

    /**
     * Only true is broadcast as given; false broadcasts defaultLinkage instead. While
     * defaultLinkage is still true, notifyLinkage(false) therefore tells listeners true.
     */
    public void notifyLinkage(boolean enable) {
        if (enable) {
            linkageListener.onLinkageChanged(true);
        } else {
            linkageListener.onLinkageChanged(defaultLinkage);
        }
    }

    /**
     * The Integer is unboxed before the offset is added, so null throws NullPointerException when
     * a listener is set.
     */
    public void notifyPositionChanged(Integer position) {
        if (positionListener != null) {
            Log.i("cxtesttime", "linkage current position" + position);
            positionListener.accept(position + positionOffset);
        }
    }

    public static int getPositionOffset() {
        return VideoLinkageController.positionOffset;
    }

    /**
     * Duplicates are judged by equals and ignored, and this is returned for chaining.
     */
    public VideoLinkageController addListener(LinkageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        return this;
    }

    /**
     * Returns the same field as getAdVideoId, so setVideoHeight changes both results.
     */
    public static int getVideoHeight() {
        return VideoLinkageController.videoHeight;
    }

    /**
     * Returns window x and y plus measured width and height. Measured sizes are 0 before layout,
     * and the position is relative to the window, not the screen.
     */
    public Size getVideoSize() {
        Size size = new Size();
        View videoView = null;
        // In stack-slide mode view must be a VideoControlConstraintLayout whose proxyController is
        // a StackSlideHolder, or the casts throw. If the holder is null or the stub is missing,
        // video_view_list is not tried and view itself is measured.
        if (view != null && isHasStackSlideLinkage()) {
            Log.i("cxtest", "getVideoViewSize has isHasStackSlideLinkage");
            StackSlideHolder stackSlideHolder = (StackSlideHolder) ((VideoControlConstraintLayout) view).proxyController();
            if (stackSlideHolder != null) {
                videoView = ((RecyclerView.ViewHolder) stackSlideHolder.getTopHolder()).itemView.findViewById(R.id.item_bottom_video_stub);
            }
        } else if (view != null && view.findViewById(R.id.video_view_list) != null) {
            videoView = view.findViewById(R.id.video_view_list);
        }

        // Measures videoView when one was found; otherwise view itself is measured.
        if (videoView != null) {
            Log.i("cxtest", "inner size");
            int width = videoView.getMeasuredWidth();
            int height = videoView.getMeasuredHeight();
            int[] xy = new int[2];
            videoView.getLocationInWindow(xy);
            size.x = xy[0];
            size.y = xy[1];
            size.width = width;
            size.height = height;
        } else if (view != null) {
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            int[] xy = new int[2];
            view.getLocationInWindow(xy);
            size.x = xy[0];
            size.y = xy[1];
            size.width = width;
            size.height = height;
        }
        return size;
    }

    public static boolean isDefaultLinkage() {
        return VideoLinkageController.defaultLinkage;
    }

    public interface LinkageListener {
        void onLinkageChanged(boolean linkageEnabled);
    }

    public static int getVideoPosition() {
        return videoPosition;
    }

    public static int getListPosition() {
        return listPosition;
    }

    public static int getPosition() {
        Log.i("cxtesttime", "getWithDuration");
        return INSTANCE.position;
    }

    /**
     * Reads the static stackOffset through the INSTANCE reference, so this equals reading the
     * static field directly.
     */
    public static int getStackOffset() {
        return INSTANCE.stackOffset;
    }

    public static boolean isHasStackSlideLinkage() {
        return hasStackSlideLinkage;
    }

    public static boolean isVrActive() {
        return vrActive;
    }

    public static void setStackSlideEnabled(boolean stackSlideEnabled) {
        VideoLinkageController.stackSlideEnabled = stackSlideEnabled;
    }

    public static boolean isStackSlideEnabled() {
        return VideoLinkageController.stackSlideEnabled;
    }

    public static boolean isAutoPlayEnabled() {
        return VideoLinkageController.autoPlayEnabled;
    }

    /**
     * Switches the search that getVideoSize uses, so set it before measuring.
     */
    public static void setHasStackSlideLinkage(boolean hasStackSlideLinkage) {
        VideoLinkageController.hasStackSlideLinkage = hasStackSlideLinkage;
    }

    public static void setVideoPosition(int videoPosition) {
        VideoLinkageController.videoPosition = videoPosition;
    }

    public static void setVideoHeight(int videoHeight) {
        VideoLinkageController.videoHeight = videoHeight;
    }

    public static void setVrActive(boolean vrActive) {
        VideoLinkageController.vrActive = vrActive;
    }

    /**
     * Hand-over of the launch ad's video into the feed's auto-play item when the old home page's
     * entrance animation ends: sourceVideo is the ad's video, targetPlayer the item that adopts it
     * and pendingState the position (ms) it resumes from. HomePageAnimatorListener clears them all
     * once the hand-over is done.
     */
    private static VrSwitchVideoView sourceVideo;
    private static AutoPlayVideoAdListItem targetPlayer;
    private static Integer pendingState;
    private static boolean animating;

    public static VrSwitchVideoView getSourceVideo() {
        return sourceVideo;
    }

    public static void setSourceVideo(VrSwitchVideoView video) {
        sourceVideo = video;
    }

    public static AutoPlayVideoAdListItem getTargetPlayer() {
        return targetPlayer;
    }

    public static void setTargetPlayer(AutoPlayVideoAdListItem player) {
        targetPlayer = player;
    }

    public static Integer getPendingState() {
        return pendingState;
    }

    /**
     * The value is stored as given, so null is allowed and getPendingState then returns null.
     */
    public static void setPendingState(Integer position) {
        pendingState = position;
    }

    public static void setAnimating(boolean isAnimating) {
        animating = isAnimating;
    }
}
