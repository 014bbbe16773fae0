/*
 * Keeps the video detail screen's overlay in step with ViewPager paging. Scroll offsets fade the
 * bottom container and the promotion text, scroll-state changes go to the presenter with the
 * current item, and selecting a page hides the animation cover.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.brarofen.eyepetizer.util.UiUtils;

class DetailPageChangeListener implements ViewPager.OnPageChangeListener {
    private final NewVideoDetailFragment fragment;

    DetailPageChangeListener(NewVideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        fragment.presenter.onVisibleItemChanged(state,fragment.viewPager.getCurrentItem());
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
        if (fragment.presenter.getCurrentPosition()==i) {
            // When the scrolling page is the presenter's current one, opacity falls as it leaves:
            // offset 0.3 becomes 0.7, which gives a text alpha of 178.
            v=1-v;
        }
        if (fragment.bottomContainer != null) {
            fragment.bottomContainer.setAlpha(v);
        }

        if (fragment.promotionView != null && fragment.promotionView.getVisibility() == View.VISIBLE) {
            UiUtils.setTextAlpha(fragment.promotionView, (int) (v * 255));
        }
    }

    @Override
    public void onPageSelected(int i) {
        fragment.coverForAnim.setVisibility(View.INVISIBLE);
    }
}
