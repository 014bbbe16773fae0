/*
 * Header section for Metro data whose constructor creates a TextView with 18sp black text and
 * keeps it in a private field.
 */
package com.brarofen.eyepetizercard.section.sections;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.brarofen.eyepetizercard.model.Metro;

public class TitleSection extends Header<Metro> {

    private TextView textView;

    public TitleSection(Context context) {
        super(context);

        textView = new TextView(context);
        textView.setTextSize(18);
        textView.setTextColor(Color.BLACK);

    }
}
