/*
 * Sends the search text to the search-result endpoint and shows each returned page that has a nav
 * entry as a tab: a title in a horizontal strip, and a SearchCardFragment in a view pager.
 * onCreateView inflates the layout and calls loadData. Its callback shows the empty tip when no
 * pages come back, or calls showPages, which builds the title models and fragments in the same
 * order and passes the fragments to setupViewPager. The pager's page-change listener keeps the
 * titles' selection flags, the strip and currentFragment matched to the page on screen. A failed
 * request shows the placeholder, and onNetworkRecovered runs the query again.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import outline.common.text.util.StringUtil;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.cards.net.NetHelper;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.ui.view.font.TypefaceManager;
import com.brarofen.eyepetizer.ui.view.listener.PlaceholderView;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.util.ThreadHelper;
import com.brarofen.eyepetizercard.model.BundleBuilder;
import com.brarofen.eyepetizercard.model.Page;
import com.brarofen.eyepetizercard.model.wrapper.PageListWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends NetworkAwareFragment {

    private View rootView;
    CustomViewPager viewPager;
    private RecyclerView titleRecyclerView;
    private CustomFontTextView emptyView;
    /**
     * Read from the "searchText" argument in onCreate; it stays null when there are no arguments
     * and is still sent as the query.
     */
    String searchText;
    /**
     * Replaced as a whole by showPages. Its index i matches pager position i.
     */
    List<TitleModel> titleModels = new ArrayList<>();
    private TitleAdapter titleAdapter;

    /**
     * The card fragment on screen; it is null when the last result had no tabs.
     */
    public SearchCardFragment currentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        if (args != null) {
            searchText = args.getString("searchText");
        }
    }

    @Override
    protected PlaceholderView createPlaceholderView() {
        // Uses rootView, so it works only after onCreateView has inflated the layout.
        ViewStub stub = (ViewStub) rootView.findViewById(R.id.placeholder_view);
        return (PlaceholderView) stub.inflate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_result, container, false);
        titleRecyclerView = (RecyclerView) rootView.findViewById(R.id.title_recyclerview);
        viewPager = (CustomViewPager) rootView.findViewById(R.id.view_pager);
        emptyView = (CustomFontTextView) rootView.findViewById(R.id.empty_tip);
        rootView.setOnClickListener(SearchResultFragment::onRootClicked);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        titleRecyclerView.setLayoutManager(layoutManager);

        // Runs each time the view is created, so rebuilding the view sends a new request.
        loadData();

        return rootView;
    }

    static void onRootClicked(View view) {
        // Consumes clicks on the root view.
    }

    private void loadData() {

        // A new helper is built on each call, so a retry after the network comes back sends the
        // same searchText again.
        NetHelper netHelper = new NetHelper();
        netHelper.setBaseUrl(ApiManager.TFEYE_BASE_URL);
        netHelper.setPath("/v1/search/search/get_search_result_v2");
        netHelper.initRequest();
        netHelper.addParam("query", searchText);

        netHelper.enqueue(new NetHelper.ResponseCallback(PageListWrapper.class) {

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onFailure() {
                // On failure the empty tip is hidden so that only the placeholder shows.
                super.onFailure();
                hideTip();
                showPlaceholder();
            }

            @Override
            public void onResponse(Object obj) {
                PageListWrapper resp = (PageListWrapper) obj;
                super.onResponse(resp);
                // The response can arrive after the fragment has left its activity; returning
                // early keeps it from touching views or resources.
                if (getActivity() == null || rootView == null) return;

                hidePlaceholder();

                List<Page> pages = resp.itemList;
                // An empty page list shows the tip and builds no tabs.
                if (ManagerUtils.isEmptyCollection(pages)) {
                    showTip();
                } else {
                    showPages(pages);
                    hideTip();
                }
            }
        });
    }

    private void setupViewPager(List<Fragment> fragments) {
        SearchResultPagerAdapter adapter = new SearchResultPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // All pages stay alive off screen; for example, 3 tabs give a limit of 3, so switching
        // tabs never recreates a card fragment.
        viewPager.setOffscreenPageLimit(fragments.size());
        // A reload calls this again, so old listeners are removed first to keep them from piling
        // up.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int index) {
                // Example: selecting index 2 clears every flag, sets titleModels[2], redraws the
                // strip, scrolls it to 2 and makes fragments[2] current. This relies on
                // titleModels and fragments having the same size and order.
                for (TitleModel model : titleModels) {
                    model.setSelect(false);
                }
                TitleModel selectedModel = titleModels.get(index);
                selectedModel.setSelect(true);
                titleAdapter.notifyDataSetChanged();
                titleRecyclerView.smoothScrollToPosition(index);
                currentFragment = (SearchCardFragment) fragments.get(index);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onNetworkRecovered() {
        loadData();
    }

    @Override
    public String pageUrl() {
        return "search";
    }

    protected void hideTip() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }


    /**
     * Pages without nav are skipped, so tab positions count only the pages that have one. For
     * example, pages A (nav), B (no nav) and C (nav) become tabs A and C at positions 0 and 1.
     */
    void showPages(List<Page> pages) {
        ArrayList<TitleModel> titleModels = new ArrayList<>();
        for (int i = 0; i < pages.size(); i++) {
            Page page = pages.get(i);
            if (page.nav == null) continue;
            TitleModel titleModel = new TitleModel();
            titleModel.setTitle(page.nav.getTitle());
            titleModel.setSelect(i == 0);
            titleModel.setData(page);
            titleModels.add(titleModel);
        }
        // The adapter gets this same list, so flags changed in onPageSelected show up when the
        // strip is redrawn.
        this.titleModels = titleModels;

        titleAdapter = new TitleAdapter(titleModels);
        titleAdapter.setOnItemSelectListener(new SearchResultListener(this));
        titleRecyclerView.setAdapter(titleAdapter);

        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < this.titleModels.size(); i++) {
            TitleModel model = this.titleModels.get(i);
            // Each card fragment receives its Page as the serializable "data" argument.
            Bundle args = BundleBuilder.with()
                    .putSerializable("data", model.data)
                    .build();
            SearchCardFragment fragment = new SearchCardFragment();
            fragment.setArguments(args);
            fragments.add(fragment);
        }

        // The first tab counts as current until the pager reports a page change. With no tab at
        // all no pager is built, since an empty pager still reads its first page.
        currentFragment = fragments.isEmpty() ? null : (SearchCardFragment) fragments.get(0);
        if (fragments.isEmpty()) {
            return;
        }

        if (isAdded()) {
            setupViewPager(fragments);
        } else {
            // Not attached yet: try again after a short delay.
            ThreadHelper.postToMainDelayed(() -> {
                // Only one retry is made. If the fragment is still not added after 300 ms, the
                // pager gets no adapter from this call.
                if (isAdded()) {
                    setupViewPager(fragments);
                }
            }, 300L);
        }
    }

    public void onRefreshEmpty() {

    }

    protected void showTip() {
        // getResources needs an attached fragment, so the tip is skipped while detached.
        if (emptyView == null || !isAdded()) return;
        emptyView.setVisibility(View.VISIBLE);
        Resources resources = this.getResources();
        // The string resource is read as HTML, so markup in it is shown as styled text.
        Spanned spanned = Html.fromHtml(resources.getString(R.string.empty_result));
        // If the text turns out empty, the view keeps whatever text it had before.
        if (!TextUtils.isEmpty(spanned)) {
            emptyView.setText(spanned);
        }
    }

    private static class SearchResultPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public SearchResultPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
            super(fragmentManager);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter tags the fragments it keeps by item id. Using each fragment's
            // identity means that new fragments from a later search are not mixed up with old ones
            // at the same position.
            return System.identityHashCode(this.fragments.get(position));
        }
    }

    /**
     * Draws the tab titles from the shared TitleModel list, with the selected title larger, in
     * medium weight and black.
     */
    static class TitleAdapter extends RecyclerView.Adapter {
        private List<TitleModel> titles = new ArrayList<>();
        OnItemSelectListener itemClickListener;

        public void setOnItemSelectListener(OnItemSelectListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        public TitleAdapter(List<TitleModel> titles) {
            this.titles = titles;
        }

        @Override
        public int getItemCount() {
            return titles.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TitleViewHolder viewHolder = (TitleViewHolder) holder;
            TitleModel model = titles.get(position);
            viewHolder.titleView.setText(model.getTitle());

            // The selected title uses 22 sp black text; the others use 15 sp black at about half
            // opacity.
            if (model.isSelect()) {
                viewHolder.titleView.setTextSize(22);
                EyepetizerApplication.getInstance().getTypefaceManager()
                        .applyTypeface(viewHolder.titleView, TypefaceManager.FontType.HS_MEDIUM);
                viewHolder.titleView.setTextColor(Color.BLACK);
            } else {
                viewHolder.titleView.setTextSize(15);
                EyepetizerApplication.getInstance().getTypefaceManager()
                        .applyTypeface(viewHolder.titleView, TypefaceManager.FontType.HS_REGULAR);
                viewHolder.titleView.setTextColor(Color.parseColor("#7F000000"));
            }

            // A new listener is made on every bind and keeps the position it was bound at.
            holder.itemView.setOnClickListener(new SearchTabClickListener(this, position));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = StringUtil.inflateView(parent, R.layout.item_search_title, parent, false);
            return new TitleViewHolder(view);
        }

        private static class TitleViewHolder extends RecyclerView.ViewHolder {

            private TextView titleView;

            public TitleViewHolder(@NonNull View itemView) {
                super(itemView);
                this.titleView = (TextView) itemView.findViewById(R.id.title_view);
            }
        }

        public interface OnItemSelectListener {
        }
    }

    /**
     * One tab: its title, whether it is selected, and the Page passed to its card fragment.
     */
    static class TitleModel implements Serializable {
        private String title;
        private boolean isSelect;
        private Page data;
        private String queryParam;

        public TitleModel() {
        }

        public Page getData() {
            return data;
        }

        public String getQueryParam() {
            return queryParam;
        }

        public String getTitle() {
            return title;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setData(Page data) {
            this.data = data;
        }

        public void setQueryParam(String queryParam) {
            this.queryParam = queryParam;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
