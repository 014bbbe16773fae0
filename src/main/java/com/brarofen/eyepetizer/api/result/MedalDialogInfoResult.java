/*
 * A serializable bean for the contents of a medal dialog: its texts, icon and background picture,
 * the current duration and level, and a list of action buttons. Each nested ButtonListBean carries
 * a label, a highlight flag and an action URL. The accessors are plain field reads and writes.
 * dataType has no accessor and is left out of toString.
 */
package com.brarofen.eyepetizer.api.result;

import outline.helper.text.common.StringUtil;

import java.io.Serializable;
import java.util.List;

public class MedalDialogInfoResult implements Serializable {
    private String title;
    private String subTitle;
    private String description;
    private String medalIcon;
    private String tagBgPicture;
    private String functionDesc;
    /**
     * These ints stay 0 until they are set.
     */
    private int currentDuration;
    private int currentMedalLevel;
    /**
     * No method reads or writes this field, and toString does not print it.
     */
    private String dataType;

    /**
     * This stays null until it is set, and toString then prints "null".
     */
    private List<ButtonListBean> buttonList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMedalIcon() {
        return medalIcon;
    }

    public void setMedalIcon(String medalIcon) {
        this.medalIcon = medalIcon;
    }

    public String getTagBgPicture() {
        return tagBgPicture;
    }

    public void setTagBgPicture(String tagBgPicture) {
        this.tagBgPicture = tagBgPicture;
    }

    public int getCurrentDuration() {
        return currentDuration;
    }

    public void setCurrentDuration(int currentDuration) {
        this.currentDuration = currentDuration;
    }

    public int getCurrentMedalLevel() {
        return currentMedalLevel;
    }

    public void setCurrentMedalLevel(int currentMedalLevel) {
        this.currentMedalLevel = currentMedalLevel;
    }

    public String getFunctionDesc() {
        return functionDesc;
    }

    public void setFunctionDesc(String functionDesc) {
        this.functionDesc = functionDesc;
    }

    public List<ButtonListBean> getButtonList() {
        return buttonList;
    }

    public void setButtonList(List<ButtonListBean> buttonList) {
        this.buttonList = buttonList;
    }

    @Override
    public String toString() {
        // Each appendQuoted call receives one value, its closing quote and the label of the next
        // field. The labels and values must stay in step, so moving one call shifts every label
        // after it.
        StringBuilder builder = StringUtil.newBuilder("MedalDialogInfoResult{title='");
        StringUtil.appendQuoted(builder, title, '\'', ", subTitle='");
        StringUtil.appendQuoted(builder, subTitle, '\'', ", description='");
        StringUtil.appendQuoted(builder, description, '\'', ", medalIcon='");
        StringUtil.appendQuoted(builder, medalIcon, '\'', ", tagBgPicture='");
        StringUtil.appendQuoted(builder, tagBgPicture, '\'', ", functionDesc='");
        StringUtil.appendQuoted(builder, functionDesc, '\'', ", currentDuration=");
        // The buttons print through List.toString. ButtonListBean does not override toString, so
        // each entry shows as its class name and hash.
        return builder.append(currentDuration)
                .append(", currentMedalLevel=").append(currentMedalLevel)
                .append(", buttonList=").append(buttonList)
                .append('}').toString();
    }

    /**
     * Serializable so that a serializable list of buttons can be written along with the outer
     * result.
     */
    public static class ButtonListBean implements Serializable {
        private String text;
        private boolean highlight;
        private String actionUrl;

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

        public String getActionUrl() {
            return actionUrl;
        }

        public void setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
        }
    }
}
