/*
 * Shows one user's medal list by placing a MedalListFragment for a uid into the window's content
 * view. The uid is read from the uid query parameter of the launching URI when that URI is
 * present. finish plays a left-to-right exit animation.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.ui.fragment.MedalListFragment;

public class MedalListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String uid = "";
        super.onCreate(savedInstanceState);
        if (getIntent() == null) {
            finish();
        }
        if (getIntent().getData() != null) {
            uid = getIntent().getData().getQueryParameter("uid");
        }
        // Covers both a missing and an empty parameter, falling back to the account uid.
        if (TextUtils.isEmpty(uid)) {
            uid = AccountManager2.getInstance().getUserId();
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Replacing android.R.id.content means no layout is set, and the fragment fills the whole
        // window.
        ft.replace(android.R.id.content, MedalListFragment.newInstance(uid), (String) null);
        ft.commit();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_in_left_to_right, R.anim.activity_out_left_to_right);
    }
}
