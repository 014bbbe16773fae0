/*
 * Runs a tag search screen. onCreate slides the content container down from above and wires the
 * search box to a suggestion helper. It also requests hot queries on an IO thread and delivers the
 * results on the main thread. The static helpers take the activity as an argument and share its
 * searchHistory list and adapter. showHotSearchWords builds the list, and a tapped keyword goes to
 * searchKeyword, which swaps in a result fragment and, 500 ms later, posts a task that records the
 * keyword. Calls to finish are routed through translateOut, which slides the container up before
 * the real finish runs.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.base.R;
import com.brarofen.base.utils.KeyboardUtils;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.localstore.SearchTagHistoryStore;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.helper.ThinkSearchHelper;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.model.SearchTagHistory;
import com.brarofen.eyepetizer.ui.fragment.SearchResultListFragment;
import com.brarofen.eyepetizer.ui.view.SearchToolbar;
import com.brarofen.eyepetizer.ui.view.font.CustomFontEditText;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.ui.view.listener.AnimationEndListener;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.ThreadHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchTagActivity extends BaseActivity {
  @BindView(R.id.container) RelativeLayout container;
  @BindView(R.id.rv_hot_search_words) RecyclerView rvHotSearchWords;
  @BindView(R.id.edit_text) CustomFontEditText searchText;
  @BindView(R.id.search_header_txt) CustomFontTextView searchHeaderTxt;
  @BindView(R.id.search_function_txt) CustomFontTextView searchFunctionTxt;
  @BindView(R.id.sticky_header_view) RelativeLayout stickyHeaderView;
  @BindView(R.id.toolbar_view) SearchToolbar toolbarView;

  /**
   * Set by the first translateOut call, so repeated finish calls start only one exit animation.
   */
  private boolean isExiting = false;
  /**
   * Toolbar state read from the launch extra; translateOut animates the toolbar back to this state
   * on exit.
   */
  private boolean editMode = false;
  private ThinkSearchHelper thinkSearchHelper;
  /**
   * History rows: addSearchHistory keeps a title row at index 0 and inserts the newest keyword at
   * index 1.
   */
  List<SearchTagHistory> searchHistory;
  /**
   * Built by showHotSearchWords and null until then, which is why the history helpers check it
   * before notifying.
   */
  SearchTagActivity.SearchTagAdapter adapter;

  static void searchKeyword(SearchTagActivity activity, String keyword) {
    String encodedKeyword;
    // The encoded keyword goes into the query URL, while the raw keyword is passed to the
    // fragment; for example "a b" becomes "a+b" in the URL. If UTF-8 is refused, the raw text is
    // used unencoded.
    try {
      encodedKeyword = URLEncoder.encode(keyword, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
      encodedKeyword = keyword;
    }
    String url = ApiConfig.BASE_URL + "/search/tagList?query=" + encodedKeyword;
    Fragment fragment = new SearchResultListFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("argu_data_list_helper", new DataListHelper(VideoListType.SEARCH, url));
    bundle.putString("argu_search_text", keyword);
    fragment.setArguments(bundle);
    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
    // Replaces whatever fragment occupies that container, so a new search drops the previous
    // results.
    transaction.replace(2131428142, fragment, null);
    transaction.commit();
    // Recording the keyword is deferred by 500 ms through ThreadHelper.
    ThreadHelper.postDelayed(new SearchTagSaveTask(activity, keyword), 500L);
  }

  /**
   * Ends the activity through the base finish, bypassing translateOut, and passes 0 for both
   * transitions so no system animation plays after the slide.
   */
  static void finishWithoutAnimation(SearchTagActivity activity) {
    activity.superFinish();
    activity.overridePendingTransition(0, 0);
  }

  // Moves a keyword that is already in the history right below the title, or inserts it there.
  static void addSearchHistory(SearchTagActivity activity, SearchTagHistory history) {
    // The scan stops at the end of the list or at the first row with an empty tag, so only the
    // leading tagged rows are searched, and a match is moved to index 1. Example: adding dog to
    // [title, cat, dog] skips title and cat, removes dog at 2 and reinserts it at 1, giving
    // [title, dog, cat].
    if (!ManagerUtils.isEmpty(activity.searchHistory)) {
      int i = 0;
      // Stays true only when the scan stops at index 0, that is, when the first row has an empty
      // tag and so no title row leads the list.
      boolean missingTitle = true;
      boolean found;
      while (true) {
        if (i >= activity.searchHistory.size() || TextUtils.isEmpty(activity.searchHistory.get(i).tag)) {
          found = false;
          break;
        }
        if (!history.getKeyWord().equals(activity.searchHistory.get(i).getKeyWord())) {
          i++;
          missingTitle = false;
          continue;
        }
        // Each change is reported to the adapter at its own position before the next change is
        // made, so the notified positions match the list at that moment.
        activity.searchHistory.remove(i);
        if (activity.adapter != null) {
          activity.adapter.notifyItemRemoved(i);
        }
        activity.searchHistory.add(1, history);
        if (activity.adapter != null) {
          activity.adapter.notifyItemInserted(1);
        }
        missingTitle = false;
        found = true;
        break;
      }
      // The title row goes in at 0 first, so the keyword added below lands at index 1 under it.
      if (missingTitle) {
        SearchTagHistory.Builder builder = new SearchTagHistory.Builder();
        builder.keyWord("搜索记录");
        builder.showFunc(true);
        builder.type(2);
        SearchTagHistory title = builder.build();
        title.tag = "search";
        title.header = "搜索记录";
        activity.searchHistory.add(0, title);
        if (activity.adapter != null) {
          activity.adapter.notifyItemInserted(0);
        }
      }
      if (!found) {
        activity.searchHistory.add(1, history);
        if (activity.adapter != null) {
          activity.adapter.notifyItemInserted(1);
        }
      }
      return;
    }
    // Empty or absent history: a list is created if needed and filled with the title row followed
    // by the keyword, then the whole adapter is refreshed.
    if (activity.searchHistory == null) {
      activity.searchHistory = new ArrayList<>();
    }
    SearchTagHistory.Builder builder = new SearchTagHistory.Builder();
    builder.keyWord("搜索记录");
    builder.showFunc(true);
    builder.type(2);
    SearchTagHistory title = builder.build();
    title.tag = "search";
    title.header = "搜索记录";
    activity.searchHistory.add(title);
    activity.searchHistory.add(history);
    if (activity.adapter != null) {
      activity.adapter.notifyDataSetChanged();
    }
  }

  /**
   * Starts from an empty list before asking the store, so earlier entries are dropped; loaded
   * entries reach the activity through SearchHistoryLoadAction.
   */
  static void loadSearchHistory(SearchTagActivity activity, String[] keywords) {
    activity.searchHistory = new ArrayList<>();
    SearchTagHistoryStore.loadTagHistory(new SearchHistoryLoadAction(activity));
  }

  static void showHotSearchWords(SearchTagActivity activity, List hotWords) {
    // searchHistory must be non-null here, since its size decides the pinned header. The adapter
    // and the click callback get the same hotWords list, which KeywordHolder relies on when it
    // indexes the callback's list by row position.
    activity.rvHotSearchWords.setLayoutManager(new LinearLayoutManager(activity));
    activity.adapter = activity.new SearchTagAdapter(activity, hotWords);
    activity.adapter.setOnItemClickListener(new SearchTagListCallback(activity, hotWords));
    activity.rvHotSearchWords.setAdapter(activity.adapter);
    activity.rvHotSearchWords.addOnScrollListener(new SearchTagScrollListener(activity));
    // With history present, the pinned header shows the history title and its clear action;
    // otherwise it is made INVISIBLE and still keeps its layout space.
    if (activity.searchHistory.size() > 0) {
      activity.stickyHeaderView.setVisibility(View.VISIBLE);
      activity.searchHeaderTxt.setText("搜索记录");
      activity.searchFunctionTxt.setVisibility(View.VISIBLE);
      activity.searchFunctionTxt.setOnClickListener(new SearchTagClearClickListener(activity));
    } else {
      activity.stickyHeaderView.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Suppresses the system transition because onCreate plays its own slide-in, and starts the
   * toolbar out of edit mode.
   */
  public static void launch(Activity activity) {
    Intent i = new Intent(activity, SearchTagActivity.class);
    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    i.putExtra("toolbar_default_edit_mode", false);
    activity.startActivity(i);
  }
  /**
   * Slides the container up by its own height over 500 ms while the toolbar animates back to
   * editMode, then ends the activity from the animation end callback.
   */
  final void translateOut() {
    if (this.isExiting) {
      return;
    } else {
      this.isExiting = true;
    }
    this.toolbarView.setShownAnimated(this.editMode, 500L);
    Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
    anim.setDuration(500L);
    anim.setAnimationListener(new AnimationEndListener() {
      @Override
      public void onAnimationEnded(Animation animation) {
        container.setLayerType(View.LAYER_TYPE_NONE, null);
        SearchTagActivity.finishWithoutAnimation(SearchTagActivity.this);
      }
    });

    // Hidden before the slide starts, so the container does not reappear in place once the
    // animation ends; the hardware layer used for the slide is removed in the end callback.
    container.setVisibility(View.INVISIBLE);
    container.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    container.startAnimation(anim);
  }

  @Override
  public void finish() {
    // Any finish, including the one in onCreate, waits for the exit animation; the activity really
    // ends only in superFinish.
    translateOut();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search_tag);
    ButterKnife.bind(this);
    // Without an intent there is no mode extra to read, so the screen leaves at once, still
    // through the exit animation.
    if (this.getIntent() == null) {
      finish();
      return;
    }

    this.editMode = this.getIntent().getBooleanExtra("toolbar_default_edit_mode", false);

    this.toolbarView.setResHint(R.string.ugc_tag_search_hint);
    // The toolbar is set to editMode instantly and then animated to shown below, giving the entry
    // transition its starting state.
    this.toolbarView.setShownAnimated(this.editMode, 0);
    this.toolbarView.setOnEditActionClickListener(new SearchTagCloseClickListener(this));

    this.searchText.setOnClickListener(new SearchInputClickListener(this));
    this.searchText.addTextChangedListener(new SearchTextClearWatcher(this));

    this.thinkSearchHelper = new ThinkSearchHelper(this, searchText, ThinkSearchHelper.SEARCH_TYPE.TAG);
    this.thinkSearchHelper.setKeywordListener(new ThinkSearchResultListener(this));
    this.thinkSearchHelper.attach();

    // subscribeOn moves the request to an IO thread, and observeOn hands the result to
    // HotQueriesSubscriber on the main thread, where it may touch views.
    ApiManager.getNewSearchApi().hotQuery().observeOn(AndroidSchedulers.mainThread()).
            subscribeOn(Schedulers.io()).subscribe(new HotQueriesSubscriber(this));

    // The pinned header starts hidden until showHotSearchWords decides from the history size.
    if (stickyHeaderView != null) {
      this.stickyHeaderView.setVisibility(View.INVISIBLE);
    }


    this.toolbarView.setShownAnimated(true, 500L);
    // Entry slide: Y moves from -1 to 0 of the container's own height, from fully above down to
    // its place, on a hardware layer for the 500 ms run.
    Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
    anim.setDuration(500L);
    anim.setAnimationListener(new SearchTagContainerAnimationListener(this));
    this.container.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    this.container.startAnimation(anim);
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  public String pageUrl() {
    return "search_tag";
  }

  /**
   * Has no methods; KeywordHolder casts the stored listener to SearchTagListCallback, so that is
   * the type to pass to setOnItemClickListener.
   */
  public interface OnItemClickListener {
  }

  /**
   * Shows three kinds of row, chosen by each item's type: 0 is a header, 1 a keyword, 2 a title
   * with a clear button. The inner holders read this adapter's listener and items and the
   * activity's views.
   */
  class SearchTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<SearchTagHistory> items;
    private Context context;
    private SearchTagActivity.OnItemClickListener itemClickListener;

    public SearchTagAdapter(Context context, List<SearchTagHistory> items) {
      this.context = context;
      this.items = items;
    }

    public void setOnItemClickListener(SearchTagActivity.OnItemClickListener listener) {
      this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
      return items.size();
    }

    @Override
    public int getItemViewType(int position) {
      return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // Each row view carries its type as its tag and the item's header as its content
      // description.
      holder.itemView.setTag(items.get(position).getType());
      holder.itemView.setContentDescription(items.get(position).getHeader());
      if (holder instanceof KeywordHolder) {
        KeywordHolder itemHolder = (KeywordHolder)holder;
        itemHolder.keywordTxt.setText(items.get(position).getKeyWord());
      } else if (holder instanceof HeaderHolder) {
        HeaderHolder itemHolder = (HeaderHolder)holder;
        itemHolder.headerTxt.setText(items.get(position).getKeyWord());
      } else if (holder instanceof TitleHolder) {
        TitleHolder itemHolder = (TitleHolder)holder;
        itemHolder.titleTxt.setText(items.get(position).getKeyWord());
        itemHolder.clearBtn.setVisibility(View.VISIBLE);
      }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      if (viewType == 0) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.search_header_view, parent, false);
        HeaderHolder headerHolder = new HeaderHolder(rootView);
        return headerHolder;
      } else if (viewType == 1) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.search_item_common, parent, false);
        KeywordHolder keywordHolder = new KeywordHolder(rootView);
        return keywordHolder;
      } else if (viewType == 2) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_search_function, parent, false);
        TitleHolder titleHolder = new TitleHolder(rootView);
        return titleHolder;
      }
      return null;
    }

    class KeywordHolder extends RecyclerView.ViewHolder {
      TextView keywordTxt;
      public KeywordHolder(View itemView) {
        super(itemView);
        this.keywordTxt = (TextView)itemView.findViewById(R.id.keyword_txt);
        itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // The row is looked up by getLayoutPosition in the callback's hotWords list, not in
            // items, so both must hold the same rows.
            if (itemClickListener != null) {
              SearchTagActivity.OnItemClickListener listener = itemClickListener;
              int layoutPosition = getLayoutPosition();
              SearchTagListCallback hotWordListener = (SearchTagListCallback) listener;
              CustomFontEditText searchText = hotWordListener.activity.searchText;
              if (searchText != null) {
                // The keyboard and suggestion list are closed, the tapped keyword is written into
                // the box with the cursor at its end, and then the search runs.
                KeyboardUtils.hideSoftInput(searchText);
                if (hotWordListener.activity.thinkSearchHelper != null) {
                  hotWordListener.activity.thinkSearchHelper.showThinkList(false);
                }
                hotWordListener.activity.searchText.setText(
                        ((SearchTagHistory) hotWordListener.hotWords.get(layoutPosition)).getKeyWord());
                hotWordListener.activity.searchText.setSelection(
                        ((SearchTagHistory) hotWordListener.hotWords.get(layoutPosition)).getKeyWord().length());
              }
              SearchTagActivity.searchKeyword(hotWordListener.activity,
                      ((SearchTagHistory) hotWordListener.hotWords.get(layoutPosition)).getKeyWord());
            }
          }
        });
      }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
      TextView headerTxt;
      public HeaderHolder(View itemView) {
        super(itemView);
        this.headerTxt = (TextView)itemView.findViewById(R.id.search_header_txt);
      }
    }

    class TitleHolder extends RecyclerView.ViewHolder {
      TextView titleTxt;
      TextView clearBtn;
      public TitleHolder(View itemView) {
        super(itemView);
        this.titleTxt = (TextView)itemView.findViewById(R.id.search_header_txt);
        this.clearBtn = (TextView)itemView.findViewById(R.id.search_function_txt);
        clearBtn.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Clears stored history first, then empties this adapter's list; the pinned header is
            // hidden only when the activity's adapter exists.
            SearchTagHistoryStore.clearAll();
            if (items != null && items.size() > 0) {
              items.clear();
              if (adapter != null) {
                adapter.notifyDataSetChanged();
                if (stickyHeaderView != null) {
                  stickyHeaderView.setVisibility(View.INVISIBLE);
                }
              }
            }
          }
        });
      }
    }

  }

  /**
   * Reaches the framework finish directly, since the overridden finish only starts the exit
   * animation.
   */
  private void superFinish() {
    super.finish();
  }
}
