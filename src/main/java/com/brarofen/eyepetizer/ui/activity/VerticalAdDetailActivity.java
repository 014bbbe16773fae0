/*
 * Hosts the vertical ad detail fragment, sometimes after first running a network request. In
 * onCreate, an "api_request" extra that starts with "{" is parsed into a CardApi, sent through a
 * NetHelper, and its result goes to a VerticalAdCallback holding this activity; in that case no
 * fragment is added yet. In every other case addDetailFragment runs at once. The static adModels
 * list is shared state: addDetailFragment hands it to the fragment under "list", and onDestroy
 * sets it to null.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.cards.net.NetHelper;
import com.brarofen.eyepetizer.mvp.model.VerticalCardAdModel;
import com.brarofen.eyepetizer.ui.fragment.VerticalAdDetailFragment;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.model.CardApi;
import com.brarofen.eyepetizercard.model.wrapper.VerticalADListWrapper;
import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionXUtil;

import java.io.Serializable;
import java.util.List;

public class VerticalAdDetailActivity extends BaseActivity {
  @BindView(R.id.fragment_container) FrameLayout fragmentContainer;
  @BindView(R.id.content) FrameLayout contentContainer;

  /**
   * Static, so one list serves the whole process: it is read when the fragment is built and
   * cleared when any instance is destroyed.
   */
  public static List<VerticalCardAdModel> adModels = null;

  @Override public void finish() {
    super.finish();
    overridePendingTransition(0, R.anim.alpha_exit_2);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 1010 re-checks storage read and write permissions when that result comes back.
    if (requestCode == 1010) {
      PermissionXUtil.hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_vertical_feed_detail);
    ButterKnife.bind(this);

    getWindow().setNavigationBarColor(Color.BLACK);
    // Fade-in on entry; finish() plays the matching fade-out, with no animation for the other
    // side.
    overridePendingTransition(R.anim.alpha_enter_2, 0);

    Intent intent = getIntent();
    // Leaves early so no extras are read from a missing intent or while finishing.
    if (intent == null || isFinishing()) {
      finish();
      return;
    }
    Bundle bundle = intent.getExtras();
    if (bundle != null) {
      String apiStr = bundle.getString("api_request");
      // Only a string starting with "{" counts as a JSON CardApi. A null bundle, a missing key or
      // any other text falls through to adding the fragment directly.
      if (apiStr != null && apiStr.startsWith("{")) {
        CardApi cardApi = JSON.parseObject(apiStr, CardApi.class);
        NetHelper helper = new NetHelper();
        helper.setParams(cardApi.params);
        helper.setUrl(cardApi.url);
        helper.setClient(ApiManager.getTfEyeClient());
        // A null tag is set explicitly.
        helper.setTag(null);
        helper.request(new VerticalAdCallback(this, VerticalADListWrapper.class));
        // Returning here skips addDetailFragment, so the fragment is not added while the request
        // is running.
        return;
      }
    }
    addDetailFragment();
  }

  final void addDetailFragment() {
    // A fragment already in the container, for example one restored after recreation, blocks a
    // second add.
    if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null) {
      return;
    }
    Bundle b = getIntent().getExtras();
    // The fragment gets a fresh bundle holding every intent extra, plus "list" when it is
    // available.
    Bundle bundle = new Bundle();
    if (b != null) {
      bundle.putAll(b);
    }
    // instanceof is false for null, so a null adModels adds no "list" entry. A list such as an
    // ArrayList passes the check and is stored as is.
    if (adModels instanceof Serializable) {
      bundle.putSerializable("list", (Serializable) adModels);
    }
    VerticalAdDetailFragment detailFragment = new VerticalAdDetailFragment();
    detailFragment.setArguments(bundle);
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    ft.add(R.id.fragment_container, detailFragment);
    ft.commit();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Clears the shared list so later launches do not pick up this screen's models.
    adModels = null;
  }

  @Override protected void setStatusBar() {
    CommonUtils.setStatusBarColorAlpha(this, getResources().getColor(R.color.black), 0);
  }
}
