/*
 * Adds search-as-you-type suggestions to an EditText. After attach(), each text change restarts a
 * one-second debounce, then queries the API chosen by SEARCH_TYPE, and results appear in a
 * ThinkSearchFragment inside R.id.thinkSearchContainer. Choosing a suggestion or pressing a submit
 * IME action goes through applyKeyword. It cancels pending work, hides the list and writes the
 * text back with suppressNextChange cleared, so that change triggers no new search, then notifies
 * the keyword listener.
 */
package com.brarofen.eyepetizer.helper;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.brarofen.base.utils.KeyboardUtils;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.cards.net.FastSubscriber;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizer.log.EventBuilder;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.fragment.ThinkSearchFragment;
import com.brarofen.eyepetizer.util.ThreadHelper;
import com.brarofen.eyepetizercard.model.wrapper.SchoolListWrapper;

import common.logger.Logger;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ThinkSearchHelper {

  public enum SEARCH_TYPE {
    GLOBAL,
    TAG,
    USER,
    SCHOOL
  }

  /**
   * Called last in applyKeyword, after the list is hidden and the text is set to the keyword.
   */
  public interface OnKeywordSelectedListener {

    void onKeywordSelected(String keyword);
  }

  /**
   * Created by the first showResults, then reused and only updated or shown.
   */
  private ThinkSearchFragment fragment;
  private Subscription subscription;
  private String keyword;
  private EditText editText;
  private FragmentActivity activity;
  /**
   * Reads the text when it runs, not when it was posted, so the search uses what is typed when the
   * delay ends. Empty text starts no search.
   */
  private Runnable searchRunnable = new Runnable() {
    @Override
    public void run() {
      if (editText != null) {
        String text = editText.getText().toString();
        if (!TextUtils.isEmpty(text)) {
          newSearch(text);
        }
      }
    }
  };
  /**
   * While true, each change schedules a search. Setting it false skips exactly one change, after
   * which onTextChanged sets it back to true.
   */
  private boolean suppressNextChange = true;
  private SEARCH_TYPE searchType;

  private OnKeywordSelectedListener keywordListener;

  private TextWatcher textWatcher = new TextWatcher() {
    // Captured before each change so onTextChanged can spot a non-empty to empty transition.
    private String previousText = "";

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      previousText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // Clearing non-empty text hides the suggestions instead of searching.
      if (previousText.length() > 0 && s.toString()
          .length() == 0) {
        removeResultFragment();
      } else if (suppressNextChange) {
        Logger.log("Morgan", "text of think  post=" + s);
        cancelPendingSearch();
        ThreadHelper.postToMainDelayed(searchRunnable, 1000);
      } else {
        suppressNextChange = true;
      }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
  };

  /**
   * Only stores its arguments; nothing is watched until attach().
   */
  public ThinkSearchHelper(@NonNull FragmentActivity activity, @NonNull EditText editText, SEARCH_TYPE searchType) {
    this.editText = editText;
    this.activity = activity;
    this.searchType = searchType;
  }

  /**
   * The keyword is kept for showResults to pass to the fragment. Any type other than TAG, USER or
   * SCHOOL, including GLOBAL and null, uses the general search. Requests run on the io scheduler
   * and deliver on the main thread.
   */
  private void newSearch(String keyword) {
    this.keyword = keyword;
    if (SEARCH_TYPE.TAG == this.searchType) {
      this.subscription = ApiManager.getNewTagApi().thinkSearch(this.keyword)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new ThinkSearchResultSubscriber(this));
    } else if (SEARCH_TYPE.USER == this.searchType) {
      this.subscription = ApiManager.getSearchApi().thinkUserSearch(this.keyword)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new ThinkSearchListSubscriber(this));
    } else if (SEARCH_TYPE.SCHOOL == this.searchType) {
      this.subscription = ApiManager.getPersonInfoApi().thinkUniversitySearch(keyword).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new FastSubscriber<SchoolListWrapper>() {
            @Override
            public void onSuccess(NetResult<SchoolListWrapper> result) {
              super.onSuccess(result);
              // Only code 0 with a result is shown. An empty list is replaced by one fixed entry,
              // and the cast requires itemList to be an ArrayList at runtime.
              if (result != null && result.getCode() == 0 && result.getResult() != null) {
                if (!ManagerUtils.isEmptyCollection(result.getResult().itemList)) {
                  showResults((ArrayList<String>) result.getResult().itemList);
                } else {
                  ArrayList<String> strings = new ArrayList<>();
                  strings.add("海外");
                  showResults(strings);
                }
              }
            }

            // Errors are ignored, so the list keeps its previous contents.
            @Override
            public void onError(int code, String message) {
            }
          });
    } else {
      this.subscription = ApiManager.getNewSearchApi().thinkSearch(this.keyword)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new PreSearchSubscriber(this));
    }
  }

  private void cancelPendingSearch() {
    ThreadHelper.removeFromMain(searchRunnable);
  }

  /**
   * The first call replaces the container's contents with a new fragment. Later calls update the
   * data and show the fragment again, since it may have been hidden. commitAllowingStateLoss lets
   * the commit proceed even after the activity saved its state.
   */
  void showResults(ArrayList<String> results) {
    if (this.fragment == null) {
      this.fragment = ThinkSearchFragment.newInstance(this.keyword, results);
      this.fragment.setTrackingUrl("search");
      // Empty items are ignored. The log records the edit text after applyKeyword, which by then
      // holds the chosen item.
      this.fragment.setItemClickListener(item -> {
        if (TextUtils.isEmpty(item)) {
          return;
        }
        applyKeyword(item);
        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.setElementType("text");
        eventBuilder.setElementContent(editText.getText().toString());
        ManagerUtils.logClickWithJson(SensorsLogConst.ClickElement.SUGGEST_KEYWORDS, SensorsLogConst.ClickAction.SEARCH, "search_keywords", "",
                null, eventBuilder.toJson());
      });
      FragmentTransaction fragmentTransaction = this.activity.getSupportFragmentManager()
          .beginTransaction();
      fragmentTransaction
          .replace(R.id.thinkSearchContainer, this.fragment, null);
      fragmentTransaction.commitAllowingStateLoss();
    } else {
      this.fragment.updateData(this.keyword, results);
      FragmentTransaction fragmentTransaction = this.activity.getSupportFragmentManager()
          .beginTransaction();
      fragmentTransaction.show(this.fragment);
      fragmentTransaction.commitAllowingStateLoss();
    }
  }

  /**
   * Order matters. The debounce is cancelled and the in-flight request unsubscribed so late
   * results can't reopen the list. The flag is cleared before setText so the resulting change
   * searches nothing, and the cursor is moved to the end.
   */
  private void applyKeyword(String item) {
    ThreadHelper.removeFromMain(searchRunnable);
    removeResultFragment();
    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }
    if (editText != null) {
      KeyboardUtils.hideSoftInput(editText);
      suppressNextChange = false;
      editText.setText(item);
      editText.setSelection(item.length());
    }
    if (null != keywordListener) {
      keywordListener.onKeywordSelected(item);
    }
  }

  /**
   * Hides whichever fragment sits in the container, not only this.fragment. Unlike showResults, it
   * uses commit().
   */
  private void removeResultFragment() {
    Fragment findFragmentById = activity.getSupportFragmentManager()
        .findFragmentById(R.id.thinkSearchContainer);
    if (findFragmentById != null) {
      FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager()
          .beginTransaction();
      fragmentTransaction.hide(findFragmentById);
      fragmentTransaction.commit();
    }
  }


  /**
   * Shows the suggestion fragment again, or hides it as clearing the text does. Before the first
   * results there is no fragment, and showing does nothing.
   */
  public void showThinkList(boolean show) {
    if (!show) {
      removeResultFragment();
    } else if (this.fragment != null) {
      FragmentTransaction fragmentTransaction = this.activity.getSupportFragmentManager()
          .beginTransaction();
      fragmentTransaction.show(this.fragment);
      fragmentTransaction.commit();
    }
  }

  /**
   * Each call adds another text watcher. Submit IME actions (DONE, NEXT, GO, SEND, SEARCH) apply
   * the current text and return true to consume the event; other actions return false.
   */
  public void attach() {
    editText.addTextChangedListener(textWatcher);
    editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE
            || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_GO
            || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_SEARCH) {
          String text = editText.getText().toString();
          applyKeyword(text);
          EventBuilder eventBuilder = new EventBuilder();
          eventBuilder.setElementType("text");
          eventBuilder.setElementContent(editText.getText().toString());
          ManagerUtils.logClickWithJson(SensorsLogConst.ClickElement.INPUT_BOX, SensorsLogConst.ClickAction.SEARCH, "search_keywords", "",
                  null, eventBuilder.toJson());
          return true;
        }
        return false;
      }
    });
  }

  /**
   * Passing false lets a caller set text without that change starting a search.
   */
  public void setSuppressNextChange(boolean suppressNextChange) {
    this.suppressNextChange = suppressNextChange;
  }

  public void setKeywordListener(OnKeywordSelectedListener keywordListener) {
    this.keywordListener = keywordListener;
  }
}
