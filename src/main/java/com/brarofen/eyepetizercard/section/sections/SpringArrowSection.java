/*
 * Section keyed on a Boolean whose constructor creates an ImageView with a black background and
 * keeps it in a private field.
 */
package com.brarofen.eyepetizercard.section.sections;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.brarofen.eyepetizercard.section.Section;

public class SpringArrowSection extends Section<Boolean> {

    private ImageView imageView;

    public SpringArrowSection(Context context) {
        super(context);

        imageView = new ImageView(context);

        imageView.setBackgroundColor(Color.BLACK);
    }

}
