/*
 * Supplies the five main-screen tabs, mapping each position to a fragment, a tab icon and an
 * optional alert view type. Fragments are created on first request and kept in fields, so repeated
 * getItem calls for a position return the same instance. Titles come from the tab_main string
 * array, whose length sets the page count.
 */
package com.brarofen.eyepetizer.ui.adapter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.helper.AlertHelper;
import com.brarofen.eyepetizer.ui.fragment.CardHomeFragment;
import com.brarofen.eyepetizer.ui.fragment.CommunityFragment;
import com.brarofen.eyepetizer.ui.fragment.MainMenuFragment;
import com.brarofen.eyepetizer.ui.fragment.NotificationFragment;

public class MainTabPagerAdapter extends TabPagerAdapter {

    /**
     * Its length must not exceed five, since getItem and getTabIcon throw IllegalArgumentException
     * for any position past 4.
     */
    private final String[] tabTitles;

    private CardHomeFragment cardHomeFragment;
    private CommunityFragment communityFragment;

    /**
     * Position 2 is an empty Fragment, shown with the upload icon.
     */
    private Fragment placeholderFragment;
    private MainMenuFragment mainMenuFragment;
    private NotificationFragment notificationFragment;

    public MainTabPagerAdapter(FragmentManager fm) {
        super(fm);
        tabTitles = EyepetizerApplication.getInstance().getResources().getStringArray(R.array.tab_main);
    }

    @Override
    public Fragment getItem(int pos) {
        switch (pos) {
            case 0:
                if (cardHomeFragment == null) {
                    cardHomeFragment = CardHomeFragment.newInstance();
                }
                return cardHomeFragment;

            case 1:
                if (communityFragment == null) {
                    communityFragment = CommunityFragment.newInstance();
                    // The title is set once, only when the fragment is first created.
                    communityFragment.setFragmentTitle("Subscription");
                }
                return communityFragment;

            case 2:
                if (placeholderFragment == null) {
                    placeholderFragment = new Fragment();
                }
                return placeholderFragment;

            case 3:
                if (notificationFragment == null) {
                    // Created with an empty Bundle, and its title is set only on first creation.
                    notificationFragment = NotificationFragment.newInstance(new Bundle());
                    notificationFragment.setFragmentTitle("Notification");
                }
                return notificationFragment;

            case 4:
                if (mainMenuFragment == null) {
                    mainMenuFragment = new MainMenuFragment();
                }
                return mainMenuFragment;

            default:
                throw new IllegalArgumentException("position");
        }
    }

    @Override
    public AlertHelper.ViewType getViewType(int position) {
        switch (position) {
            case 1: return AlertHelper.ViewType.HOME_TAB_FOLLOW;

            case 3:
                return AlertHelper.ViewType.MAIN_MENU_TAB_REPLY;

            case 4: return AlertHelper.ViewType.HOME_TAB_MAIN_MENU;

            default: return null;
        }
    }

    @Override
    public Drawable getTabIcon(int position) {
        switch (position) {
            case 0:
                return EyepetizerApplication.getInstance().getResources().getDrawable(R.drawable.ic_tab_main_discovery);

            case 1:
                return EyepetizerApplication.getInstance().getResources().getDrawable(R.drawable.ic_tab_main_follow);

            case 2:
                return EyepetizerApplication.getInstance().getResources().getDrawable(R.drawable.icon_upload);

            case 3:
                return EyepetizerApplication.getInstance().getResources().getDrawable(R.drawable.ic_tab_main_reply);

            case 4:
                return EyepetizerApplication.getInstance().getResources().getDrawable(R.drawable.ic_tab_main_menu);

            default:
                throw new IllegalArgumentException("position");
        }
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
