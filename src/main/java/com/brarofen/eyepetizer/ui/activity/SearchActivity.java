/*
 * Runs the global search screen. It slides its content in on create, shows a flexbox grid of
 * history and hot words and a pager of recommended card pages, and on a word tap or a search swaps
 * a SearchResultFragment into the content frame. Network subscribers and listener classes call
 * back into its package-private static helpers, which take the activity as an argument and update
 * its shared fields such as searchHistories, fragments and the two adapters. insertSearchHistory
 * keeps the history block at the top of the list under a header, trims it to five words and
 * notifies the adapter when one is set. Every call to finish goes through translateOut, which
 * plays a slide-out animation once before the activity really closes.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.brarofen.base.R;
import com.brarofen.base.utils.KeyBoardListener;
import com.brarofen.base.utils.KeyboardUtils;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.eventbus.MessageEvent;
import com.brarofen.eyepetizer.helper.ThinkSearchHelper;
import com.brarofen.eyepetizer.log.EventBuilder;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.model.SearchHistory;
import com.brarofen.eyepetizer.network.api.OldSearchApi;
import com.brarofen.eyepetizer.ui.fragment.CardMetroFragment;
import com.brarofen.eyepetizer.ui.fragment.SearchResultFragment;
import com.brarofen.eyepetizer.ui.view.SearchToolbar;
import com.brarofen.eyepetizer.ui.view.font.CustomFontEditText;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.ui.view.listener.AnimationEndListener;
import com.brarofen.eyepetizer.util.ThreadHelper;
import com.brarofen.eyepetizercard.model.Card;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import shared.outline.util.common.StringUtil;

public class SearchActivity extends BaseActivity implements KeyBoardListener.OnSoftKeyBoardChangeListener {
    @BindView(R.id.container)
    RelativeLayout container;
    private SearchResultFragment searchResultFragment;
    @BindView(R.id.rv_hot_search_words)
    RecyclerView rvHotSearchWords;
    @BindView(R.id.toolbar)
    SearchToolbar toolbarView;
    @BindView(R.id.edit_text)
    CustomFontEditText searchText;
    @BindView(R.id.rl_sticky_header)
    RelativeLayout stickyHeaderView;
    @BindView(R.id.search_header_txt)
    CustomFontTextView searchHeaderTxt;
    @BindView(R.id.search_function_txt)
    CustomFontTextView searchFunctionTxt;
    @BindView(R.id.vp_result)
    ViewPager viewpager;
    /**
     * Set on the first translateOut call and never reset, so repeated finish calls start only one
     * exit animation.
     */
    private boolean isExiting = false;
    /**
     * Read from the "toolbar_default_edit_mode" extra in onCreate, false when absent, and handed
     * to the toolbar on entry and on exit.
     */
    private boolean isEditMode = false;
    List<SearchHistory> searchHistories;
    ResultPagerAdapter pagerAdapter;
    SearchHistoryAdapter adapter;
    static final String TAG = SearchActivity.class.getSimpleName();
    /**
     * setupResultPages appends to this list and ResultPagerAdapter holds the same instance, so it
     * must be cleared before a rebuild, as RecommendSearchListSubscriber does.
     */
    List<CardMetroFragment> fragments = new ArrayList<>();
    private ThinkSearchHelper thinkSearchHelper;
    @BindView(R.id.nested_scroll)
    NestedScrollView nestedScrollView;
    @BindView(R.id.line_search)
    View lineSearch;

    /**
     * Declares no methods; KeywordViewHolder casts the stored listener to SearchResultCallback to
     * reach its activity and list.
     */
    public interface HotWordClickListener {

    }

    static void loadHotSearchWords(SearchActivity activity, String[] aly) {
        // Replacing the list with an empty one means insertSearchHistory records nothing until
        // entries are added to it.
        activity.searchHistories = new ArrayList<>();
        OldSearchApi.getRecommendSearch(new SearchHistoryLoader(activity, aly), "5");
    }

    /**
     * Hot words from the server. HotQueriesSubscriber2 hands them to loadHotSearchWords, which
     * puts them under the stored history.
     */
    void fetchHotQuery() {
        // The request runs on the io scheduler and the subscriber is called on the main thread, so
        // it may touch views.
        ApiManager.getNewSearchApi().hotQuery().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new HotQueriesSubscriber2(this));
    }

    /**
     * The recommended cards below the words. RecommendSearchListSubscriber turns each card into a
     * page of vp_result.
     */
    void getRecommendSearchList() {
        // Same threading as fetchHotQuery. Each successful response with code 0 rebuilds the pager
        // pages.
        ApiManager.getNewSearchApi().recommendSearchList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new RecommendSearchListSubscriber(this));
    }

    static void setupHotWords(SearchActivity activity, List<SearchHistory> list) {
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(activity);
        // In the flexbox library 1 is FlexWrap.WRAP and the zeros are ROW and FLEX_START, so words
        // flow left to right and wrap onto new lines from the start edge.
        flexboxLayoutManager.setFlexWrap(1);
        flexboxLayoutManager.setFlexDirection(0);
        flexboxLayoutManager.setJustifyContent(0);
        flexboxLayoutManager.setAlignItems(0);
        activity.rvHotSearchWords.setLayoutManager(flexboxLayoutManager);
        activity.adapter = new SearchActivity.SearchHistoryAdapter(activity, list);
        // The same list backs the adapter, the click callback and the scroll listener, so a
        // position means the same entry in all three.
        activity.adapter.setOnItemClickListener(new SearchResultCallback(activity, list));
        activity.rvHotSearchWords.setAdapter(activity.adapter);
        activity.rvHotSearchWords.addOnScrollListener(new SearchScrollListener(activity, list));
    }

    /**
     * viewpager展示Fragment，所需的adapter
     */
    static class ResultPagerAdapter extends FragmentPagerAdapter {
        /**
         * The constructor replaces this list with its argument, kept by reference and not copied,
         * so the adapter sees later changes to the activity's fragments list.
         */
        private List<CardMetroFragment> fragments = new ArrayList<>();

        public ResultPagerAdapter(@NonNull FragmentManager fragmentManager, List<CardMetroFragment> list) {
            super(fragmentManager);
            this.fragments = list;
        }

        @Override
        @NonNull
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public float getPageWidth(int position) {
            // Each page takes 80% of the pager width, so part of the next page shows at the edge.
            return 0.8f;
        }
    }

    static void setupResultPages(SearchActivity activity, List<Card> cardList) {
        // Each card becomes a CardMetroFragment given its index. With three cards the list gains
        // fragments 0, 1 and 2 after whatever it already held.
        for (int i = 0; i < cardList.size(); i++) {
            CardMetroFragment cardMetroFragment = CardMetroFragment.newInstance(cardList.get(i), i);
            activity.fragments.add(cardMetroFragment);
        }
        activity.pagerAdapter = new ResultPagerAdapter(activity.getSupportFragmentManager(), activity.fragments);
        try {
            // Posting with zero delay runs SearchSetAdapterRunnable on the main thread after the
            // current message. A failure to post is only printed.
            ThreadHelper.postToMainDelayed(new SearchSetAdapterRunnable(activity), 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hot_word的adapter
     */
    static class SearchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        List<SearchHistory> histories;

        private SearchActivity.HotWordClickListener listener;

        public SearchHistoryAdapter(Context context, List<SearchHistory> results) {
            this.context = context;
            histories = results;
        }

        public void setOnItemClickListener(SearchActivity.HotWordClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return histories.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The entry's type is the view type: 0 is a header, 1 a keyword and 2 a function row,
            // as mapped in onCreateViewHolder.
            return histories.get(position).getType();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Every row is tagged with its type and given its header as content description,
            // whichever holder it uses.
            holder.itemView.setTag(histories.get(position).getType());
            holder.itemView.setContentDescription(histories.get(position).getHeader());

            if (holder instanceof KeywordViewHolder) {
                KeywordViewHolder keywordViewHolder = (KeywordViewHolder) holder;

                //处理搜索关键词样式区分
                if (1 == histories.get(position).getType() && "search".equals(histories.get(position).getTag())) {
                    //搜索历史
                    keywordViewHolder.keywordText.setBackground(EyepetizerApplication.getInstance().getResources().getDrawable(R.drawable.search_hot_shadow));
                } else {
                    //热词
                    keywordViewHolder.keywordText.setBackground(EyepetizerApplication.getInstance().getResources().getDrawable(R.drawable.search_history_keyword));
                }
                keywordViewHolder.keywordText.setText(histories.get(position).getKeyWord());
            } else if (holder instanceof HeaderViewHolder) {
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                headerViewHolder.titleText.setText(histories.get(position).getKeyWord());

            } else if (holder instanceof FunctionViewHolder) {
                FunctionViewHolder functionViewHolder = (FunctionViewHolder) holder;
                functionViewHolder.keywordText.setText(histories.get(position).getKeyWord());
                functionViewHolder.tagView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View header = LayoutInflater.from(context).inflate(R.layout.search_header_layout, parent, false);
                return new HeaderViewHolder(header);
            } else if (viewType == 1) {
                View keyword = LayoutInflater.from(context).inflate(R.layout.search_hot_word_layout, parent, false);
                return new KeywordViewHolder(keyword);
            } else if (viewType == 2) {
                View keyword = LayoutInflater.from(context).inflate(R.layout.search_function_layout, parent, false);
                return new FunctionViewHolder(keyword);
            }
            return null;
        }

        class HeaderViewHolder extends RecyclerView.ViewHolder {

            TextView titleText;

            public HeaderViewHolder(View itemView) {
                super(itemView);

                titleText = itemView.findViewById(R.id.search_header_txt);
            }
        }

        class KeywordViewHolder extends RecyclerView.ViewHolder {

            TextView keywordText;

            public KeywordViewHolder(View itemView) {
                super(itemView);

                keywordText = (TextView) itemView.findViewById(R.id.keyword);
                // The listener is set once per created holder and reads the position at click time
                // through getLayoutPosition, so it follows items that have moved.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != listener) {
                            SearchActivity.HotWordClickListener clickListener = listener;
                            int layoutPosition = getLayoutPosition();
                            // The cast holds because setupHotWords installs a
                            // SearchResultCallback; its list is the one the adapter was built
                            // with.
                            SearchResultCallback callback = (SearchResultCallback) clickListener;
                            // Checks for a missing field, an empty list, a position past the end
                            // and a null entry before anything is read.
                            if (callback.activity.searchText != null && !ManagerUtils.isEmptyCollection(callback.list)
                                    && layoutPosition < callback.list.size()
                                    && callback.list.get(layoutPosition) != null) {
                                // Both branches log the same click with the keyword as content.
                                // Only the source label differs: "search_history" for history rows
                                // and "search_hot" for the rest.
                                if ("search".equals(((SearchHistory) callback.list.get(layoutPosition)).getTag())) {
                                    SensorsLogConst.ClickElement element = SensorsLogConst.ClickElement.TEXT;
                                    SensorsLogConst.ClickAction action = SensorsLogConst.ClickAction.SEARCH;
                                    EventBuilder eventBuilder = StringUtil.newEventBuilder("text");
                                    eventBuilder.setElementContent(((SearchHistory) callback.list.get(layoutPosition)).getKeyWord());
                                    ManagerUtils.trackClick(element, action, "search_history", "", null, eventBuilder.toJson());
                                } else {
                                    SensorsLogConst.ClickElement element = SensorsLogConst.ClickElement.TEXT;
                                    SensorsLogConst.ClickAction action = SensorsLogConst.ClickAction.SEARCH;
                                    EventBuilder eventBuilder = StringUtil.newEventBuilder("text");
                                    eventBuilder.setElementContent(((SearchHistory) callback.list.get(layoutPosition)).getKeyWord());
                                    ManagerUtils.trackClick(element, action, "search_hot", "", null, eventBuilder.toJson());
                                }
                                KeyboardUtils.hideSoftInput(callback.activity.searchText);
                                if (callback.activity.thinkSearchHelper != null) {
                                    // Reset before setText, because setting the text fires the
                                    // field's text-change listeners.
                                    callback.activity.thinkSearchHelper.setSuppressNextChange(false);
                                }
                                callback.activity.searchText.setText(((SearchHistory) callback.list.get(layoutPosition)).getKeyWord());
                                // Puts the cursor at the end of the word just written.
                                callback.activity.searchText.setSelection(((SearchHistory) callback.list.get(layoutPosition)).getKeyWord()
                                        .length());
                                // Runs the search right away, without waiting for the user to
                                // submit.
                                SearchActivity.showSearchResult(callback.activity, ((SearchHistory) callback.list.get(layoutPosition)).getKeyWord());
                            }
                        }
                    }
                });
            }
        }

        class FunctionViewHolder extends RecyclerView.ViewHolder {

            TextView keywordText;
            TextView tagView;

            public FunctionViewHolder(View itemView) {
                super(itemView);

                keywordText = (TextView) itemView.findViewById(R.id.search_header_txt);
                tagView = itemView.findViewById(R.id.search_function_txt);
            }
        }
    }



    /**
     * 搜索记录
     *
     * @param searchHistory
     */
    static void insertSearchHistory(SearchActivity activity, SearchHistory searchHistory) {
        // With no list loaded, or an empty one, the search is not recorded at all.
        if (!ManagerUtils.isEmptyCollection(activity.searchHistories)) {
            boolean isNewKeyWord = true;
            boolean isExist = false;
            // Counts history words during the trimming pass further down.
            int historyCount = 0;
            RecyclerView.Adapter adapter = activity.adapter;

            //从头遍历带 tag 的条目，查找相同的关键字
            for (int i = 0; i < activity.searchHistories.size(); i++) {
                // Only the leading run of tagged entries counts as history, so the first untagged
                // entry ends the search.
                if (TextUtils.isEmpty(activity.searchHistories.get(i).tag)) {
                    break;
                }
                // Any tagged entry that does not match clears isNewKeyWord. It stays true only
                // when the very first entry has no tag, which means there is no history block yet.
                if (!searchHistory.getKeyWord().equals(activity.searchHistories.get(i).getKeyWord())) {
                    isNewKeyWord = false;
                    continue;
                }
                isNewKeyWord = false;
                isExist = true;
                //处理相同搜索词的时候 同时删除adapter 和 list中的对应项
                activity.searchHistories.remove(i);
                if (null != adapter) {
                    adapter.notifyItemRemoved(i);
                }

                //刷新顶部的搜索词
                activity.searchHistories.add(1, searchHistory);
                if (null != adapter) {
                    adapter.notifyItemInserted(1);
                }
                break;
            }
            //列表开头还没有搜索历史时，先添加标题
            if (isNewKeyWord) {
                SearchHistory.Builder searchHistoryBuilder;
                SearchHistory searchHistory1;
                searchHistoryBuilder = new SearchHistory.Builder();
                // The header is a type 2 entry, shown by FunctionViewHolder. It is tagged "search"
                // so the loop above treats it as part of the history block.
                searchHistoryBuilder.keyWord("\u641c\u7d22\u5386\u53f2");
                searchHistoryBuilder.showFunc(true);
                searchHistoryBuilder.type(2);
                searchHistory1 = searchHistoryBuilder.build();
                searchHistory1.tag = "search";
                searchHistory1.header = "\u641c\u7d22\u5386\u53f2";
                activity.searchHistories.add(0, searchHistory1);
                if (null != adapter) {
                    adapter.notifyItemInserted(0);
                }
            }
            //不存在相同key的记录 顶置
            if (!isExist) {
                //添加新顶置词
                activity.searchHistories.add(1, searchHistory);
                if (null != adapter) {
                    adapter.notifyItemInserted(1);
                }
                List<SearchHistory> deleteList = new ArrayList<>();
                //只保留最近 5 条搜索历史
                for (int i = 0; i < activity.searchHistories.size(); i++) {
                    if (1 == activity.searchHistories.get(i).getType() && "search".equals(activity.searchHistories.get(i).getTag())) {
                        historyCount++;
                    }
                    // historyCount is raised before this check, so the sixth and later history
                    // words are collected. With five words stored, inserting one more drops the
                    // word that was last.
                    if (historyCount > 5 && 1 == activity.searchHistories.get(i).getType() && "search".equals(activity.searchHistories.get(i).getTag())) {
                        deleteList.add(activity.searchHistories.get(i));
                    }
                }
                activity.searchHistories.removeAll(deleteList);
                if (null != adapter) {
                    // A full refresh follows the item-level notices because the trimmed entries
                    // may sit anywhere in the list.
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    //显示搜索结果
    static void showSearchResult(SearchActivity activity, String txt) {
        // Each search makes a new fragment, and this field is the one onMessageEvent later
        // refreshes.
        activity.searchResultFragment = new SearchResultFragment();
        //把字符串传到searchresultFragment
        Bundle b = new Bundle();
        b.putString("searchText", txt);
        activity.searchResultFragment.setArguments(b);


        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_frame_layout, activity.searchResultFragment, null);
        // commit is asynchronous, so the fragment attaches later on the main thread. The history
        // save is posted to run 500 ms after that.
        fragmentTransaction.commit();

        //保存搜索记录
        ThreadHelper.postToMainDelayed(new SearchHistorySaveTask(activity, txt), 500L);
    }

    /**
     * 退出当前页面特效
     */
    @Override
    public void finish() {
        // Every finish, including the one in onCreate, plays the exit animation. The activity only
        // closes in finishAfterAnimation.
        translateOut();
    }

    final void translateOut() {
        if (isExiting) {
            return;
        }
        isExiting = true;
        toolbarView.setShownAnimated(isEditMode, 500L);
        //############动画部分############//
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1f);
        // The slide moves the container from its place up by one full height of itself over 500
        // ms.
        animation.setDuration(500L);
        // When the slide ends, the hardware layer is dropped and the real finish runs.
        animation.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnded(Animation animation) {
                //恢复layer类型至正常
                container.setLayerType(View.LAYER_TYPE_NONE, null);
                finishAfterAnimation();
            }
        });
        // An invisible view with a running animation is still drawn. The slide therefore plays,
        // and the container stays hidden afterwards instead of snapping back.
        container.setVisibility(View.INVISIBLE);
        // The container is drawn from a hardware layer only while the animation runs.
        container.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        container.startAnimation(animation);
    }


    private void finishAfterAnimation() {
        // Calls Activity.finish past the override. This is the only place in this class that
        // really closes the screen.
        super.finish();
        //关闭默认的切换动画
        overridePendingTransition(0, 0);
    }

    public static void start(Activity context) {
        startWithMode(context, false);
    }

    public static void startWithMode(Activity context, boolean isEditMode) {
        Intent intent = new Intent(context, SearchActivity.class);
        // The system transition is skipped because onCreate plays its own slide-in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Read back in onCreate into isEditMode.
        intent.putExtra("toolbar_default_edit_mode", isEditMode);
        context.startActivity(intent);
    }

    @Override
    public void keyBoardShow(int height) {

    }

    @Override
    public void keyBoardHide(int height) {
        // Looked up inside the toolbar by the same id that ButterKnife binds to searchText. Focus
        // is dropped whenever the keyboard hides.
        EditText searchText = (EditText) toolbarView.findViewById(R.id.edit_text);
        if (searchText != null) {
            searchText.clearFocus();
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //适配8.0横竖屏问题
        int currentApiVersion = Build.VERSION.SDK_INT;
        // Portrait is requested on every version except Android 8.0 and 8.1 (API 26 and 27), and
        // before super.onCreate.
        if (currentApiVersion != Build.VERSION_CODES.O && currentApiVersion != Build.VERSION_CODES.O_MR1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        if (getIntent() != null) {
            isEditMode = getIntent().getBooleanExtra("toolbar_default_edit_mode", false);
        } else {
            // This finish goes through translateOut, which needs the views bound just above.
            finish();
            return;
        }

        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        // The toolbar first takes the requested mode at once, then animates to shown over the same
        // 500 ms as the slide-in.
        toolbarView.setShownAnimated(isEditMode, 0L);
        toolbarView.setOnEditActionClickListener(new SearchCancelClickListener(this));
        toolbarView.setOnEditClearBtClickListener(new SearchToolbarListener(this));
        searchText.addTextChangedListener(new SearchTextWatcher(this));

        thinkSearchHelper = new ThinkSearchHelper(this, searchText, ThinkSearchHelper.SEARCH_TYPE.GLOBAL);
        thinkSearchHelper.setKeywordListener(new SearchThinkListener(SearchActivity.this));
        thinkSearchHelper.attach();
        KeyBoardListener.with(this).register(this);

        toolbarView.setShownAnimated(true, 500L);
        //############动画部分############//
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0);
        // Mirror of the exit slide: the container enters from one full height above to its place
        // over 500 ms. SearchAnimationListener receives the animation events.
        animation.setDuration(500L);
        animation.setAnimationListener(new SearchAnimationListener(SearchActivity.this));
        //硬件加速优化
        container.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        container.startAnimation(animation);

    }

    boolean pendingSearch;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the keyboard listener registered in onCreate.
        KeyBoardListener.with(this).destroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public String pageUrl() {
        return "search";
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Only code 1 is handled, and only after a search has created searchResultFragment.
        if (1 == messageEvent.getCode() && null != searchResultFragment) {
            HashMap<String, Object> dataMap = ((HashMap<String, Object>) messageEvent.getObject());
            searchResultFragment.onRefreshEmpty();
        }
    }

}
