/*
 * Section configured by a Style that passes NORMAL explicitly, the same type Section's
 * one-argument constructor would pick.
 */
package com.brarofen.eyepetizercard.section.sections;

import android.content.Context;
import android.view.View;

import com.brarofen.eyepetizercard.model.Style;
import com.brarofen.eyepetizercard.section.Section;
import com.brarofen.eyepetizercard.section.SectionType;

public class Line extends Section<Style> {

    public Line(Context context) {
        super(context, SectionType.NORMAL);
    new View(context);
    }

}
