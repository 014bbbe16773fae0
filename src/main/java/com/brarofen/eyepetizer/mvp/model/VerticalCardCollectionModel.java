/*
 * Models a vertical ad collection card that takes all of its display text and icon from a single
 * optional footer header. Every display getter returns "" when there is no footer. The card always
 * reports VERTICAL_AD_COLLECTION, a round icon, and non-PGC. Equality and hashing consider only
 * the footer.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.framework.TemplateType;

public class VerticalCardCollectionModel extends VideoCollectionWithCoverModel {

    private static final long serialVersionUID = -8299444965452808332L;

    /**
     * The only source for the title, description, subtitle and cover icon shown by this card.
     */
    private VideoCollectionWithCoverHeader footer;

    public VideoCollectionWithCoverHeader getFooter() {
        return footer;
    }

    public void setFooter(VideoCollectionWithCoverHeader footer) {
        this.footer = footer;
    }

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof VerticalCardCollectionModel;
    }

    @Override
    public TemplateType getModelType() {
        return TemplateType.VERTICAL_AD_COLLECTION;
    }

    @Override
    public CharSequence getTitle() {
        return getFooter() == null ? "" : getFooter().getTitle();
    }

    @Override
    public CharSequence getDescription() {
        return getFooter() == null ? "" : getFooter().getDescription();
    }

    @Override
    public String getCoverImageUrl() {
        // The footer's icon serves as the cover image; this fits the round icon type reported
        // below.
        return getFooter() == null ? "" : getFooter().getIcon();
    }

    @Override
    public String getSubTitle() {
        return getFooter() == null ? "" : getFooter().getSubTitle();
    }

    @Override
    public boolean isPgc() {
        return false;
    }

    @Override
    public String getIconType() {
        return "round";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof VerticalCardCollectionModel)) return false;
        VerticalCardCollectionModel other = (VerticalCardCollectionModel) o;
        if (!other.canEqual(this)) return false;
        Object this$footer = this.getFooter();
        Object other$footer = other.getFooter();
        return this$footer == null ? other$footer == null : this$footer.equals(other$footer);
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $footer = this.getFooter();
        result = result * PRIME + ($footer == null ? 43 : $footer.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "VerticalCardCollectionModel(footer=" + this.getFooter() + ")";
    }
}
