/*
 * Binds a search-result card for an image post. Glide loads the cover into iv_cover, the title and
 * a line of like and collection counts are set, and the multi-image badge is shown only when the
 * metro reports more than one image. A failure while reading the metro is printed and leaves the
 * remaining views unchanged.
 */
package com.brarofen.eyepetizercard.holders.card;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizercard.holders.CardHolder;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.Metro;

public class SearchResultImage extends CardHolder {

    private TextView tv_info;
    private TextView tv_desc;
    private ImageView iv_cover;
    private ImageView v_image_count;

    public SearchResultImage(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected int layout() {
        return R.layout.holder_search_result_image;
    }

    @Override
    protected void initView() {
        super.initView();
        iv_cover = (ImageView) findView(R.id.iv_cover);
        tv_desc = (TextView) findView(R.id.tv_desc);
        tv_info = (TextView) findView(R.id.tv_info);
        v_image_count = (ImageView) findView(R.id.v_image_count);

    }

    @Override
    protected void onBindBody(Card.CardBody cardBody) {
        super.onBindBody(cardBody);
        // Declared outside the try so the image count below is still read when a later step fails.
        Metro.MetroData metroData = null;
        try {
            // 首次取数据要判断
            metroData = cardBody.metro.metroData;
            Glide.with(iv_cover).load(metroData.cover.url).into(iv_cover);
            tv_desc.setText(metroData.title);

            Metro.Consumption consumption = metroData.consumption;
            if (consumption != null) {
                // For 12 likes and 3 collections, this reads 12人点赞 | 3人收藏.
                tv_info.setText(consumption.likeCount + "人点赞 | " + consumption.collectionCount + "人收藏");
            } else {
                tv_info.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null metroData, or a null or non-numeric imageCount, leaves count at 0.
        int count = 0;
        try {
            count = metroData == null ? 0 : Integer.parseInt(metroData.imageCount);
        } catch (NumberFormatException n) {
        }

        // A count of 0 or 1 hides the badge; 2 or more shows it.
        if (count > 1) {
            visible(v_image_count);
            v_image_count.setImageResource(R.drawable.icon_search_duogezuopin);
        } else {
            gone(v_image_count);
        }
    }
}
