/*
 * Abstract base for header sections: its constructor passes HEADER to Section, and TitleSection,
 * TitleLinearSection and TitleImageSection build on it.
 */
package com.brarofen.eyepetizercard.section.sections;

import android.content.Context;

import com.brarofen.eyepetizercard.section.Section;
import com.brarofen.eyepetizercard.section.SectionType;

public abstract class Header<D> extends Section<D> {

    public Header(Context context) {
        super(context, SectionType.HEADER);
        String abc = getClass().getSimpleName();
    }
}
