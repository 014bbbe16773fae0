/*
 * Binds a Metro row with a title and a subtitle, and shows a link arrow only when the item has a
 * link. Tapping the row opens that link with the item's tracking.
 */
package com.brarofen.eyepetizercard.holders.metro;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.base.BaseCardHolder;
import com.brarofen.eyepetizercard.model.Metro;

public class TitleSubTitleLinkHolder extends BaseCardHolder<Metro> {

    TextView    v_left;
    TextView    v_sub_title;
    View        v_link_arrow;

    public static final String KEY = "card_title_with_subtitle";

    public TitleSubTitleLinkHolder(ViewGroup adapter) {
        super(CommonUtils.inflateView(adapter, R.layout.layout_title_subtitle_link, adapter));
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        v_left = (TextView) findView(R.id.v_left);
        v_sub_title = (TextView) findView(R.id.v_sub_title);
        v_link_arrow = findView(R.id.v_link_arrow);

        itemView.setOnClickListener((v)->{
            if (data.metroData != null) {
                linkClick(data.metroData.link, data.metroData.trackingData);
            }
        });
    }

    @Override
    protected void onBind(Metro metro) {
        super.onBind(metro);
        Metro.MetroData metroData = data.metroData;

        // Without metroData, the views keep whatever text the previous bind left.
        if(metroData == null){
            return;
        }

        // A null subtitle is replaced with an empty string on the model itself, so the field stays
        // non-null afterwards.
        if(metroData.subtitle == null) {
            metroData.subtitle = "";
        }
        v_left.setText(metroData.text);
        v_sub_title.setText(metroData.subtitle);

        // A null or empty link hides the arrow; the row stays clickable either way.
        if (TextUtils.isEmpty(metroData.link)) {
            CommonUtils.hideView(v_link_arrow);
        } else {
            CommonUtils.showView(v_link_arrow);
        }
    }
}
