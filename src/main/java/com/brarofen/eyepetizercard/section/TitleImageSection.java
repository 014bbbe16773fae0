/*
 * Header section for Metro data that adds nothing beyond the HEADER type its parent constructor
 * passes.
 */
package com.brarofen.eyepetizercard.section;

import android.content.Context;

import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.section.sections.Header;

public class TitleImageSection extends Header<Metro> {

    public TitleImageSection(Context context) {
        super(context);
    }
}
