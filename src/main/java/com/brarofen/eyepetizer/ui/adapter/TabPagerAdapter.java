/*
 * Base for tab pagers built on FragmentPagerAdapter. It adds a required tab icon for each position
 * and an optional alert view type, which is null by default.
 */
package com.brarofen.eyepetizer.ui.adapter;

import android.graphics.drawable.Drawable;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.brarofen.eyepetizer.helper.AlertHelper;

public abstract class TabPagerAdapter extends FragmentPagerAdapter {

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public abstract Drawable getTabIcon(int position);

    public AlertHelper.ViewType getViewType(int position) {
        return null;
    }

}
