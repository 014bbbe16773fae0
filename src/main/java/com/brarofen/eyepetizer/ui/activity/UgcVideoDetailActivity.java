/*
 * Hosts a UgcVideoDetailWithUserFragment for a user video on a black screen that slides in from
 * the bottom. The fragment's arguments come either from the intent extras or, when the intent has
 * a data URI, from that link's "id" query parameter. At most one fragment is added to the
 * container. The close icon and finish() both leave with a slide-out to the bottom, and a result
 * for request code 1010 rechecks the storage permissions.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.mvp.model.DynamicInfoModel;
import com.brarofen.eyepetizer.ui.fragment.UgcVideoDetailWithUserFragment;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionXUtil;

public class UgcVideoDetailActivity extends BaseActivity {

  @BindView(R.id.fragment_container) FrameLayout fragmentContainer;
  @BindView(R.id.content_container) FrameLayout contentContainer;
  @BindView(R.id.iv_close) ImageView ivClose;



  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ugc_video_detail);
    ButterKnife.bind(this);
    // 0xFF000000 is opaque black for the navigation bar.
    getWindow().setNavigationBarColor(0xFF000000);
    overridePendingTransition(R.anim.weekend_mini_slide_in_from_bottom, 0);
    Intent intent = getIntent();
    if (intent == null || isFinishing()) {
      finish();
    } else {
      Bundle bundle = intent.getExtras();
      // The whole extras bundle is handed to the fragment unchanged as its arguments.
      if(bundle != null && getIntent().getData() == null){
        DynamicInfoModel.User dynamicInfoModel = (DynamicInfoModel.User) bundle.getSerializable("argu_ugc_user");
        Bundle data = getIntent().getExtras();
        UgcVideoDetailWithUserFragment fragment = new UgcVideoDetailWithUserFragment();
        fragment.setArguments(data);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, fragment);
        transaction.commit();
      }
      // Opened from a link: the resource id comes from the "id" query parameter.
      Uri uri = getIntent().getData();
      // When a URI is present the extras branch is skipped, so only one fragment is built for
      // the container.
      if (uri != null) {
        // If the link has no "id" parameter, getQueryParameter returns null and the fragment gets
        // a null "resouce_id".
        String resouce_id = uri.getQueryParameter("id");
        UgcVideoDetailWithUserFragment fragment = new UgcVideoDetailWithUserFragment();
        Bundle arguments = new Bundle();
        arguments.putString("resouce_id",resouce_id);
        fragment.setArguments(arguments);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, fragment);
        transaction.commit();
      }
    }
    ivClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  @Override
  public void finish() {
    super.finish();
    // Called after super.finish() so the closing uses no enter animation and the
    // slide-out-to-bottom exit animation.
    overridePendingTransition(0, R.anim.weekend_mini_slide_out_to_bottom);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Other request codes are left to the superclass; 1010 asks PermissionXUtil to recheck write
    // and read external storage.
    if (requestCode == 1010) {
      PermissionXUtil.recheckPermissions(
          "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
    }
  }

  @Override
  protected void setStatusBar() {
    CommonUtils.setStatusBarColorAlpha(this, getResources().getColor(R.color.base_clr_comm_black), 0);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
}
