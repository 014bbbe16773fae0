/*
 * Binds a card's metro list into one freshly built MetroView inside the metro wrapper. Each bind
 * clears the wrapper and adds a new MetroView that fills its width. It then gives the view the
 * metros, along with a width equal to the screen minus the card's left and right padding. Taps on
 * an image open that metro's link and then send its click tracking, while shares do nothing. Every
 * bind also sends the show tracking of each metro that has any.
 */
package com.brarofen.eyepetizer.cards.viewholder;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.cards.metroslot.MetroView;
import com.brarofen.eyepetizer.cards.model.Card;
import com.brarofen.eyepetizer.cards.model.Metro;
import com.brarofen.eyepetizer.cards.model.Tracking;
import com.brarofen.eyepetizer.manager.CardDisplayUtils;
import com.brarofen.eyepetizer.util.DimenUtils;
import com.brarofen.eyepetizer.util.CardLinkUtils;

import java.util.List;

public class SetMetroSlotHolder extends CardHolder {

    public ViewGroup parent;
    public LinearLayout metroWrapper;


    public SetMetroSlotHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.card_set_metro_slot_layout);
        this.parent = parent;
        metroWrapper = (LinearLayout) findView(R.id.metro_wrapper);
        v_line = findView(R.id.v_line);
    }

    @Override
    protected void bindBody(Card.CardBody cardBody) {
        super.bindBody(cardBody);

    }

    @Override
    public void onBind(final Card card) {
        super.onBind(card);

        // card.style and its padding are read without null checks, so each bound card must carry
        // them.
        float start = DimenUtils.dipToPx(getContext(), card.style.padding.left);
        float end = DimenUtils.dipToPx(getContext(), card.style.padding.right);
        // Width for the MetroView is the screen width minus both padding sides, each passed through
        // DimenUtils.dipToPx. For example, 1080 minus 48 and 48 gives 984.
        float width = CardDisplayUtils.getScreenWidth(EyepetizerApplication.getApp()) - start - end;

        MetroView metroView = new MetroView(parent.getContext());
        // If the MetroView has no layout params, the first branch builds MATCH_PARENT by
        // WRAP_CONTENT; otherwise the second branch sets the same sizes on the existing ones.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) metroView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        }
        // Clearing first keeps the wrapper at one MetroView even when a recycled holder is bound
        // again.
        metroWrapper.removeAllViews();
        metroWrapper.addView(metroView, layoutParams);
        if (card.cardData != null && card.cardData.body != null) {
            // Without a body, the MetroView is still added but gets no metros or width.
            metroView.c(card.cardData.body.metroList, width);
        }
        metroView.setMetroViewAction(new MetroView.MetroViewAction() {
            @Override
            public void onMetroClickImage(int position) {
                // Any exception, such as an out-of-range position, is swallowed and the click does
                // nothing more. The link opens before click tracking, so a throw from
                // CardLinkUtils.openLink skips the tracking.
                try {
                    Metro metro = card.cardData.body.metroList.get(position);
                    if (metro != null) {
                        CardLinkUtils.openLink(getContext(), metro.link);
                        if (metro.trackingData != null && metro.trackingData.click != null) {
                            List<Tracking.TrackingAction> trackingActionList = metro.trackingData.click;
                            for (Tracking.TrackingAction trackingAction : trackingActionList) {
                                onTrackingClick(trackingAction);
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }

            // Share taps are accepted and ignored.
            @Override
            public void onMetroClickImageShare(int position) {


            }
        });


        // Impressions are sent on each bind, so a card bound again reports them again; null metros
        // and metros without show actions are skipped.
        if (card.cardData != null && card.cardData.body != null && card.cardData.body.metroList != null) {
            for (Metro metro : card.cardData.body.metroList) {
                if (metro != null && metro.trackingData != null && metro.trackingData.show != null) {
                    List<Tracking.TrackingAction> trackingActionList = metro.trackingData.show;

                    for (Tracking.TrackingAction trackingAction : trackingActionList) {
                        onTrackingShow(trackingAction);
                    }
                }
            }

        }
    }
}
