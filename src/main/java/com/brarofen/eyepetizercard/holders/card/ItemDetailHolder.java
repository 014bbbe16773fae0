/*
 * Renders one feed card for a user post (a video, a set of images or a text) with its author,
 * counts, topics and action buttons, and lets the list drive its video playback. onBindBody keeps
 * the bound item in mMetroData and registers with EventBus. It then fills the author, text,
 * location and counts, and calls bindVideo, bindText or bindImage according to the resource type.
 * Like, collect and follow clicks send a request on the io scheduler, handle the result on the
 * main thread, and only change the model and views on success. The like, collect and comment-count
 * update methods are also reached from EventBus messages about the same resource, so actions taken
 * on other screens keep this card in step. start lazily builds an APlayer inside the video
 * container; release and onViewRecycled tear it down again.
 */
package com.brarofen.eyepetizercard.holders.card;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.impl.CameraValidator;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eyepetizer.aplayer.APlayer;
import com.eyepetizer.aplayer.PlaybackListenerAdapter;
import com.google.android.flexbox.FlexboxLayout;
import com.brarofen.base.utils.TextUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.cards.net.FastSubscriber;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizer.cards.net.NetResultImpl;
import com.brarofen.eyepetizer.cards.widget.IVideoController;
import com.brarofen.eyepetizer.eventbus.MessageEvent;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.view.CatchImageView;
import com.brarofen.eyepetizer.ui.view.font.TypefaceManager;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizer.util.UiUtils;
import com.brarofen.eyepetizercard.holders.CardHolder;
import com.brarofen.eyepetizercard.holders.metro.FeedItemDetailWithHighlightTopicHolder;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.model.Padding;
import com.brarofen.eyepetizercard.model.Style;
import com.brarofen.eyepetizercard.personalinfo.bean.StatusBean;
import com.brarofen.eyepetizercard.widget.AvatarView;
import com.brarofen.eyepetizercard.widget.ExpendTextViewV2;
import com.brarofen.eyepetizercard.widget.bottomlistdialog.BottomListDialog;
import com.brarofen.eyepetizercard.widget.globalcomment.CommentModel;
import com.brarofen.eyepetizercard.widget.globalcomment.GlobalCommentLauncher;
import com.brarofen.eyepetizercard.widget.globalshare.GlobalShareDialogWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements IVideoController and hands itself to rootView in initView, so the list's playback
 * logic calls pause, start, release, mute and isAuto on this holder.
 */
public class ItemDetailHolder extends CardHolder implements IVideoController {
    public ItemDetailHolder(ViewGroup parent) {
        super(parent);
    }
    
    /**
     * Player view, null until start finds a playable URL; release and onViewRecycled set it back
     * to null so the next start builds a fresh one.
     */
    APlayer vAPlayerView;

    ImageView iv_lock;
    ImageView iv_more;
    ImageView v_cover;
    View v_play_action;
    ImageView v_follow;
    ImageView v_mute;
    View v_wifi;
    TextView v_nick;
    TextView v_date;
    TextView v_location;

    FrameLayout v_video_container;
    FrameLayout v_video_container_out;
    ExpendTextViewV2 v_content;

    CatchImageView v_like_image;
    TextView v_like_count;

    CatchImageView v_comment_image;
    TextView v_comment_count;

    AvatarView v_author_avatar;
    CatchImageView v_collection_image;
    TextView v_collection_count;

    View v_comment_container;
    View v_like_container;
    View v_collection_container;

    View v_share;
    FlexboxLayout v_topics;

    private FrameLayout fl_image_view_pager;
    private ViewPager viewpager;
    private FeedItemDetailWithHighlightTopicHolder.ImagePager imagePager;
    private TextView tv_image_indicator;

    /**
     * Set to true by bindVideo and to false by bindImage and bindText; pause, start, release and
     * isAuto return early when it is false.
     */
    boolean isVideo;

    int coverWidth;
    int coverHeight;

    /**
     * Cache of topic TextViews, indexed like the topic list; it only grows, and createTopicView
     * reuses entries across binds.
     */
    private List<TextView> topicViews;

    /**
     * Does nothing for image or text cards; otherwise shows the play overlay again and pauses the
     * player if one has been created.
     */
    @Override
    public void pause() {
        if (!isVideo) {
            return;
        }
        visible(v_play_action);
        if (null != vAPlayerView) {
            vAPlayerView.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public String key() {
        return null;
    }

    @Override
    public void key(String key) {

    }

    @Override
    public IVideoController proxyController() {
        return null;
    }


    /**
     * Sends "public" or "private" for the bound resource; a failure only shows a toast and leaves
     * the lock icon unchanged.
     */
    private void doChangeWorkVisibility(final boolean visibility) {
        ApiManager.getPersonInfoApi().setItemStatus(data.cardData.body.metro.metroData.resourceId, data.cardData.body.metro.metroData.resourceType, visibility ? "public" : "private")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new FastSubscriber<StatusBean>() {
                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        CommonUtils.showToast("改变作品可见状态失败");
                    }

                    @Override
                    public void onSuccess(NetResult<StatusBean> result) {
                        super.onSuccess(result);
                        // The lock is shown exactly when the item was made private, that is, when
                        // visibility is false.
                        mMetroData.showLockIcon = !visibility;
                        updateLockImage( mMetroData.showLockIcon);
                    }
                });
    }


    private void changeVisibilityStatus(final BottomListDialog bottomListDialog) {

    }


    /**
     * Lowers the comment count by one but never below zero, so a count of 0 stays 0 when a delete
     * message arrives.
     */
    private void deleteReplySuccess() {
        int num = mMetroData.consumption.commentCount - 1;
        if (num < 0) {
            num = 0;
        }
        mMetroData.consumption.commentCount = num;
        v_comment_count.setText(mMetroData.consumption.commentCount + "");
    }


    private void replySuccess() {
        mMetroData.consumption.commentCount += 1;
        v_comment_count.setText(mMetroData.consumption.commentCount + "");
    }

    /**
     * The guard makes repeated calls harmless: once collected is true, a second call, for example
     * from the EventBus message for the same change, adds nothing more to the count.
     */
    final void collectSuccess() {
        if (mMetroData.collected) {
            return;
        }
        mMetroData.collected = true;
        mMetroData.consumption.collectionCount += 1;
        v_collection_count.setText("" + mMetroData.consumption.collectionCount);
        v_collection_image.setImageResource(2131755033);
        updateTvCollect(true);
    }

    /**
     * Same guard as collectSuccess: a second success for an item already liked leaves the count
     * unchanged.
     */
    final void likeSuccess() {
        if (mMetroData.liked) {
            return;
        }
        mMetroData.liked = true;
        mMetroData.consumption.likeCount += 1;
        v_like_count.setText("" + mMetroData.consumption.likeCount);
        v_like_image.setImageResource(2131755058);
        updateTvLike(true);
    }

    /**
     * Undoes collectSuccess only when the item is collected; the count is clamped at zero, so a
     * stale count of 0 stays 0.
     */
    final void cancelCollectSuccess() {
        if (!mMetroData.collected) {
            return;
        }
        mMetroData.collected = false;
        mMetroData.consumption.collectionCount -= 1;
        if (mMetroData.consumption.collectionCount < 0) {
            mMetroData.consumption.collectionCount = 0;
        }
        v_collection_count.setText("" + mMetroData.consumption.collectionCount);
        v_collection_image.setImageResource(2131755032);
        updateTvCollect(false);
    }

    /**
     * Mirror of likeSuccess: it only acts when liked is true and clamps the like count at zero.
     */
    final void cancelLikeSuccess() {
        if (!mMetroData. liked) {
            return;
        }
        mMetroData.liked = false;
        mMetroData.consumption.likeCount -= 1;
        if (mMetroData.consumption.likeCount < 0) {
            mMetroData.consumption.likeCount = 0;
        }
        v_like_count.setText("" + mMetroData.consumption.likeCount);
        v_like_image.setImageResource(2131755057);
        updateTvLike(false);
    }


    /**
     * Views are looked up once per holder. The click handlers read data and mMetroData when they
     * run, not when they are set up, so they follow whatever item was bound last.
     */
    @Override
    protected void initView() {
        super.initView();
        rootView.setIVideoController(this);
        v_author_avatar = (AvatarView) findView(R.id.v_author_avatar);

        v_play_action = findView(R.id.v_play_action);
        v_cover = (ImageView) findView(R.id.v_cover);
        v_nick = (TextView) findView(R.id.v_nick);
        v_date = (TextView) findView(R.id.v_date);
        v_location = (TextView) findView(R.id.v_location);
        v_follow = (ImageView) findView(R.id.v_follow);
        v_wifi = findView(R.id.v_wifi);
        v_mute = (ImageView) findView(R.id.v_mute);
        v_video_container = (FrameLayout) findView(R.id.v_video_container);
        v_video_container_out = (FrameLayout) findView(R.id.v_video_container_out);
        v_content = (ExpendTextViewV2) findView(R.id.v_content);
        v_like_image = (CatchImageView) findView(R.id.v_like_image);
        v_like_count = (TextView) findView(R.id.v_like_count);
        v_collection_image = (CatchImageView) findView(R.id.v_collection_image);
        v_collection_count = (TextView) findView(R.id.v_collection_count);
        v_comment_image = (CatchImageView) findView(R.id.v_comment_image);
        v_comment_count = (TextView) findView(R.id.v_comment_count);
        v_like_container = findView(R.id.v_like_container);
        v_collection_container = findView(R.id.v_collection_container);
        v_comment_container = findView(R.id.v_comment_container);
        v_share = findView(R.id.v_share);
        v_topics = (FlexboxLayout) findView(R.id.v_topics);
        iv_lock = (ImageView) findView(R.id.iv_lock);
        iv_more = (ImageView) findView(R.id.iv_more);
        fl_image_view_pager = (FrameLayout) findView(R.id.fl_image_view_pager);
        tv_image_indicator = (TextView) findView(R.id.tv_image_indicator);
        viewpager = (ViewPager) findView(R.id.viewpager);
        // Storing the selected page in the model lets bindImage restore it with setCurrentItem
        // after the holder is rebound. For example, selecting index 2 of 5 images shows "3/5".
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (mMetroData == null || mMetroData.images == null) {
                    return;
                }
                mMetroData.currentIndexLocal = i;
                updateImageIndicator(i + 1, mMetroData.images.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Logged-out users are sent to the account screen and nothing is sent. Otherwise the
        // current liked flag chooses between unlike and like, and the counter changes only in the
        // success callback.
        v_like_container.setOnClickListener(v -> {
            if (!AccountManager2.getInstance().isLoggedIn()) {
                AccountHelper.startAccountActivity(getContext(), false);
                return;
            }
            final Metro.MetroData metroData = data.cardData.body.metro.metroData;
            if (metroData.liked) {
                ApiManager.getCardApi().doUnlikeItem(metroData.resourceId, metroData.resourceType)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new FastSubscriber<NetResultImpl>() {
                            @Override
                            public void onError(int code, String msg) {
                                super.onError(code, msg);
                            }

                            @Override
                            public void onSuccess(NetResult<NetResultImpl> result) {
                                super.onSuccess(result);
                                cancelLikeSuccess();
                            }
                        });
                // Tracking fires as soon as the request is sent, whatever the request's result;
                // the try/catch keeps missing tracking data from breaking the click.
                try {
                    clickTracking("unlink", data.cardData.body.metro.trackingData.click);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                ApiManager.getCardApi().doLikeItem(metroData.resourceId, metroData.resourceType)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new FastSubscriber<NetResultImpl>() {
                            @Override
                            public void onError(int code, String msg) {
                                super.onError(code, msg);
                            }

                            @Override
                            public void onSuccess(NetResult<NetResultImpl> result) {
                                super.onSuccess(result);
                                likeSuccess();
                            }
                        });
                try {
                    clickTracking("like", data.cardData.body.metro.trackingData.click);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Works the same as the like handler but uses the collected flag, the collect and
        // uncollect requests, and collectSuccess or cancelCollectSuccess.
        v_collection_container.setOnClickListener(v -> {
            if (!AccountManager2.getInstance().isLoggedIn()) {
                AccountHelper.startAccountActivity(getContext(), false);
                return;
            }
            final Metro.MetroData metroData = data.cardData.body.metro.metroData;
            if (metroData.collected) {
                ApiManager.getCardApi().doUncollectItem(metroData.resourceId, metroData.resourceType)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new FastSubscriber<NetResultImpl>() {
                            @Override
                            public void onError(int code, String msg) {
                                super.onError(code, msg);
                            }

                            @Override
                            public void onSuccess(NetResult<NetResultImpl> result) {
                                super.onSuccess(result);
                                cancelCollectSuccess();
                            }
                        });
                try {
                    clickTracking("uncollect", data.cardData.body.metro.trackingData.click);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                ApiManager.getCardApi().doCollectItem(metroData.resourceId, metroData.resourceType)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new FastSubscriber<NetResultImpl>() {
                                       @Override
                                       public void onError(int code, String msg) {
                                           super.onError(code, msg);
                                       }

                                       @Override
                                       public void onSuccess(NetResult<NetResultImpl> result) {
                                           super.onSuccess(result);
                                           collectSuccess();
                                       }
                                   }
                        );
                try {
                    clickTracking("collect", data.cardData.body.metro.trackingData.click);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        // The comment dialog reports the new total through onLoadDataSuccess, and that total
        // replaces the model count rather than adjusting it by one.
        v_comment_container.setOnClickListener(v -> {
            if (!AccountManager2.getInstance().isLoggedIn()) {
                AccountHelper.startAccountActivity(getContext(), false);
                return;
            }
            // Unlike the other handlers, this one checks metro and metroData for null and silently
            // ignores the click if either is missing.
            final Metro metro = data.cardData.body.metro;
            if (metro == null) {
                return;
            }
            final Metro.MetroData metroData = metro.metroData;

            if (metroData == null) {
                return;
            }

            CameraValidator.logDebug("dbgresourceId: " + metroData.resourceId + "  resourceType: " + metroData.resourceType);
            // A new launcher is built on each click around the current metro, so the comment
            // screen always opens for the item bound at that moment.
            GlobalCommentLauncher launcher = new GlobalCommentLauncher(getContext(), metro, new CommentModel());
            launcher.setCommentListener(new com.brarofen.eyepetizercard.widget.globalcomment.CommentListener() {
                @Override
                public void onLoadDataSuccess(int commentCount) {
                    try {
                        // Any exception while writing the count, such as a null consumption, is
                        // swallowed, so the dialog keeps working even if the card cannot show the
                        // new total.
                        metroData.consumption.commentCount = commentCount;
                        v_comment_count.setText(metroData.consumption.commentCount + "");
                    }catch (Exception e){

                    }
                }
            });
            launcher.open();
            try {
                clickTracking("comment",data.cardData.body.metro.trackingData.click);
                showTracking(data.cardData.body.metro.trackingData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Opens the share dialog for the bound metro, with a listener that gets this holder.
        v_share.setOnClickListener(v -> {
            GlobalShareDialogWrapper dialogWrapper = new GlobalShareDialogWrapper(getContext(), data.cardData.body.metro);
            dialogWrapper.setShareListener(new ItemShareListener(this));
            dialogWrapper.show();
        });

        // Only follows: when the author is already followed the click does nothing apart from the
        // login check.
        v_follow.setOnClickListener(v -> {
            if (!AccountManager2.getInstance().isLoggedIn()) {
                AccountHelper.startAccountActivity(getContext(), false);
                return;
            }
            final Metro.MetroData metroData = data.cardData.body.metro.metroData;
            if (!metroData.followed) {
                ApiManager.getCardApi().doFollow(metroData.author.uid, metroData.author.type)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new FastSubscriber<NetResultImpl>() {
                            @Override
                            public void onError(int code, String msg) {
                                super.onError(code, msg);
                            }

                            @Override
                            public void onSuccess(NetResult<NetResultImpl> result) {
                                super.onSuccess(result);
                                // onSuccess alone is not trusted here; the model and icon change
                                // only when the result code is 0.
                                if (result.getCode() == 0) {
                                    metroData.followed = true;
                                    v_follow.setImageResource(2131755040);
                                }
                            }
                        });
                try {
                    clickTracking("follow", data.cardData.body.metro.trackingData.click);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Tapping the card body opens its link. For ugc_text items the text info is passed along
        // in a Bundle under "key_ugcTextInfo". Any exception from a missing part of the data chain
        // is caught and printed.
        bodyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String link = data.cardData.body.metro.link;
                    if ("ugc_text".equals(data.cardData.body.metro.metroData.resourceType)) {
                        HashMap<String, Object> hashMap = data.cardData.body.metro.getUgcTextInfo();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_ugcTextInfo", hashMap);
                        linkClick(link,bundle,data.cardData.body.metro.trackingData);
                    }else {
                        linkClick(link, data.cardData.body.metro.trackingData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The more button does nothing unless the item has at least one more-option.
        iv_more.setOnClickListener(v -> {
            if (!ManagerUtils.isNotEmptyCollection(mMetroData.moreOption)) {
                return;
            }
            showBottomListDialog(mMetroData.moreOption);
        });
    }

    /**
     * Shows the option titles in list order and maps the tapped position back to the same index in
     * options. Only the "delete_item" type acts: it asks for confirmation before doDelete runs and
     * hides the list at once.
     */
    private void showBottomListDialog(List<Metro.Option> options) {
        List<String> items = new ArrayList<>();
        for (Metro.Option option : options) {
            items.add(option.title);
        }
        BottomListDialog mBottomListDialog = new BottomListDialog(getContext());
        mBottomListDialog.setItems(items, (item, position) -> {
            if ("delete_item".equals(options.get(position).type)) {
                UiUtils.showDialog(getContext(), "确定删除？", "", "删除", "取消",
                        v -> doDelete(), v -> {
                        });
                mBottomListDialog.hide();
            }
        });
        mBottomListDialog.setConfirmListener(null);
        mBottomListDialog.show();
    }

    /**
     * Auto play needs a video whose playCtrl allows autoplay. After that, either the Wi-Fi path
     * (needWifi, pref ENABLE_AUTO_DOWNLOAD defaulting to true, on Wi-Fi) or the cellular path must
     * hold. For example, autoplay and needCellular set with the pref unset gives true on a
     * cellular network. Any exception, such as a null video or playCtrl, gives false.
     */
    @Override
    public boolean isAuto() {
        if (!isVideo) {
            return false;
        }
        try {
            Metro.PlayerControl playerControl = data.cardData.body.metro.metroData.video.playCtrl;
            if (!playerControl. autoplay) {
                return false;
            }
            final boolean enableAuto = AppPrefs.getBoolean("ENABLE_AUTO_DOWNLOAD", true);
            if (playerControl.needWifi && enableAuto && isWifi()) {
                return true;
            }
            final boolean autoCellular = AppPrefs.getBoolean("ENABLE_CELLULAR_AUTO_PLAY", true);
            if (playerControl.needCellular && autoCellular && isCellular()) {
                return true;
            }

        } catch (Exception e) {
            e.getMessage();
        }
        return false;
    }

    @Override
    public boolean isVideo() {
        return isVideo;
    }

    @Override
    public View videoView() {
        return vAPlayerView;
    }

    /**
     * Stores the URL on the bound item; if the holder has no bound data, the exception is printed
     * and ignored.
     */
    @Override
    public void load(String url) {
        try {
            data.cardData.body.metro.metroData.playUrl = url;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only video cards start. The player is built once, and only when a play or preview URL
     * exists. The container is emptied first so an old view cannot stay behind. The play overlay
     * is hidden once playback actually begins. playUrl is preferred, and previewUrl is used only
     * when playUrl is empty.
     */
    @Override
    public void start(int currentPositionWhenPlaying) {
        if (!isVideo) {
            return;
        }
        Metro.MetroData metroData = data.cardData.body.metro.metroData;
        // "autoPlay" here only means that at least one playable URL exists; whether auto play is
        // allowed is decided in isAuto.
        boolean autoPlay = !TextUtils.isEmpty(metroData.video. playUrl) || !TextUtils.isEmpty(metroData.video.previewUrl);
        if (null == vAPlayerView && autoPlay) {
            v_video_container.removeAllViews();
            String url = metroData.video.playUrl;
            vAPlayerView = new APlayer(getContext(), 1);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            v_video_container.addView(vAPlayerView, layoutParams);
            vAPlayerView.setPlaybackListener(new PlaybackListenerAdapter() {
                @Override
                public void onPlaying() {
                    v_play_action.setVisibility(View.GONE);
                }
            });
        }
        if (null != vAPlayerView && null != metroData.video.cover) vAPlayerView.setCover(metroData.video.cover.url);
        if (autoPlay && null != vAPlayerView) {
            vAPlayerView.setUrl(!TextUtils.isEmpty(metroData.video. playUrl) ? metroData.video. playUrl : metroData.video.previewUrl);
            vAPlayerView.startAt(currentPositionWhenPlaying);
        }
    }

    /**
     * Shows the overlay again, then detaches and releases the player and drops the reference, so a
     * later start builds a new one.
     */
    @Override
    public void release() {
        if (!isVideo) {
            return;
        }
        visible(v_play_action);
        if (null != vAPlayerView) {
            v_video_container.removeAllViews();
            vAPlayerView.release();
            vAPlayerView = null;
        }
    }

    @Override
    public void start() {
        start(0);
    }

    @Override
    public void mute(boolean mute) {
        updateMute(mute);
    }

    @Override
    public String videoId() {
        try {
            return data.cardData.body.metro.metroData.video.videoId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Balances the registration in onBindBody and frees the player even when isVideo is false, so
     * a recycled holder keeps no player.
     */
    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        EventBus.getDefault().unregister(this);
        if (null != vAPlayerView) {
            vAPlayerView.release();
            v_video_container.removeAllViews();
            vAPlayerView = null;
        }
    }

    /**
     * A null argument means the card is not a video: the mute and Wi-Fi icons are hidden and any
     * player is silenced. Otherwise the Wi-Fi badge follows needWifiPreload. The mute button
     * appears only when isAuto is true, and the item's mute flag then sets the volume to 0 or 1;
     * in every other case the volume stays 0.
     */
    private void updateMute(Metro.MetroData mute) {
        if (null == mute) {
            gone(v_mute);
            gone(v_wifi);
            if (null != vAPlayerView) {
                vAPlayerView.setVolume(0);
            }
        } else {
            Metro.PlayerControl control = mute.playCtrl;
            if (null != control && control.needWifiPreload) {
                visible(v_wifi);
            } else {
                gone(v_wifi);
            }
            if (isAuto()) {
                visible(v_mute);
                if (mute. isMute()) {
                    v_mute.setImageResource(2131755059);
                    if (null != vAPlayerView) {
                        vAPlayerView.setVolume(0);
                    }
                } else {
                    v_mute.setImageResource(2131755090);
                    if (null != vAPlayerView) {
                        vAPlayerView.setVolume(1);
                    }
                }
            } else {
                gone(v_mute);
                if (null != vAPlayerView) {
                    vAPlayerView.setVolume(0);
                }
            }
        }
    }

    /**
     * Called by the list controller: stores the requested mute state on the bound item and
     * redraws. When auto play is off it only hides the button and leaves the volume as it is.
     */
    private void updateMute(boolean muteLocal) {
        if (isAuto()) {
            Metro.MetroData metroData = data.cardData.body.metro.metroData;
            metroData.setMute(muteLocal);
            updateMute(metroData);
        } else {
            gone(v_mute);
        }
    }


    /**
     * Runs on the main thread. Messages apply only when their HashMap payload names the same
     * resourceId and resourceType as the bound item. Code 2 carries isLike, code 3 carries
     * isCollect, and code 4 carries an operateType of addComment or deleteComment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (!(event.getObject() instanceof HashMap)) {
            return;
        }
        HashMap hashMap = (HashMap) event.getObject();
        String resourceId = (String) hashMap.get("resourceId");
        String resourceType = (String) hashMap.get("resourceType");
        if (mMetroData == null ||
                (!mMetroData.resourceId.equals(resourceId)) ||
                (!mMetroData.resourceType.equals(resourceType))) {
            return;
        }
        if (event.getCode() == 2) {
            if ((boolean) hashMap.get("isLike")) {
                likeSuccess();
            } else {
                cancelLikeSuccess();
            }
        } else if (event.getCode() == 3) {
            if ((boolean) hashMap.get("isCollect")) {
                collectSuccess();
            } else {
                cancelCollectSuccess();
            }
        } else if (event.getCode() == 4) {
            String operateType = (String) hashMap.get("operateType");
            if ("deleteComment".equals(operateType)) {
                deleteReplySuccess();
            } else if ("addComment".equals(operateType)) {
                replySuccess();
            }
        }
    }

    /**
     * The bound item, shared by the click handlers, the page listener and the EventBus handler; it
     * is null until the first onBindBody.
     */
    private Metro.MetroData mMetroData;

    /**
     * The isRegistered check avoids registering twice when a recycled holder is bound again before
     * onViewRecycled runs.
     */
    @Override
    protected void onBindBody(Card.CardBody body) {
        super.onBindBody(body);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        final Metro.MetroData metroData = body.metro.metroData;
        mMetroData = metroData ;
        // Wrapped in try because author or avatar may be null; a null author then takes the else
        // branch below, which resets the follow button.
        try {
            v_author_avatar.setAvatar(metroData.author.avatar.url, metroData.author.avatar.shape);
            v_nick.setText(metroData.author.nick);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != metroData.author) {
            if (!TextUtils.isEmpty(metroData.author.link)) {
                v_author_avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DeepLinkHandler.openLinkFromApp(metroData.author.link);
                    }
                });
            } else {
                v_author_avatar.setOnClickListener(null);
            }

            if (metroData.author.followed) {
                v_follow.setImageResource(2131755040);
            } else {
                v_follow.setImageResource(2131755045);
            }
            // Hides the follow button when the author uid equals the account's getUserId
            // value. showFollowBtn sets the visibility again at the end of binding, so that flag
            // has the final say.
            if (!TextUtils.isEmpty(metroData.author. uid) && metroData.author.uid.equals(AccountManager2.getInstance().getUserId())) {
                v_follow.setVisibility(View.GONE);
            } else {
                v_follow.setVisibility(View.VISIBLE);
            }


        } else {
            v_follow.setImageResource(2131755045);
            v_follow.setVisibility(View.VISIBLE);
        }

        // The text view is made visible first because the holder is recycled, and a previous item
        // may have hidden it.
        visible(v_content);
        if (TextUtils.isEmpty(metroData.text)) {
            gone(v_content);
        }
        // isExpendLocal carries the expanded state across rebinds, and the listener writes it
        // back; ugc_text posts show up to 5 collapsed lines, all others 3.
        v_content.setTextAndExpend(metroData.text, metroData.isExpendLocal);
        if ("ugc_text".equals(metroData.resourceType)) {
            v_content.setMaxLines(5);
        } else {
            v_content.setMaxLines(3);
        }
        v_content.setExpendListener(expendLocal -> {
            metroData.isExpendLocal = expendLocal;
            if (null != metroData.video && !TextUtils.isEmpty(metroData.video.playUrl)) {
                metroData.video.isExpendLocal = expendLocal;
            }
        });
        v_date.setText(metroData.publishTime);

        // Text and icon are cleared on every bind. The area is preferred, and the city is used
        // only when the area is empty; the icon is added only when something will be shown.
        v_location.setText("");
        v_location.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (null != metroData.location) {
            String display = metroData.location.area;
            if (TextUtil.isEmpty(display)) {
                display = TextUtil.isEmpty(metroData.location.city) ? "" : metroData.location.city;
            }
            if (!TextUtils.isEmpty(display)) {
                v_location.setText(display);
                v_location.setCompoundDrawablesWithIntrinsicBounds(2131231588, 0, 0, 0);
            }
        }

        // The like, collection and comment texts are only written when the item has consumption
        // data.
        if (null != metroData.consumption) {
            v_like_count.setText(metroData.consumption.likeCount + "");
            v_collection_count.setText(metroData.consumption.collectionCount + "");
            v_comment_count.setText(metroData.consumption.commentCount + "");
        }

        if (metroData.liked) {
            v_like_image.setImageResource(2131755058);
        } else {
            v_like_image.setImageResource(2131755057);
        }
        updateTvLike(metroData.liked);

        if (metroData. collected) {
            v_collection_image.setImageResource(2131755033);
        } else {
            v_collection_image.setImageResource(2131755032);
        }
        updateTvCollect(metroData.collected);

        // The pager is hidden first and only bindImage shows it again. The type is checked for
        // "video" before "text", so a type containing both words binds as video, and an empty type
        // falls through to images.
        gone(fl_image_view_pager);
        if (!TextUtils.isEmpty(metroData.resourceType)&&metroData.resourceType.contains("video")) {
            bindVideo(metroData.video);
        }else if (!TextUtils.isEmpty(metroData.resourceType)&&metroData.resourceType.contains("text")){
            bindText();
        } else {
            bindImage(metroData.images);
        }


        // Topic views are removed and added again in list order; createTopicView supplies cached
        // views where it can.
        v_topics.removeAllViews();
        if (null != metroData.topics && !metroData.topics.isEmpty()) {
            for (int i = 0; i < metroData.topics.size(); i++) {
                View topicView = createTopicView(metroData.topics.get(i),i);
                v_topics.addView(topicView);
            }
        }

        v_follow.setVisibility(metroData.showFollowBtn ? View.VISIBLE : View.GONE);
        iv_more.setVisibility(metroData.showMoreBtn ? View.VISIBLE : View.GONE);
        // Applies the lock flag last, so a later visibility change in doChangeWorkVisibility only
        // has to update this one icon.
        updateLockImage(metroData.showLockIcon);
    }

    /**
     * Releases any player left from a previous video item. Pager sizing is posted so the container
     * has a measured width. Several images give a square; a single image with scale 1.5 on a
     * 1080-pixel width gets 810, with scale 0.5 it gets 1440, and in between it stays square.
     */
    private void bindImage(ArrayList<Metro.MetroData> images) {
        isVideo = false;
        release();
        gone(v_cover);
        gone(v_play_action);
        gone(v_video_container_out);
        visible(fl_image_view_pager);
        v_body_container.post(() -> {
            if (ManagerUtils.isEmptyCollection(images)) {
                return;
            }
            ViewGroup.LayoutParams layoutParams = viewpager.getLayoutParams();
            if (images.size() > 1) {
                layoutParams.height = v_body_container.getWidth();
            } else {
                float scale = images.get(0).cover.imgInfo.scale;
                if (scale >= 1.3f){
                    layoutParams.height = (int) (v_body_container.getWidth() *0.75f);
                }else if (scale <= 0.75f){
                    layoutParams.height = (int) (v_body_container.getWidth() * (1/0.75f));
                }else {
                    layoutParams.height = v_body_container.getWidth();
                }
            }
            viewpager.setLayoutParams(layoutParams);
            imagePager = new FeedItemDetailWithHighlightTopicHolder.ImagePager(getContext(), images, v_body_container.getWidth());
            imagePager.setOnItemClickListener((i) -> setUgcImageClick(i));
            viewpager.setAdapter(imagePager);
            // Restores the page that the page listener last saved for this item.
            viewpager.setCurrentItem(mMetroData.currentIndexLocal);
            viewpager.setOffscreenPageLimit(3);
        });
        // The indicator starts at page 1 and is hidden when there is exactly one image.
        updateImageIndicator(1, null == images ? 0 : images.size());
        // Passing null hides the mute and Wi-Fi icons for a non-video card.
        updateMute(null);
    }



    /**
     * Text posts show no media: any player is released, and the cover, overlay, video area and
     * mute icons are hidden.
     */
    private void bindText() {
        isVideo = false;
        release();
        gone(v_cover);
        gone(v_play_action);
        gone(v_video_container_out);
        updateMute(null);
    }

    private ImageView createImageView(int type, String url) {
        ImageView imageView = new ImageView(getContext());
        int spacing = CommonUtils.dpToPx(3.0F);
        int cellSize = (CONTENT_WIDTH - spacing * 3) / 3;
        // type 0: full width, 1: half width, 2: one and a half cells, otherwise one cell
        FlexboxLayout.LayoutParams layoutParams;
        if (type == 0) {
            layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CONTENT_WIDTH);
        } else if (type == 1) {
            int halfSize = (CONTENT_WIDTH - spacing) / 2;
            layoutParams = new FlexboxLayout.LayoutParams(halfSize, halfSize);
        } else if (type == 2) {
            int largeSize = cellSize * 3 / 2;
            layoutParams = new FlexboxLayout.LayoutParams(largeSize, largeSize);
        } else {
            layoutParams = new FlexboxLayout.LayoutParams(cellSize, cellSize);
        }
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(Color.parseColor("#33000000"));
        Glide.with(getContext()).asDrawable().load(url).into(imageView);
        return imageView;
    }

    /**
     * Reuses the cached view at this index when there is one; on reuse only the title changes. For
     * example, a first bind with 3 topics creates 3 views, and a later bind with 2 reuses views 0
     * and 1. The click listener is set again every time so it points at the current tag.
     */
    private View createTopicView(Metro.Tag tag, int index) {
        if (null == topicViews) {
            topicViews = new ArrayList<>();
        }

        TextView textView = null;

        if (index > topicViews.size() - 1){
            textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = CommonUtils.dpToPx(12);
            layoutParams.rightMargin = CommonUtils.dpToPx(10);
            layoutParams.bottomMargin = layoutParams.topMargin;
            int pxDp = CommonUtils.dpToPx(5);
            textView.setPadding(pxDp, CommonUtils.dpToPx(3), pxDp, CommonUtils.dpToPx(3));
            textView.setLayoutParams(layoutParams);
            textView.setTextColor(getColor(2131099700));
            textView.setTextSize(14);
            textView.setText(tag.title);
            EyepetizerApplication.getInstance().getTypefaceManager().setTypeface(textView, TypefaceManager.FontType. HS_NORMAL);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setCompoundDrawablesWithIntrinsicBounds(2131755041, 0, 0, 0);
            textView.setCompoundDrawablePadding(CommonUtils.dpToPx(10));
            topicViews.add(textView);

        }else {

            textView = topicViews.get(index);
            textView.setText(tag.title);
        }


        textView.setOnClickListener(v -> linkClick(tag.link,tag.trackingData));
        return textView;
    }


    /**
     * Marks the card as a video and shows the cover, overlay and video area. The mute button flips
     * the flag on the item and redraws at once. When the cover bitmap arrives, the video container
     * is sized from the bitmap's pixel width and height.
     */
    private void bindVideo(Metro.MetroData video) {
        isVideo = true;
        visible(v_cover);
        visible(v_play_action);
        visible(v_video_container_out);
        v_mute.setOnClickListener(v -> {
            video.toggleMute();
            updateMute(video);
        });

        Glide.with(getContext())
                .asBitmap()
                .load(null == video.cover ? "" : video.cover.url)
                .into(new BitmapImageViewTarget(v_cover) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        super.onResourceReady(resource, transition);
                        final int width = resource.getWidth();
                        final int height = resource.getHeight();
                        final int cw = v_cover.getWidth();
                        String tag = ItemDetailHolder.this. TAG;

                        CommonUtils.setViewSize(v_video_container, width,height);
                    }
                });

        // Sets up the mute and Wi-Fi icons for this video as soon as it is bound.
        updateMute(video);


    }

    @Override
    protected void onBindStyle(Style style) {
        super.onBindStyle(style);
    }


    @Override
    protected int layout() {
        return 2131624319;
    }

    /**
     * CONTENT_WIDTH is the screen width minus the style's left and right padding, which are given
     * in dp. For example, a 1080-pixel screen with 16 dp on each side at density 3 gives 1080 - 48
     * - 48 = 984.
     */
    @Override
    protected void onBindBodyStyle(Style style) {
        super.onBindBodyStyle(style);
        Padding padding = style.padding;
        int screenWidth = CommonUtils.getScreenWidth();
        CONTENT_WIDTH = screenWidth;
        if (null != padding) {
            CONTENT_WIDTH -= CommonUtils.dpToPx(padding.left);
            CONTENT_WIDTH -= CommonUtils.dpToPx(padding.right);
        }
    }

    /**
     * Adds the image index to the item link, using "&" when a query string already exists and "?"
     * otherwise. For example, "a?b=1" with index 2 becomes "a?b=1&pictureIndex=2". Nothing opens
     * when the link is empty.
     */
    private void setUgcImageClick(int index){
        String link = data.cardData.body.metro.link;
        if(TextUtils.isEmpty(link)) {
            return;
        }
        if(link.contains("?")) {
            link+="&pictureIndex="+index;
        }else {
            link+="?pictureIndex="+index;
        }
        DeepLinkHandler.openLinkFromApp(link);
    }


    /**
     * The indicator is hidden only when the count is exactly 1; every other count shows the text
     * "pos/count".
     */
    private void updateImageIndicator(int pos, int count) {
        tv_image_indicator.setVisibility(count == 1 ? View.GONE : View.VISIBLE);
        StringBuilder sb = new StringBuilder();
        sb.append(pos);
        sb.append("/");
        sb.append(count);
        tv_image_indicator.setText(sb.toString());
    }

    /**
     * Count text is black when the item is liked and grey otherwise; updateTvCollect below does
     * the same for collections.
     */
    private void updateTvLike(boolean isLike) {
        v_like_count.setTextColor(Color.parseColor(isLike ? "#000000" : "#BDBDBD"));
    }

    private void updateTvCollect(boolean isCollect) {
        v_collection_count.setTextColor(Color.parseColor(isCollect ? "#000000" : "#BDBDBD"));
    }

    /**
     * Shows the lock icon when the item is marked private by showLockIcon, and hides it otherwise.
     */
    private void updateLockImage(boolean showLockIcon) {
        iv_lock.setVisibility(showLockIcon?View.VISIBLE:View.GONE);
    }
}
