/*
 * Shows one user's profile page, taken from the data URI of whichever intent starts or re-delivers
 * this screen. The last path segment of the URI is the user id, and an optional "tabIndex" query
 * parameter chooses the starting tab. Both go into a BasePersonalInfoFragment that fills the whole
 * window. The activity closes with a pull-down animation when the URI or the id is missing.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.activity.teens.TeensModeUtils;
import com.brarofen.eyepetizercard.personalinfo.BasePersonalInfoFragment;

public class PgcDetailActivity extends BaseActivity {

    /**
     * Holds the fragment most recently built by showPersonalInfo; each new intent puts a new
     * instance here.
     */
    BasePersonalInfoFragment personalInfoFragment;

    private void showPersonalInfo(Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            finish();
            return;
        }
        // For a URI ending in "/users/123", this gives "123"; a URI whose path is empty or ends
        // with no segment closes the screen.
        String uid = uri.getLastPathSegment();
        // uid 不对
        if (TextUtils.isEmpty(uid)) {
            finish();
            return;
        }
        String tabIndexStr = uri.getQueryParameter("tabIndex");
        if (tabIndexStr != null) {
            tabIndexStr = tabIndexStr.trim();
        }
        // Stays -1 when the parameter is absent, blank or not a number, so the fragment receives
        // -1 as "no tab requested".
        int tabIndex = -1;
        if (!TextUtils.isEmpty(tabIndexStr)) {
            try {
                tabIndex = Integer.parseInt(tabIndexStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        Bundle intentBundle = new Bundle();
        intentBundle.putString("uid", uid);
        intentBundle.putInt("tabIndex", tabIndex);

        personalInfoFragment = new BasePersonalInfoFragment();
        personalInfoFragment.setArguments(intentBundle);
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        // Replace rather than add, so a second intent through onNewIntent swaps out the previous
        // profile instead of stacking another on top.
        tran.replace(android.R.id.content, personalInfoFragment, null);
        tran.commit();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_hold, R.anim.pull_down_out);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With teens mode on, the activity is asked to close; the lines below still run in this
        // call.
        if (TeensModeUtils.teensModeEnabled) {
            finish();
        }
        ImmersionBar.with(this).init();
        showPersonalInfo(getIntent());
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A re-delivered intent rebuilds the profile for the new URI in the same activity.
        showPersonalInfo(intent);
    }
}
