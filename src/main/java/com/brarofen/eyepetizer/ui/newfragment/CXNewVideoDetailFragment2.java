/*
 * Drives a video detail list page in one of two modes, chosen by an argument: type 1 shows a video
 * information header above related recommendations, and type 2 shows a comment sort header and a
 * reply input bar above a comment list. newInstance packs the list URL, the video model and the
 * mode into the arguments, and onCreateView reads them back and adds the matching header. Each
 * load result passes through onLoadingSuccess, which refreshes the sort header, may seed a
 * single-video playlist and may scroll to the replies. An RxBus listener is subscribed in
 * onActivityCreated and removed in onDestroyView; it reloads replies and bumps the reply count.
 * Headers and the reply bar read the controller as they are built, so setController is expected
 * before the view is created.
 */
package com.brarofen.eyepetizer.ui.newfragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.api.NewDetailApiBuilder;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.display.datalist.DataLoadListener;
import com.brarofen.eyepetizer.display.newdatalist.NewVideoRecAndReplyDataList;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.model.HotReplyScrollModel;
import com.brarofen.eyepetizer.mvp.model.TagModel;
import com.brarofen.eyepetizer.mvp.model.UgcModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.mvp.presenter.DetailHeaderPresenter;
import com.brarofen.eyepetizer.player.VideoPlayerController;
import com.brarofen.eyepetizer.ui.activity.VideoReplyAddActivity;
import com.brarofen.eyepetizer.ui.activity.teens.TeensModeUtils;
import com.brarofen.eyepetizer.ui.fragment.VideoDetailEmbeddedListFragment;
import com.brarofen.eyepetizer.ui.view.AccountAvatarView;
import com.brarofen.eyepetizer.ui.view.NetworkErrorViewVideoDetail;
import com.brarofen.eyepetizer.ui.view.VideoDetailHeaderView;
import com.brarofen.eyepetizer.ui.view.VideoDetailReplyView;
import com.brarofen.eyepetizer.ui.view.listener.PlaceholderView;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizer.util.UiUtils;
import com.brarofen.nirvana.framework.ui.GroupPresenter;
import com.brarofen.nirvana.framework.ui.recycler.adapter.HeaderItem;
import common.logger.Logger;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

public class CXNewVideoDetailFragment2 extends VideoDetailEmbeddedListFragment {
    /**
     * Shared with the header view and the reply bar; onLoadingSuccess and the event listener
     * dereference it without a null check.
     */
    private VideoPlayerController controller;
    private VideoModel videoModel;

    private VideoDetailHeaderView headerView;
    private int itemPosition;
    private ViewGroup sortHeaderContainer;

    CommentSortHeader sortHeader;

    /**
     * headerView exists only in type 1 mode, after its header presenter has been created, so the
     * share count refresh is skipped otherwise.
     */
    @Override
    public void hideContainer(){
        super.hideContainer();
        if(headerView != null)
            headerView.refreshShareCount(videoModel);
    }
    @Override
    protected PlaceholderView createNetworkErrorView() {
        // The stub layout is set before super inflates it, so the returned placeholder is the
        // detail-specific error view, which then receives the video model.
        networkErrorViewStub.setLayoutResource(R.layout.view_video_detail_network_error);
        PlaceholderView placeholderView = super.createNetworkErrorView();
        if(placeholderView instanceof NetworkErrorViewVideoDetail) {
            ((NetworkErrorViewVideoDetail) placeholderView).setVideoModel(videoModel);
        }
        return placeholderView;
    }

    public CXNewVideoDetailFragment2 setController(VideoPlayerController controller) {
        this.controller = controller;
        return this;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (headerView != null){
            headerView.sendCardEvent();
        }
    }

    @Override
    protected void setupViews() {
    }

    @Override
    protected boolean isInteractionEnabled() {
        // Interaction is turned off whenever teens mode is on.
        return !TeensModeUtils.teensModeEnabled;
    }

    @Override
    protected CharSequence getEmptyText() {
        return "暂无评论，赶紧写下第一条评论吧！";
    }

    @Override
    protected int getLayoutResId() {
        return 2131624280;
    }

    @BindView(R.id.avatar)
    AccountAvatarView avatar;

    @BindView(R.id.add_container)
    VideoDetailReplyView add_container;


    @OnClick(R.id.add_container)
    void jumpToAdd() {
        // Passes the blurred cover, or an empty string when the video has no cover.
        VideoReplyAddActivity.startForVideo(getActivity(), videoModel.getModelId(), videoModel.getCover() == null ? "" : videoModel.getCover().getBlurred(), videoModel.getResourceId(), videoModel.getResourceType());
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.INPUT_BOX,SensorsLogConst.ClickAction.OPEN,"发表你的评论",null);
        DeepLinkHandler.openLink(getActivity(), "");
    }

    @Override
    public void logPageStart() {
        super.logPageStart();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RxBus.getInstance().subscribeWithLifecycle(this, eventListener);
    }

    private NewVideoRecAndReplyDataList getReplyDataList() {
        // Returns null when there is no helper, no list, or a list of another type, so every
        // caller must null-check.
        if (dataListHelper == null || dataListHelper.getDataList() == null) return null;
        if (!(dataListHelper.getDataList() instanceof NewVideoRecAndReplyDataList)) return null;
        return (NewVideoRecAndReplyDataList) dataListHelper.getDataList();
    }

    public static CXNewVideoDetailFragment2 newInstance(VideoModel videoModel, int detailFragmentType) {
        CXNewVideoDetailFragment2 fragment = new CXNewVideoDetailFragment2();
        Bundle bundle = new Bundle();
        String detailUrl = null;
        // Type 1 loads related recommendations; type 2 swaps in the comment list URL with an empty
        // sort argument.
        String url = NewDetailApiBuilder.buildRelatedRecommend("" + videoModel.getId(), "pgc_video", null);
        if (detailFragmentType == 2) {
            detailUrl = NewDetailApiBuilder.buildCmsCommentList("" + videoModel.getId(), "pgc_video", null, "");
            url = detailUrl;
        }

        // Both modes use the same list type, and only the URL differs.
        DataListHelper helper = new DataListHelper(VideoListType.VIDEO_REC_AND_REPLAY, url);
        bundle.putParcelable("argu_data_list_helper", helper);
        bundle.putSerializable("argu_video_model", videoModel);
        bundle.putInt("argu_detail_fragment_type", detailFragmentType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        Bundle arguments = getArguments();
        // Defaults to type 1, so with no arguments no header and no video model are set.
        detailFragmentType = 1;
        if (arguments != null) {
            videoModel = (VideoModel) arguments.getSerializable("argu_video_model");
            pullToRefreshView.setBackground(null);

            detailFragmentType = arguments.getInt("argu_detail_fragment_type", 1);
            // Type 1 hides the reply bar and adds the video header; any other value shows the
            // reply bar and keeps the sort header in a field so onLoadingSuccess can refresh it.
            if (detailFragmentType == 1) {
                add_container.setVisibility(View.GONE);

                VideoDetailHeaderItem headerItem = new VideoDetailHeaderItem();
                headerItem.setModel(videoModel);
                adapter.addHeader(headerItem);
            } else {
                add_container.setVisibility(View.VISIBLE);
                add_container.setController(controller);

                sortHeader = new CommentSortHeader();
                sortHeader.setModel(videoModel);
                adapter.addHeader(sortHeader);
            }
        }

        this.pullToRefreshView.setRefreshStyle(0);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the subscription in onActivityCreated so events stop once the view is gone.
        RxBus.getInstance().removeListener(eventListener);
    }

    @Override
    public void onLoadingSuccess(DataLoadListener.Op op, DataLoadListener.LoadResult result) {
        super.onLoadingSuccess(op, result);
        // Only ADD results refresh the header, seed the playlist or scroll.
        if (op == DataLoadListener.Op.ADD) {
            if (sortHeader != null) {
                Log.i("cxtest", "refresh header data");
                sortHeader.refresh();
            }

            if (!ManagerUtils.isEmptyCollection(result.items) && result.items.get(0) instanceof HotReplyScrollModel) {
                HotReplyScrollModel hotReply = (HotReplyScrollModel) result.items.get(0);

            }

            // Single-video playlists get the current video prepended before the loaded videos
            if (controller.getPlaylist().getCurrentModel().getHelper().getVideoListType().equals(VideoListType.SINGLE) && result.items.size() > 0 && result.items.get(0) instanceof VideoModel) {

                // The current video is put at index 0 only if the playlist already has a list; the
                // loaded items then replace the playlist's list either way.
                if (controller.getPlaylist().getDataList() != null)
                    result.items.add(0, controller.getVideo());
                controller.getPlaylist().setDataList(result.items);

            }

            // Scroll down to the reply section, or back to the top if it lies beyond the list
            if (getReplyDataList() != null && getReplyDataList().shouldScrollToReply()) {
                // The reply index is offset by the header count plus one; for example, with reply
                // index 5, 1 header and 20 items, it scrolls to 7, but with only 7 items, 7 is not
                // below 7, so it scrolls to 0.
                if (getReplyDataList() != null) {
                    int pos = getReplyDataList().getReplyPosition();
                    int count = recycleView.getAdapter().getItemCount();
                    Logger.debug("Kevin", "doFetch onClick " + count);
                    if (pos + adapter.getHeaderCount() + 1 < count) {
                        pos = pos + adapter.getHeaderCount() + 1;
                    } else {
                        pos = 0;
                    }
                    RecyclerView.SmoothScroller smoothScroller = new TopSmoothScroller
                            (this, EyepetizerApplication.getInstance());
                    smoothScroller.setTargetPosition(pos);
                    recycleView.getLayoutManager().startSmoothScroll(smoothScroller);
                }


            }

        }
    }

    /**
     * When true, the next onResume skips the page log and clears the flag.
     */
    private boolean resumeSkipped = false;

    @Override
    public void onResume() {
        super.onResume();
        if (!resumeSkipped) {
            ManagerUtils.logEvent(pageUrl());
        } else {
            resumeSkipped = false;
        }
    }


    /**
     * Type 1 header; createPresenter stores its view in headerView so that hideContainer and
     * onPause can reach it.
     */
    private class VideoDetailHeaderItem extends HeaderItem {

        VideoDetailHeaderItem() {
            super(true);
        }

        @Override
        public GroupPresenter createPresenter(ViewGroup parent) {
            headerView = (VideoDetailHeaderView) ManagerUtils.inflateViewInGroup(parent, R.layout.view_video_detail_header_1);
            headerView.setItemPosition(itemPosition);
            headerView.setController(controller);
            headerView.setOnReplyClick(this::onReplyClick);
            // In teens mode the update_video view inside the header is hidden.
            if (TeensModeUtils.teensModeEnabled)
                UiUtils.setViewGone(headerView.findViewById(R.id.update_video));
            GroupPresenter groupPresenter = new GroupPresenter(headerView, null);
              groupPresenter.add(0, new DetailHeaderPresenter(), false);
            return groupPresenter;
        }

        /**
         * Switches the parent wrapper's pager to page 1; it does nothing if the fragment has
         * another parent.
         */
        public void onReplyClick(View v) {
            if (getParentFragment() instanceof CXNewVideoDetailFragmentWrapper) {
                ((CXNewVideoDetailFragmentWrapper) getParentFragment()).mViewPager.setCurrentItem(1);
            }
        }


    }

    /**
     * 1 means the recommendation header mode and 2 means the comment mode; event 156 acts only in
     * mode 2.
     */
    public int detailFragmentType = 1;

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // On failure the default avatar drawable is used; both callbacks check avatar because the
        // view may already be unbound when the load finishes.
        AccountHelper.loadAvatar(new AccountManager2.LoginCallback() {
            @Override
            public void onSuccess(Object data) {
                if (avatar != null)
                    avatar.setAvatarBitmap((Bitmap) data);
            }

            @Override
            public void onFail(String message) {
                if (avatar != null) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) EyepetizerApplication.getInstance().getResources().getDrawable(R.drawable.miao_avatar_default);
                    avatar.setAvatarBitmap(bitmapDrawable.getBitmap());
                }
            }
        });
    }

    /**
     * Collects each sort header whose presenter has been created.
     */
    public Set<CommentSortHeader> sortHeaders = new HashSet<>();

    /**
     * Type 2 header; each createPresenter call registers a bind callback for its view, and refresh
     * replays all of them after data arrives.
     */
    private class CommentSortHeader extends HeaderItem {
        private Set<Consumer<SortHeaderPresenter>> consumers = new HashSet<>();
        private SortHeaderPresenter presenter = new SortHeaderPresenter();

        CommentSortHeader() {
            super(true);
        }

        @Override
        public GroupPresenter createPresenter(ViewGroup parent) {
            ViewGroup sortView = (ViewGroup) ManagerUtils.inflateViewInGroup(parent, R.layout.view_comment_sort_header);
            sortHeaderContainer = sortView;
            GroupPresenter groupPresenter = new GroupPresenter(sortView, null);
            groupPresenter.add(0, presenter, false);
            sortHeaders.add(this);
            // A new lambda is added on each call, so every inflated sort view stays in the set and
            // is rebound on refresh.
            consumers.add(sortHeaderPresenter -> {
                bindHeader(sortView, sortHeaderPresenter);
            });
            return groupPresenter;
        }

        /**
         * The sort order is read from the data list's latest URL: containing "time" means time
         * order, otherwise hot order.
         */
        public void bindHeader(ViewGroup sortView, SortHeaderPresenter presenter) {
            TextView sortText = (TextView) sortView.findViewById(R.id.sort_kind);
            TextView sortHeader = (TextView) sortView.findViewById(R.id.sort_header);
            // Toggles the reply order between time and popularity and reloads the list
            sortText.setOnClickListener(v -> {
                NewVideoRecAndReplyDataList dataList = getReplyDataList();
                String latestUrl = dataList.getLatestUrl();
                boolean isTimeSort = latestUrl.contains("time");
                // For example, a latest URL containing "time" is rebuilt with "hot" and the
                // reverse; reloadData then fetches with the new order.
                dataList.changeLatestUrl(NewDetailApiBuilder.buildCmsCommentList("" + dataList.getResourceId(), "pgc_video", null, isTimeSort ? "hot" : "time"));
                reloadData();
            });
            NewVideoRecAndReplyDataList dataList = getReplyDataList();
            String latestUrl = dataList.getLatestUrl();
            // An empty list disables the toggle, greys its text and hides the title, while keeping
            // the title's layout space.
            int count = dataList.getItems().size();
            boolean isTimeSort = latestUrl.contains("time");

            int drawableId = count == 0 ? R.drawable.icon_no_reply : R.drawable.icon_has_reply;
            Drawable drawable = EyepetizerApplication.getInstance()
                    .getResources()
                    .getDrawable(drawableId, null);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                sortText.setCompoundDrawables(drawable, null, null, null);
            }
            if (count == 0) {
                sortText.setEnabled(false);
                sortText.setTextColor(Color.parseColor("#d5d5d5"));
                sortHeader.setVisibility(View.INVISIBLE);
            } else {
                sortText.setEnabled(true);
                sortText.setTextColor(Color.parseColor("#ffffff"));
                sortHeader.setVisibility(View.VISIBLE);
            }

            if (isTimeSort) {
                Log.i("cxtest", "time");
                sortHeader.setText("最新评论");
                sortText.setText("按时间");
            } else {
                Log.i("cxtest", "hot");
                sortHeader.setText("最热评论");
                sortText.setText("按热度");
            }
        }

        /**
         * Passes null, since bindHeader does not read its presenter argument.
         */
        public void refresh() {
            for (Consumer consumer : consumers) {
                consumer.accept(null);
            }
        }

        /**
         * Bind does nothing; the presenter only fills slot 0 of the group presenter.
         */
        public class SortHeaderPresenter extends BasePresenter {
            @Override
            protected void bind(Model model) {
            }


        }
    }

    /**
     * Code 155 refreshes the replies. Code 156 in comment mode refreshes the list, adds one to the
     * video's reply count and has the controller's control view redraw it.
     */
    RxBus.EventListener2 eventListener = new RxBus.EventListener2() {
        @Override
        public void call(RxEvent e) {
            if (e.getCode() == 155) {
                if (getReplyDataList() != null)
                    getReplyDataList().refreshReplies();
            } else if (e.getCode() == 156 && detailFragmentType == 2) {
                if (getReplyDataList() != null)
                    refresh();
                if (CXNewVideoDetailFragment2.this.videoModel != null && CXNewVideoDetailFragment2.this.videoModel.getConsumption() != null) {
                    CXNewVideoDetailFragment2.this.videoModel.getConsumption().setReplyCount(CXNewVideoDetailFragment2.this.videoModel.getConsumption().getReplyCount() + 1);
                    controller.getControlView().refreshReplyCount();
                }
            }
        }
    };

    @Override
    public String pageUrl() {
        // For example, id 12, title "Foo" and tags 3 and 7 give
        // "detail?id=12&title=Foo&tag_id=3,7"; a null model gives "detail?id=null&title=&tag_id=".
        return "detail"
                + "?"
                + "id=" + (videoModel == null ? "null" : videoModel.getModelId())
                + "&"
                + "title=" + (videoModel == null ? "" : videoModel.getTitle())
                + "&"
                + "tag_id=" + getTags();
    }

    /**
     * Casts the video model to UgcModel, joins the tag ids with commas and removes the trailing
     * comma; it returns an empty string when there is no model or no tags.
     */
    private String getTags() {
        StringBuilder ids = new StringBuilder("");
        if (videoModel == null) return ids.toString();
        UgcModel model = (UgcModel) videoModel;
        List<TagModel> tags = model.getTags();
        if (tags == null) return ids.toString();
        for (TagModel tag : tags) {
            ids.append(tag.getId());
            ids.append(",");
        }
        if (ids.toString().endsWith(",")) {
            ids.delete(ids.lastIndexOf(","), ids.length());
        }
        return ids.toString();
    }
}
