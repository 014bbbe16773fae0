package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.fragment.MessageBoxFragment;

/**
 * The message box: the pushed messages list of MessageBoxFragment, which brings its own toolbar
 * with the back button. It has no layout of its own; the fragment goes directly into
 * android.R.id.content.
 */
public class MessageBoxActivity extends BaseActivity {

  public static void start(Context context) {
    context.startActivity(new Intent(context, MessageBoxActivity.class));
    // The transition animations apply only when the caller is an Activity.
    if (context instanceof Activity) {
      ((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A recreated activity gets its fragment back from the fragment manager.
    if (savedInstanceState == null) {
      MessageBoxFragment fragment = MessageBoxFragment.newInstance();
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.replace(android.R.id.content, fragment, null);
      transaction.commit();
      fragment.setUserVisibleHint(true);
    }
  }

  @Override public void finish() {
    super.finish();
    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
  }

  @Override public String pageUrl() {
    return "message_box";
  }
}
