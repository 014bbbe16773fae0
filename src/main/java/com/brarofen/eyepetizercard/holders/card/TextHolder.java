package com.brarofen.eyepetizercard.holders.card;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizercard.holders.CardHolder;
import com.brarofen.eyepetizercard.model.Card;

public class TextHolder extends CardHolder {

    CustomFontTextView v_content;

    public TextHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected void initView() {
        super.initView();
        // The layout's body view must be a CustomFontTextView, or this cast throws.
        v_content = (CustomFontTextView) bodyView;

    }

    @Override
    protected void onBindBody(Card.CardBody body) {
        super.onBindBody(body);
        v_content.setText(body.metro.metroData.text);
        // Empty text collapses the view to zero height. Non-empty text leaves the height as the
        // layout params already hold it.
        if(TextUtils.isEmpty(body.metro.metroData.text)){
            ViewGroup.LayoutParams lp = v_content.getLayoutParams();
            lp.height = 0;
            v_content.setLayoutParams(lp);
        }
    }

    @Override
    protected int layout() {
        return R.layout.text_holder_layout;
    }
}
