/*
 * Pages through a list of Item values for a ViewPager, with the page count following the list's
 * size. Pages are matched to views by identity. destroyItem expects each page object to be a
 * FrameLayout, which it detaches from the container.
 */
package com.brarofen.eyepetizer.ui.lbsui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.brarofen.eyepetizer.ui.lbsui.beans.Item;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LbsPagerAdapter extends PagerAdapter {
    /**
     * Holds the caller's list reference, so changes made to that list change getCount.
     */
    List<Item> items;
    public boolean enabled;

    public LbsPagerAdapter(@NotNull Context context, @NotNull List<Item> items) {
        this.items = items;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @NotNull
    @Override
    public Object instantiateItem(@NonNull @NotNull ViewGroup container, int position) {
        return null;
    }

    @Override
    public void destroyItem(@NonNull @NotNull ViewGroup container, int position, @NonNull @NotNull Object object) {
        container.removeView((FrameLayout) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull @NotNull View view, @NonNull @NotNull Object object) {
        // Page objects must be the page views themselves for this identity check to match.
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull @NotNull Object object) {
        // POSITION_NONE marks every page as changed, so notifyDataSetChanged destroys and rebuilds
        // all pages.
        return POSITION_NONE;
    }


}
