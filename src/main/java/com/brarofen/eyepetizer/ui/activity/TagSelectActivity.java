/*
 * Runs a tag picker screen. The content area starts with a tag square fragment, a horizontal strip
 * shows the selected tags, and a search box offers suggestions. Typing arms a one-second debounce
 * on the main thread, which starts an Rx suggestion request; the request is kept in subscription
 * and its keyword in searchKeyword, and showThinkSearchFragment puts suggestions in the container
 * area. Picking a suggestion cancels the pending debounce and request, hides the suggestions,
 * writes the keyword into the box without searching again, and pushes a search result fragment
 * over the tag square. The back stack keeps the tag square as its bottom entry.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.base.R;
import com.brarofen.base.utils.KeyboardUtils;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.BriefCardModel;
import com.brarofen.eyepetizer.ui.fragment.SelectedTagFragment;
import com.brarofen.eyepetizer.ui.fragment.TagSquareSelectFragment;
import com.brarofen.eyepetizer.ui.fragment.ThinkSearchFragment;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.ui.view.font.CustomFontEditText;
import com.brarofen.eyepetizer.util.ActivityStack;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.ClassInitHelper;
import com.brarofen.eyepetizer.util.ThreadHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import common.logger.Logger;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TagSelectActivity extends BaseActivity {

  private ThinkSearchFragment thinkSearchFragment;

  @BindView(R.id.toolbar)
  ToolbarView toolbar;
  @BindView(R.id.search_text)
  CustomFontEditText searchText;
  @BindView(R.id.clear_btn)
  ImageView clearBtn;
  @BindView(R.id.rv_tags)
  RecyclerView rvTags;

  TagAdapter tagAdapter;

  ArrayList<BriefCardModel> selectedTags;

  private String searchKeyword;
  private Subscription subscription;

  static {
    // Runs once, when the class is first loaded, before any instance exists.
    ClassInitHelper.init();
  }

  @Override
  public String pageUrl() {
    // The same string is set as the tracking URL of the search result fragment in openTagSearch.
    return "select_tag";
  }

  /**
   * The first call creates the fragment, sends its item clicks to onTagSelected and places it in
   * the container. Later calls refill that same instance and show it again, because
   * hideThinkSearchFragment only hides it. Commits allow state loss, so results that arrive after
   * the state is saved do not throw.
   */
  static void showThinkSearchFragment(TagSelectActivity activity, ArrayList<String> data) {
    if (activity.thinkSearchFragment == null) {
      activity.thinkSearchFragment = ThinkSearchFragment.newInstance(activity.searchKeyword, data);
      activity.thinkSearchFragment.setItemClickListener((String s) -> activity.onTagSelected(s));
      FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
      ft.replace(R.id.container, activity.thinkSearchFragment, null);
      ft.commitAllowingStateLoss();
    } else {
      activity.thinkSearchFragment.updateData(activity.searchKeyword, data);

      FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
      ft.show(activity.thinkSearchFragment);
      ft.commitAllowingStateLoss();
    }
  }

  static void removeSearchCallbacks(TagSelectActivity activity) {
    // Drops only the queued searchRunnable; a request already sent is left to
    // unsubscribeThinkSearch.
    ThreadHelper.removeFromMain(activity.searchRunnable);
  }

  static void unsubscribeThinkSearch(TagSelectActivity activity) {
    // A missing or finished subscription is skipped, so repeated calls do nothing extra.
    if (activity.subscription != null && !activity.subscription.isUnsubscribed()) {
      activity.subscription.unsubscribe();
    }
  }

  static void requestThinkSearch(TagSelectActivity activity, String keyword) {
    // Stored before the request so that showThinkSearchFragment can pass this keyword along with
    // the results. The field then refers to this newest request only; it runs on the IO scheduler
    // and is delivered on the main thread.
    activity.searchKeyword = keyword;

    activity.subscription = ApiManager.getNewTagApi()
        .thinkSearch(keyword)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new TagListSubscriber(activity));
  }

  private void cancelThinkSearch() {
    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }
  }

  /**
   * 搜索关键字
   */
  private Runnable searchRunnable = new Runnable() {
    @Override
    public void run() {
      // The views are unbound when the screen goes away, so the box can be null if this runs late.
      // An empty box starts no request.
      if (searchText != null) {
        String keyword = searchText.getText().toString();
        if (!TextUtils.isEmpty(keyword)) {
          requestThinkSearch(TagSelectActivity.this, keyword);
        }
      }
    }
  };

  /**
   * True means the next text change is user input and should search. applySearchKeyword sets it to
   * false before writing text, and the watcher sets it back to true after skipping that one
   * change.
   */
  private boolean ignoreNextChange = true;
  private TextWatcher textWatcher = new TextWatcher() {
    private String previousText = "";

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      // Saved before every change so that onTextChanged can tell when the box went from some text
      // to empty, as after the clear in onBackPressed.
      previousText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      if (previousText.length() > 0 && s.toString().length() == 0) {
        // 删除文字不需要搜索关键字
        hideThinkSearchFragment();
      } else if (ignoreNextChange) {
        // 非程序改变内容时，才搜索关键字
        // 用户输入时，才搜索关键字
        Logger.i("Robin", "text of think  post=" + s);
        // Removing before posting keeps at most one queued search. Typing c, ca and cat quickly
        // leaves one search, which reads cat from the box a second after the last key.
        removeSearchCallbacks(TagSelectActivity.this);
        ThreadHelper.postToMainDelayed(searchRunnable, 1000L);
      } else {
        ignoreNextChange = true;
      }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
  };

  /**
   * If a result fragment sits above the base entry, it is popped first so that results do not pile
   * up. The pop and the add below are both queued, with the pop first.
   */
  final void openTagSearch(String query){
    FragmentManager fm = getSupportFragmentManager();
    int n = fm.getBackStackEntryCount();
    if (n > 1) {
      fm.popBackStack();
    }

    // The fragment receives the same list the strip shows, not a copy made here.
    ArrayList<BriefCardModel> tmp = selectedTags;
    SelectedTagFragment fragment = new SelectedTagFragment();
    Bundle bundle = new Bundle();
    String encode;
    try {
      // For example, street food becomes street+food. If UTF-8 were unsupported, the raw query is
      // used.
      encode = URLEncoder.encode(query, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      encode = query;
      e.printStackTrace();
    }
    DataListHelper dataListHelper = new DataListHelper(
        VideoListType.TAG_SEARCH,
        ApiConfig.BASE_URL + "/search/tagList?query=" + encode);
    bundle.putParcelable("argu_data_list_helper", dataListHelper);
    bundle.putString("argu_search_text", query);
    bundle.putSerializable("ARGU_SELECTED_TAG", tmp);
    fragment.setArguments(bundle);
    fragment.setTrackingUrl("select_tag");
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    // Added rather than replaced, so the tag square stays underneath and comes back when this
    // entry is popped.
    ft.add(R.id.content, fragment);
    ft.addToBackStack(null);
    ft.commit();
  }

  final void hideThinkSearchFragment() {
    // Before the first suggestions the container is empty, and nothing happens.
    Fragment result = getSupportFragmentManager().findFragmentById(R.id.container);
    if (result != null) {
      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
      ft.hide(result);
      ft.commit();
    }
  }

  private void applySearchKeyword(String keyword) {
    if (searchText != null) {
      KeyboardUtils.hideSoftInput(searchText);
      // Clearing the flag before setText makes the watcher skip this programmatic change, so no
      // new suggestion request starts. The cursor then goes to the end of the keyword.
      ignoreNextChange = false;
      searchText.setText(keyword);
      searchText.setSelection(keyword.length());
    }
    // Runs even when the box is gone, so the search still opens.
    openTagSearch(keyword);
  }

  @Override
  public void onBackPressed() {
    FragmentManager fm = getSupportFragmentManager();
    int n = fm.getBackStackEntryCount();
    // Depth 1 is the tag square from onCreate. Anything above it is a search result: pop it and
    // clear the box, which through the watcher also hides suggestions. At the base, the screen
    // finishes instead, because popping would leave the content area empty.
    if (n > 1) {
      fm.popBackStack();
      if (searchText != null) {
        searchText.setText("");
      }
    } else {
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_tag_select);
    ButterKnife.bind(this);

    toolbar.setLeftIconType(ToolbarView.LeftIconType.CLOSE);
    toolbar.setCenterText(getString(R.string.tag_select_podcast));
    toolbar.setRightType(ToolbarView.RightIconType.SAVE);
    toolbar.setLeftOnClickListener(new TagSelectBackListener(this));
    toolbar.setRightAreaOnClickListener(new TagSelectConfirmListener(this));
    toolbar.getRightArea().setVisibility(View.GONE);

    // Created before the adapter because the adapter keeps this list instance. Later loads fill it
    // in place.
    selectedTags = new ArrayList<>();

    LinearLayoutManager tagLayoutMgr = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
        false);
    rvTags.setLayoutManager(tagLayoutMgr);
    tagAdapter = new TagAdapter(this, selectedTags);
    rvTags.setAdapter(tagAdapter);
    rvTags.addItemDecoration(new TagSelectItemDecoration(this));

    searchText.setOnKeyListener(new TagSearchKeyListener(this));
    searchText.addTextChangedListener(new TagSearchTextWatcher(this));
    searchText.addTextChangedListener(textWatcher);

    clearBtn.setOnClickListener(new ClearSearchClickListener(this));

    RxBus.getInstance().addListener(new TagSelectCardListener(this));

    if (getIntent() != null){
      Bundle bundle = getIntent().getExtras();
      if (bundle != null){
        // Unchecked cast. A null or empty extra leaves the list empty.
        ArrayList<BriefCardModel> tmp = (ArrayList<BriefCardModel>) bundle
            .getSerializable("ARGU_SELECTED_TAG");
        if (!ManagerUtils.isEmptyCollection(tmp)){
          // clear and addAll keep the instance the adapter holds, so a notify is enough to show
          // the passed tags.
          selectedTags.clear();
          selectedTags.addAll(tmp);
          if (tagAdapter != null){
            tagAdapter.notifyDataSetChanged();
          }
        }
      }
    }

    TagSquareSelectFragment fragment = new TagSquareSelectFragment();
    Bundle bundle = new Bundle();
    bundle.putString("TAB_INFO_URL", "/v1/content/tag/get_tab_list");
    fragment.setArguments(bundle);
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    ft.replace(R.id.content, fragment, null);
    // This commit makes the tag square the first back stack entry, which onBackPressed and
    // openTagSearch count on.
    ft.addToBackStack(null);
    ft.commit();

    fragment.setUserVisibleHint(true);

    // Paired with the remove in onDestroy.
    ActivityStack.getInstance().push(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    ActivityStack.getInstance().remove(this);
    // Drops the queued search and unsubscribes the request so that neither acts after destruction.
    removeSearchCallbacks(this);
    cancelThinkSearch();

    if (selectedTags != null){
      // Cleared as well as dropped, so the adapter, which shares this instance, also sees it
      // empty.
      selectedTags.clear();
      selectedTags = null;
    }
  }

  public void onTagSelected(String keyword) {
    if (TextUtils.isEmpty(keyword)) {
      return;
    }
    // Cancels the queued search and the pending response before applying the choice, so neither
    // acts after it.
    ThreadHelper.removeFromMain(searchRunnable);
    hideThinkSearchFragment();
    cancelThinkSearch();
    this.applySearchKeyword(keyword);
  }

  /**
   * Backs the selected-tag strip with the list it is given, which is the instance the activity
   * shares.
   */
  class TagAdapter extends RecyclerView.Adapter {

    private List<BriefCardModel> tags;

    public TagAdapter(Context context, List<BriefCardModel> tags) {
      this.tags = tags;
    }

    class TagViewHolder extends RecyclerView.ViewHolder {

      private TextView titleView;
      private ImageView deleteView;

      public TagViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tag_title);
        deleteView = (ImageView) itemView.findViewById(R.id.delete_icon);

        deleteView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

            // The layout position can lag behind the list, so it is bounds-checked. The tag is
            // only marked unselected and announced on RxBus as event 117; this list is not changed
            // here.
            int position = getLayoutPosition();
            if (!ManagerUtils.isEmptyCollection(tags) && position < tags.size()){
              tags.get(position).setSelect(false);
              RxEvent event = new RxEvent(117, tags.get(position));
              RxBus.getInstance().post(event);
            }

          }
        });
      }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      View view = inflater.inflate(R.layout.item_tag_select, parent, false);
      return new TagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      TagViewHolder vh = (TagViewHolder) holder;

      // A missing, out-of-range or untitled entry gets a run of spaces and an INVISIBLE icon,
      // which still keeps its layout space, unlike GONE.
      if (!ManagerUtils.isEmptyCollection(tags)) {

        if (position < tags.size() && !TextUtils.isEmpty(tags.get(position).getTitle())){
          vh.titleView.setText(tags.get(position).getTitle());
          vh.deleteView.setVisibility(View.VISIBLE);
        } else {
          vh.titleView.setText("       ");
          vh.deleteView.setVisibility(View.INVISIBLE);
        }
      } else {
        vh.titleView.setText("       ");
        vh.deleteView.setVisibility(View.INVISIBLE);
      }

    }

    @Override
    public int getItemCount() {
      // The strip always has one item, so only position 0 is bound. With tags A, B and C, only A
      // shows; with none, the blank placeholder shows.
      return 1;
    }

  }

}
