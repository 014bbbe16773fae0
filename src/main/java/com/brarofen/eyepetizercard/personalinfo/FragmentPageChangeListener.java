/*
 * Reacts to ViewPager page selection for a BasePersonalInfoFragment, whose tabViews and fragments
 * lists must follow the pager's page order by index.
 */
package com.brarofen.eyepetizercard.personalinfo;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.brarofen.eyepetizercard.basecustem.CustomCardFragment;

class FragmentPageChangeListener implements ViewPager.OnPageChangeListener {


final BasePersonalInfoFragment fragment;

FragmentPageChangeListener(BasePersonalInfoFragment fragment) {
    this.fragment = fragment;
}

@Override
public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

}

@Override
public void onPageSelected(int position) {
    fragment.setSelectedTab(fragment.tabViews.get(position));
    // Refresh is turned off only when the selected page is a CustomCardFragment; other page types
    // are left untouched.
    if (fragment.fragments.get(position) instanceof CustomCardFragment) {
        ((CustomCardFragment) fragment.fragments.get(position)).setRefreshEnabled(false);
    }
}

@Override
public void onPageScrollStateChanged(int state) {

}
}
