/*
 * Shows the recommend screen by placing a RecommendFragment in fragment_container and giving the
 * toolbar the str_recommend_title title; closing the screen slides it out to the right.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.display.toolbar.ToolbarInitializer;
import com.brarofen.eyepetizer.ui.fragment.RecommendFragment;
import com.brarofen.eyepetizer.ui.view.ToolbarView;

public class RecommendActivity extends ToolbarActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_recommend);
    // A new RecommendFragment is built only on a fresh create; a re-create that carries saved
    // state keeps the restored one.
    if (savedInstanceState == null) {
      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
      ft.add(R.id.fragment_container, new RecommendFragment());
      ft.commit();
    }

    // The title goes to ToolbarInitializer under the "argu_title" key together with the
    // toolbarView from the layout, so the layout must be set before this lookup.
    Bundle bundle = new Bundle();
    bundle.putString("argu_title", getString(R.string.str_recommend_title));
    ToolbarInitializer toolbarInitializer = new ToolbarInitializer();
    toolbarInitializer.setup(bundle, (ToolbarView) findViewById(R.id.toolbarView));
  }

  @Override
  public void finish() {
    super.finish();
    // The incoming page stays still while this one slides out to the right.
    overridePendingTransition(R.anim.activity_no_anim, R.anim.slide_out_to_right);
  }

}
