/*
 * Shows a vertical list of ad cards taken from the arguments and keeps one item active at a time.
 * When scrolling settles, the most visible item becomes current. If that item is a video view it
 * is prepared and played, and the previous video is released. A new VerticalDetailControlFragment
 * overlay is then shown for the item's VideoModel, and a detail event is logged. onResume nudges
 * the list so this runs for the start position, and onPause releases the playing video. Taps go to
 * the current overlay, and a double tap favorites the item and plays the praise scale animation.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.VerticalCardAdModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.adapter.VerticalAdListAdapter;
import com.brarofen.eyepetizer.ui.view.VideoPlayControl;
import com.brarofen.eyepetizer.ui.view.SpacingItemDecoration;
import com.brarofen.eyepetizer.util.ThreadHelper;
import com.brarofen.eyepetizer.util.ViewVisibilityUtils;

import common.logger.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VerticalAdDetailFragment extends BaseTrackingFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.iv_like_large)
    ImageView ivPraise;

    /**
     * Index of the item the scroll listener last made current; -1 until the first settle, so that
     * settle is never skipped as a repeat.
     */
    private int currentPosition = -1;

    private VerticalAdListAdapter adapter;
    private long lastScrollTime;

    /**
     * Video item view last prepared; kept after onPause releases it so onResume can prepare and
     * play it again, and set to null when a non-video item becomes current.
     */
    private VideoPlayControl currentVideoView;
    /**
     * Replaced by a new instance on every change of item, so taps always reach the overlay of the
     * current one.
     */
    private VerticalDetailControlFragment controlFragment;


    private List<VerticalCardAdModel> cardModels;
    /**
     * Built on the first praise and reused afterwards.
     */
    private AnimatorSet praiseAnimatorSet;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(2131624269, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void trackPageView() {
    }

    /**
     * Scales the large like image from 0.3 to full size over 1000 ms with an elastic overshoot.
     * Animators built on later calls are not added to the existing set. A call while the set is
     * running does nothing, so rapid double taps don't restart it.
     */
    static void playPraiseAnimation(VerticalAdDetailFragment fragment) {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(fragment.ivPraise, "scaleX", 0.3f, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(fragment.ivPraise, "scaleY", 0.3f, 1.0f);

        if (fragment.praiseAnimatorSet == null) {
            fragment.praiseAnimatorSet = new AnimatorSet();
            fragment.praiseAnimatorSet.setDuration(1000);
            fragment.praiseAnimatorSet.playTogether(scaleXAnimator, scaleYAnimator);
            fragment.praiseAnimatorSet.setInterpolator(
                    fragment.new ElasticOutInterpolator(0.5f));
            fragment.praiseAnimatorSet.addListener(new PraiseAnimatorListener(fragment));
        }

        if (!fragment.praiseAnimatorSet.isRunning()) {
            fragment.praiseAnimatorSet.start();
        }
    }

    /**
     * Elastic ease-out: an exponentially shrinking sine added to 1, so the value starts at 0,
     * overshoots 1 and settles on it. With period 0.5, t=0 gives 1·sin(-π/2)+1 = 0, and t=1 gives
     * about 0.001·sin(3.5π)+1 ≈ 0.999.
     */
    public class ElasticOutInterpolator implements Interpolator {
        private float period;

        public ElasticOutInterpolator(float p) {
            period = p;
        }

        @Override
        public float getInterpolation(float t) {
            return (float) (Math.pow(2, -10 * t) * Math.sin((t - period / 4) * (2 * Math.PI) / period) + 1);
        }
    }

    /**
     * Logs a detail event tagged as a picture ad when the internal resource type is "ugc_picture"
     * and as a video ad otherwise; positions out of range, -1 included, log nothing. Example: item
     * 2 with internal id 17 of type "ugc_picture" logs "detail?id=17&element_type=ad_picture".
     */
    private void openDetail(int curPosition) {
        if (curPosition >= 0 && curPosition <= cardModels.size() - 1) {
            if ("ugc_picture".equals(cardModels.get(curPosition).getInternalResourceType())) {
                ManagerUtils.logEvent("detail?id=" + cardModels.get(curPosition).getInternalResourceId()
                        + "&element_type=ad_picture");
            } else {
                ManagerUtils.logEvent("detail?id=" + cardModels.get(curPosition).getInternalResourceId()
                        + "&element_type=ad_video");
            }
        }
    }

    /**
     * The old overlay's footer starts its 300 ms fade first. The new overlay's transaction is then
     * handed to ShowFragmentTask on the main thread 300 ms later, the same length as that fade.
     */
    protected void showControlFragment(VideoModel videoModel) {
        Bundle args = new Bundle();
        args.putSerializable("argu_ugc_picture_video_detail", videoModel);
        if (controlFragment != null) {
            controlFragment.hideFooter();
        }
        controlFragment = new VerticalDetailControlFragment();
        controlFragment.setArguments(args);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        ThreadHelper.postToMainDelayed(new ShowFragmentTask(this, transaction, controlFragment), 300);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only an ArrayList is accepted. Anything else leaves cardModels null, and the whole list
        // setup below is skipped.
        // ActivityNavigator passes curPos as an int, a slidedetail link as a String.
        Object pos = getArguments().get("curPos");
        // A missing "curPos" becomes -1, meaning no start item; reading through toString lets both
        // an Integer and a numeric String parse, while a non-numeric String throws
        // NumberFormatException.
        int curPos = pos == null ? -1 : Integer.parseInt(pos.toString());
        Serializable list = getArguments().getSerializable("list");
        if (list instanceof ArrayList) {
            cardModels = (List<VerticalCardAdModel>) list;
        }
        if (cardModels != null && cardModels.size() > 0) {
            adapter = new VerticalAdListAdapter(getContext());
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            });
            Logger.debug("Quill", "===curPos=" + curPos);
            // Only the start item is flagged open. Example: curPos 2 in a list of 5 sets item 2
            // true and items 0, 1, 3 and 4 false; with curPos -1, or at or past the list size, all
            // end up false.
            for (int i = 0; i < cardModels.size(); i++) {
                if (curPos > -1 && i == curPos) {
                    cardModels.get(curPos).setOpenIt(true);
                } else {
                    cardModels.get(i).setOpenIt(false);
                }
            }
            adapter.setAdList(cardModels);

            // Each item is as tall as the window's visible display frame, the area not covered by
            // system bars, so one item fills the screen.
            Rect frame = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            adapter.setItemHeight(frame.height());

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapter);
            new SpacingItemDecoration(48).attachTo(recyclerView);

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        int curPos = firstVisibleItem;
                        View curView = null;
                        int curVisbility = 0;
                        // Pick the visible item that shows at least as much as the one before it
                        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                            // curVisbility holds the previous item's percent, not the best so far,
                            // and ties go to the later item. Example: visibilities 30, 70, 60 pick
                            // the second item (70 ≥ 30, then 60 < 70); visibilities 50, 50 pick
                            // the second.
                            View itemView = layoutManager.findViewByPosition(i);
                            Logger.debug("Quill", "ugc_item_show visiable:" + i);
                            if (ViewVisibilityUtils.getVisiblePercent(itemView) >= curVisbility) {
                                curPos = i;
                                curView = itemView;
                            }
                            curVisbility = ViewVisibilityUtils.getVisiblePercent(itemView);
                        }
                        // No view was found for any visible position, so nothing is activated.
                        if (curView == null) {
                            return;
                        }
                        // Settling on the item already current leaves its playback and overlay as
                        // they are.
                        if (currentPosition == curPos) {
                            return;
                        }
                        // Keeps a single video playing: a different previous video view is
                        // released before the new one is prepared, and landing on a non-video item
                        // releases and forgets the old one.
                        if (curView instanceof VideoPlayControl) {
                            if (currentVideoView != null && currentVideoView != curView) {
                                currentVideoView.release();
                            }
                            Logger.debug("Quill", "ugc_item_show curpos:" + curPos);
                            currentVideoView = (VideoPlayControl) curView;
                            currentVideoView.prepare();
                            if (!currentVideoView.isPlaying()) {
                                currentVideoView.play();
                            }
                        } else {
                            if (currentVideoView != null) {
                                currentVideoView.release();
                                currentVideoView = null;
                            }
                        }
                        currentPosition = curPos;
                        showControlFragment(cardModels.get(curPos).getVideoModel());
                        openDetail(curPos);

                        lastScrollTime = System.currentTimeMillis();
                    }

                }
            });
            // A single tap on an item and a tap on a picture both show or hide the current
            // overlay's header and footer.
            adapter.setListener(new VerticalAdListAdapter.VerticalAdActionListener() {
                @Override
                public void onSingleTap() {
                    if (controlFragment != null) {
                        controlFragment.toggleControls();
                    }
                }

                @Override
                public void onDoubleTap() {
                    Logger.debug("Quill", "double click 666666");
                    if (controlFragment != null) {
                        // An item is favorited only if it is not yet collected; favoriteIfLoggedIn
                        // sends the like or opens the login dialog. When logged in,
                        // playPraiseAnimation may be reached twice, but its running check keeps
                        // the second call from restarting it.
                        VerticalCardAdModel item = cardModels.get(currentPosition);
                        if (item != null && !item.isCollected()) {
                            if (controlFragment.favoriteIfLoggedIn(item.getVideoModel())) {
                                VerticalAdDetailFragment.playPraiseAnimation(VerticalAdDetailFragment.this);
                            }
                        }
                        if (AccountManager2.getInstance().isLoggedIn()) {
                            VerticalAdDetailFragment.playPraiseAnimation(VerticalAdDetailFragment.this);
                        }

                    }
                }

                @Override
                public void onPictureTap() {
                    if (controlFragment != null) {
                        controlFragment.toggleControls();
                    }
                }
            });
            // Positions the list on the start item; the item is activated once the scroll listener
            // sees a settle, which onResume's nudge brings about.
            if (curPos != -1) {
                recyclerView.scrollToPosition(curPos);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The reference is kept so onResume prepares and plays the same item again.
        if (currentVideoView != null) {
            currentVideoView.release();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume logs the current item's detail event again.
        if (currentPosition != -1) {
            openDetail(currentPosition);
        }
        // The view that onPause released is prepared again before play().
        if (currentVideoView != null) {
            currentVideoView.prepare();
            currentVideoView.play();
        } else {
            // Nudge the list so the scroll listener picks up the current item. Posted, so that a
            // list added to a window already shown is laid out first: a nudge's frame before that
            // would lay it out at no height and drop the start position (curPos).
            recyclerView.post(() -> {
                recyclerView.smoothScrollBy(0, 1);
                recyclerView.smoothScrollBy(0, -1);
            });
        }

        long currentTime = System.currentTimeMillis();

    }
}
