/*
 * Holds the settings of an interactive dialog ad for the Model framework: video size and URL,
 * sound, image and button options, action URLs, a show window and two ad-tracking lists. Most
 * members are plain accessors. The exception is the play count, which is kept in AppPrefs under a
 * key built from id and read back by getPlayCount and isPlayFinished. setPlayCount writes that
 * count and mirrors it in mPlayCount, so id must be set before any play-count call, or the count
 * is stored under the key for id 0.
 */
package com.brarofen.eyepetizer.mvp.model;

import android.util.Log;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.eyepetizer.util.AppPrefs;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class DialogInteractiveModel extends Model implements Serializable {

    private int width;
    private int height;
    private String playUrl;
    private boolean openSound;
    private String animationType;
    private String InteractiveImage;
    private int InteractiveTime;
    private List<AdTrackModel> adTrack;
    private int showImageTime;
    private List<ButtonListBean> buttonList;
    private boolean showImage;
    private String imageUrl;
    private String iosActionUrl;
    private String androidActionUrl;
    private String title;
    private String version;
    private boolean showLabel;
    /**
     * id forms the suffix of the preferences key for the play count, so models that share an id
     * also share one counter.
     */
    private int id;
    /** 是否消失，默认是false不消失*/
    private boolean ifDisappear;
    /** 播放次数*/
    private int displayCount;
    /**
     * startTime, delayTime and endTime have no initializers here, so all three are 0 unless set;
     * in the modal ad class, by contrast, endTime defaults to Long.MAX_VALUE.
     */
    private long startTime;
    private long delayTime;
    private long endTime;
    private List<AdTrackModel> interactiveAdTrack;
    private int loadingMode;

    /**
     * 已播放的次数
     */
    private int mPlayCount;

    @Override
    public TemplateType getModelType() {
        return null;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public String getIosActionUrl() {
        return iosActionUrl;
    }

    public void setIosActionUrl(String iosActionUrl) {
        this.iosActionUrl = iosActionUrl;
    }

    public List<AdTrackModel> getInteractiveAdTrack() {
        return interactiveAdTrack;
    }

    public void setInteractiveAdTrack(List<AdTrackModel> interactiveAdTrack) {
        this.interactiveAdTrack = interactiveAdTrack;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    public int getDisplayCount() {
        return displayCount;
    }

    public void setDisplayCount(int displayCount) {
        this.displayCount = displayCount;
    }

    public boolean isIfDisappear() {
        return ifDisappear;
    }

    public void setIfDisappear(boolean ifDisappear) {
        this.ifDisappear = ifDisappear;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isShowLabel() {
        return showLabel;
    }

    public void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
    }

    public String getAndroidActionUrl() {
        return androidActionUrl;
    }

    public void setAndroidActionUrl(String androidActionUrl) {
        this.androidActionUrl = androidActionUrl;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public boolean isOpenSound() {
        return openSound;
    }

    public void setOpenSound(boolean openSound) {
        this.openSound = openSound;
    }

    public boolean isShowImage() {
        return showImage;
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getShowImageTime() {
        return showImageTime;
    }

    public void setShowImageTime(int showImageTime) {
        this.showImageTime = showImageTime;
    }

    public int getInteractiveTime() {
        return InteractiveTime;
    }

    public void setInteractiveTime(int interactiveTime) {
        InteractiveTime = interactiveTime;
    }

    public String getInteractiveImage() {
        return InteractiveImage;
    }

    public void setInteractiveImage(String interactiveImage) {
        InteractiveImage = interactiveImage;
    }

    public String getAnimationType() {
        return animationType;
    }

    public void setAnimationType(String animationType) {
        this.animationType = animationType;
    }

    public int getLoadingMode() {
        return loadingMode;
    }

    public void setLoadingMode(int loadingMode) {
        this.loadingMode = loadingMode;
    }

    /**
     * Reads AppPrefs on every call rather than using mPlayCount, and returns 0 when the key for
     * this id has never been written; for example, id 7 reads the key
     * dialog_auto_play_video_ad_play_info_7.
     */
    public int getPlayCount() {
        return AppPrefs.getInt("dialog_auto_play_video_ad_play_info_" + id, 0);
    }

    /**
     * Reloads the stored count first and returns without logging or writing when the new value
     * equals it; otherwise it caches and persists the new value. The value is stored as given, so
     * callers pass the new total rather than an increment: with a stored 2, passing 3 records
     * three plays.
     */
    public void setPlayCount(int currentCount) {
        mPlayCount = getPlayCount();
        if (mPlayCount == currentCount) {
            return;
        }
        mPlayCount = currentCount;
        Log.e("DialogInteractive", "setDialogPlayCount: " + currentCount + " ===> video id : " + id);
        AppPrefs.putInt("dialog_auto_play_video_ad_play_info_" + id, mPlayCount);
    }

    public int getmPlayCount() {
        return mPlayCount;
    }

    public void setmPlayCount(int mPlayCount) {
        this.mPlayCount = mPlayCount;
    }

    /**
     * Compares the persisted count, not mPlayCount, with displayCount. With displayCount 3, a
     * stored count of 3 or more means finished, and a displayCount of 0 or less counts as finished
     * before any play.
     */
    public boolean isPlayFinished() {
        return getPlayCount() >= displayCount;
    }

    /**
     * Returns adTrack through the base class's tracking hook; interactiveAdTrack is kept
     * separately and is not included here.
     */
    @Override
    public List<AdTrackModel> getTrackingData() {
        return adTrack;
    }

    public void setAdTrack(List<AdTrackModel> adTrack) {
        this.adTrack = adTrack;
    }

    public List<ButtonListBean> getButtonList() {
        return buttonList;
    }

    public void setButtonList(List<ButtonListBean> buttonList) {
        this.buttonList = buttonList;
    }

    /**
     * Unlike the modal ad's button bean, this one has no link field, so its Lombok-generated
     * getActionUrl returns actionUrl as stored, with no fallback.
     */
    @Getter
    @Setter
    public static class ButtonListBean implements Serializable {
        private boolean highlight;
        private String text;
        private boolean ifAdTrack;
        private String actionUrl;
    }
}
