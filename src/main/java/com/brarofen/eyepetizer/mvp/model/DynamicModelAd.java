/*
 * Holds the settings for one image-header pop-up ad and shows it. showDialog first prefetches the
 * static image, and only after that load succeeds does showDialogInternal build an
 * ImageHeaderDialog from the title, description, image, optional slide animation, up to three
 * buttons and an optional content link, and then show it. Each successful show adds one to a
 * per-id counter. All instances share that counter map, which is stored in AppPrefs as "id-times"
 * pairs so counts survive restarts. Whether a modal may be shown is decided by ManagerUtils, which
 * sees this object through Modal.IModalControl.
 */
package com.brarofen.eyepetizer.mvp.model;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.brarofen.eyepetizer.advertise.detect.AdTrackerHelper;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.version.model.ConfigsBean;
import com.brarofen.eyepetizer.mvp.base.Action;
import com.brarofen.eyepetizer.ui.view.ImageHeaderDialog;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizer.util.ImageLoadCallback;
import com.brarofen.eyepetizercard.model.Modal;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Through Modal.IModalControl the modal is identified by version (see getModalId), while persisted
 * show counts are keyed by id.
 */
public class DynamicModelAd implements Serializable, Modal.IModalControl {
    private static final long serialVersionUID = -5134760279757163507L;

    /**
     * Key under which this ad's show count is stored in videoShowed and in the saved "id-times"
     * string.
     */
    @Expose private int id;
    /**
     * Must be non-null before showDialog or getCoverImageUrl run, because both read the static
     * image URL from it without a null check.
     */
    @lombok.Getter private DialogImageInfo imageInfo;
    @Expose private String title;
    public @lombok.Getter @lombok.Setter @Expose String desc;
    public @lombok.Getter @lombok.Setter @Expose String version;
    @lombok.Getter @lombok.Setter @Expose private List<ButtonModel> buttonList;
    /**
     * The default of 1000 applies whenever the config leaves the field out.
     */
    @lombok.Getter @Expose private int showTimes = 1000;
    /**
     * Together with endTime, these defaults of 0 and Long.MAX_VALUE cover every non-negative
     * timestamp, so an ad with no window set is never outside it.
     */
    @Expose private long startTime = 0L;
    @Expose private long endTime = Long.MAX_VALUE;
    @lombok.Getter @Expose private String showRule;
    @lombok.Getter @Expose private String link;
    @lombok.Getter @Expose private long showDuration;
    public @lombok.Getter @Expose boolean showAdTag;
    /**
     * Its show URLs are reported when the dialog is built, and its click URLs when a flagged
     * button or the content is tapped; when it is null, no tracking happens.
     */
    @lombok.Getter @Expose private ConfigsBean.Tracking trackingData;

    /**
     * Passes the decision to ManagerUtils.shouldShowModal with this instance.
     */
    private synchronized boolean ableToShowDialog() {
        return ManagerUtils.shouldShowModal(this);
    }

    /** 以"id-次数,id-次数"的格式保存每个弹框的展示次数，重启应用数据不丢失 */
    private static final String DIALOG_ID_SPLITTER = ",";
    private static final String DIALOG_TIMES_SPLITTER = "-";
    /**
     * Only this many "id-times" entries are written out, taken from the highest ids.
     */
    private static final int MAX_SAVED_DIALOG_SHOWED_TIMES = 100;
    /**
     * A null value means the saved string has not been loaded yet; setDialogShowedOnce uses it as
     * the signal to call initIds.
     */
    private static String showIdString;
    /**
     * Static, so the counts are shared by every ad instance; SparseArray keeps keys in ascending
     * order, which the write-out cap depends on.
     */
    private static SparseArray<Integer> videoShowed = new SparseArray<>();

    /**
     * Parses the saved string back into videoShowed. For example, "3-2,7-1" becomes {3:2, 7:1},
     * and an empty or missing preference leaves the map empty.
     */
    private static synchronized void initIds() {
        showIdString = AppPrefs.getStringWithDefault("DIALOG_SHOWN_TIMES", "");
        if (!TextUtils.isEmpty(showIdString)) {
            String[] ids = showIdString.split(DIALOG_ID_SPLITTER);
            for (String id : ids) {
                String[] pair = id.split(DIALOG_TIMES_SPLITTER);
                // Pieces without exactly one "-", such as "5" or "5-1-2", are skipped.
                if (pair != null && pair.length == 2) {
                    // A non-numeric part such as "a-1" throws NumberFormatException; it is printed
                    // and only that pair is dropped.
                    try {
                        Integer k = Integer.valueOf(pair[0]);
                        Integer v = Integer.valueOf(pair[1]);
                        videoShowed.append(k, v);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Adds one to this ad's count and rewrites the whole preference string. Example: with
     * "3-2,7-1" saved and id 7 shown, the map becomes {3:2, 7:2} and "3-2,7-2" is stored.
     */
    private synchronized void setDialogShowedOnce() {
        if (showIdString == null) {
            initIds();
        }
        Integer times = videoShowed.get(getId());
        // An id that is not in the map yet starts at 0, so its first show stores 1.
        times = times == null ? 0 : times;
        int newTimes = times + 1;
        videoShowed.put(getId(), newTimes);
        StringBuilder stringBuilder = new StringBuilder();
        int size = videoShowed.size();
        // With 120 ids in the map, i starts at 20, so only the 100 largest ids are written; the
        // in-memory map still holds all 120.
        for (int i = Math.max(0, size - MAX_SAVED_DIALOG_SHOWED_TIMES) ; i < size; i++) {
            int id = videoShowed.keyAt(i);
            Integer time = videoShowed.get(id);
            if (time != null) {
                stringBuilder.append(id)
                        .append(DIALOG_TIMES_SPLITTER)
                        .append(time);
                // A comma goes after every entry except the last index, so the string never ends
                // with a separator.
                if (i != size - 1) {
                    stringBuilder.append(DIALOG_ID_SPLITTER);
                }
            }
        }
        showIdString = stringBuilder.toString();
        AppPrefs.putString("DIALOG_SHOWN_TIMES", showIdString);
    }

    /**
     * The dialog appears only after the cover image has loaded. Any exception while building or
     * showing it is caught and printed here, so the caller never sees it.
     */
    public void showDialog() {
        CommonUtils.prefetchSmallImage(getImageInfo().getStaticImage(), new ImageLoadCallback() {
            @Override
            public void onLoadSuccess(String imageUri, Bitmap loadedImage) {
                try {
                    showDialogInternal();
                    // Runs after showDialogInternal no matter what boolean it returns, so
                    // ManagerUtils records the modal even if dialog.show() reported false.
                    ManagerUtils.recordModalShown(DynamicModelAd.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadFail(String imageUri, Throwable cause) {}
        });
    }

    /**
     * Returns the result of dialog.show(). Only a true result increments the persisted per-id
     * count.
     */
    private boolean showDialogInternal() {
        ImageHeaderDialog dialog = new ImageHeaderDialog();
        // A null title or description becomes an empty string rather than being passed on as null.
        dialog.setTitle(getTitle() == null ? "" : getTitle().toString());
        dialog.setDescription(getDescription() == null ? "" : getDescription().toString());
        dialog.setCoverImageUrl(getCoverImageUrl());
        // The animation image and animation are set only when animationType is non-empty, which
        // also keeps a null name out of getAnimation's switch.
        if (!TextUtils.isEmpty(getImageInfo().getAnimationType())) {
            dialog.setAnimationImageUrl(getImageInfo().getAnimationImage());
            Animation a = getAnimation(getImageInfo().getAnimationType());
            // animationDuration is in seconds, so a value of 2 gives the animation a 2000 ms
            // duration.
            a.setDuration(getImageInfo().getAnimationDurationMillions());
            dialog.setAnimation(a);
        }
        List<ButtonModel> buttonList = getButtonList();
        // Buttons are placed by position: index 0 is negative, 1 is neutral and 2 is positive, and
        // any entries past the third are ignored.
        if (!ManagerUtils.isEmptyCollection(buttonList)) {
            final ButtonModel negativeButton = buttonList.get(0);
            dialog.setNegativeButton(negativeButton.getText(), negativeButton.isHighlight(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Action action = negativeButton.getAction();
                    if (action != null) {
                        action.run(v);
                    }
                    // A click is reported only when this button is flagged for ad tracking and
                    // tracking data exists; the button's own action runs either way.
                    if (negativeButton.isIfAdTrack() && getTrackingData() != null) {
                        AdTrackerHelper.getInstance().trackConfigClicks(getTrackingData().click);
                    }
                }
            });
            if (buttonList.size() > 1) {
                final ButtonModel neutralButton = buttonList.get(1);
                dialog.setNeutralButton(neutralButton.getText(), neutralButton.isHighlight(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Action action = neutralButton.getAction();
                        if (action != null) {
                            action.run(v);
                        }
                        if (neutralButton.isIfAdTrack() && getTrackingData() != null) {
                            AdTrackerHelper.getInstance().trackConfigClicks(getTrackingData().click);
                        }
                    }
                });
            }
            if (buttonList.size() > 2) {
                final ButtonModel positiveButton = buttonList.get(2);
                dialog.setPositiveButton(positiveButton.getText(), positiveButton.isHighlight(), v -> {
                    Action action = positiveButton.getAction();
                    if (action != null) {
                        action.run(v);
                    }
                    if (positiveButton.isIfAdTrack() && getTrackingData() != null) {
                        AdTrackerHelper.getInstance().trackConfigClicks(this.getTrackingData().click);
                    }
                });
            }
            // This check sits inside the non-empty button branch, so an ad with no buttons never
            // gets a content-click link even if link is set.
            if (link != null && !link.isEmpty()) {
                dialog.setOnContentClickListener(v -> {
                    DeepLinkHandler.openLink(v.getContext(), link);
                    if (getTrackingData() != null) {
                        AdTrackerHelper.getInstance().trackConfigClicks(DynamicModelAd.this.getTrackingData().click);
                    }
                    // Unlike the button listeners, a content click opens the link, reports a click
                    // without any per-button flag, and then dismisses the dialog.
                    dialog.dismiss();
                });
            }
        }
        dialog.setShowAdTag(showAdTag);
        // The view is reported before dialog.show(), so it is sent even when show returns false.
        if (getTrackingData() != null) {
            AdTrackerHelper.getInstance().trackConfigViews(getTrackingData().show);
        }
        boolean showed = dialog.show();
        dialog.setShowDuration(showDuration);
        // Only a successful show is counted toward this id's persisted total.
        if (showed) {
            setDialogShowedOnce();
        }
        return showed;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageInfo(DialogImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShowTimes(int showTimes) {
        this.showTimes = showTimes;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setShowRule(String showRule) {
        this.showRule = showRule;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setShowDuration(long showDuration) {
        this.showDuration = showDuration;
    }

    public void setShowAdTag(boolean showAdTag) {
        this.showAdTag = showAdTag;
    }

    public ConfigsBean.Tracking getTrackingData() {
        return trackingData;
    }

    public void setTrackingData(ConfigsBean.Tracking trackingData) {
        this.trackingData = trackingData;
    }

    /**
     * Throws NullPointerException if imageInfo was never set.
     */
    public String getCoverImageUrl() {
        return imageInfo.getStaticImage();
    }

    public CharSequence getDescription() {
        return desc;
    }

    public long getShowDuration() {
        return showDuration;
    }

    /**
     * The version string, not the numeric id, is the identity ManagerUtils sees for this modal.
     */
    @Override
    public String getModalId() {
        return version;
    }

    @Override
    public String getShowRule() {
        return showRule;
    }

    @Override
    public String toString() {
        return "DynamicModelAd(id=" + this.getId() + ", imageInfo=" + this.getImageInfo() + ", title=" + this.getTitle() + ", desc=" + this.getDesc() + ", version=" + this.getVersion() + ", buttonList=" + this.getButtonList() + ", showTimes=" + this.getShowTimes() + ", startTime=" + this.getStartTime() + ", endTime=" + this.getEndTime() + ", showRule=" + this.getShowRule() + ", link=" + this.getLink() + ", showDuration=" + this.getShowDuration() + ", showAdTag=" + this.isShowAdTag() + ", trackingData=" + this.getTrackingData() + ")";
    }

    /**
     * equals calls this on the other object, which keeps equality symmetric when a subclass
     * overrides canEqual.
     */
    protected boolean canEqual(Object other) {
        return other instanceof DynamicModelAd;
    }

    /**
     * Compares the same fields that hashCode mixes in, so objects that are equal also have equal
     * hashes. Two nulls count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof DynamicModelAd)) return false;
        final DynamicModelAd other = (DynamicModelAd) o;
        if (!other.canEqual((Object) this)) return false;
        if (this.getId() != other.getId()) return false;
        if (this.getShowTimes() != other.getShowTimes()) return false;
        if (this.getStartTime() != other.getStartTime()) return false;
        if (this.getEndTime() != other.getEndTime()) return false;
        if (this.getShowDuration() != other.getShowDuration()) return false;
        if (this.isShowAdTag() != other.isShowAdTag()) return false;
        final Object this$imageInfo = this.getImageInfo();
        final Object other$imageInfo = other.getImageInfo();
        if (this$imageInfo == null ? other$imageInfo != null : !this$imageInfo.equals(other$imageInfo)) return false;
        final Object this$title = this.getTitle();
        final Object other$title = other.getTitle();
        if (this$title == null ? other$title != null : !this$title.equals(other$title)) return false;
        final Object this$desc = this.getDesc();
        final Object other$desc = other.getDesc();
        if (this$desc == null ? other$desc != null : !this$desc.equals(other$desc)) return false;
        final Object this$version = this.getVersion();
        final Object other$version = other.getVersion();
        if (this$version == null ? other$version != null : !this$version.equals(other$version)) return false;
        final Object this$buttonList = this.getButtonList();
        final Object other$buttonList = other.getButtonList();
        if (this$buttonList == null ? other$buttonList != null : !this$buttonList.equals(other$buttonList)) return false;
        final Object this$showRule = this.getShowRule();
        final Object other$showRule = other.getShowRule();
        if (this$showRule == null ? other$showRule != null : !this$showRule.equals(other$showRule)) return false;
        final Object this$link = this.getLink();
        final Object other$link = other.getLink();
        if (this$link == null ? other$link != null : !this$link.equals(other$link)) return false;
        final Object this$trackingData = this.getTrackingData();
        final Object other$trackingData = other.getTrackingData();
        if (this$trackingData == null ? other$trackingData != null : !this$trackingData.equals(other$trackingData)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Each field is folded in as result*59 + fieldHash, so field order changes the result.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getId();
        result = result * PRIME + this.getShowTimes();
        final long $startTime = this.getStartTime();
        // A long is reduced to an int by XORing its high and low 32 bits; for example,
        // Long.MAX_VALUE gives 0x7FFFFFFF ^ 0xFFFFFFFF = 0x80000000.
        result = result * PRIME + (int) ($startTime >>> 32 ^ $startTime);
        final long $endTime = this.getEndTime();
        result = result * PRIME + (int) ($endTime >>> 32 ^ $endTime);
        final long $showDuration = this.getShowDuration();
        result = result * PRIME + (int) ($showDuration >>> 32 ^ $showDuration);
        // A boolean adds 79 for true and 97 for false, and a null reference adds 43.
        result = result * PRIME + (this.isShowAdTag() ? 79 : 97);
        final Object $imageInfo = this.getImageInfo();
        result = result * PRIME + ($imageInfo == null ? 43 : $imageInfo.hashCode());
        final Object $title = this.getTitle();
        result = result * PRIME + ($title == null ? 43 : $title.hashCode());
        final Object $desc = this.getDesc();
        result = result * PRIME + ($desc == null ? 43 : $desc.hashCode());
        final Object $version = this.getVersion();
        result = result * PRIME + ($version == null ? 43 : $version.hashCode());
        final Object $buttonList = this.getButtonList();
        result = result * PRIME + ($buttonList == null ? 43 : $buttonList.hashCode());
        final Object $showRule = this.getShowRule();
        result = result * PRIME + ($showRule == null ? 43 : $showRule.hashCode());
        final Object $link = this.getLink();
        result = result * PRIME + ($link == null ? 43 : $link.hashCode());
        final Object $trackingData = this.getTrackingData();
        result = result * PRIME + ($trackingData == null ? 43 : $trackingData.hashCode());
        return result;
    }

    /**
     * Image and animation settings for the dialog header. It is an inner class, so each instance
     * is tied to an enclosing DynamicModelAd.
     */
    public class DialogImageInfo {
        @lombok.Getter public @lombok.Setter String staticImage;
        @lombok.Getter public @lombok.Setter String animationImage;
        @lombok.Getter public @lombok.Setter String animationType;
        @lombok.Getter public @lombok.Setter int animationDuration;

        /**
         * Converts the configured seconds to milliseconds, for example 3 gives 3000. Values above
         * about 2.1 million seconds overflow int.
         */
        public int getAnimationDurationMillions() {
            return animationDuration * 1000;
        }

        @Override
        public String toString() {
            return "DynamicModelAd.DialogImageInfo(staticImage=" + this.getStaticImage() + ", animationImage=" + this.getAnimationImage() + ", animationType=" + this.getAnimationType() + ", animationDuration=" + this.getAnimationDuration() + ")";
        }

        protected boolean canEqual(Object other) {
            return other instanceof DialogImageInfo;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof DialogImageInfo)) return false;
            final DialogImageInfo other = (DialogImageInfo) o;
            if (!other.canEqual((Object) this)) return false;
            if (this.getAnimationDuration() != other.getAnimationDuration()) return false;
            final Object this$staticImage = this.getStaticImage();
            final Object other$staticImage = other.getStaticImage();
            if (this$staticImage == null ? other$staticImage != null : !this$staticImage.equals(other$staticImage)) return false;
            final Object this$animationImage = this.getAnimationImage();
            final Object other$animationImage = other.getAnimationImage();
            if (this$animationImage == null ? other$animationImage != null : !this$animationImage.equals(other$animationImage)) return false;
            final Object this$animationType = this.getAnimationType();
            final Object other$animationType = other.getAnimationType();
            if (this$animationType == null ? other$animationType != null : !this$animationType.equals(other$animationType)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getAnimationDuration();
            final Object $staticImage = this.getStaticImage();
            result = result * PRIME + ($staticImage == null ? 43 : $staticImage.hashCode());
            final Object $animationImage = this.getAnimationImage();
            result = result * PRIME + ($animationImage == null ? 43 : $animationImage.hashCode());
            final Object $animationType = this.getAnimationType();
            result = result * PRIME + ($animationType == null ? 43 : $animationType.hashCode());
            return result;
        }
    }

    /** 动画枚举类 */
    public enum AnimateType {
        /**
         * These names are the same strings that getAnimation switches on.
         */
        @SerializedName("left_to_right")
        LEFT_TO_RIGHT(-1, 0, 0, 0),
        @SerializedName("right_to_left")
        RIGHT_TO_LEFT(1, 0, 0, 0),
        @SerializedName("top_to_bottom")
        TOP_TO_BOTTOM(0, 0, -1, 0),
        @SerializedName("bottom_to_top")
        BOTTOM_TO_TOP(0, 0, 1, 0);

        /**
         * Each constant builds one Animation when the enum is initialised and returns that same
         * object every time, so the duration showDialogInternal sets last is the one it carries.
         */
        private Animation animation;

        AnimateType(float fromX, float toX, float fromY, float toY) {
            // Offsets are fractions of the parent's size. For LEFT_TO_RIGHT, x goes from -1 (one
            // parent width to the left) to 0 (the view's own position).
            animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX,
                    Animation.RELATIVE_TO_PARENT, toX,
                    Animation.RELATIVE_TO_PARENT, fromY,
                    Animation.RELATIVE_TO_PARENT, toY);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
        }

        public Animation getAnimation() {
            return animation;
        }
    }

    /**
     * Maps a config string to one of the shared enum animations.
     */
    public Animation getAnimation(String name) {
        Animation p = null;
        // Switching on a null string throws NullPointerException; showDialogInternal only calls
        // this after checking that the type is non-empty.
        switch (name) {
            case "left_to_right":
                p = AnimateType.LEFT_TO_RIGHT.getAnimation();
                break;
            case "right_to_left":
                p = AnimateType.RIGHT_TO_LEFT.getAnimation();
                break;
            case "top_to_bottom":
                p = AnimateType.TOP_TO_BOTTOM.getAnimation();
                break;
            case "bottom_to_top":
                p = AnimateType.BOTTOM_TO_TOP.getAnimation();
                break;
            // Any unrecognised name falls back to the left-to-right slide instead of returning
            // null.
            default:
                p = AnimateType.LEFT_TO_RIGHT.getAnimation();
                break;
        }
        return p;
    }
}
