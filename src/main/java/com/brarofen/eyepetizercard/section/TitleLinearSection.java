/*
 * Header section for Metro data whose constructor builds a horizontal LinearLayout that centres
 * its children vertically and keeps it in a field.
 */
package com.brarofen.eyepetizercard.section;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.section.sections.Header;

public class TitleLinearSection extends Header<Metro> {

    LinearLayout linearLayout;

    public TitleLinearSection(Context context) {
        super(context);
        linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
    }

}
