package com.brarofen.eyepetizercard;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.activity.BaseActivity;
import com.brarofen.eyepetizerar.ArFragment;
import com.brarofen.eyepetizercard.main.MainFragment;
import com.brarofen.eyepetizercard.main.MainViewPager;

/**
 * The main screen: a MainViewPager with the AR camera at page 0 and MainFragment, which holds the
 * bottom tabs, at page 1. It opens on page 1. Swiping to the AR page is allowed only while the
 * home tab is selected; the AR page's back button comes back through selectTab(1).
 */
public class MainActivity extends BaseActivity {

    static final int PAGE_AR = 0;
    static final int PAGE_MAIN = 1;

    private MainViewPager viewPager;

    private ArFragment arFragment;

    private MainFragment mainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager = new MainViewPager(this, null);
        viewPager.setId(R.id.view_pager);
        setContentView(viewPager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Only the page on screen is resumed, so the AR camera runs only while its page shows.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            /**
             * Returns the same instance on every call: MainViewPager reads page 1 through
             * getItem.
             */
            @NonNull
            @Override
            public Fragment getItem(int position) {
                if (position == PAGE_AR) {
                    if (arFragment == null) {
                        arFragment = new ArFragment();
                    }
                    return arFragment;
                }
                if (mainFragment == null) {
                    mainFragment = new MainFragment();
                }
                return mainFragment;
            }

            /**
             * After a restore the fragment manager hands back the saved pages instead of calling
             * getItem, so the fields are taken from what it returns.
             */
            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                if (position == PAGE_AR) {
                    arFragment = (ArFragment) fragment;
                } else {
                    mainFragment = (MainFragment) fragment;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        viewPager.setCurrentItem(PAGE_MAIN, false);
    }

    /**
     * The page the user sees: the AR fragment while its page shows, otherwise the tab page shown
     * inside MainFragment (home, community, discover or profile). Null before MainFragment has
     * selected its first tab.
     */
    public Fragment getCurrentFragment() {
        if (viewPager == null) {
            return null;
        }
        if (viewPager.getCurrentItem() == PAGE_AR) {
            return arFragment;
        }
        return mainFragment != null ? mainFragment.getCurrentFragment() : null;
    }

    /**
     * Shows pager page index: 0 is the AR camera, 1 the main tabs.
     */
    public void selectTab(int index) {
        viewPager.setCurrentItem(index);
    }

    /**
     * MainFragment reports here whether home is the selected tab; only then may the pager be
     * swiped over to the AR page.
     */
    public void setHomeSelected(boolean selected) {
        viewPager.setCanScroll(selected);
    }

    /**
     * True while the start-page ad still covers the main page, so no other dialog is put on top
     * of it.
     */
    public boolean isShowingPopup() {
        return mainFragment != null && mainFragment.getView() != null && mainFragment.isLandingVisible();
    }

    /**
     * A new deep link (for example eyepetizer://homepage/community) switches the tab of the
     * running main page.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (mainFragment != null && mainFragment.getView() != null) {
            mainFragment.handleIntent(intent, false);
        }
        viewPager.setCurrentItem(PAGE_MAIN, false);
    }

    /**
     * MainFragment starts the login (1001) and the notification settings (2020) from this
     * activity, so their results are handed to it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mainFragment != null) {
            mainFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The current tab gets the press first. From the AR page back returns to the tabs. Otherwise
     * the main page closes; BaseActivity's fallback is not used, since it would open this page
     * again.
     */
    @Override
    public void onBackPressed() {
        if (viewPager.getCurrentItem() == PAGE_AR) {
            selectTab(PAGE_MAIN);
            return;
        }
        if (mainFragment != null && mainFragment.handleBackPressed()) {
            return;
        }
        finish();
    }
}
