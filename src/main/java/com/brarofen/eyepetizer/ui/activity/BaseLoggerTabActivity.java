/*
 * Moves page logging from the activity to its view pager, so each tab is logged as its own page
 * through the CustomViewPager returned by getPager(). When getPager() returns null, every logging
 * hook does nothing. It also handles one activity result by asking AdTrackerHelper to install an
 * APK.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.brarofen.eyepetizer.advertise.detect.AdTrackerHelper;
import com.brarofen.eyepetizer.log.PageLoggable;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;

public abstract class BaseLoggerTabActivity extends BaseActivity implements PageLoggable {

    @Override
    public void logPageEnd() {
        CustomViewPager viewPager = getPager();
        if (viewPager != null) {
            viewPager.endPageLog(viewPager.getCurrentItem());
        }
    }

    @Override
    public void logPageStart() {
        CustomViewPager viewPager = getPager();
        if (viewPager != null) {
            viewPager.startPageLog(viewPager.getCurrentItem());
        }
    }

    /**
     * Pause ends the current pager page's log instead of calling logPageEnd, and resume refreshes
     * it instead of calling logPageStart.
     */
    @Override
    protected void onActivityPause() {
        CustomViewPager viewPager = getPager();
        if (viewPager != null) {
            viewPager.endCurrentPageLog();
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request code 2323 triggers the install; any other result is just
        // passed to super.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2323) {
                AdTrackerHelper.getInstance().installApk();
            }
        }
    }

    @Override
    protected void onActivityResume() {
        CustomViewPager viewPager = getPager();
        if (viewPager != null) {
            viewPager.refreshPageLog();
        }
    }

    protected abstract CustomViewPager getPager();
}
