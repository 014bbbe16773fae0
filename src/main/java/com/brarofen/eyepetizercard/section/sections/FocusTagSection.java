/*
 * Section keyed on a Boolean whose constructor creates an ImageView and sets a drawable resource
 * on it, keeping the view in a field.
 */
package com.brarofen.eyepetizercard.section.sections;

import android.content.Context;
import android.widget.ImageView;

import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.section.Section;

public class FocusTagSection extends Section<Boolean> {

    ImageView imageView;

    public FocusTagSection(Context context) {
        super(context);

        imageView = new ImageView(context);
        CommonUtils.dpToPx(46);

        imageView.setImageResource(2131231071);
    }

}
