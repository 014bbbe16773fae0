/*
 * Hosts a PictureDetailFragment that slides in from the right over a black navigation bar. It can
 * be launched in two ways. When the intent has extras, they become the fragment's arguments
 * unchanged. With no extras, the "id" query parameter of the data URI becomes the fragment's
 * "resource_id" argument. With neither extras nor a URI, no fragment is added and the container
 * stays empty. A result for request code 1010 makes it check the storage permissions again.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.fragment.PictureDetailFragment;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionXUtil;

public class PictureDetailActivity extends BaseActivity {

    @BindView(R.id.fragment_container) FrameLayout fragmentContainer;
    @BindView(R.id.content_container) FrameLayout contentContainer;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detailed_page);
        ButterKnife.bind(this);

        getWindow().setNavigationBarColor(Color.BLACK);

        // Entry animation; the finish() override plays the matching slide-out to the right.
        overridePendingTransition(R.anim.slide_right_in, 0);

        Intent intent = getIntent();
        if (intent == null || isFinishing()) {
            finish();
        } else {
            // Extras take priority: when any are present, the data URI is ignored even if it is
            // set.
            if (intent.getExtras() != null) {
                Bundle bundle = intent.getExtras();
                Fragment destFragment = new PictureDetailFragment();
                destFragment.setArguments(bundle);
                FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
                tran.add(R.id.fragment_container, destFragment);
                tran.commit();
            } else {
                // For a URI such as "...?id=7", the fragment receives resource_id "7"; without an
                // id parameter it receives null.
                Uri uri = getIntent().getData();
                if (uri != null) {
                    String id = uri.getQueryParameter("id");
                    Fragment destFragment = new PictureDetailFragment();
                    Bundle resourceBundle = new Bundle();
                    resourceBundle.putString("resource_id", id);
                    destFragment.setArguments(resourceBundle);
                    FragmentTransaction replace = getSupportFragmentManager().beginTransaction();
                    replace.add(R.id.fragment_container, destFragment);
                    replace.commit();
                }
            }
        }
    }

    @Override public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_right_out);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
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

    /**
     * Replaces the base status-bar setup by passing the draft_black colour to CommonUtils, with 0
     * as the final argument.
     */
    @Override protected void setStatusBar() {
        CommonUtils.setStatusBarColorAlpha(this, getResources().getColor(R.color.draft_black), 0);
    }
}
