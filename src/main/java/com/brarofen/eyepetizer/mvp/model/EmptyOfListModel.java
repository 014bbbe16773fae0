/*
 * Placeholder card model for an empty list. It uses the EMPTY_CARD template, has a settable title,
 * and turns off show and click logging.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class EmptyOfListModel extends Model {
    private String title;
    private TemplateType modelType = TemplateType.EMPTY_CARD;

    @Override
    public CharSequence getTitle() { return title; }

    @Override
    public boolean enableLogShow() { return false; }

    @Override
    public boolean enableLogClick() { return false; }
}
