/*
 * Shows a job picker. onCreate asks the person-info API for a job list on an IO thread and, back
 * on the main thread, hands a non-empty list to a ThinkSearchFragment placed in the content
 * container. Tapping an item calls onJobSelected, which returns the text to the caller as a
 * RESULT_OK extra named "text" and closes the page. The subscription is kept so onDestroy can
 * cancel a request still in flight. start and finish pair vertical slide animations for entry and
 * exit.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.cards.net.FastSubscriber;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.fragment.ThinkSearchFragment;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizercard.model.wrapper.SchoolListWrapper;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JobListActivity extends BaseActivity {

  @BindView(R.id.toolbar)
  ToolbarView toolbar;

  private ThinkSearchFragment searchFragment;

  private Subscription jobSearchSubscription;

  /**
   * Opens the picker for a result, which the caller receives in onActivityResult under request
   * code 125. The vertical entry animation replaces the default transition.
   */
  public static void start(Activity activity) {
    Intent intent = new Intent(activity, JobListActivity.class);
    activity.startActivityForResult(intent, 125);
    activity.overridePendingTransition(R.anim.vertical_in_anim, R.anim.vertical_no_out_anim);
  }

  @Override
  public void finish() {
    super.finish();
    // Applied after super.finish so the closing transition mirrors the vertical entry used by
    // start.
    overridePendingTransition(R.anim.vertical_no_in_anim, R.anim.vertical_out_anim);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_job_list);
    ButterKnife.bind(this);
    toolbar.setCenterText("选择职业");
    toolbar.setLeftIconType(ToolbarView.LeftIconType.BACK);
    toolbar.setLeftOnClickListener(new JobListCloseListener(this));
    jobSearchSubscription = ApiManager.getPersonInfoApi().thinkJobSearch()
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new FastSubscriber<SchoolListWrapper>() {
          @Override
          public void onSuccess(NetResult<SchoolListWrapper> result) {
            super.onSuccess(result);
            // Only a zero code with a non-null payload counts as success. An empty item list
            // leaves the screen without a fragment, and onError ignores failures, so the page then
            // stays blank.
            if (result != null && result.getCode() == 0 && result.getResult() != null) {
              if (!ManagerUtils.isEmptyCollection(result.getResult().itemList)) {
                showSearchFragment(JobListActivity.this, (ArrayList) result.getResult().itemList);
              }
            }
          }

          @Override
          public void onError(int errorCode, String errorMessage) {

          }
        });
  }

  /**
   * Takes the activity explicitly because it is static. The null check turns repeated calls into
   * no-ops, so only the first list received builds the fragment.
   */
  static void showSearchFragment(JobListActivity activity, ArrayList list) {
    if (activity.searchFragment == null) {
      activity.searchFragment = ThinkSearchFragment.newInstance("", list);
      activity.searchFragment.setItemClickListener(text -> activity.onJobSelected(text));
      FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
      fragmentTransaction.replace(R.id.content, activity.searchFragment, null);
      // commitAllowingStateLoss lets the transaction run even if the network callback arrives
      // after the activity state was saved.
      fragmentTransaction.commitAllowingStateLoss();
    }
  }

  @Override
  public String pageUrl() {
    return "jobs";
  }

  @Override
  protected void onDestroy() {
    // Cancelling here stops the success callback from reaching the fragment manager of a destroyed
    // activity.
    if (jobSearchSubscription != null) {
      jobSearchSubscription.unsubscribe();
    }
    super.onDestroy();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
  }


  @Override
  protected void onResume() {
    super.onResume();
    // The first resume after creation is skipped while fromCreate is set. Clearing the flag
    // afterwards makes every later resume log a page show.
    if (!fromCreate) {
      logPageShow();
    }
    fromCreate = false;
  }

  public void onJobSelected(String text){
    // Null or empty text is ignored, so the picker stays open and no result is set.
    if(TextUtils.isEmpty(text)){
      return;
    }
    Intent intent = new Intent();
    intent.putExtra("text", text);
    setResult(RESULT_OK, intent);
    finish();
  }
}
