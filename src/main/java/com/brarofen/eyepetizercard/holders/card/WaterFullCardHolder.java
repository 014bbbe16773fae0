/*
 * Card holder that lays out a list of metros as two-column WaterfallHolder children inside a
 * FlexboxLayout body. On each bind it grows or shrinks the child list to match the metro count,
 * adding or removing at the end, then binds each child to the metro at the same index. Children
 * are kept between binds, so only the difference in count is created or removed.
 */
package com.brarofen.eyepetizercard.holders.card;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.flexbox.FlexboxLayout;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.holders.CardHolder;
import com.brarofen.eyepetizercard.holders.metro.WaterfallHolder;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.model.Style;

import java.util.ArrayList;
import java.util.List;

public class WaterFullCardHolder extends CardHolder {

    List<WaterfallHolder> childrenView = new ArrayList<>();
    /**
     * The body view is cast once when the holder is built; a layout whose body is not a
     * FlexboxLayout makes this cast throw.
     */
    FlexboxLayout flexboxLayout = (FlexboxLayout) bodyView;
    int childViewWidth;

    public WaterFullCardHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected int layout() {
        return 2131624368;
    }

    @Override
    protected void onBindBody(Card.CardBody body) {
        super.onBindBody(body);
        // The column width is computed once and cached. Example: a content width of 1000px with
        // 10dp as 30px gives (1000 - 30) / 2 = 485px per column.
        if (childViewWidth == 0) {
            childViewWidth = (CONTENT_WIDTH - CommonUtils.dpToPx(10)) / 2;
        }

        List<Metro> metroList = body.metroList;
        if (metroList.size() != childrenView.size()) {
            if (metroList.size() > childrenView.size()) {
                int diff = metroList.size() - childrenView.size();
                for (int i = 0; i < diff; i++) {
                    bindItemView();
                }
            } else {
                int diff = childrenView.size() - metroList.size();
                for (int i = 0; i < diff; i++) {
                    unbindItemView();
                }
            }
        }
        // After resizing, the child count equals the metro count, so every index here is valid in
        // metroList.
        for (int i = 0; i < childrenView.size(); i++) {
            Metro metro = metroList.get(i);
            childrenView.get(i).bind(metro);
        }
    }

    void bindItemView() {
        final WaterfallHolder holder = new WaterfallHolder(flexboxLayout);
        View itemView = holder.itemView;
        holder.setSize(childViewWidth);

        flexboxLayout.addView(itemView);
        childrenView.add(holder);
    }

    void unbindItemView() {
        // The last view and the last holder are removed together, so the views and the holder list
        // stay aligned by index.
        flexboxLayout.removeViewAt(flexboxLayout.getChildCount() - 1);
        childrenView.remove(childrenView.size() - 1);
    }

    @Override
    protected void onBindStyle(Style style) {
        super.onBindStyle(style);
    }
}
