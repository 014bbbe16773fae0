/*
 * Hosts a UgcDetailFragment that slides in from the right, handing it the launching intent's
 * extras unchanged as its arguments. On the first visit ever, it shows a one-time swipe tip and
 * records in AppPrefs that the tip was shown. Closing slides the screen out to the right. A result
 * for request code 1010 makes it check the storage permissions again.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.fragment.UgcDetailFragment;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionXUtil;

public class PgcListDetailActivity extends BaseActivity {

    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @BindView(R.id.content_container) FrameLayout contentContainer;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detailed_page);
        ButterKnife.bind(this);

        getWindow().setNavigationBarColor(Color.BLACK);
        // Entry animation; finish() uses the matching slide-out, so enter and exit mirror each
        // other.
        overridePendingTransition(R.anim.slide_right_in, 0);
        Intent intent = getIntent();
        // With no intent, or when the activity is already closing, no fragment is attached.
        if (intent == null || isFinishing()) {
            finish();
        } else {
            // The extras may be null; the fragment then receives null arguments.
            Bundle bundle = intent.getExtras();
            Fragment destFragment = new UgcDetailFragment();
            destFragment.setArguments(bundle);
            FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
            tran.add(R.id.fragment_container, destFragment);
            tran.commit();
        }

        // The flag is written right after the toast, so the tip appears once per install, the
        // first time this screen is created.
        if (!AppPrefs.getBoolean("first_open_ugc_detail", false)) {
            CommonUtils.showToast(getString(R.string.slide_tip));
            AppPrefs.putBoolean("first_open_ugc_detail", true);
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_right_out);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1010 is the request code whose result triggers a new check of both external-storage
        // permissions.
        if (requestCode == 1010) {
            PermissionXUtil.hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }
}
