/*
 * Hosts the feed screen: each incoming intent, the first one and any later one, replaces the
 * container with a new feed fragment whose arguments are that intent's extras. It registers with
 * the change event bus when created and unregisters when destroyed, when it also releases the feed
 * session. Resuming, and a result for request code 100, each post a task to the UI thread 200 ms
 * later.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.fragment.FeedContainerFragment;

import unnamed.ChangeEventBus;
import unnamed.FeedActivityResultRunnable;
import unnamed.FeedResumeRunnable;
import unnamed.FeedSession;
import unnamed.FeedbackReporter;
import unnamed.UiThreadHelper;

public class FeedActivity extends ToolbarActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_main);

    showFeedFragment(getIntent());

    // This compares two fixed literals that differ, so the feedback reporter is not installed
    // here.
    if ("release".equals("dogfood")) {
      FeedbackReporter.install(this, "eyepetizer", new String[] { "feedback@mail.example" });
    }

    ChangeEventBus.register();
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    showFeedFragment(intent);
  }

  /**
   * Replaces the fragment instead of adding one, so the container holds one feed fragment at a
   * time. Without extras, getExtras returns null and the fragment gets no arguments.
   */
  private void showFeedFragment(Intent intent) {
    FeedContainerFragment fragment = new FeedContainerFragment();
    fragment.setArguments(intent.getExtras());
    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment)
        .commit();
  }

  @Override protected void onResume() {
    super.onResume();
    // The work is posted 200 ms later instead of running inside onResume.
    UiThreadHelper.postDelayed(new FeedResumeRunnable(this), 200L);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Releases the session before leaving the bus, undoing onCreate's registration.
    FeedSession.release();
    ChangeEventBus.unregister();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only request code 100 triggers the delayed task; any other result only reaches the parent.
    if (requestCode == 100) {
      UiThreadHelper.postDelayed(new FeedActivityResultRunnable(this), 200L);
    }
  }
}
