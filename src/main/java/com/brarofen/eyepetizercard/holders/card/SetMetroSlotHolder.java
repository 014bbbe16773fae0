/*
 * Shows a card's metroList in the MetroView that forms the card body, and opens a metro's link
 * with its tracking data when one of its images is tapped. onBind replaces the base binding: it
 * empties the header and footer containers, then binds style, body, header and footer in that
 * order, and only the null-card path also calls onBindBodyStyle. The body is repopulated only when
 * the list object changes, using a width of the screen minus the card's left and right padding.
 */
package com.brarofen.eyepetizercard.holders.card;

import android.view.ViewGroup;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.cards.metroslot.MetroView;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.holders.CardHolder;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.Metro;

public class SetMetroSlotHolder extends CardHolder {

    private MetroView metroView;

    private float left;
    private float right;

    public SetMetroSlotHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected int layout() {
        return R.layout.holder_setmetro;
    }

    @Override
    protected void initView() {
        super.initView();

        // The layout's body view must be a MetroView for this cast to hold.
        metroView = (MetroView) bodyView;
        metroView.setMetroViewAction(new MetroView.MetroViewAction() {
            @Override
            public void onMetroClickImage(int position) {
                try {
                    //移出超出数组越界的错误
                    Metro metro = data.cardData.body.metroList.get(position);
                    linkClick(metro.link, metro.trackingData);
                } catch (Exception ex) {
                    String tag = TAG;
                    ex.getMessage();
                }

            }

            @Override
            public void onMetroClickImageShare(int position) {
            }
        });

    }

    @Override
    protected void onBind(Card card) {
        v_header_container.removeAllViews();
        v_footer_container.removeAllViews();
        if (card == null || card.cardData == null) {
            onBindStyle(null);
            onBindBodyStyle(null);
            onBindBody(null);
            onBindHeader(null);
            onBindFooter(null);
        } else {
            onBindStyle(card.style);
            onBindBody(card.cardData.body);
            onBindHeader(card.cardData.header);
            onBindFooter(card.cardData.footer);
        }
    }


    @Override
    protected void onBindBody(Card.CardBody cardBody) {
        super.onBindBody(cardBody);
        if (cardBody == null) {
            return;
        }
        // The lists are compared with !=, so rebinding the same list object skips populate, while
        // an equal but new list reloads.
        boolean reload =
                metroView.getData() == null
                        || metroView.getData() != cardBody.metroList;

        if (reload) {
            boolean hasPadding = data.style != null && data.style.padding != null;
            float pLeft = hasPadding ? CommonUtils.dpToPx(data.style.padding.left) : 0;
            float pRight = hasPadding ? CommonUtils.dpToPx(data.style.padding.right) : 0;

            float screenWidth = ManagerUtils.getScreenWidth(EyepetizerApplication.getInstance());

            // For example, a 1080 px screen with 16 dp padding on each side, where dpToPx maps 16
            // dp to 48 px, gives 1080 - 48 - 48 = 984 px.
            float cardInnerWidth = screenWidth - pLeft - pRight;

            metroView.populate(cardBody.metroList, cardInnerWidth);
        }
    }
}
