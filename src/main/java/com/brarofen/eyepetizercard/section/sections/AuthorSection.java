/*
 * Section carrying a Metro.Author; the constructor only forwards the context, which gives the
 * default NORMAL section type.
 */
package com.brarofen.eyepetizercard.section.sections;

import android.content.Context;

import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.section.Section;

public class AuthorSection extends Section<Metro.Author> {

    public AuthorSection(Context context) {
        super(context);
    }
}
