/*
 * Binds a Metro title whose root view is the TextView itself, setting its text and the style's
 * text color.
 */
package com.brarofen.eyepetizercard.holders.metro;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.base.BaseCardHolder;
import com.brarofen.eyepetizercard.model.Metro;

public class TitleTextHolder extends BaseCardHolder<Metro> {

    TextView v_text;

    public static final String KEY = "card_title";

    public TitleTextHolder(ViewGroup adapter) {
        super(CommonUtils.inflateView(adapter, R.layout.layout_title_text, adapter));
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        wrapRoot();
        v_text = (TextView) itemView;
        // The text width is capped at the screen width minus 150 dp.
        v_text.setMaxWidth(CommonUtils.getScreenWidth() - CommonUtils.dpToPx(150));
    }

    @Override
    protected void onBind(Metro metro) {
        Metro.MetroData metroData = metro.metroData;
        v_text.setText(metroData.text);
        // A null style, a null color or a string that parseColor rejects is caught and logged, and
        // the view keeps the text color it already had.
        try {
            int color = Color.parseColor(metro.style.textColor);
            v_text.setTextColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
