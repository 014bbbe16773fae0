/*
 * Binds one metro card into a list row: topic tag, a video, image pager or text body, author,
 * location, and like, collect and comment counts. onBindBody chooses the media branch from
 * resourceType and keeps the card's MetroData in mMetroData. Click handlers, network subscribers
 * and EventBus events all read or change that same object. Like and collect taps send a request,
 * and the matching subscriber calls likeSuccess, collectSuccess or their cancel forms to update
 * the flags, counts and colors. As an IVideoController the holder lets the list start, pause, mute
 * and release an APlayer that is created lazily. It registers with EventBus on bind and
 * unregisters in onViewRecycled.
 */
package com.brarofen.eyepetizercard.holders.metro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.impl.CameraValidator;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eyepetizer.aplayer.APlayer;
import com.eyepetizer.aplayer.PlaybackListenerAdapter;
import com.brarofen.base.utils.TextUtil;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.cards.widget.IVideoController;
import com.brarofen.eyepetizer.eventbus.MessageEvent;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizercard.holders.CardHolder;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.widget.AvatarView;
import com.brarofen.eyepetizercard.widget.ExpendTextViewV2;
import com.brarofen.eyepetizercard.widget.globalcomment.GlobalCommentLauncher;
import com.brarofen.eyepetizercard.widget.globalcomment.CommentModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedItemDetailWithHighlightTopicHolder extends CardHolder implements IVideoController {

    private TextView tv_tag;

    private FrameLayout fl_image_view_pager;

    /**
     * Adapter for the image pager. bindImage builds a new one each time it binds images.
     */
    private ImagePager imagePager;

    private ViewPager viewpager;

    private RelativeLayout v_content_container;


    private FrameLayout v_video_container_out;

    private FrameLayout v_video_container;

    private ImageView iv_cover;

    private TextView tv_wifi;

    /**
     * Null until start() creates it. release() and onViewRecycled() set it back to null, so the
     * next start() builds a new player.
     */
    private APlayer vAPlayerView;

    private ImageView iv_mute;

    private ImageView iv_play_action;

    private ExpendTextViewV2 tv_content;

    private AvatarView v_avatar;

    private TextView tv_nick;

    private ImageView iv_like_image;

    private TextView tv_like_count;

    private ImageView iv_collection_image;

    private TextView tv_collection_count;

    private TextView tv_comment_count;

    private TextView tv_time_stamp;

    private TextView tv_image_indicator;

    private TextView tv_location;

    private ImageView iv_right_arrow;

    /**
     * Set by bindVideo, bindImage or bindText. isAuto, start, pause and release all do nothing (or
     * return false) while it is false.
     */
    private boolean isVideo;

    /**
     * Null until a bind receives a complete body. likeSuccess, collectSuccess, their cancel forms
     * and the comment-count methods dereference it directly, so they need a prior bind.
     */
    private Metro.MetroData mMetroData;


    public FeedItemDetailWithHighlightTopicHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected int layout() {
        return R.layout.card_single_metro_list_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        // Registers this holder as the root view's video controller, so the list can call start,
        // pause, mute and release on it.
        rootView.setIVideoController(this);

        tv_tag = (TextView) findView(R.id.tv_tag);
        fl_image_view_pager = (FrameLayout) findView(R.id.fl_image_view_pager);
        v_content_container = (RelativeLayout) findView(R.id.v_content_container);
        v_video_container = (FrameLayout) findView(R.id.v_video_container);
        v_video_container_out = (FrameLayout) findView(R.id.v_video_container_out);
        iv_cover = (ImageView) findView(R.id.iv_cover);
        tv_wifi = (TextView) findView(R.id.tv_wifi);
        iv_mute = (ImageView) findView(R.id.iv_mute);
        iv_play_action = (ImageView) findView(R.id.iv_play_action);
        tv_content = (ExpendTextViewV2) findView(R.id.tv_content);
        v_avatar = (AvatarView) findView(R.id.v_avatar);
        tv_nick = (TextView) findView(R.id.tv_nick);
        iv_like_image = (ImageView) findView(R.id.iv_like_image);
        tv_like_count = (TextView) findView(R.id.tv_like_count);
        iv_collection_image = (ImageView) findView(R.id.iv_collection_image);
        tv_collection_count = (TextView) findView(R.id.tv_collection_count);
        tv_comment_count = (TextView) findView(R.id.tv_comment_count);
        tv_time_stamp = (TextView) findView(R.id.tv_time_stamp);
        tv_image_indicator = (TextView) findView(R.id.tv_image_indicator);

        ImageView iv_share = (ImageView) findView(R.id.iv_share);

        View like = findView(R.id.v_like);
        View collection = findView(R.id.v_collection);
        View comment = findView(R.id.v_comment);

        viewpager = (ViewPager) findView(R.id.viewpager);
        tv_location = (TextView) findView(R.id.tv_location);
        iv_right_arrow = (ImageView) findView(R.id.iv_right_arrow);

        // Saves the selected page in currentIndexLocal so bindImage can restore it on rebind, and
        // updates the indicator. For example, position 2 of 5 images shows "3/5".
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mMetroData != null && mMetroData.images != null) {
                    mMetroData.currentIndexLocal = position;
                    updateImageIndicator(position + 1, mMetroData.images.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Logged-out users are sent to the account screen and no request is made. Otherwise the
        // current liked flag decides between unlike and like. Counts change only when the
        // subscriber succeeds, and those callbacks return early if the item is already in the
        // target state, so two quick taps cannot count twice.
        like.setOnClickListener((e -> {
            if (!AccountManager2.getInstance().isLoggedIn()) {
                AccountHelper.startAccountActivity(getContext(), false);
                return;
            }

            Metro.MetroData metroData = data.cardData.body.metro.metroData;
            if (metroData.liked) {
                // The request runs on the io scheduler and its result is delivered on the main
                // thread, because the subscriber's callbacks update views.
                ApiManager.getCardApi().doUnlikeItem(metroData.resourceId, metroData.resourceType)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new UnlikeSubscriber(this));
                // A tracking failure, such as missing trackingData, is caught here so it cannot
                // undo the click. The request has already been sent.
                try {
                    clickTracking("unlink", data.cardData.body.metro.trackingData.click);
                } catch (Exception error) {
                    error.printStackTrace();
                }
            } else {
                ApiManager.getCardApi().doLikeItem(metroData.resourceId, metroData.resourceType)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new LikeSubscriber(this));
                try {
                    clickTracking("like", data.cardData.body.metro.trackingData.click);
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }
        }));

        // Works like the like button, using the collected flag and the collect and uncollect
        // requests with their subscribers.
        collection.setOnClickListener((e -> {
            if (!AccountManager2.getInstance().isLoggedIn()) {
                AccountHelper.startAccountActivity(getContext(), false);
                return;
            }

            Metro.MetroData metroData = data.cardData.body.metro.metroData;
            if (metroData.collected) {
                ApiManager.getCardApi().doUncollectItem(metroData.resourceId, metroData.resourceType)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new UncollectSubscriber(this));
                try {
                    clickTracking("uncollect", data.cardData.body.metro.trackingData.click);
                } catch (Exception error) {
                    error.printStackTrace();
                }
            } else {
                ApiManager.getCardApi().doCollectItem(metroData.resourceId, metroData.resourceType)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new CollectSubscriber(this));
                try {
                    clickTracking("collect", data.cardData.body.metro.trackingData.click);
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }
        }));

        // Needs a login, and does nothing if metro or metroData is null. The comment screen
        // reports the new count through the listener, which writes it back to metroData and the
        // label. Any exception there, such as a null consumption, is ignored.
        comment.setOnClickListener(e -> {
            if (!AccountManager2.getInstance().isLoggedIn()) {
                AccountHelper.startAccountActivity(getContext(), false);
                return;
            }

            Metro metro = data.cardData.body.metro;
            if (metro == null) { return;}
            Metro.MetroData metroData = metro.metroData;
            if (metroData == null){return;}

            CameraValidator.logDebug("devresourceId: " + metroData.resourceId + "  resourceType: " + metroData.resourceType);
            GlobalCommentLauncher launcher = new GlobalCommentLauncher(getContext(), metro, new CommentModel());
            launcher.setCommentListener(commentCount -> {
                try {
                    metroData.consumption.commentCount = commentCount;
                    //有可能删除所有回复
                    tv_comment_count.setText("" +  metroData.consumption.commentCount);
                } catch(Exception e1){}
            });
            launcher.open();

            try {
                clickTracking("comment", data.cardData.body.metro.trackingData.click);
                showTracking(data.cardData.body.metro.trackingData);
            } catch (Exception error) {
                error.printStackTrace();
            }
        });

        // Sharing needs no login. DeleteReportShareListener receives this holder and handles the
        // dialog's actions.
        iv_share.setOnClickListener(e -> {
            Metro metro = data.cardData.body.metro;
            com.brarofen.eyepetizercard.widget.globalshare.GlobalShareDialogWrapper shareDialog = new com.brarofen.eyepetizercard.widget.globalshare.GlobalShareDialogWrapper(getContext(), metro);
            shareDialog.setShareListener(new DeleteReportShareListener(this));
            shareDialog.show();
        });
        // Opens the card's link. For resourceType "ugc_text" it also passes the UGC text info map
        // in a Bundle under "key_ugcTextInfo". A null anywhere in the data chain is caught, so the
        // tap only prints the stack trace.
        bodyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String link = data.cardData.body.metro.link;
                    if ("ugc_text".equals(data.cardData.body.metro.metroData.resourceType)) {
                        HashMap ugcTextInfo = data.cardData.body.metro.getUgcTextInfo();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_ugcTextInfo", ugcTextInfo);
                        linkClick(link, bundle, data.cardData.body.metro.trackingData);
                    } else {
                        linkClick(link, data.cardData.body.metro.trackingData);
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }
        });

    }

    /**
     * Called by UncollectSubscriber and by EventBus events with code 3. The early return stops a
     * second call from lowering the count again. The clamp keeps the count at zero: 0 becomes -1
     * and is reset to 0.
     */
    final void cancelCollectSuccess() {
        if (!mMetroData.collected) {
            return;
        }
        mMetroData.collected = false;
        Metro.Consumption consumption = mMetroData.consumption;
        consumption.collectionCount--;
        if (consumption.collectionCount < 0) {
            consumption.collectionCount = 0;
        }
        tv_collection_count.setText("" + mMetroData.consumption.collectionCount);
        iv_collection_image.setImageResource(R.drawable.vic_ic_collect_n);
        updateTvCollect(false);
    }

    /**
     * Same as cancelCollectSuccess, for likes. Called by UnlikeSubscriber and by EventBus events
     * with code 2.
     */
    final void cancelLikeSuccess() {
        if (!mMetroData.liked) {
            return;
        }
        mMetroData.liked = false;
        Metro.Consumption consumption = mMetroData.consumption;
        consumption.likeCount--;
        if (consumption.likeCount < 0) {
            consumption.likeCount = 0;
        }
        tv_like_count.setText("" + mMetroData.consumption.likeCount);
        iv_like_image.setImageResource(R.drawable.vic_ic_like_n);
        updateTvLike(false);
    }

    /**
     * The collected flag is the only guard against double counting, so a duplicate success for the
     * same state does nothing. There is no upper clamp on the count.
     */
    final void collectSuccess() {
        if (mMetroData.collected) {
            return;
        }
        mMetroData.collected = true;
        mMetroData.consumption.collectionCount++;
        tv_collection_count.setText("" + mMetroData.consumption.collectionCount);
        iv_collection_image.setImageResource(R.drawable.vic_ic_collect_s);
        updateTvCollect(true);
    }

    /**
     * Mirrors collectSuccess for likes: it sets liked, raises likeCount by one and switches the
     * icon and text color.
     */
    final void likeSuccess() {
        if (mMetroData.liked) {
            return;
        }
        mMetroData.liked = true;
        mMetroData.consumption.likeCount++;
        tv_like_count.setText("" + mMetroData.consumption.likeCount);
        iv_like_image.setImageResource(R.drawable.vic_ic_like_s);
        updateTvLike(true);
    }


    /**
     * The holder is rebound many times, so the isRegistered check prevents a second EventBus
     * registration. Registration happens before the null check, so a holder bound to an empty body
     * stays registered too.
     */
    @Override
    protected void onBindBody(Card.CardBody body) {
        super.onBindBody(body);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (body == null || body.metro == null ||
                body.metro.metroData == null) {
            return;
        }

        mMetroData = body.metro.metroData;

        // A reused holder may still carry the previous card's listeners, so they are cleared
        // first. They are set again only when the first topic has a non-empty link.
        tv_tag.setOnClickListener(null);
        iv_right_arrow.setOnClickListener(null);
        // Only the first topic is shown. An empty list or a null first entry clears the tag text.
        if (ManagerUtils.isNotEmptyCollection(mMetroData.topics) && mMetroData.topics.get(0) != null) {
            tv_tag.setText(mMetroData.topics.get(0).title);
            if (!TextUtils.isEmpty(mMetroData.topics.get(0).link)) {
                tv_tag.setOnClickListener(v -> {
                    DeepLinkHandler.openLinkFromApp(mMetroData.topics.get(0).link);
                });
                iv_right_arrow.setOnClickListener(v -> {
                    DeepLinkHandler.openLinkFromApp(mMetroData.topics.get(0).link);
                });
            }
        } else {
            tv_tag.setText("");
        }

        // The pager is hidden first, and only bindImage makes it visible again.
        gone(fl_image_view_pager);
        // resourceType is matched by substring. Anything containing "video" is a video, so a type
        // containing both words counts as video. Anything else containing "text", such as
        // "ugc_text", is text. Any other type, including empty, falls through to images.
        if (!TextUtils.isEmpty(mMetroData.resourceType) && mMetroData.resourceType.contains("video")) {
            bindVideo(mMetroData.video);
        } else if (!TextUtils.isEmpty(mMetroData.resourceType) && mMetroData.resourceType.contains("text")) {
            bindText();
        } else {
            bindImage(mMetroData.images);
        }


        if (TextUtils.isEmpty(mMetroData.text)) {
            gone(tv_content);
        } else {
            // isExpendLocal stores the expanded state on the data, so a rebound row opens the way
            // the user left it. The listener writes changes back, and also to the video's flag
            // when it has a play URL.
            tv_content.setTextAndExpend(mMetroData.text, mMetroData.isExpendLocal);
            // "ugc_text" cards show 5 lines before collapsing; all other cards show 3.
            if ("ugc_text".equals(mMetroData.resourceType)) {
                tv_content.setMaxLines(5);
            } else {
                tv_content.setMaxLines(3);
            }
            tv_content.setExpendListener(finalExpendLocal -> {
                mMetroData.isExpendLocal = finalExpendLocal;
                if (mMetroData.video != null && !TextUtils.isEmpty(mMetroData.video.playUrl)) {
                    mMetroData.video.isExpendLocal = finalExpendLocal;
                }
            });
        }

        if (mMetroData.author != null && mMetroData.author.avatar != null) {
            v_avatar.setAvatar(mMetroData.author.avatar.url, mMetroData.author.avatar.shape);
        } else {
            // Empty values clear the avatar left over from the previous card when author or avatar
            // is missing.
            v_avatar.setAvatar("", "");
        }

        tv_nick.setOnClickListener(null);
        if (mMetroData.author != null) {
            tv_nick.setText(mMetroData.author.nick);
            if (!TextUtils.isEmpty(mMetroData.author.link)) {
                tv_nick.setOnClickListener(view -> DeepLinkHandler.openLinkFromApp(mMetroData.author.link));
            }
        }

        // Area is preferred and city is the fallback. For example, an empty area with a city shows
        // the city. If both are empty the label stays hidden.
        gone(tv_location);
        if (mMetroData.location != null) {
            String text = "";
            if (TextUtil.isEmpty(mMetroData.location.area)) {
                if (!TextUtil.isEmpty(mMetroData.location.city)) {
                    text = mMetroData.location.city;
                }
            } else {
                text = mMetroData.location.area;
            }
            if (!TextUtils.isEmpty(text)) {
                tv_location.setText(text);
                visible(tv_location);
            }
        }

        v_avatar.setOnClickListener(null);
        if (mMetroData.author != null && !TextUtils.isEmpty(mMetroData.author.link)) {
            v_avatar.setOnClickListener(v -> {
                DeepLinkHandler.openLinkFromApp(mMetroData.author.link);
            });
        }

        // When consumption is null the labels are not rewritten and keep their previous text.
        if (mMetroData.consumption != null) {
            tv_like_count.setText(mMetroData.consumption.likeCount + "");
            tv_collection_count.setText(mMetroData.consumption.collectionCount + "");
            tv_comment_count.setText(mMetroData.consumption.commentCount + "");
        }
        if (mMetroData.liked) {
            iv_like_image.setImageResource(R.drawable.vic_ic_like_s);
        } else {
            iv_like_image.setImageResource(R.drawable.vic_ic_like_n);
        }
        updateTvLike(mMetroData.liked);
        if (mMetroData.collected) {
            iv_collection_image.setImageResource(R.drawable.vic_ic_collect_s);
        } else {
            iv_collection_image.setImageResource(R.drawable.vic_ic_collect_n);
        }
        updateTvCollect(mMetroData.collected);
    }

    /**
     * Black when the item is collected, light grey otherwise. The parameter named like carries the
     * collected state.
     */
    private void updateTvCollect(boolean like) {
        tv_collection_count.setTextColor(Color.parseColor(like ? "#000000" : "#BDBDBD"));
    }

    private void updateTvLike(boolean like) {
        tv_like_count.setTextColor(Color.parseColor(like ? "#000000" : "#BDBDBD"));
    }

    /**
     * Hides every video view and the mute control (updateMute(null) also sets volume 0), then
     * shows the pager. The indicator starts at "1/n".
     */
    private void bindImage(ArrayList<Metro.MetroData> images) {
        isVideo = false;
        gone(iv_cover);
        gone(iv_play_action);
        gone(v_video_container_out);
        gone(tv_time_stamp);
        visible(fl_image_view_pager);
        updateMute(null);

        updateImageIndicator(1, images.size());

        // Posted so v_body_container has been laid out and getWidth returns its real width. An
        // empty list leaves the pager without a new adapter.
        v_body_container.post(() -> {
            if (ManagerUtils.isEmptyCollection(images)) {
                return;
            }
            ViewGroup.LayoutParams lp = viewpager.getLayoutParams();
            // With several images the pager is square. With one image, its cover scale sets the
            // height. For a width of 1080, scale >= 1.3 gives 810 (3/4 of the width), scale <=
            // 0.75 gives 1440 (width / 0.75), and anything between gives 1080.
            if (images.size() > 1) {
                lp.height = v_body_container.getWidth();
            } else {
                float imageScale = images.get(0).cover.imgInfo.scale;
                if (imageScale >= 1.3f) {
                    lp.height = (int) (3f / 4 * v_body_container.getWidth());
                } else if (imageScale <= 3f / 4) {
                    float percent = 3f / 4;
                    lp.height = (int) (1f / percent * v_body_container.getWidth());
                } else {
                    lp.height = v_body_container.getWidth();
                }
            }
            viewpager.setLayoutParams(lp);
            // Tapping a page opens the card link with that page's index added, through
            // setUgcImageClick.
            imagePager = new ImagePager(getContext(), images, v_body_container.getWidth());
            imagePager.setOnItemClickListener(index -> setUgcImageClick(index));
            viewpager.setAdapter(imagePager);

            // Restores the page saved by the page-change listener. An offscreen limit of 3 keeps
            // up to three pages on each side of the current one alive.
            viewpager.setCurrentItem(mMetroData.currentIndexLocal);
            viewpager.setOffscreenPageLimit(3);
        });

    }

    /**
     * Appends pictureIndex as a query parameter, choosing the separator by whether a "?" is
     * present. For example, "a?b=1" becomes "a?b=1&pictureIndex=2", and "a" becomes
     * "a?pictureIndex=2". An empty link opens nothing.
     */
    private void setUgcImageClick(int index) {
        String link = data.cardData.body.metro.link;
        if (TextUtils.isEmpty(link)) {
            return;
        }
        if (link.contains("?")) {
            link += "&pictureIndex=" + index;
        } else {
            link += "?pictureIndex=" + index;
        }
        DeepLinkHandler.openLinkFromApp(link);
    }

    /**
     * Text cards show no media. The pager is already hidden by onBindBody, and updateMute(null)
     * hides the mute and wifi views.
     */
    private void bindText() {
        isVideo = false;
        gone(iv_cover);
        gone(iv_play_action);
        gone(v_video_container_out);
        gone(tv_time_stamp);
        updateMute(null);
    }


    /**
     * video is the card's video data. The duration label is shown only when duration text exists.
     * The mute button toggles the mute state stored on that data and then refreshes the icon and
     * volume.
     */
    private void bindVideo(Metro.MetroData video) {
        isVideo = true;
        visible(iv_cover);
        visible(iv_play_action);
        visible(v_video_container_out);
        visible(tv_time_stamp);

        if (mMetroData.duration != null && !TextUtils.isEmpty(mMetroData.duration.text)) {
            visible(tv_time_stamp);
            tv_time_stamp.setText(mMetroData.duration.text);
        } else {
            gone(tv_time_stamp);
        }

        iv_mute.setOnClickListener(v -> {
            video.toggleMute();
            updateMute(video);
        });

        // When the cover bitmap arrives, its pixel width and height are passed to
        // CommonUtils.setViewSize for the video container.
        Glide.with(getContext())
                .asBitmap()
                .load(video.cover != null ? video.cover.url : "")
                .into(new BitmapImageViewTarget(iv_cover) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        super.onResourceReady(resource, transition);
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        int maxHeight = iv_cover.getWidth();

                        CommonUtils.setViewSize(v_video_container, width, height);
                    }
                });
        updateMute(video);
    }

    @Override
    public boolean isVideo() {
        return isVideo;
    }


    /**
     * The indicator is hidden when there is exactly one image and shown otherwise.
     */
    private void updateImageIndicator(int current, int count) {
        tv_image_indicator.setVisibility(count == 1 ? View.GONE : View.VISIBLE);
        tv_image_indicator.setText(current + "/" + count);
    }

    /**
     * Applies a mute request only while autoplay is allowed, storing it on the card's video
     * and refreshing icon and volume. Otherwise the mute button is hidden.
     */
    private void updateMute(boolean isMute) {
        // Called by mute(boolean) from the list's playback logic.
        if (isAuto()) {
            Metro.MetroData video = data.cardData.body.metro.metroData.video;
            video.setMute(isMute);
            updateMute(video);
        } else {
            gone(iv_mute);
        }
    }

    /**
     * Returns true only for a video card whose playCtrl has autoplay set and one of two conditions
     * holds. Either needWifi is set, the "ENABLE_AUTO_DOWNLOAD" preference (default true) is on
     * and the device is on wifi, or needCellular is set, the "ENABLE_CELLULAR_AUTO_PLAY"
     * preference (default true) is on and the device is on cellular. For example, needWifi false
     * with needCellular true while on wifi gives false. An exception, such as a null playCtrl,
     * also gives false.
     */
    @Override
    public boolean isAuto() {
        if (!isVideo) {
            return false;
        }
        try {
            Metro.PlayerControl playerControl = data.cardData.body.metro.metroData.video.playCtrl;
            if (!playerControl.autoplay) {
                return false;
            }
            boolean isAutoDownload = AppPrefs.getBoolean("ENABLE_AUTO_DOWNLOAD", true);
            if (playerControl.needWifi && isAutoDownload && isWifi()) {
                return true;
            }
            boolean isCellularDownload = AppPrefs.getBoolean("ENABLE_CELLULAR_AUTO_PLAY", true);
            if (playerControl.needCellular && isCellularDownload && isCellular()) {
                return true;
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return false;
    }

    /**
     * Stores the URL on the card's metroData. A null anywhere in the chain is caught and only
     * printed.
     */
    @Override
    public void load(String playUrl) {
        try {
            data.cardData.body.metro.metroData.playUrl = playUrl;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for non-video cards. needInit is false when both playUrl and previewUrl are
     * empty. In that case no player is created and nothing is played, though an existing player
     * still receives the cover.
     */
    @Override
    public void start(int fromPosition) {
        if (!isVideo) {
            return;
        }
        Metro.MetroData video = data.cardData.body.metro.metroData;
        boolean needInit = true;
        if (TextUtils.isEmpty(video.video.playUrl) && TextUtils.isEmpty(video.video.previewUrl)) {
            needInit = false;
        }

        // The player is created only once and reused by later starts until release() or
        // onViewRecycled() clears it. onPlaying hides the play icon, and pause() and release()
        // show it again.
        if (vAPlayerView == null && needInit) {
            v_video_container.removeAllViews();

            String url = video.video.playUrl;
            vAPlayerView = new APlayer(getContext(), 1);
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            v_video_container.addView(vAPlayerView, param);
            vAPlayerView.setPlaybackListener(new PlaybackListenerAdapter() {
                @Override
                public void onPlaying() {
                    iv_play_action.setVisibility(View.GONE);
                }
            });
        }
        if (vAPlayerView != null) {
            vAPlayerView.setCover(video.video.cover.url);
        }
        if (needInit) {
            if (vAPlayerView != null) {
                // playUrl is preferred and previewUrl is the fallback. Playback starts at
                // fromPosition, which the no-argument start() sets to 0.
                vAPlayerView.setUrl(!TextUtils.isEmpty(video.video.playUrl) ? video.video.playUrl : video.video.previewUrl);
                vAPlayerView.startAt(fromPosition);
            }
        }
    }

    /**
     * A null video (image and text cards) hides the mute and wifi views and sets volume 0.
     * Otherwise the wifi label follows needWifiPreload. Without autoplay the mute button is hidden
     * and volume is 0. With autoplay, the icon and volume (0 or 1) follow the video's mute state.
     */
    private void updateMute(Metro.MetroData video) {
        if (video == null) {
            gone(iv_mute);
            gone(tv_wifi);
            if (vAPlayerView != null) {
                vAPlayerView.setVolume(0);
            }
            return;
        }

        Metro.PlayerControl playerControl = video.playCtrl;
        if (playerControl != null && playerControl.needWifiPreload) {
            visible(tv_wifi);
        } else {
            gone(tv_wifi);
        }

        if (!isAuto()) {
            gone(iv_mute);
            if (vAPlayerView != null) {
                vAPlayerView.setVolume(0);
            }
            return;
        }

        visible(iv_mute);

        if (video.isMute()) {
            iv_mute.setImageResource(R.drawable.vic_ic_mutemodel);
            if (vAPlayerView != null) {
                vAPlayerView.setVolume(0);
            }
        } else {
            iv_mute.setImageResource(R.drawable.vic_ic_soundmodel);
            if (vAPlayerView != null) {
                vAPlayerView.setVolume(1);
            }
        }
    }

    /**
     * The event object must be a HashMap holding resourceId and resourceType, and events for other
     * cards are ignored. Code 2 carries "isLike", code 3 carries "isCollect", and code 4 carries
     * operateType "addComment" or "deleteComment". The like and collect guards keep the count
     * unchanged when this holder's own subscriber has already applied the change. Code 4 has no
     * such guard and moves the comment count by one on each event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        HashMap map = (HashMap) event.getObject();
        String resourceId = (String) map.get("resourceId");
        String resourceType = (String) map.get("resourceType");
        Metro.MetroData metroData = mMetroData;

        if (metroData == null) {
            return;
        }
        if (!metroData.resourceId.equals(resourceId) || !metroData.resourceType.equals(resourceType)) {
            return;
        }

        if (event.getCode() == 2) {
            boolean isLike = (boolean) map.get("isLike");
            if (isLike) {
                likeSuccess();
            } else {
                cancelLikeSuccess();
            }
        } else if (event.getCode() == 3) {
            boolean isCollect = (boolean) map.get("isCollect");
            if (isCollect) {
                collectSuccess();
            } else {
                cancelCollectSuccess();
            }
        } else if (event.getCode() == 4) {
             String operateType = (String) map.get("operateType");
            if ("deleteComment".equals(operateType)) {
                deleteReplySuccess();
            } else if ("addComment".equals(operateType)) {
                replySuccess();
            }
        }

    }

    /**
     * The comment count is lowered by one and clamped at zero. For example, 0 stays 0.
     */
    private void deleteReplySuccess() {
        int replyCount = mMetroData.consumption.commentCount;
        replyCount--;
        if (replyCount < 0) {
            replyCount = 0;
        }
        mMetroData.consumption.commentCount = replyCount;
        tv_comment_count.setText(mMetroData.consumption.commentCount + "");
    }

    /**
     * Each matching "addComment" event raises the comment count by one, with no upper bound.
     */
    private void replySuccess() {
        int replyCount = mMetroData.consumption.commentCount;
        ++replyCount;
        mMetroData.consumption.commentCount = replyCount;
        tv_comment_count.setText(mMetroData.consumption.commentCount + "");
    }

    /**
     * The unregister pairs with the registration in onBindBody. Releasing the player and emptying
     * the container means a reused holder builds a new player on its next start().
     */
    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        EventBus.getDefault().unregister(this);
        if (vAPlayerView != null) {
            vAPlayerView.release();
            v_video_container.removeAllViews();
            vAPlayerView = null;
        }
    }

    /**
     * One page per MetroData entry, each showing its cover image center-cropped. Pages are plain
     * views, and each view is its own key object.
     */
    public static class ImagePager extends PagerAdapter {

        List<Metro.MetroData> images = new ArrayList<>();
        Context context;
        private int bodyWidth;

        public ImagePager(Context context, List<Metro.MetroData> images, int bodyWidth) {
            this.context = context;
            this.images = images;
            this.bodyWidth = bodyWidth;
        }

        /**
         * Removes the view that instantiateItem added. isViewFromObject compares by identity
         * because instantiateItem returns that same view as the key.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = View.inflate(context, R.layout.pager_metro_item, null);
            // With an empty list a blank inflated page is added and returned. No image is loaded
            // and no click listener is set.
            if (ManagerUtils.isEmptyCollection(images)) {
                container.addView(view);
                return view;
            }

            ImageView iv_image = (ImageView) view.findViewById(R.id.iv_image);
            Metro.MetroData metroData = images.get(position);


            Glide.with(iv_image).load(metroData.cover.url)
            .centerCrop()
                    .into(iv_image);


            // Reports the page position to the listener. bindImage sets that listener to open the
            // card link with the picture index.
            iv_image.setOnClickListener(v->{
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(position);
                }
            });

            container.addView(view);
            return view;
        }


        private OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }
        public interface OnItemClickListener{
            void onItemClick(int position);
        }
    }

    /**
     * Starts from position 0.
     */
    @Override
    public void start() {
        start(0);
    }

    /**
     * Always returns false, whatever the player's state.
     */
    @Override
    public boolean isPlaying() {
        return false;
    }

    /**
     * The player is kept, so a later start() reuses it. The play icon is shown again while paused.
     */
    @Override
    public void pause() {
        if (isVideo) {
            visible(iv_play_action);

            if (vAPlayerView != null) {
                vAPlayerView.pause();
            }
        }
    }

    /**
     * For video cards it shows the play icon, empties the container, releases the player and sets
     * it to null, so the next start() creates a new one.
     */
    @Override
    public void release() {
        if (isVideo) {
            visible(iv_play_action);

            if (vAPlayerView != null) {
                v_video_container.removeAllViews();
                vAPlayerView.release();
                vAPlayerView = null;
            }
        }
    }

    @Override
    public void mute(boolean value) {
        updateMute(value);
    }


    @Override
    public View videoView() {
        return vAPlayerView;
    }

    /**
     * Returns null when any link in the data chain is missing, after printing the exception.
     */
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
     * Gives no key, and proxyController also returns null. The setter below ignores its argument.
     */
    @Override
    public String key() {
        return null;
    }

    @Override
    public IVideoController proxyController() {
        return null;
    }

    @Override
    public void key(String key) {

    }
}
