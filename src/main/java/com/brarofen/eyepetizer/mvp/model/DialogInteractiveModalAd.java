/*
 * Holds the settings of an interactive modal ad as a serializable record: its size, sound and
 * loading flags, a show window, tracking lists and an optional interaction overlay with buttons.
 * Lombok's @Data supplies accessors for the public fields. The hand-written getters take
 * precedence over them, so the modal id is the version string and the URL is passed through
 * CommonUtils.toHttpUrl on every read.
 */
package com.brarofen.eyepetizer.mvp.model;

import android.text.TextUtils;

import com.brarofen.eyepetizer.manager.version.model.ConfigsBean;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.model.Modal;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class DialogInteractiveModalAd implements Serializable, Modal.IModalControl {
    public int width;
    public int height;
    public String showRule;
    public boolean defaultSound;
    public int showDuration;
    public int loadingMode;
    public String url;
    public InteractionData interaction;
    public boolean showImage;
    public String iosActionUrl;
    public String title;
    public String version;
    public boolean showAdTag;
    /**
     * 是否消失，默认是false不消失
     */
    public boolean ifDisappear;
    /**
     * 播放次数
     */
    public int displayCount;

    /**
     * The defaults of 0 and Long.MAX_VALUE leave the show window open at both ends when no bounds
     * are set.
     */
    public long startTime = 0;
    public long delayTime;
    public long endTime = Long.MAX_VALUE;
    public String link;
    public List<AdTrackModel> adTrack;
    public List<AdTrackModel> interactiveAdTrack;
    public ConfigsBean.Tracking trackingData;

    public boolean isPlayFinished() {
        return false;
    }

    public int getPlayCount() {
        return 1000;
    }

    /**
     * The version string serves as the modal id, and getModelId returns the same value, so two ads
     * with equal versions share an id.
     */
    @Override
    public String getModalId() {
        return version;
    }

    public String getModelId() {
        return version;
    }

    /**
     * Converts the stored URL on each call and leaves the field itself unchanged, so reading the
     * public field directly gives the unconverted value.
     */
    public String getUrl() {
        return CommonUtils.toHttpUrl(url);
    }

    public String getIosActionUrl(){
        return iosActionUrl;
    }

    @Data
    public static class InteractionData implements Serializable {
        public long triggerTime;
        public String imageUrl;
        public String animationType;
        public List<ButtonListBean> buttonList;
    }

    /**
     * This class has no Lombok annotation, so only the accessors written here exist, and link has
     * none.
     */
    public static class ButtonListBean implements Serializable {
        private boolean highlight;
        private String text;
        private boolean ifAdTrack;
        private String actionUrl;
        private String link;

        public void setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
        }

        /**
         * Falls back to link when actionUrl is null or empty; for example, actionUrl "" with link
         * "x" returns "x". If both are empty, link is returned as stored, which may be null.
         */
        public String getActionUrl() {
            return TextUtils.isEmpty(actionUrl) ? link : actionUrl;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public boolean isHighlight() {
            return highlight;
        }

        public void setHighlight(boolean highlight) {
            this.highlight = highlight;
        }

        public boolean isIfAdTrack() {
            return ifAdTrack;
        }

        public void setIfAdTrack(boolean ifAdTrack) {
            this.ifAdTrack = ifAdTrack;
        }
    }

}
