/*
 * Abstract base for footer sections; subclasses inherit the FOOTER type that this constructor
 * passes to Section's two-argument constructor.
 */
package com.brarofen.eyepetizercard.section.sections;

import android.content.Context;

import com.brarofen.eyepetizercard.section.Section;
import com.brarofen.eyepetizercard.section.SectionType;

public abstract class Footer<D> extends Section<D> {

    public Footer(Context context) {
        super(context, SectionType.FOOTER);
    }

}
