/*
 * Shows a horizontally scrolling card of feed items and controls playback inside it. bind copies
 * the container's item data into modelList and either builds the RecyclerView on first use or
 * refreshes the existing adapter. VideoCollectionAdapter then chooses a view and a binding routine
 * from each model's TemplateType. Scroll-idle callbacks, page pause and resume, visibility changes
 * and RxBus events all lead to setPlaying, which does nothing here and is left to subclasses, and
 * to playing or releasing the single VideoPlayControl held in openVideoView. unbind undoes the
 * listener registrations that bind makes.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.base.utils.SystemUtil;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.advertise.detect.AdTrackerHelper;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.HeaderModel;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.base.interfaces.ItemListContainer;
import com.brarofen.eyepetizer.mvp.framework.EyepetizerPageContext;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;
import com.brarofen.eyepetizer.mvp.model.AdCampaignModel;
import com.brarofen.eyepetizer.mvp.model.AutoPlayVideoAdModel;
import com.brarofen.eyepetizer.mvp.model.CampaignModel;
import com.brarofen.eyepetizer.mvp.model.FeedModel;
import com.brarofen.eyepetizer.mvp.model.FollowCardModel;
import com.brarofen.eyepetizer.mvp.model.VerticalCardAdModel;
import com.brarofen.eyepetizer.mvp.model.VideoCollectionMoreItemModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.view.AutoPlayVideoAdListItem;
import com.brarofen.eyepetizer.ui.view.VerticalVideoAdListItem;
import com.brarofen.eyepetizer.ui.view.VideoPlayControl;
import com.brarofen.eyepetizer.ui.view.items.ImageSubItemView;
import com.brarofen.eyepetizer.ui.view.items.ModelBinder;
import com.brarofen.eyepetizer.ui.view.items.video.VideoMoreItemView;
import com.brarofen.eyepetizer.ui.view.items.video.VideoSubItemView;
import com.brarofen.eyepetizer.util.ActivityNavigator;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;

import common.logger.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * T is bounded by ItemListContainer, but bind checks the model at runtime instead. A model that is
 * not a container still registers both listeners, and modelList keeps whatever it held before.
 */
public abstract class VideoCollectionBasePresenter<T extends ItemListContainer> extends BasePresenter implements EyepetizerPageContext.ListViewStateListener {
    private static final String AUTO_PLAY_TAG ="开眼今日编辑精选";

    /**
     * Created only in initRecyclerView. The rebind branch of bind calls notifyDataSetChanged on
     * it, so it depends on the first bind having taken the initRecyclerView path.
     */
    protected VideoCollectionAdapter adapter;
    /**
     * Keeps the last non-null model given to bind, so a bind(null) leaves the previous model in
     * place.
     */
    private Model mModel;
    /**
     * The one player view treated as active. releasePreVideo releases it and sets it to null, so
     * at most one player is tracked at a time.
     */
    private View openVideoView;
    /**
     * Created lazily and reused across binds, so later binds can attach it or detach it as
     * needSnapHelper changes.
     */
    private PagerSnapHelper pagerSnapHelper;
    protected RecyclerView recyclerView;
    //Banner自动轮播
    private int autoPlayDuration = 5000; //ms

    /**
     * Message code that advances the banner by one position. The handler re-posts it until
     * currentIndex reaches bannerSize.
     */
    private int WHAT_AUTO_PLAY = 1000;

    /**
     * Message code that cancels any pending advance message.
     */
    private int STOP_AUTO_PLAY = 1001;

    private boolean bannerIsPlaying =false;
    private boolean bannerPlayingFlag = false;
    /**
     * bannerSize is the upper bound for auto-advance. currentIndex is also overwritten by the
     * scroll-idle position and reset to 0 whenever the list is attached to a window.
     */
    private int bannerSize=0;
    private int currentIndex=0;
    /**
     * Flat list of the item data. An index in this list is the adapter position. bind clears and
     * refills it each time.
     */
    private List<Model> modelList = new ArrayList<>();
    /**
     * When false, items scroll freely without snapping. bind and initRecyclerView both read it, so
     * a subclass must set it before bind runs.
     */
    protected boolean needSnapHelper = true;

    /**
     * Example with bannerSize 3 and currentIndex 1: the list scrolls to 2 and posts the next
     * message. The next run scrolls to 3, posts again, then removes that pending message because 3
     * equals bannerSize, which ends the cycle. The callback returns false, so
     * Handler.handleMessage also runs. This Handler is built on the current thread's Looper, so
     * the presenter must be created on a thread that has one.
     */
    protected Handler mHandler =new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == WHAT_AUTO_PLAY) {
                if(currentIndex < bannerSize){
                    currentIndex++;
                    recyclerView.smoothScrollToPosition(currentIndex);
                    mHandler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY, autoPlayDuration);
                    if(currentIndex == bannerSize){
                        mHandler.removeMessages(WHAT_AUTO_PLAY);
                    }
                }
            }else if (msg.what == STOP_AUTO_PLAY) {
                mHandler.removeMessages(WHAT_AUTO_PLAY);
            }

            return false;
        }
    });

    /**
     * Uses the page's card-show flag as the gate for starting playback. It casts pageContext to
     * EyepetizerPageContext without checking the type.
     */
    private boolean isVisible(){
        if(((EyepetizerPageContext)pageContext()).logCardShowEnabled()){
            return true;
        }else {
            return false;
        }
    }

    /**
     * The instanceof test already rejects null. Clearing the field afterward stops the same player
     * from being released twice.
     */
    private void releasePreVideo() {
        if (openVideoView != null && openVideoView instanceof VideoPlayControl) {
            ((VideoPlayControl)openVideoView).release();
            openVideoView = null;
        }
    }

    @Override
    protected void bind(Model model) {
        // A null model does not overwrite mModel. The listener registration below still runs.
        if (model != null) {
            mModel = model;
        }

        // Both listeners are registered before the container check, so non-container models also
        // receive list-state callbacks and bus events.
        if (pageContext() instanceof EyepetizerPageContext) {
            ((EyepetizerPageContext)pageContext()).addListViewStateListener(this);
        }
        RxBus.getInstance().addListener(callback);
        if (!(model instanceof ItemListContainer)) {
            return;
        }

        // Each item gets its parent model and its index i. VideoModels also get the page's data
        // list helper, so detail navigation can page through the surrounding list.
        ItemListContainer itemListContainer = (ItemListContainer) model;
        modelList.clear();
        ArrayList<FeedModel.Item> itemList = itemListContainer.getItemList();
        int count = itemList.size();
        for (int i = 0; i < count; i++) {
            Model itemModel = itemList.get(i).getData();
            itemModel.setParentModel(model);
            itemModel.setItemIndex(i);
            if (itemModel instanceof VideoModel) {
                ((VideoModel) itemModel).setHelper(page().getDataListHelper());
            }
            modelList.add(itemModel);
        }
        // The view is looked up on every bind, because the same presenter may be rebound to a
        // different inflated view.
        recyclerView = (RecyclerView) view().findViewById(R.id.recyclerView);
        // A null layout manager means this RecyclerView has never been set up. Later binds keep
        // the existing adapter and decoration and only refresh the data.
        if (recyclerView.getLayoutManager() == null) {
            initRecyclerView();
        } else {
            if (pagerSnapHelper == null) {
                pagerSnapHelper = new PagerSnapHelper();
            }
            if (needSnapHelper) {
               pagerSnapHelper.attachToRecyclerView(recyclerView);

            }else {
               pagerSnapHelper.attachToRecyclerView(null);

            }
            // RecyclerView throws if notifyDataSetChanged is called while it is computing layout,
            // so the refresh is skipped in that state.
            if (!recyclerView.isComputingLayout()) {
                adapter.notifyDataSetChanged();
            }
            // Resets the card to its first item, because the reused view may still show another
            // model's scroll offset.
            recyclerView.scrollToPosition(0);
        }
        // 轻微滚动一下，触发滚动状态回调
        recyclerView.smoothScrollBy(1, 0);
        // The opposite one-pixel scroll cancels the nudge, so the net position stays where it was,
        // while the scroll listener still receives an idle state.
        recyclerView.smoothScrollBy(-1, 0);
    }

    /**
     * Does nothing if the header is null. Otherwise, a click logs the presenter model's title (an
     * empty string if that title is null) and the header's action URL, tracks the click, and runs
     * the header's action only when the view is clickable. The view-tracking call fires once when
     * the header is bound, not when it is clicked.
     */
    protected void bindHeaderClick(final HeaderModel.Header model, View background) {
        if (model == null) {
            return;
        }
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ManagerUtils.logClickIfEnabled(SensorsLogConst.ClickElement.CARD, SensorsLogConst.ClickAction.REDIRECT, model().getTitle() == null ? "" : model().getTitle().toString(), model.getActionUrl(), model());
                AdTrackerHelper.getInstance().trackClickList(model.getTrackingData());
                if (view.isClickable()) {
                    if(model != null && model.getAction() != null) {
                        model.getAction().run(view);
                    }
                }
            }
        });
        AdTrackerHelper.getInstance().trackViewList(model.getTrackingData());
    }


    /**
     * Builds the horizontal list and attaches the snap helper, adapter, decoration and listeners.
     * This runs once per RecyclerView, when bind finds no layout manager.
     */
    protected void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(view().getContext(), LinearLayoutManager.HORIZONTAL,
                false);
        recyclerView.setLayoutManager(layoutManager);
        // Keeps the horizontal list out of nested scrolling with any enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        if (needSnapHelper) {
            pagerSnapHelper = new PagerSnapHelper();
            pagerSnapHelper.attachToRecyclerView(recyclerView);
        }

        adapter = new VideoCollectionAdapter();
        recyclerView.setAdapter(adapter);
        RecyclerView.ItemDecoration itemDecoration = getItemDecoration();
        recyclerView.addItemDecoration(itemDecoration);
        // When scrolling settles on a visible card, banner play resumes and the first fully
        // visible item becomes currentIndex. Landing on the last item, for example position 3 of 4
        // models, switches banner play back off. An idle player that is not already playing
        // starts, stops the banner, and replaces any other tracked player. A non-player item
        // releases the tracked player. Any non-idle state stops the banner.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView != null) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager == null) {
                        return;
                    }
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if(!isVisible()){
                            return;
                        }
                        setPlaying(true);
                        // NO_POSITION is returned when no item is fully visible, for example with
                        // two half-shown cards. In that case the method returns after
                        // setPlaying(true) and leaves the tracked player alone.
                        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }

                        View view = layoutManager.findViewByPosition(position);
                        currentIndex = position;
                        if(position == modelList.size()-1){
                            setPlaying(false);
                        }
                        if (view instanceof VideoPlayControl) {
                            VideoPlayControl v = (VideoPlayControl) view;
                            // If the player is already playing, nothing changes, including
                            // openVideoView.
                            if (!v.isPlaying()) {
                                v.play();
                                setPlaying(false);
                                if (openVideoView != view) {
                                    releasePreVideo();
                                }
                                openVideoView = view;
                            }

                        } else {
                            releasePreVideo();

                        }
                    } else {
                        setPlaying(false);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

        // Attaching to a window restarts banner play from index 0. Detaching stops it.
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                setPlaying(true);
                currentIndex = 0;
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                setPlaying(false);
            }
        });
    }
    /**
     * The first item gets a left inset and every item gets a right inset, both equal to
     * cell_margin_15. This makes the gap between cards equal to the leading edge gap. Subclasses
     * may override this for different spacing.
     */
    protected RecyclerView.ItemDecoration getItemDecoration() {

        return new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = view.getResources().getDimensionPixelSize(R.dimen.cell_margin_15);
                }
                outRect.right = view.getResources().getDimensionPixelSize(R.dimen.cell_margin_15);
            }
        };
    }


    /**
     * Stops the banner and releases the active player so nothing keeps playing while the page is
     * paused.
     */
    @Override
    public void onPause() {
        setPlaying(false);
        releasePreVideo();
    }

    /**
     * Resumes banner play, then nudges the list by a net zero amount. The resulting idle callback
     * re-runs the play logic for the card currently shown.
     */
    @Override
    public void onResume() {
        setPlaying(true);
        if (recyclerView != null) {
            recyclerView.smoothScrollBy(-1,0);
            recyclerView.smoothScrollBy(1,0);
        }
    }

    /**
     * Each handled code expects Boolean data. For code 114, true releases the auto-play ad at the
     * first fully visible position and false plays it. Code 115 passes its value straight to
     * setPlaying. Code 116 acts only on true.
     */
    private RxBus.EventListener2 callback = new RxBus.EventListener2() {
        @Override
        public void call(RxEvent rxEvent) {
            if (rxEvent.getCode() == 114) {
                boolean show = (boolean) rxEvent.getData();
                if (show) {
                    if (recyclerView != null) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            // If no item is fully visible or no view is found, the instanceof test
                            // fails and nothing happens.
                            int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                            View view = layoutManager.findViewByPosition(firstCompletelyVisibleItemPosition);
                            if (view instanceof AutoPlayVideoAdListItem) {
                                ((AutoPlayVideoAdListItem) view).release();
                            }
                        }
                    }
                } else {
                    if (recyclerView != null) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                            View view = layoutManager.findViewByPosition(firstCompletelyVisibleItemPosition);
                            if (view instanceof AutoPlayVideoAdListItem) {
                                ((AutoPlayVideoAdListItem) view).play();
                            }
                        }
                    }
                }
            }else if (rxEvent.getCode()==115){
                //开启或关闭banner自动轮播
                boolean show = (boolean) rxEvent.getData();
                if(show){
                    setPlaying(true);
                }else {
                    setPlaying(false);

                }

            }else if(rxEvent.getCode()==116){
                //重新开启banner自动轮播
                boolean show = (boolean) rxEvent.getData();
                if(show){
                    // The flag is set before setPlaying, so an overriding setPlaying can already
                    // see it.
                    bannerPlayingFlag = true;
                    setPlaying(true);
                }
            }
        }
    };

    // 默认不做处理，子类按需覆盖
    protected synchronized void  setPlaying(boolean ifPlaying){
    }

    /**
     * Binding routines cast holder.itemView to a specific class for each type. The view returned
     * here for a type must match that cast, for example ImageSubItemView for VERTICAL_AD_CARD and
     * VerticalVideoAdListItem for VERTICAL_VIDEO_AD_CARD. Every type not listed gets a
     * VideoSubItemView.
     */
    protected View createItemView(ViewGroup parent, TemplateType type) {
        switch (type){
            case VIDEO_COLLECTION_MORE_ITEM:
                return createVideoMoreItemView(parent.getContext());
            case AUTO_PLAY_VIDEO_AD:
                return createAutoPlayVideoAdListItem(parent.getContext());
            default:
                return createVideoSubItemView(parent.getContext());

        }
    }

    /**
     * The width is the shorter screen side minus cell_margin_10 on each side. For a 1080x1920
     * screen with a 30px margin, that gives 1080 - 60 = 1020px. Using the shorter side keeps the
     * card the same size in landscape.
     */
    protected AutoPlayVideoAdListItem createAutoPlayVideoAdListItem(Context context) {
        AutoPlayVideoAdListItem itemView = AutoPlayVideoAdListItem.create(context);

        int screenWidth = SystemUtil.getScreenWidth(context);
        int screenHeight = SystemUtil.getScreenHeight(context);
        int width = screenWidth > screenHeight ? screenHeight : screenWidth;
        int dimension = context.getResources().getDimensionPixelSize(R.dimen.cell_margin_10);

        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(width - dimension * 2, RecyclerView.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);
        return itemView;
    }

    /**
     * Same sizing rule as the auto-play ad item, so video cards and auto-play ads line up in
     * width.
     */
    protected VideoSubItemView createVideoSubItemView(Context context) {
        VideoSubItemView itemView = new VideoSubItemView(context);

        int screenWidth = SystemUtil.getScreenWidth(context);
        int screenHeight = SystemUtil.getScreenHeight(context);
        int width = screenWidth > screenHeight ? screenHeight : screenWidth;
        int dimension = context.getResources().getDimensionPixelSize(R.dimen.cell_margin_10);

        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(width - dimension * 2, RecyclerView.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);
        return itemView;
    }

    /**
     * A fixed square of collection_more_item_size, independent of screen size.
     */
    protected VideoMoreItemView createVideoMoreItemView(Context context) {
        VideoMoreItemView itemView = VideoMoreItemView.create(context);
        int dimension = context.getResources().getDimensionPixelSize(R.dimen.collection_more_item_size);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(dimension, dimension);

        itemView.setLayoutParams(layoutParams);
        return itemView;
    }

    /**
     * Reverses the registrations made in bind and releases the tracked player.
     */
    @Override
    public void unbind() {
        super.unbind();
        if (pageContext() instanceof EyepetizerPageContext) {
            ((EyepetizerPageContext)pageContext()).removeListViewStateListener(this);
        }
        releasePreVideo();
        RxBus.getInstance().removeListener(callback);
    }

    /**
     * When the card becomes visible, the net-zero nudge makes the scroll listener re-check the
     * shown item. When it is hidden, only the player is released, and banner state is left to
     * other callbacks.
     */
    @Override
    public void userVisibleChanged(boolean userVisible) {
        if (userVisible) {
            if (recyclerView != null) {
                recyclerView.smoothScrollBy(-1,0);
                recyclerView.smoothScrollBy(1,0);
            }
        } else {
            releasePreVideo();
        }
    }


    /**
     * The view type is the TemplateType ordinal. onBindViewHolder and onCreateViewHolder turn it
     * back into the enum with values()[type].
     */
    class VideoCollectionAdapter extends RecyclerView.Adapter<VideoItemHolder> {

        /**
         * Remembers every holder that has been bound, so onDestroyed can release them all. A
         * holder that is rebound is stored once.
         */
        private HashSet<VideoItemHolder> viewHolders = new HashSet<>();

        @Override
        public int getItemCount() {
            return modelList.size();
        }

        @Override
        public int getItemViewType(int position) {
            Model model = modelList.get(position);
            return model.getModelType().ordinal();
        }

        /**
         * Runs the recycle path on every remembered holder, which releases ModelBinder views, then
         * forgets them.
         */
        public void onDestroyed() {
            for (VideoItemHolder holder : viewHolders) {
                onViewRecycled(holder);
            }
            viewHolders.clear();
        }

        @Override
        public void onBindViewHolder(VideoItemHolder holder, int position) {
            viewHolders.add(holder);
            final int itemViewType = getItemViewType(position);
            TemplateType modelType = TemplateType.values()[itemViewType];
            switch (modelType) {
                case VIDEO_CARD:
                    bindVideoViewHolder(holder, position);
                    break;
                case AD_BANNER:
                    bindAdBannerViewHolder(holder, position);
                    break;
                case FOLLOW_CARD:
                    bindFollowCardViewHolder(holder, position);
                    break;
                case VIDEO_COLLECTION_MORE_ITEM:
                    bindVideoMoreViewHolder(holder, position);
                    break;

                case BANNER:
                    bindBannerViewHolder(holder, position);
                    break;
                case VERTICAL_AD_CARD:
                    bindVerticalImageAdViewHolder(holder, position);
                    break;
                case VERTICAL_VIDEO_AD_CARD:
                    bindVerticalVideoAdViewHolder(holder, position);
                    break;
                case AUTO_PLAY_VIDEO_AD:
                    bindAutoPlayVideoAdViewHolder(holder, position);
                    break;

                default:
                    // Other types are bound generically when their view implements ModelBinder.
                    // Otherwise the view is left as created.
                    if (holder.itemView instanceof ModelBinder) {
                        ((ModelBinder) holder.itemView).bind(modelList.get(position), (EyepetizerPageContext)pageContext());
                    }
                    break;
            }
        }

        /**
         * A click logs the card and opens the detail screen with the data list helper, the
         * presenter's model and this position. Impression logging runs only when the card-show
         * flag is on, so binding while hidden records nothing.
         */
        private void bindVideoViewHolder(VideoItemHolder holder, int position) {
            final VideoModel videoModel = (VideoModel) modelList.get(position);
            VideoSubItemView view = (VideoSubItemView) holder.itemView;

            view.bindVideo(videoModel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ManagerUtils.logClickDetailed(SensorsLogConst.ClickElement.CARD_ELEMENT, SensorsLogConst.ClickAction.REDIRECT, videoModel.getLogTitle(), videoModel.getActionUrl(), videoModel);
                    ActivityNavigator.openDetailFromList(context(), page().getDataListHelper(), VideoCollectionBasePresenter.this.model(), position);
                }
            });
            if(((EyepetizerPageContext)pageContext()).logCardShowEnabled()){
                Logger.d("Morgan","card_show:"+videoModel.getLogTitle()+"___"+videoModel.getSubTitle()+" name:"+VideoModel.class.getName());
                ManagerUtils.logShowIfEnabled(videoModel);
                AdTrackerHelper.getInstance().trackViewList(videoModel.getTrackingData());
            }
        }

        /**
         * Only binds the ad. Playing and releasing this view come from the RxBus callback, and no
         * click or show logging happens here.
         */
        private void bindAutoPlayVideoAdViewHolder(VideoItemHolder holder, int position) {
            AutoPlayVideoAdModel campaignModel = (AutoPlayVideoAdModel) modelList.get(position);
            AutoPlayVideoAdListItem view = (AutoPlayVideoAdListItem) holder.itemView;
            view.bindAd(campaignModel);
        }

        /**
         * The click is routed through verticalAdClick, so vertical video ads and vertical image
         * ads share the same navigation and tracking.
         */
        private void bindVerticalVideoAdViewHolder(VideoItemHolder holder, int position) {
            VerticalCardAdModel campaignModel = (VerticalCardAdModel) modelList.get(position);
            campaignModel.getActionUrl();
            VerticalVideoAdListItem view = (VerticalVideoAdListItem) holder.itemView;
            view.bindAd(campaignModel);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    verticalAdClick(campaignModel, view);
                }
            });
            if(((EyepetizerPageContext)pageContext()).logCardShowEnabled()){
                Logger.d("Morgan","card_show:"+campaignModel.getLogTitle()+"___"+campaignModel.getSubTitle()+" name:"+campaignModel.getClass().getName());
                ManagerUtils.logShowIfEnabled(campaignModel);
                AdTrackerHelper.getInstance().trackViewList(campaignModel.getTrackingData());
            }

        }
        /**
         * Same flow as the vertical video ad, except the model is bound into an ImageSubItemView.
         */
        private void bindVerticalImageAdViewHolder(VideoItemHolder holder, int position) {
            VerticalCardAdModel campaignModel = (VerticalCardAdModel) modelList.get(position);
            campaignModel.getActionUrl();
            ImageSubItemView view = (ImageSubItemView) holder.itemView;
            view.bindModel(campaignModel);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    verticalAdClick(campaignModel, view);
                }
            });
            if(((EyepetizerPageContext)pageContext()).logCardShowEnabled()){
                Logger.d("Morgan","card_show:"+campaignModel.getLogTitle()+"___"+campaignModel.getSubTitle()+" name:"+campaignModel.getClass().getName());
                ManagerUtils.logShowIfEnabled(campaignModel);
                AdTrackerHelper.getInstance().trackViewList(campaignModel.getTrackingData());
            }

        }

        /**
         * For action URLs with the vertical-ad prefix, every model in modelList is read as a
         * VerticalCardAdModel, and those with the prefix are collected in order. curPos is the
         * clicked model's index in that filtered list, matched by identity. Example: [A with
         * prefix, B without, C with prefix] and a click on C gives [A, C] with curPos 1. Other
         * URLs run the model's action if it has one. Click logging and tracking happen in every
         * case.
         */
        private void verticalAdClick(VerticalCardAdModel campaignModel, View view) {
            if(campaignModel.getActionUrl() != null && campaignModel.getActionUrl().startsWith("eyepetizer://verticalAd")) {
                ArrayList<VerticalCardAdModel> verticalAdModelList = new ArrayList<>();
                int curPos = 0;
                for (int i = 0; i < modelList.size(); i++) {
                    VerticalCardAdModel verticalCardAdModel = (VerticalCardAdModel) modelList.get(i);
                    if(verticalCardAdModel.getActionUrl() != null && verticalCardAdModel.getActionUrl().startsWith("eyepetizer://verticalAd")) {
                        verticalAdModelList.add(verticalCardAdModel);
                        if(campaignModel == verticalCardAdModel){
                            curPos = verticalAdModelList.indexOf(verticalCardAdModel);

                        }
                    }
                }
                Logger.d("Morgan", "====curPos="+curPos);
                ActivityNavigator.openVerticalAdDetail(context(), verticalAdModelList, curPos);
            }else if (campaignModel.getAction() != null) {
                campaignModel.getAction().run(view);
            }
            ManagerUtils.logClickIfEnabled(SensorsLogConst.ClickElement.CARD, SensorsLogConst.ClickAction.REDIRECT, campaignModel.getLogTitle(), campaignModel.getActionUrl(), campaignModel);
            AdTrackerHelper.getInstance().trackClickList(campaignModel.getTrackingData());
        }

        /**
         * Marks the model with a section name and its position for logging. Only content of the
         * VIDEO_CARD API type whose data is a VideoModel gets bound into the view, while the show
         * log below still fires for every follow card.
         */
        private void bindFollowCardViewHolder(VideoItemHolder holder, int position) {
            final FollowCardModel model = (FollowCardModel) modelList.get(position);
            model.setSectionTilte("ItemCollection");
            model.setPosition(position);

            final FeedModel.Item content = model.getContent();
            if (content != null && TemplateType.VIDEO_CARD.getApiTypeName().equals(content.getType()) && content.getData() instanceof VideoModel) {
                final VideoModel videoModel = (VideoModel) content.getData();
                videoModel.setPosition(position);
                VideoSubItemView view = (VideoSubItemView) holder.itemView;
                view.bindFollowCard(pageContext(), model, videoModel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ManagerUtils.logClickDetailed(SensorsLogConst.ClickElement.CARD_ELEMENT, SensorsLogConst.ClickAction.REDIRECT, videoModel.getLogTitle(), videoModel.getActionUrl(), videoModel);
                        // The click has already been logged at this point. Without a network
                        // connection, a warning is shown instead of navigating.
                        if (!NetworkUtil.isNetworkConnected()) {
                            CommonUtils.showWarning(getString(R.string.no_signal_warning));
                            return;
                        }
                        // Stops banner auto-advance before leaving for the detail screen.
                        setPlaying(false);
                        ActivityNavigator.openDetailById(context(), videoModel.getId());
                        AdTrackerHelper.getInstance().trackClickList(videoModel.getTrackingData());
                    }
                });
                if(((EyepetizerPageContext)pageContext()).logCardShowEnabled()){
                    AdTrackerHelper.getInstance().trackViewList(videoModel.getTrackingData());
                }
            }
            if(((EyepetizerPageContext)pageContext()).logCardShowEnabled()){
                Logger.d("Morgan","card_show:"+model.getLogTitle()+"___"+model.getSubTitle()+" name:"+FollowCardModel.class.getName());
                ManagerUtils.logShowIfEnabled(model);
            }
        }

        /**
         * Sets the section name and position used by logging. A click logs the card, opens the
         * campaign URL as a deep link and tracks the click.
         */
        private void bindBannerViewHolder(final VideoItemHolder holder, int position) {
            final CampaignModel campaignModel = (CampaignModel) modelList.get(position);
            campaignModel.setSectionTilte("ItemCollection");
            campaignModel.setPosition(position);

            VideoSubItemView view = (VideoSubItemView) holder.itemView;
            view.bindCampaign(campaignModel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ManagerUtils.logClickDetailed(SensorsLogConst.ClickElement.CARD_ELEMENT, SensorsLogConst.ClickAction.REDIRECT, campaignModel.getLogTitle(), campaignModel.getActionUrl(), campaignModel);
                    DeepLinkHandler.openLink(context(), campaignModel.getActionUrl());
                    AdTrackerHelper.getInstance().trackClickList(campaignModel.getTrackingData());
                }
            });
            if(((EyepetizerPageContext)pageContext()).logCardShowEnabled()){
                Logger.d("Morgan","card_show:"+campaignModel.getLogTitle()+"___"+campaignModel.getSubTitle()+" name:"+campaignModel.getClass().getName());
                ManagerUtils.logShowIfEnabled(campaignModel);
                AdTrackerHelper.getInstance().trackViewList(campaignModel.getTrackingData());
            }

        }




        /**
         * Unlike the banner, this does not set a position on the model. It passes the page context
         * so the view can bind the ad campaign.
         */
        private void bindAdBannerViewHolder(final VideoItemHolder holder, int position) {
            final AdCampaignModel campaignModel = (AdCampaignModel) modelList.get(position);
            campaignModel.setSectionTilte("ItemCollection");

            VideoSubItemView view = (VideoSubItemView) holder.itemView;

            view.bindAdCampaign(pageContext(), campaignModel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ManagerUtils.logClickDetailed(SensorsLogConst.ClickElement.CARD_ELEMENT, SensorsLogConst.ClickAction.REDIRECT, campaignModel.getLogTitle(), campaignModel.getActionUrl(), campaignModel);
                    DeepLinkHandler.openLink(context(), campaignModel.getActionUrl());
                    AdTrackerHelper.getInstance().trackClickList(campaignModel.getTrackingData());
                }
            });
            if(((EyepetizerPageContext)pageContext()).logCardShowEnabled()){
                Logger.d("Morgan","card_show:"+campaignModel.getLogTitle()+"___"+campaignModel.getSubTitle()+" name:"+AdCampaignModel.class.getName());
                ManagerUtils.logShowIfEnabled(campaignModel);
                AdTrackerHelper.getInstance().trackViewList(campaignModel.getTrackingData());
            }

        }

        /**
         * Opens the link with the clicked view's context instead of the presenter's context. No
         * show logging is done for this item.
         */
        private void bindVideoMoreViewHolder(VideoItemHolder holder, int position) {
            final VideoCollectionMoreItemModel model = (VideoCollectionMoreItemModel) modelList.get(position);

            VideoMoreItemView view = (VideoMoreItemView) holder.itemView;
            view.bind(model, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ManagerUtils.logClickDetailed(SensorsLogConst.ClickElement.CARD_ELEMENT, SensorsLogConst.ClickAction.REDIRECT, model.getLogTitle(), model.getActionUrl(), model);
                    DeepLinkHandler.openLink(v.getContext(), model.getActionUrl());
                }
            });
        }

        /**
         * Decodes the ordinal produced by getItemViewType, and createItemView picks the view from
         * that type.
         */
        @Override
        public VideoItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TemplateType modelType = TemplateType.values()[viewType];
            return new VideoItemHolder(createItemView(parent, modelType));
        }

        /**
         * Lets views that implement ModelBinder free what they hold when RecyclerView recycles
         * them. onDestroyed calls this too.
         */
        @Override
        public void onViewRecycled(VideoItemHolder holder) {
            super.onViewRecycled(holder);
            if (holder != null && holder.itemView instanceof ModelBinder) {
                ((ModelBinder) holder.itemView).release();
            }
        }

    }

    /**
     * The private itemView field shadows ViewHolder.itemView. Both hold the same view, so reading
     * either one gives the bound item.
     */
    private class VideoItemHolder extends RecyclerView.ViewHolder {

        public VideoItemHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        private View itemView;

    }

}
