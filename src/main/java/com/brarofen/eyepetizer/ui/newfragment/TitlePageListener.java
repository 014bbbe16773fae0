/*
 * Keeps the title strip in step with the pager. When a page is selected, it marks only the
 * matching title as selected, redraws and scrolls the strip to it, and records that page as the
 * wrapper's current fragment. It reads and writes the wrapper's package-level fields directly, so
 * those must be set before the pager reports any page.
 */
package com.brarofen.eyepetizer.ui.newfragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

class TitlePageListener implements ViewPager.OnPageChangeListener {

    final CXNewVideoDetailFragmentWrapper wrapper;
    final List fragments;

    TitlePageListener(CXNewVideoDetailFragmentWrapper wrapperNewVideoDetailFragment, List fragments) {
        this.wrapper = wrapperNewVideoDetailFragment;
        this.fragments = fragments;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Clears every flag before setting one, so exactly one title is selected; this index must
        // also be valid in the page list.
        for (CXNewVideoDetailFragmentWrapper.TitleModel model : wrapper.titles) {
            model.setSelect(false);
        }
        wrapper.titles.get(position).setSelect(true);
        wrapper.titleAdapter.notifyDataSetChanged();
        wrapper.rv_title.smoothScrollToPosition(position);
        wrapper.currentFragment = (Fragment) fragments.get(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
