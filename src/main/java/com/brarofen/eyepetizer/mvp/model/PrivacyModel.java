/*
 * Plain serializable data holder for a record with text, an action url, an image, a start and end
 * time, a display count, a version and a list of buttons. Every getter returns its field unchanged
 * and every setter stores its argument without any check, so nothing here validates or copies
 * values. Fields that are never set keep Java defaults: null for objects, 0 for numbers and false
 * for booleans.
 */
package com.brarofen.eyepetizer.mvp.model;

import java.io.Serializable;
import java.util.List;

public class PrivacyModel implements Serializable {

    private String actionUrl;
    private String content;
    /**
     * Stored as a long beside startTime; nothing in this class compares the two, so it does not
     * enforce that endTime comes after startTime.
     */
    private long endTime;
    private int id;
    /**
     * Its getter is named isIfEnforcement, following the bean rule that boolean getters take an is
     * prefix on the field name.
     */
    private boolean ifEnforcement;
    private String image;
    private int showTimes;
    private long startTime;
    private String title;
    private String version;
    /**
     * Null until set; getButtonList returns this same list, so changes made through the getter
     * change this object.
     */
    private List<ButtonListBean> buttonList;

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isIfEnforcement() {
        return ifEnforcement;
    }

    public void setIfEnforcement(boolean ifEnforcement) {
        this.ifEnforcement = ifEnforcement;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getShowTimes() {
        return showTimes;
    }

    public void setShowTimes(int showTimes) {
        this.showTimes = showTimes;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<ButtonListBean> getButtonList() {
        return buttonList;
    }

    public void setButtonList(List<ButtonListBean> buttonList) {
        this.buttonList = buttonList;
    }

    /**
     * Static nested, so a button can be built and serialized without a PrivacyModel instance; it
     * holds label text, its own actionUrl and two flags.
     */
    public static class ButtonListBean implements Serializable {

        private String text;
        private String actionUrl;
        private boolean highlight;
        private boolean ifAdTrack;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getActionUrl() {
            return actionUrl;
        }

        public void setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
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
