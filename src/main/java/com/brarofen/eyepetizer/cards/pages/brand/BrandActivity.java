/*
 * Wires the brand page into CardBaseActivity by supplying the activity_brand layout, a new
 * BrandPresenter on each createPresenter call, and the page name "brand".
 */
package com.brarofen.eyepetizer.cards.pages.brand;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.cards.base.CardBaseActivity;
import com.brarofen.eyepetizer.cards.base.CardPresenter;

public class BrandActivity extends CardBaseActivity implements BrandView {
    public BrandActivity() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brand;
    }

    @Override
    protected CardPresenter createPresenter() {
        return new BrandPresenter();
    }

    @Override
    public String getPageName() {
        return "brand";
    }
}
