/*
 * Describes how a card is drawn: a background image, a template label, inner padding, outer
 * margin, a size ratio and a metro-to-screen ratio. All six are public fields that code may read
 * directly or through the getters and setters. equals, hashCode and toString cover all six fields,
 * so two styles built from the same values compare equal and hash alike. The nested Padding,
 * Margin and Size classes hold plain float values.
 */
package com.brarofen.eyepetizer.cards.model;

import java.io.Serializable;

/**
 * Style
 */
public class Style implements Serializable {
    /**
     * 卡片底色
     */
    public String bgImg;
    /**
     * 样式模板标签
     */
    public String tplLabel;
    /**
     * 卡片内的间距
     */
    public Padding padding;
    /**
     * 卡片外间距
     */
    public Margin margin;
    /**
     * 卡片尺寸比例
     */
    public Size size;
    /**
     * 卡片内的 metro 站位大小相对于屏幕
     */
    public float metroToScreenRatio;

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public String getTplLabel() {
        return tplLabel;
    }

    public void setTplLabel(String tplLabel) {
        this.tplLabel = tplLabel;
    }

    public Padding getPadding() {
        return padding;
    }

    public void setPadding(Padding padding) {
        this.padding = padding;
    }

    public Margin getMargin() {
        return margin;
    }

    public void setMargin(Margin margin) {
        this.margin = margin;
    }

    public Size getSize() {
        return size;
    }

    public void setSize(Size size) {
        this.size = size;
    }

    public float getMetroToScreenRatio() {
        return metroToScreenRatio;
    }

    public void setMetroToScreenRatio(float metroToScreenRatio) {
        this.metroToScreenRatio = metroToScreenRatio;
    }

    /**
     * equals calls this on the other object with this as the argument, so a subclass that
     * overrides it to demand its own type can refuse equality with a plain Style and keep equals
     * symmetric.
     */
    public boolean canEqual(Object o) {
        return o instanceof Style;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Style)) {
            return false;
        }
        Style other = (Style) o;
        if (!other.canEqual(this)) {
            return false;
        }
        // Each field is compared in turn and the first mismatch returns false; two nulls count as
        // equal, while a null and a non-null value do not.
        String bgImg = getBgImg();
        String otherBgImg = other.getBgImg();
        if (bgImg == null ? otherBgImg != null : !bgImg.equals(otherBgImg)) {
            return false;
        }
        String tplLabel = getTplLabel();
        String otherTplLabel = other.getTplLabel();
        if (tplLabel == null ? otherTplLabel != null : !tplLabel.equals(otherTplLabel)) {
            return false;
        }
        Padding padding = getPadding();
        Padding otherPadding = other.getPadding();
        if (padding == null ? otherPadding != null : !padding.equals(otherPadding)) {
            return false;
        }
        Margin margin = getMargin();
        Margin otherMargin = other.getMargin();
        if (margin == null ? otherMargin != null : !margin.equals(otherMargin)) {
            return false;
        }
        Size size = getSize();
        Size otherSize = other.getSize();
        if (size == null ? otherSize != null : !size.equals(otherSize)) {
            return false;
        }
        // Float.compare rather than == makes NaN equal to NaN and keeps 0.0f and -0.0f apart,
        // which matches the floatToIntBits value used in hashCode.
        return Float.compare(getMetroToScreenRatio(), other.getMetroToScreenRatio()) == 0;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and folds in each field in the same order as equals, as result * 59 +
        // fieldHash, with a null field adding 0; int overflow simply wraps around.
        int result = 1;
        String bgImg = getBgImg();
        result = result * 59 + (bgImg == null ? 0 : bgImg.hashCode());
        String tplLabel = getTplLabel();
        result = result * 59 + (tplLabel == null ? 0 : tplLabel.hashCode());
        Padding padding = getPadding();
        result = result * 59 + (padding == null ? 0 : padding.hashCode());
        Margin margin = getMargin();
        result = result * 59 + (margin == null ? 0 : margin.hashCode());
        Size size = getSize();
        result = result * 59 + (size == null ? 0 : size.hashCode());
        result = result * 59 + Float.floatToIntBits(getMetroToScreenRatio());
        return result;
    }

    @Override
    public String toString() {
        return new StringBuilder("Style(bgImg=").append(getBgImg()).append(", tplLabel=").append(getTplLabel())
                .append(", padding=").append(getPadding()).append(", margin=").append(getMargin())
                .append(", size=").append(getSize()).append(", metroToScreenRatio=")
                .append(getMetroToScreenRatio()).append(")").toString();
    }

    /**
     * Four float edge insets; CardCreator copies them field by field when it splits a card into
     * pieces.
     */
    public static class Padding implements Serializable {
        public float left;
        public float right;
        public float top;
        public float bottom;
    }

    /**
     * Holds the same four insets as Padding, as a separate type for the outer margin.
     */
    public static class Margin extends Padding implements Serializable {

    }

    public static class Size implements Serializable {
        public float width;
        public float height;
        public float scale;
    }
}
