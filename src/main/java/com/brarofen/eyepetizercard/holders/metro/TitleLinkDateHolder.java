/*
 * Binds a Metro title row that shows the item's left and right texts; tapping the row opens the
 * item's link with its tracking.
 */
package com.brarofen.eyepetizercard.holders.metro;

import android.view.ViewGroup;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.base.BaseCardHolder;
import com.brarofen.eyepetizercard.model.Metro;

public class TitleLinkDateHolder extends BaseCardHolder<Metro> {
    TextView v_left;
    TextView v_right;

    public static final String KEY = "card_title_more_link_with_date";

    public TitleLinkDateHolder(ViewGroup adapter) {
        super(CommonUtils.inflateView(adapter, R.layout.layout_title_link_date, adapter));
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        v_left = (TextView) findView(R.id.v_left);
        v_right = (TextView) findView(R.id.v_right);

        // Clicks need a bound item; only a null metroData is guarded here.
        itemView.setOnClickListener((v)->{
            if (data.metroData != null) {
                linkClick(data.metroData.link, data.metroData.trackingData);
            }
        });
    }

    @Override
    protected void onBind(Metro metro) {
        super.onBind(metro);
        // metroData and both its left and right parts must be non-null; reads go through the data
        // field set by super.onBind.
        Metro.MetroData metroData = data.metroData;
        v_left.setText(metroData.left.text);
        v_right.setText(metroData.right.text);
    }
}
