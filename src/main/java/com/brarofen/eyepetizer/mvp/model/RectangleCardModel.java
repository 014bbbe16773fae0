/*
 * Card data whose fields are marked @Expose for Gson and read by the Model framework through the
 * overridden methods, always typed as RECTANGLE_CARD.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.google.gson.annotations.Expose;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class RectangleCardModel extends Model implements Serializable {

    private static final long serialVersionUID = 2639623525677745137L;

    @Expose
    private int id;
    @Expose
    private String title;
    @Expose
    private String image;
    @Expose
    private boolean shade;
    @Expose
    private List<AdTrackModel> adTrack;

    @Override
    public boolean enableLogShow() {
        return false;
    }

    /**
     * The int id widens to long without loss.
     */
    @Override
    public long getModelId() {
        return id;
    }

    @Override
    public TemplateType getModelType() {
        return TemplateType.RECTANGLE_CARD;
    }

    /**
     * Because this method exists, Lombok does not generate its own getTitle; callers get the
     * String title as a CharSequence.
     */
    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public String getCoverImageUrl() {
        return image;
    }
}
