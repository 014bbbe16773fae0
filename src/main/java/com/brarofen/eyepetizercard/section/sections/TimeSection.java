/*
 * Section for a String value that builds a centred TextView with white 12sp text and a drawable
 * background taken from the Resources stored by Section, so getResources works only after
 * super(context) has run.
 */
package com.brarofen.eyepetizercard.section.sections;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.section.Section;

public class TimeSection extends Section<String> {

    private final TextView textView;

    public TimeSection(Context context) {
        super(context);

        textView = new TextView(context);
        textView.setTextSize(12);
        textView.setTextColor(Color.WHITE);
        textView.setBackground(getResources().getDrawable(2131230996));
        textView.setGravity(Gravity.CENTER);
        // Horizontal padding of 5 dp is converted to pixels through CommonUtils.dpToPx, and
        // vertical padding stays zero.
        int padding = CommonUtils.dpToPx(5);
        textView.setPadding(padding, 0, padding, 0);

        textView.setText("15:15");
    }
}
