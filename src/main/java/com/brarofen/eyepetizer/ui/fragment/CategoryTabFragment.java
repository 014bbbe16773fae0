/*
 * Shows the detail page for one category or tag, with a header, sliding tabs and, for tags,
 * sub-tag chips. The arguments give the id and the mode, which together build the request URL.
 * requestTabData fetches a CategoryDetailModel and passes it to the header binding, page-URL
 * tracking, the inherited tab setup and, in tag mode, the sub-tag list. The app bar offset sets
 * the mask and toolbar alpha so the header fades into the toolbar as it collapses. In tag mode the
 * publish button turns the current tag and tab into draft cards, and saveDraft writes them to a
 * file on a worker thread once the login and publish checks complete.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.data.api.ApiRequest;
import com.brarofen.eyepetizer.fragment.TabVideoListFragment;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.BriefCardModel;
import com.brarofen.eyepetizer.mvp.model.CategoryDetailModel;
import com.brarofen.eyepetizer.mvp.model.CategoryVideoListModel;
import com.brarofen.eyepetizer.mvp.model.TabInfo;
import com.brarofen.eyepetizer.ui.UserGuide.UserGuideManager;
import com.brarofen.eyepetizer.ui.activity.CategoryShareActivity;
import com.brarofen.eyepetizer.ui.activity.TagSelectActivity;
import com.brarofen.eyepetizer.ui.adapter.TabAdapter;
import com.brarofen.eyepetizer.ui.view.FollowButton;
import com.brarofen.eyepetizer.ui.view.slidingtab.CustomViewPager;
import com.brarofen.eyepetizer.ui.view.slidingtab.SlidingTabLayout;
import com.brarofen.eyepetizer.upload.UploadManager2;
import com.brarofen.eyepetizer.upload.UploadView;
import com.brarofen.eyepetizer.util.ActivityStack;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.PublishHelper;
import com.brarofen.eyepetizer.util.ThreadHelper;
import com.brarofen.eyepetizer.util.UiUtils;
import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionXUtil;
import com.google.gson.Gson;

import common.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The page is in tag mode only when the host argument equals "tag"; any other host, including
 * null, gives category mode.
 */
public class CategoryTabFragment extends TabbedListFragment {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.category_description)
    TextView description;

    @BindView(R.id.category_tag_number)
    TextView tagCount;

    @BindView(R.id.cover)
    SimpleDraweeView cover;

    @BindView(R.id.category_info_mask)
    ImageView maskView;

    @BindView(R.id.action_follow)
    FollowButton actionFollow;

    @BindView(R.id.toolbar)
    View toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.share_icon)
    ImageView shareIcon;

    @BindView(R.id.share_icon_2)
    ImageView shareIcon2;

    @BindView(R.id.category_info_container)
    ViewGroup categoryInfoContainer;

    @BindView(R.id.uploadTagView)
    UploadView uploadTagView;

    @BindView(R.id.view_pager)
    CustomViewPager viewPager;

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.sliding_tab)
    SlidingTabLayout slidingTabLayout;

    @BindView(R.id.network_error_stub)
    @Nullable
    ViewStub networkErrorViewStub;
    @BindView(R.id.category_detail_publish)
    ImageView publishBtn;

    @BindView(R.id.rv_sub_tag)
    RecyclerView rvSubTag;

    /**
     * Rebuilt on every publish click from the header title and categoryId.
     */
    private BriefCardModel categoryCard;
    private BriefCardModel tabCard;
    /**
     * Cleared and refilled on each publish click, then read later by saveDraft on a worker thread.
     */
    private ArrayList<BriefCardModel> draftCards = new ArrayList<>();
    /**
     * Comes from "argu_id". It is used in the request URL and checked, as decimal text, against
     * the upload manager's tag id string.
     */
    long argumentId;
    String requestUrl;
    /**
     * Keeps a second request from starting while one is in flight; both the success and the error
     * callback reset it.
     */
    boolean isLoading;
    String host;
    /**
     * True when TagSelectActivity is somewhere in the activity stack; this hides the publish
     * button.
     */
    private boolean hasTagSelectPage = false;
    /**
     * Set from the bound info's id and used as the id of the tag draft card.
     */
    private int categoryId;

    /**
     * Stays null until the first response binds, so pageUrl falls back to the inherited value
     * until then.
     */
    private String currentPageUrl;

    private TabAdapter subTagAdapter;

    /**
     * Assigned only in tag mode after a response. share does nothing but log until it is set.
     */
    private CategoryVideoListModel.CategoryInfo tagInfo;

    /**
     * For either of the two handled event codes, jumps to the last tab without animation and tells
     * that page it is ready, but only if the upload's tag ids contain this argumentId.
     */
    RxBus.EventListener2 eventListener = new RxBus.EventListener2() {
        @Override
        public void call(RxEvent event) {
            switch (event.getCode()) {
                case 135:
                case 1008:
                    String tagids = UploadManager2.getInstance().getTagIds();
                    if (tagids != null && tagids.contains("" + argumentId)) {
                        if (viewPager != null && viewPager.getAdapter() != null) {
                            // The cast relies on the view pager's adapter being a TabPagerAdapter.
                            TabPagerAdapter adapter = (TabPagerAdapter) viewPager.getAdapter();
                            if (adapter.getCount() > 0) {
                                viewPager.setCurrentItem(adapter.getCount() - 1, false);
                                adapter.getFragmentAt(adapter
                                        .getCount() - 1).onPageReady();
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * The mode picks the prefix and the query key, and the name is appended as is; a tag named
     * Food gives "tag_detail?tag=Food".
     */
    private void updatePageUrl(CategoryVideoListModel.CategoryInfo tagInfo) {
        if (isTagMode()) {
            currentPageUrl = "tag_detail" + "?tag=" + tagInfo.getName();
        } else {
            currentPageUrl = "category_detail" + "?category=" + tagInfo.getName();
        }
    }

    /**
     * An empty list returns early, leaving the sub-tag list in its layout-defined visibility.
     */
    private void bindSubTags(ArrayList<TabInfo.Tab> childTabList) {
        if (ManagerUtils.isEmptyCollection(childTabList)) {
            return;
        }
        rvSubTag.setVisibility(View.VISIBLE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()
                , LinearLayoutManager.HORIZONTAL, false);
        rvSubTag.setLayoutManager(linearLayoutManager);
        subTagAdapter = new TabAdapter(getActivity(), childTabList);
        rvSubTag.setAdapter(subTagAdapter);

        // The first chip gets the larger left inset and the last chip the smaller right inset; a
        // single chip gets both.
        rvSubTag.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                    @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                final int itemPosition = parent.getChildAdapterPosition(view);

                if (itemPosition == parent.getAdapter().getItemCount() - 1) {
                    outRect.right = view.getResources()
                            .getDimensionPixelSize(R.dimen.card_common_margin_8);
                }
                if (itemPosition == 0) {
                    outRect.left = view.getResources()
                            .getDimensionPixelSize(R.dimen.card_common_margin_28);
                }
            }
        });
    }

    private boolean isTagMode() {
        return "tag".equals(host);
    }

    /**
     * Both callbacks check that the fragment is still alive before they touch any views, because
     * the response can arrive after the view is gone.
     */
    private void requestTabData() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        ApiRequest request = new ApiRequest<CategoryDetailModel>(Request.Method.GET, requestUrl, CategoryDetailModel.class, new
                Response.Listener<CategoryDetailModel>() {
            @Override
            public void onResponse(CategoryDetailModel categoryDetailModel) {
                isLoading = false;
                if (!ManagerUtils.isFragmentAlive(CategoryTabFragment.this)) {
                    return;
                }
                if (categoryDetailModel != null) {
                    showContent();
                    // A response without tab info still shows the content area but leaves the
                    // header and tabs unbound.
                    if (categoryDetailModel.getTabInfo() == null)
                        return;
                    bindCategoryInfo(isTagMode() ? categoryDetailModel.getTagInfo() :
                            categoryDetailModel.getCategoryInfo());
                    updatePageUrl(isTagMode() ? categoryDetailModel.getTagInfo() :
                            categoryDetailModel.getCategoryInfo());
                    // setupTabs comes from the base class and fills the view pager and sliding
                    // tabs from the tab info.
                    setupTabs(categoryDetailModel.getTabInfo());

                    if (isTagMode()) {
                        bindSubTags(categoryDetailModel.getTagInfo().getChildTabList());
                        // tagInfo is stored only after the header and tabs are bound, which
                        // enables share.
                        tagInfo = categoryDetailModel.getTagInfo();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isLoading = false;
                if (!ManagerUtils.isFragmentAlive(CategoryTabFragment.this)) {
                    return;
                }
                showNetworkError();
            }
        });
        // The request is queued on the application's playback manager queue.
        EyepetizerApplication.getInstance().getPlaybackManager().addRequest(request);
    }

    /**
     * Stores the id under "argu_id" and the host under "host"; onTabArguments reads both keys
     * back.
     */
    public static CategoryTabFragment newInstance(long categoryId, String host) {
        Bundle bundle = new Bundle();
        CategoryTabFragment fragment = new CategoryTabFragment();
        bundle.putLong("argu_id", categoryId);
        bundle.putString("host", host);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs the login and publish checks first; saveDraft runs only when they report completion.
     */
    public void requestSaveDraft() {
        PublishHelper.checkLoginAndPublish(getActivity()
                , new PublishHelper.PublishCallback() {
                    @Override
                    public void onComplete() {
                        saveDraft();
                    }
                });
    }

    /**
     * On a worker thread, writes each draft card as Gson JSON followed by ";" into draft_tag.json,
     * in the parent of the files directory. It then sets the pref "saved_tag_draft" + uid to
     * "true".
     */
    private void saveDraft() {
        ThreadHelper.execute(new Runnable() {
            @Override
            public void run() {
                // With no draft cards, nothing is written and the pref is left unchanged.
                if (draftCards == null || draftCards.size() <= 0)
                    return;
                StringBuilder sb = new StringBuilder();
                StringBuilder draftJson = sb;
                Gson gson = EyepetizerApplication.getInstance().getGson();
                for (int i = 0; i < draftCards.size(); i++) {
                    BriefCardModel model = draftCards.get(i);
                    String temp = gson.toJson(model);
                    draftJson.append(temp);
                    draftJson.append(";");
                }
                draftJson.substring(0, draftJson.length() - 1);
                try {
                    // requireContext is called on the worker thread. If the fragment has detached
                    // by then it throws, the catch prints the error, and no file or pref is
                    // written.
                    File file = new File(requireContext().getFilesDir()
                            .getParent() + "/draft_tag.json");
                    if (file.exists() || file.createNewFile()) {
                        FileOutputStream fOut = new FileOutputStream(requireContext().getFilesDir()
                                .getParent() + "/draft_tag.json");
                        fOut.write(draftJson.toString().getBytes());
                        fOut.close();
                        // The pref is set only after the bytes are written, so a failed write
                        // leaves it unset.
                        AppPrefs.putString("saved_tag_draft" + AccountManager2.getInstance()
                                .getUserId(), "true");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The mask alpha and toolbar alpha are reset to zero here, so onAppBarOffset can fade them in
     * from an expanded header.
     */
    private void bindCategoryInfo(CategoryVideoListModel.CategoryInfo info) {
        categoryId = info.getId();
        if (slidingTabLayout.getVisibility() != View.VISIBLE) {
            slidingTabLayout.setVisibility(View.VISIBLE);
        }

        // An empty name, header image or description leaves the current view content as it is.
        if (!TextUtils.isEmpty(info.getName())) {
            title.setText(info.getName());
            toolbarTitle.setText(info.getName());
        }
        if (!TextUtils.isEmpty(info.getHeaderImage())) {
            ImageLoader.loadAnimatedImage(cover, info.getHeaderImage(), false);
        }
        UiUtils.setImageAlpha(maskView, 0);
        if (!TextUtils.isEmpty(info.getDescription())) {
            description.setText(info.getDescription());
            description.setVisibility(View.VISIBLE);
        }
        if (isTagMode()) {
            shareIcon.setVisibility(View.VISIBLE);
            shareIcon2.setVisibility(View.VISIBLE);
            actionFollow.bindFollow(info.getFollow());
            // The follower count and participant count are appended to the label's existing text,
            // separated by a bar.
            tagCount.append(info.getTagFollowCount() + " 人关注 | " + info.getLookCount() + " 人参与");
            tagCount.setVisibility(View.VISIBLE);
        }
        toolbar.setAlpha(0);
    }

    /**
     * Retries the same detail request when connectivity returns.
     */
    @Override
    public void onNetworkRecovered() {
        requestTabData();
    }

    @Override
    AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    /**
     * May return null, because the stub binding is optional and the layout may not contain it.
     */
    @Override
    ViewStub getEmptyStub() {
        return networkErrorViewStub;
    }

    @Override
    SlidingTabLayout getSlidingTabLayout() {
        return slidingTabLayout;
    }

    @Override
    public CustomViewPager getViewPager() {
        return viewPager;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_tab, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * For tag mode and id 5 the URL is TAG_BASE_URL + "/tag/index?id=5"; otherwise it is the
     * category detail tab path on the category base URL.
     */
    @Override
    protected void onTabArguments(Bundle arguments) {
        argumentId = arguments.getLong("argu_id");
        host = arguments.getString("host");
        if (isTagMode()) {
            requestUrl = ApiConfig.TAG_BASE_URL + "/tag/index?id=" + argumentId;
        } else {
            requestUrl = ApiConfig.CATEGORY_BASE_URL + "/categories/detail/tab?id=" + argumentId;
        }
    }

    /**
     * The mask alpha scales the fraction to 0–255 and the toolbar uses it directly; a fraction of
     * 0.5 gives a mask alpha of 127 and a toolbar alpha of 0.5.
     */
    @Override
    protected void onAppBarOffset(float fraction, int verticalOffset) {
        if (maskView != null) {
            UiUtils.setImageAlpha(maskView, (int) (255 * fraction));
        }

        if (toolbar != null) {
            toolbar.setAlpha(fraction);
        }
    }

    @Override
    protected void onListDragging() {
        Logger.debug("Alex", "onScrollDraging");
    }

    @Override
    protected void onListIdle() {
        Logger.debug("Alex", "onScrollIdle");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // indexOfActivity returns -1 when TagSelectActivity is absent; any other index counts as
        // present.
        if (ActivityStack.getInstance().indexOfActivity(TagSelectActivity.class.getName()) != -1) {
            hasTagSelectPage = true;
        }

        // The publish button appears only in tag mode and when no tag selection page is open
        // beneath this one.
        if (isTagMode() && !hasTagSelectPage) {
            publishBtn.setVisibility(View.VISIBLE);
            publishBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON
                            , SensorsLogConst.ClickAction.CREATE, "添加", "");

                    // the current tag and the selected tab become the draft's tag cards
                    if (viewPager != null && viewPager.getAdapter() != null) {
                        if (isTagMode()) {
                            draftCards.clear();

                            categoryCard = new BriefCardModel();
                            categoryCard.setTitle("#" + title.getText().toString());
                            categoryCard.setId(categoryId);
                            draftCards.add(categoryCard);

                            String tabTitle = "";
                            // The tab card uses the selected page's tab. Its title is empty when
                            // the name is null, and it is added only for ids above zero, so such a
                            // draft holds just the tag card.
                            TabInfo.Tab tab = ((TabPagerAdapter)
                                    viewPager.getAdapter()).getTabAt(viewPager.getCurrentItem());
                            tabCard = new BriefCardModel();
                            tabCard.setId(tab.getId());
                            if (tab.getName() != null) {
                                tabTitle = "#" + tab.getName();
                            }
                            tabCard.setTitle(tabTitle);
                            if (tab.getId() > 0) {
                                draftCards.add(tabCard);
                            }
                        }
                    }

                    // When logged out the user is sent to login, and draftCards keeps the cards
                    // built above without saving them.
                    if (AccountManager2.getInstance().isLoggedIn()) {
                        requestSaveDraft();
                    } else {
                        AccountHelper.startLogin(getActivity());
                    }
                }
            });
        }

        // The listener is also removed explicitly in onDestroyView.
        RxBus.getInstance().subscribeWithLifecycle(this, eventListener);

        getChildFragmentManager();

        UserGuideManager.checkGuide();
        requestTabData();
        UploadManager2.getInstance().addView(uploadTagView);
        String tagids = UploadManager2.getInstance().getTagIds();
        // The upload progress view is shown only when a publish upload is running and its tag ids
        // contain this page's id.
        if (UploadManager2.getInstance().isPublishing()
                && UploadManager2.getInstance().isUploading()
                && tagids != null && tagids.contains("" + argumentId)) {
            uploadTagView.show();
        }
    }

    @Override
    public String pageUrl() {
        if (currentPageUrl != null) {
            return currentPageUrl;
        }
        return super.pageUrl();
    }


    /**
     * Passes visibility only to the currently shown child page; the base implementation is not
     * called.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (tabAdapter != null && viewPager != null) {
            tabAdapter.getFragmentAt(viewPager.getCurrentItem()).setUserVisibleHint(isVisibleToUser);
        }
    }

    /**
     * Opens the share screen with the id, the current tab index and the tag info once tagInfo
     * exists; the click is logged whenever the view pager is bound.
     */
    @OnClick(R.id.share_icon)
    void share() {
        if (viewPager != null) {
            if (tagInfo != null) {
                CategoryShareActivity.start(getActivity(), argumentId, viewPager
                        .getCurrentItem(), tagInfo);
            }
            ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON
                    , SensorsLogConst.ClickAction.SHARE
                    , null, null);
        }
    }

    /**
     * The event listener and the upload view registration added in onViewCreated are undone here,
     * after the base class runs.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getInstance().removeListener(eventListener);

        UploadManager2.getInstance().removeView(uploadTagView);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * For request code 400, publishing starts only if both storage permissions are now granted;
     * otherwise a toast is shown and no draft is saved.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 400) {
            if (PermissionXUtil.hasPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    , android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                PublishHelper.startPublish(getActivity(), new PublishHelper.PublishCallback() {
                    @Override
                    public void onComplete() {
                        saveDraft();
                    }
                });
            } else {
                CommonUtils.showToast(getString(R.string.create_tag_start_publish));
            }
        }
    }
}
