/*
 * Lets the user search for a school and returns the chosen text to the caller. start() opens it
 * for a result with request code 124. onCreate wires the search toolbar, text watcher, suggestion
 * helper and item click to listener classes that each receive this activity. finishWithResult
 * sends the chosen text back under the "text" extra with RESULT_OK.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.helper.ThinkSearchHelper;
import com.brarofen.eyepetizer.ui.view.SearchToolbar;
import com.brarofen.eyepetizer.ui.view.font.CustomFontEditText;

public class SchoolSearchActivity extends BaseActivity {

  @BindView(R.id.toolbarView)
  SearchToolbar toolbarView;
  @BindView(R.id.custom_font_edit_text)
  CustomFontEditText searchText;
  @BindView(R.id.tv_item)
  TextView tvItem;

  private ThinkSearchHelper searchHelper;

  // Hands the chosen school back to the calling activity and closes the search.
  static void finishWithResult(SchoolSearchActivity activity, String text) {
    Intent intent = new Intent();
    intent.putExtra("text", text);
    activity.setResult(RESULT_OK, intent);
    activity.finish();
  }

  public static void start(Activity activity) {
    Intent intent = new Intent(activity, SchoolSearchActivity.class);
    // The caller's onActivityResult should match request code 124 to read the "text" extra.
    activity.startActivityForResult(intent, 124);
    activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.activity_hold);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_university_search);
    ButterKnife.bind(this);
    toolbarView.setResHint(R.string.str_search_hint_university);
    // The keyboard is not raised on open, and the toolbar is shown with an animation and no delay.
    toolbarView.setShowKeyborad(false);
    toolbarView.setShownAnimated(true, 0L);
    toolbarView.setOnEditActionClickListener(new SchoolSearchCloseListener(this));
    searchText.addTextChangedListener(new SchoolSearchTextWatcher(this));
    // Suggestions are driven by the edit text with the SCHOOL search type; the keyword listener is
    // set before attach().
    searchHelper = new ThinkSearchHelper(this, searchText, ThinkSearchHelper.SEARCH_TYPE.SCHOOL);
    searchHelper.setKeywordListener(new SchoolSearchThinkListener(this));
    searchHelper.attach();
    // The keyboard shows no action key, so search runs from typing and suggestions rather than a
    // submit button.
    searchText.setImeOptions(EditorInfo.IME_ACTION_NONE);
    tvItem.setOnClickListener(new SchoolSearchClickListener(this));
  }

  @Override
  public void finish() {
    super.finish();
    // Mirrors the slide-in from the right used by start().
    overridePendingTransition(R.anim.activity_no_anim, R.anim.slide_out_to_right);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
  }

  @Override
  public String pageUrl() {
    return "university";
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // While fromCreate is set, the page-show log is skipped; clearing it afterwards means each
    // later resume logs the page.
    if (!fromCreate) {
      logPageShow();
    }
    fromCreate = false;
  }
}
