/*
 * Marker card model for the end of a list. It uses the END_CARD template, has no title, and logs
 * neither shows nor clicks.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class EndOfListModel extends Model {
    private TemplateType modelType = TemplateType.END_CARD;

    @Override
    public CharSequence getTitle() { return null; }

    @Override
    public boolean enableLogShow() { return false; }

    @Override
    public boolean enableLogClick() { return false; }
}
