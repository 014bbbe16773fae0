/*
 * Binds a search-result card for a text post, showing its text and a line of like and collection
 * counts. When the body is tapped, it opens the metro's link with its tracking data, passing
 * getUgcTextInfo() under key_ugcTextInfo. onBindBody has no null checks, so cardBody, metro and
 * metroData must be present.
 */
package com.brarofen.eyepetizercard.holders.card;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizercard.holders.CardHolder;
import com.brarofen.eyepetizercard.model.BundleBuilder;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.model.Tracking;

public class SearchResultText extends CardHolder {

    private TextView tv_info;
    private TextView tv_desc;

    public SearchResultText(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected int layout() {
        return R.layout.holder_search_result_text;
    }

    @Override
    protected void initView() {
        super.initView();
        tv_desc = (TextView) findView(R.id.tv_desc);
        tv_info = (TextView) findView(R.id.tv_info);
        bodyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The chain is read from data at tap time, so it follows the card bound last;
                    // any null in it is printed and the tap is ignored.
                    String link = data.cardData.body.metro.link;
                    Tracking tracking = data.cardData.body.metro.trackingData;

                    linkClick(link,
                            BundleBuilder.with().putSerializable("key_ugcTextInfo", data.cardData.body.metro.getUgcTextInfo()).build(),
                            tracking);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onBindBody(Card.CardBody cardBody) {
        super.onBindBody(cardBody);
        Metro.MetroData metroData = cardBody.metro.metroData;
        tv_desc.setText(metroData.text);
        Metro.Consumption consumption = metroData.consumption;
        // Without consumption data the line is cleared, so a recycled row shows no stale counts.
        if (consumption != null) {
            tv_info.setText(consumption.likeCount + "人点赞 | " + consumption.collectionCount + "人收藏");
        } else {
            tv_info.setText("");
        }
    }
}
