/*
 * Shows the feature fragment under a toolbar with a back icon, on creation and again for each new
 * intent. The toolbar title comes from the intent URI's title query parameter and falls back to a
 * string resource. Closing applies a slide animation, and getPageName gives the logger's name for
 * the page.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.log.EyepetizerLogger;
import com.brarofen.eyepetizer.ui.fragment.PGCFeatureFragment;
import com.brarofen.eyepetizer.ui.view.ToolbarView;

import unnamed.PgcFeatureBackClickListener;

public class PGCFeatureActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_main);

    showFeatureFragment(getIntent());
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    showFeatureFragment(intent);
  }

  private void showFeatureFragment(Intent intent) {
    PGCFeatureFragment fragment = PGCFeatureFragment.newInstance();
    // Each intent replaces the fragment with a new instance; the fragment is built without any
    // data from the intent.
    getSupportFragmentManager()
        .beginTransaction().replace(R.id.fragment_container, fragment).commit();
    ToolbarView toolbarView = (ToolbarView) findViewById(R.id.toolbar);
    toolbarView.setLeftIconType(ToolbarView.LeftIconType.BACK);
    toolbarView.setLeftOnClickListener(new PgcFeatureBackClickListener(this));
    String title = null;
    Uri uri = intent.getData();
    // The query is checked first, so a URI with no query keeps title null; an empty or missing
    // title then falls back to the string resource.
    if (uri != null && uri.getQuery() != null) {
      title = uri.getQueryParameter("title");
    }
    toolbarView.setCenterText(TextUtils.isEmpty(title) ? getResources().getString(R.string.pgc_feature_title) : title);
  }

  @Override
  public void finish() {
    super.finish();
    // Runs after super.finish, so this slide animation is used instead of the default one when the
    // screen closes.
    overridePendingTransition(R.anim.left_slide_in, R.anim.right_slide_out);
  }

  protected String getPageName() {
    return EyepetizerLogger.PageName.PGC_FEATURE;
  }
}
