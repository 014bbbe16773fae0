/*
 * Variant of TopicIntroHolder with its own layout that adds a subtitle line. initView looks up the
 * extra v_sub view after the parent's views, and onBindBody sets the subtitle after the parent has
 * bound everything else.
 */
package com.brarofen.eyepetizercard.holders.card;

import android.view.ViewGroup;
import android.widget.TextView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.Metro;

public class TopicIntroWithDescHolder extends TopicIntroHolder {

    protected TextView v_sub;

    public TopicIntroWithDescHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected int layout() {
        return 2131624366;
    }

    @Override
    protected void initView() {
        super.initView();
        v_sub = (TextView) findView(R.id.v_sub);
    }

    @Override
    protected void onBindBody(Card.CardBody body) {
        super.onBindBody(body);
        Metro.MetroData metroData = body.metro.metroData;
        v_sub.setText(metroData.subtitle);
    }
}
