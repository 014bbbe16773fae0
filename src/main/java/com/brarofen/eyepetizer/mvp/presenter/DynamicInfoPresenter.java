/*
 * Fills one feed row describing a followed user's activity, choosing what to show from the type
 * flags on a DynamicInfoModel: a published video, a follow, a reply to a video, a user video, a
 * user picture, a reply to a picture, or an offline item. Every section container is shown or
 * hidden from its own flag, but only the first matching branch of an else-if chain fills in views
 * and click listeners. Those listeners open deep links or detail, reply and conversation
 * activities. A header GroupPresenter is rebuilt on each bind and kept in a field so unbind can
 * release it. Reply rows can build a styled quote of the parent reply, and the like button calls
 * the comment like API, updates the ReplyModel and asks the page adapter to redraw the row.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.app.Activity;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.core.impl.CameraValidator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.base.BasePresenter;
import com.brarofen.eyepetizer.mvp.base.EyepetizerAdapter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.EyepetizerPageContext;
import com.brarofen.eyepetizer.mvp.model.BriefCardModel;
import com.brarofen.eyepetizer.mvp.model.DynamicInfoModel;
import com.brarofen.eyepetizer.mvp.model.FollowModel;
import com.brarofen.eyepetizer.mvp.model.ReplyModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.transform.GlideRoundTransform;
import com.brarofen.eyepetizer.ui.activity.ReplyConversationActivity;
import com.brarofen.eyepetizer.ui.activity.UgcDetailReplyActivity;
import com.brarofen.eyepetizer.ui.activity.VideoReplyActivity;
import com.brarofen.eyepetizer.ui.activity.VideoReplyAddActivity;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;
import com.brarofen.eyepetizer.ui.view.FollowButton;
import com.brarofen.eyepetizer.util.ActivityNavigator;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizer.util.TextFormatUtils;
import com.brarofen.eyepetizercard.widget.globalcomment.model.OperateCommentBean;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;
import com.brarofen.nirvana.framework.ui.GroupPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Keeps only the header presenter and two Glide transforms between calls. All view state is
 * written in bind from the current model.
 */
public class DynamicInfoPresenter extends BasePresenter {

    /**
     * Query suffix joined to every cover and picture URL through ManagerUtils.buildUriWithSuffix
     * before Glide loads it, in each branch that loads an image.
     */
    private static final String surfix = "?imageView2/0/w/500/h/500/q/60/format/jpg";

    /**
     * The last header presenter built in bind. unbind uses it to unbind the header. The local
     * variable of the same name in bind shadows it until it is assigned here.
     */
    GroupPresenter headerPresenter;
    /**
     * Built together with transform on the first bind. It is passed first in every Glide request
     * in this class, so it runs before the second transform.
     */
    CenterCrop centerCrop;
    /**
     * Doubles as the lazy-init flag: bind builds both transforms only while this is null, and
     * unbind sets it back to null, so the next bind rebuilds both.
     */
    GlideRoundTransform transform;



    /**
     * Does nothing unless the model is a DynamicInfoModel with a non-null user. Common parts are
     * handled first: header, badges, section visibility and merged subtitle. Then exactly one type
     * branch fills its section and sets the row click. Branch order matters: video, follow, video
     * reply, user video, user picture, picture reply, then delete.
     */
    @Override
    protected void bind(final Model model) {
        // Both objects are created in one step, so centerCrop is never null once transform is set.
        // Each Glide load below depends on that.
        if (transform == null) {
            centerCrop = new CenterCrop();
            EyepetizerApplication.getInstance();
            // The second transform handed to each Glide request, after centerCrop.
            transform = new GlideRoundTransform(2);
        }

        // Any other model type leaves the row exactly as it was last bound.
        if (model instanceof DynamicInfoModel) {
            DynamicInfoModel data = (DynamicInfoModel) model;
            // Many later steps call data.getUser(): the header click, badge flags and the
            // "@nickname" title fallbacks. Returning here keeps all of them from running when
            // there is no user.
            if (data.getUser() == null) {
                return;
            }
            // The header opens the user's own action URL. The listener reads data when clicked,
            // through the captured final local.
            View includeView = findViewById(R.id.layout_dyamic_header);
            includeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeepLinkHandler.openLink(context(), data.getUser().getActionUrl());
                }
            });
            // Wraps the included header view with a presenter from ListPresenterFactory and
            // inserts an IconTypePresenter at index 0. The page context must be an
            // EyepetizerPageContext, or the cast fails. The presenter is stored in the field
            // before being bound to the same model.
            final GroupPresenter headerPresenter = ListPresenterFactory.createNoActionPresenter(includeView, (EyepetizerPageContext) pageContext());
            headerPresenter.addPresenter(0, new IconTypePresenter(), false);
            this.headerPresenter = headerPresenter;
            headerPresenter.bind(model);

            // User-level badges. The follow branch can hide both again when the followed card's
            // icon type is not "round".
            View iconTv = findViewById(R.id.icon_pgcUgc_flag);
            iconTv.setVisibility(data.getUser().isIfPgc() ? View.VISIBLE : View.GONE);

            View expertTv = findViewById(R.id.icon_expert_flag);
            expertTv.setVisibility(data.getUser().isExpert() ? View.VISIBLE : View.GONE);

            RelativeLayout desContainerView = (RelativeLayout) findViewById(R.id.ll_des_content);
            TextView cardDesTv = (TextView) findViewById(R.id.tv_des);
            TextView desTime = (TextView) findViewById(R.id.tv_time_right);
            LinearLayout contentInfoLl = (LinearLayout) findViewById(R.id.content_info);

            // All section containers are looked up here so that each one can be shown or hidden
            // below, whichever branch is taken.
            View followContainer = findViewById(R.id.ll_follow_container);
            View videoContainer = findViewById(R.id.rl_video_container);
            View replyContainer = findViewById(R.id.rl_video_reply_container);
            View pictureContainer = findViewById(R.id.rl_ugc_picture_container);
            View pictureReplyContainer = findViewById(R.id.rl_ugc_picture_reply_container);
            View ugcVideoContainer = findViewById(R.id.rl_ugc_video_container);
            View deleteContainer = findViewById(R.id.rl_delete_container);

            // Each container follows its own flag, independently of the others. If two flags were
            // true, both containers would show, but only the first one in the else-if chain below
            // would be filled.
            videoContainer.setVisibility(data.isVideoType() ? View.VISIBLE : View.GONE);                              // 关注的人发布的视频
            followContainer.setVisibility(data.isFollowType() ? View.VISIBLE : View.GONE);                            // 关注人
            replyContainer.setVisibility(data.isVideoReplyType() ? View.VISIBLE : View.GONE);
            ugcVideoContainer.setVisibility(data.isUgcVideoTye() ? View.VISIBLE : View.GONE);                         // 关注的人发布的作品
            pictureContainer.setVisibility(data.isUgcPictureType() ? View.VISIBLE : View.GONE);                       // 关注的人发布的摄影
            pictureReplyContainer.setVisibility(data.isUgcPictureReplyType() ? View.VISIBLE : View.GONE);             // 关注人的摄影回复
            deleteContainer.setVisibility(data.isDeleteType() ? View.VISIBLE : View.GONE);

            // findViewById may return null if the layout lacks this view, hence the guard. The
            // subtitle shows only for merged items whose merge subtitle is non-empty.
            final TextView subTitle = (TextView) findViewById(R.id.tv_subTitle);
            if (subTitle != null) {
                if (!data.isMerge() || TextUtils.isEmpty(data.getMergeSubTitle())) {
                    subTitle.setVisibility(View.GONE);
                } else {
                    subTitle.setText(data.getMergeSubTitle());
                    subTitle.setVisibility(View.VISIBLE);
                }
            }

            // Video section: cover, title, category, time and duration of the followed user's
            // published video. The row click depends on whether the item is a merged entry with an
            // action URL.
            if (data.isVideoType()) {
                // Branches without a reply hide the description area.
                desContainerView.setVisibility(View.GONE);
                final VideoModel videoModel = data.getSimpleVideo();
                // Copies the row position onto the video model, so the model carries its list
                // index.
                videoModel.setPosition(data.getPosition());
                EyepetizerSimpleDraweeView videoContainerCover = (EyepetizerSimpleDraweeView) findViewById(R.id.simpleDrawee_moments_photoCover);
                /*离线卡片使用离线封面*/
                String onlineStatus = videoModel.getOnlineStatus();
                // Comparing on the constant means a null status also counts as not online. Any
                // status other than exactly "ONLINE" shows the offline cover and skips loading.
                if (!"ONLINE".equals(onlineStatus)) {
                    videoContainerCover.setImageResource(R.drawable.offline_cover);
                } else {
                    // An online video with no cover object, or an empty feed URL, also falls back
                    // to the offline cover.
                    if (null == videoModel.getCover() || TextUtils.isEmpty(videoModel.getCover().getFeed())) {
                        videoContainerCover.setImageResource(R.drawable.offline_cover);
                    } else {
                        ((RequestBuilder) Glide.with(EyepetizerApplication.getInstance())
                                .load(ManagerUtils.buildUriWithSuffix(videoModel.getCover().getFeed(), surfix))
                                .transform(centerCrop, transform))
                                .into(videoContainerCover);
                    }
                }

                // A tap inside the video container runs the video's own action with the row view.
                // A clickable child consumes the touch, so this wins over the row-level listener
                // set below.
                view().findViewById(R.id.rl_video_container).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        videoModel.getAction().run(view());
                    }
                });

                TextView videoTitle = (TextView) findViewById(R.id.tv_dynamic_video_title);
                TextView categoryTitle = (TextView) findViewById(R.id.tv_video_category);
                TextView desTime2 = (TextView) findViewById(R.id.tv_dynamic_video_creat_time);
                TextView videoDuration = (TextView) findViewById(R.id.tv_video_duration);

                videoTitle.setText(videoModel.getTitle());
                categoryTitle.setText(videoModel.getSubTitle());
                // The time shown is the activity's creation date from data, not a date from the
                // video.
                desTime2.setText(TextFormatUtils.formatDateOrTime(data.getCreateDate()));

                videoDuration.setVisibility(View.VISIBLE);
                // Formats the duration with TextFormatUtils.formatClock and always shows it in
                // this branch.
                videoDuration.setText(TextFormatUtils.formatClock(videoModel.getDuration()));

                ((TextView) findViewById(R.id.btn_source)).setVisibility(View.INVISIBLE);

                ((RelativeLayout.LayoutParams) contentInfoLl.getLayoutParams()).setMargins(CameraValidator
                        .dpToPx(EyepetizerApplication.getInstance(), 12f), 0, CameraValidator.dpToPx(EyepetizerApplication.getInstance(), 8f), 0);

                // A merged item with a non-empty action URL shows the source button, and both the
                // button and the rest of the row open that URL. Otherwise the button is hidden and
                // the row runs the video action. For example, isMerge true with an empty URL still
                // takes the else path.
                TextView mergeSourceTv = (TextView) findViewById(R.id.btn_source_video);
                if (!TextUtils.isEmpty(data.getActionUrl()) && data.isMerge()) {
                    mergeSourceTv.setVisibility(View.VISIBLE);
                    mergeSourceTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DeepLinkHandler.openLink(context(), data.getActionUrl());
                        }
                    });
                    // This replaces whatever row listener an earlier bind of this view set. The
                    // video container keeps its own listener from above.
                    view().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DeepLinkHandler.openLink(context(), data.getActionUrl());
                        }
                    });
                } else {
                    // GONE rather than INVISIBLE, so the hidden button takes no space.
                    mergeSourceTv.setVisibility(View.GONE);
                    view().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            videoModel.getAction().run(view());
                        }
                    });
                }

            } else if (data.isFollowType()) {

                // Follow section: the followed card's avatar, name, description and time, plus a
                // follow button unless the card refers to the current account.
                desContainerView.setVisibility(View.GONE);

                // The brief card must be non-null here. Its icon is parsed with Uri.parse and
                // loaded into the avatar below.
                BriefCardModel briefCardModel = data.getBriefCard();

                // The image is loaded with Glide, while rounding is set through the drawee view's
                // Fresco hierarchy further down. The two are configured separately.
                final EyepetizerSimpleDraweeView followAvatar = (EyepetizerSimpleDraweeView) findViewById(R.id.item_userAvatar);

                ((RequestBuilder) Glide.with(EyepetizerApplication.getInstance())
                        .load(Uri.parse(briefCardModel.getIcon()))
                        .transform(centerCrop, transform))
                        .into(followAvatar);

                TextView timeDes = (TextView) findViewById(R.id.tv_time);
                timeDes.setText(TextFormatUtils.formatDateOrTime(data.getCreateDate()));

                TextView meta = (TextView) findViewById(R.id.item_meta);
                meta.setText(briefCardModel.getDescription());
                TextView name = (TextView) findViewById(R.id.item_username);
                name.setText(briefCardModel.getTitle());

                // Looked up from view() directly, like the other follow-specific views below.
                FollowButton action_follow_btn = (FollowButton) view().findViewById(R.id.action_follow_btn);
                // Reuses the hierarchy's existing rounding params when there are any, and creates
                // new ones otherwise. Either way the params are set back at the end, so fresh ones
                // take effect.
                final GenericDraweeHierarchy hierarchy = followAvatar.getHierarchy();
                RoundingParams roundingParams = hierarchy.getRoundingParams();
                if (roundingParams == null) {
                    roundingParams = new RoundingParams();
                }
                // Compared with equals on this value, so the brief card needs a non-null icon
                // type. Only the exact string "round" gives a circular avatar.
                String iconType = briefCardModel.getIconType();
                // 加V
                View user_icon_pgc = findViewById(R.id.user_icon_pgc);
                // Card-level badges are separate from the user-level badges set at the top of
                // bind.
                user_icon_pgc.setVisibility(briefCardModel.isIfPgc() ? View.VISIBLE : View.GONE);
                View user_icon_expert = findViewById(R.id.user_icon_expert);
                user_icon_expert.setVisibility(briefCardModel.isExpert() ? View.VISIBLE : View.GONE);
                // A non-round icon type also hides the header's user badges that were turned on
                // earlier in this bind, and turns off circle rounding.
                if (!iconType.equals("round")) {
                    iconTv.setVisibility(View.GONE);
                    expertTv.setVisibility(View.GONE);
                    roundingParams.setRoundAsCircle(false);
                } else {
                    // Round avatars get a thin colored border of 0.3 dp and 1 dp padding, both
                    // converted with ManagerUtils.dpToPxFloat, and are drawn as a circle.
                    roundingParams.setBorder(view().getResources().getColor(R.color.col_ee3661_8), ManagerUtils.dpToPxFloat(0.3f));
                    roundingParams.setPadding(ManagerUtils.dpToPxFloat(1f));
                    roundingParams.setRoundAsCircle(true);
                }
                // Needed so that a newly created RoundingParams object is applied to the
                // hierarchy.
                hierarchy.setRoundingParams(roundingParams);

                FollowModel follow = briefCardModel.getFollow();
                // The follow button is hidden when the account's uid equals the followed
                // item id as text. getUserId() must not return null here.
                if (AccountManager2.getInstance().getUserId().equals("" + follow.getItemId())) {
                    // For example, item id 123 becomes the string "123" by concatenation, and the
                    // button is hidden only if the account's user id is exactly "123".
                    action_follow_btn.setVisibility(View.GONE);
                } else {
                    action_follow_btn.setVisibility(View.VISIBLE);
                    // The button gets the FollowModel, from which it shows the follow state for
                    // this item.
                    action_follow_btn.setFollow(follow);
                }

                // The same container as followContainer above, looked up again from view().
                View itemContainer = view().findViewById(R.id.ll_follow_container);
                final TextView tv_follow_like = (TextView) view().findViewById(R.id.tv_follow_like);
                // When a merged nickname exists, the container opens the brief card's own URL and
                // the "like" label opens the activity's URL. Otherwise the label is hidden and the
                // container opens the activity's URL.
                if (!TextUtils.isEmpty(data.getMergeNickName())) {
                    itemContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DeepLinkHandler.openLink(context(), briefCardModel.getActionUrl());
                        }
                    });
                    tv_follow_like.setVisibility(View.VISIBLE);

                    tv_follow_like.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DeepLinkHandler.openLink(context(), data.getActionUrl());
                        }
                    });
                } else {
                    tv_follow_like.setVisibility(View.GONE);
                    // Clears any listener an earlier bind of this view left on the label while it
                    // was visible.
                    tv_follow_like.setOnClickListener(null);

                    itemContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DeepLinkHandler.openLink(context(), data.getActionUrl());
                        }
                    });
                }

                TextView mergeSourceTv = (TextView) findViewById(R.id.btn_source);
                // INVISIBLE keeps the button's space in the layout, unlike GONE.
                mergeSourceTv.setVisibility(View.INVISIBLE);

                ((RelativeLayout.LayoutParams) contentInfoLl.getLayoutParams()).setMargins(CameraValidator
                        .dpToPx(EyepetizerApplication.getInstance(), 12f), 0, CameraValidator.dpToPx(EyepetizerApplication.getInstance(), 8f), 0);

                // Tapping the row outside the container and the label opens the activity's action
                // URL.
                view().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DeepLinkHandler.openLink(context(), data.getActionUrl());
                    }
                });

            } else if (data.isVideoReplyType()) {
                // Video-reply section: the replied video's cover, title and duration, the reply
                // text, conversation and reply buttons, and a like toggle. Behavior splits on the
                // video's resource type.
                final VideoModel videoModel = data.getSimpleVideo();
                    /*Video ll layout*/
                videoModel.setPosition(data.getPosition());
                // Compared with equals on this value, so the video needs a non-null resource type.
                // Only "video" and "ugc_video" are handled. Any other type leaves the title and
                // category text unchanged, and its clicks do nothing.
                final String resourceType = videoModel.getResourceType();

                EyepetizerSimpleDraweeView videoCover = (EyepetizerSimpleDraweeView) findViewById(R.id.simpleDrawee_moments_photoCover2);

                // Unlike the video branch, online status is not checked. Only a missing cover or
                // an empty feed URL gives the offline cover.
                if (null == videoModel.getCover() || TextUtils.isEmpty(videoModel.getCover().getFeed())) {
                    videoCover.setImageResource(R.drawable.offline_cover);
                } else {
                    ((RequestBuilder) Glide.with(EyepetizerApplication.getInstance())
                            .load(ManagerUtils.buildUriWithSuffix(videoModel.getCover().getFeed(), surfix))
                            .transform(centerCrop, transform))
                            .into(videoCover);
                }

                TextView videoTitle = (TextView) findViewById(R.id.tv_title1);
                TextView categoryTitle = (TextView) findViewById(R.id.tv_category);
                TextView videoDuration = (TextView) findViewById(R.id.tv_video_duration2);

                // "video" shows its title and subtitle. "ugc_video" falls back from title to
                // description to "@" + nickname + "的作品" and clears the category. For example, an
                // empty title and description with nickname "abc" gives "@abc的作品".
                if (resourceType.equals("video")) {
                    videoTitle.setText(videoModel.getTitle());
                    categoryTitle.setText(videoModel.getSubTitle());
                } else {
                    if (resourceType.equals("ugc_video")) {
                        String title = videoModel.getTitle();
                        if (TextUtils.isEmpty(title)) {
                            title = videoModel.getDescription();
                            if (TextUtils.isEmpty(title)) {
                                title = "@" + data.getUser().getNickname() + "的作品";
                            }
                        }
                        videoTitle.setText(title);
                        categoryTitle.setText("");
                    }
                }

                videoDuration.setVisibility(View.VISIBLE);
                videoDuration.setText(TextFormatUtils.formatClock(videoModel.getDuration()));

                View videoDetailContainer = findViewById(R.id.ll_detail_container);
                // The detail area opens the matching detail screen: the video's own action for
                // "video", or the user-video detail page, with the user, for "ugc_video".
                videoDetailContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (resourceType.equals("video")) {
                            videoModel.getAction().run(view());
                        } else if (resourceType.equals("ugc_video")) {
                            ActivityNavigator.openUgcVideoDetailWithUser(context(), videoModel, data.getUser());
                        }
                    }
                });

                    /*Des ll layout*/
                final ReplyModel replyModel = data.getReply();
                // The reply's position is what doLike later uses to tell the adapter which item to
                // redraw.
                replyModel.setPosition(data.getPosition());
                // The description block shows only when the reply has a non-empty message.
                desContainerView.setVisibility(TextUtils.isEmpty(replyModel.getMessage()) ? View.GONE : View.VISIBLE);

                showOrHideDes(desTime, cardDesTv, replyModel);
                // A reply without a parent shows its plain message. One with a parent gets the
                // styled quote from createDescriptionInfo, which needs the parent's user and
                // message.
                if (replyModel.getParentReply() == null) {
                    cardDesTv.setText(replyModel.getMessage());
                } else {
                    SpannableString des = createDescriptionInfo(replyModel);
                    cardDesTv.setText(des);
                }

                final TextView tv_des_conversation = (TextView) findViewById(R.id.tv_des_conversation);
                // Follows the reply's own flag for showing the conversation entry.
                tv_des_conversation.setVisibility(replyModel.isShowConversationButton() ? View.VISIBLE : View.GONE);

                TextView mergeSourceTv = (TextView) findViewById(R.id.btn_source);
                ((RelativeLayout.LayoutParams) contentInfoLl.getLayoutParams()).setMargins(CameraValidator
                        .dpToPx(EyepetizerApplication.getInstance(), 12f), 0, CameraValidator.dpToPx(EyepetizerApplication.getInstance(), 42f), 0);
                // Shown at 3 or more likes and INVISIBLE below that, so it keeps its space. For
                // example, 3 likes shows it and 2 hides it. The right margin is 42 dp in reply
                // rows, against 8 dp in the other branches.
                mergeSourceTv.setVisibility(replyModel.getLikeCountInt() >= 3 ? View.VISIBLE : View.INVISIBLE);

                TextView desTime3 = (TextView) findViewById(R.id.tv_time_right3);
                desTime3.setText(TextFormatUtils.formatDateOrTime(data.getCreateDate()));

                // The blurred cover URL, or "" when there is no cover. It is passed to the
                // conversation screen for "video" replies.
                final String backgroundUrl = videoModel.getCover() == null ? "" : videoModel.getCover().getBlurred();
                // "video" opens ReplyConversationActivity with the reply id and blurred
                // background. "ugc_video" opens UgcDetailReplyActivity for the video instead.
                tv_des_conversation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (resourceType.equals("video")) {
                            ReplyConversationActivity.start(view().getContext(), replyModel.getModelIdString(), backgroundUrl);
                        } else if (resourceType.equals("ugc_video")) {
                            UgcDetailReplyActivity.startVideoReply(view().getContext(), videoModel);
                        }
                    }
                });

                TextView tv_des_reply = (TextView) findViewById(R.id.tv_des_reply);
                // Both handled types open VideoReplyAddActivity for this reply. The fourth
                // argument is null for "video" and "ugc_video" for user videos. Both calls pass
                // the video's resource id and type.
                tv_des_reply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (resourceType.equals("video")) {
                            VideoReplyAddActivity.startForReply((Activity) context(), replyModel, "", null, videoModel.getResourceId(), videoModel.getResourceType());
                        } else if (resourceType.equals("ugc_video")) {
                            VideoReplyAddActivity.startForReply((Activity) context(), replyModel, "", "ugc_video", videoModel.getResourceId(), videoModel.getResourceType());
                        }
                    }
                });

                ImageView reply_like = (ImageView) findViewById(R.id.reply_like);
                // The icon reflects the liked state at bind time. After a successful toggle,
                // doLike asks the adapter to redraw the row, and that redraw updates the icon.
                reply_like.setImageResource(replyModel.isLiked() ? R.drawable.like_icon_activated : R.drawable.like_icon_normal);
                reply_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // CommonUtils.isDoubleClick filters rapid repeated taps, so one gesture
                        // sends at most one like or unlike request.
                        if (!CommonUtils.isDoubleClick()) {
                            doLike(replyModel);
                        }
                    }
                });
                final TextView reply_like_tv = (TextView) findViewById(R.id.reply_like_tv);
                reply_like_tv.setVisibility(View.VISIBLE);
                // The count label shows only for positive counts. At 0 it turns INVISIBLE and
                // keeps its space, overriding the VISIBLE set just before.
                if (replyModel.getLikeCountInt() > 0) {
                    reply_like_tv.setVisibility(View.VISIBLE);
                    reply_like_tv.setText("" + replyModel.getLikeCount());
                } else {
                    reply_like_tv.setVisibility(View.INVISIBLE);
                }

                // The whole row opens VideoReplyActivity with the entire activity model rather
                // than just the reply.
                view().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoReplyActivity.start((Activity) context(), data);
                    }
                });

            } else if (data.isUgcVideoTye()) {
                // User-video section: cover, title with fallbacks, time and duration. The row
                // opens either the action URL or the user-video detail page.
                desContainerView.setVisibility(View.GONE);

                final VideoModel videoModel = data.getSimpleVideo();
                videoModel.setPosition(data.getPosition());
                EyepetizerSimpleDraweeView ugcVideoCover = (EyepetizerSimpleDraweeView) findViewById(R.id.video_ugc_cover);

                if (null == videoModel.getCover() || TextUtils.isEmpty(videoModel.getCover().getFeed())) {
                    ugcVideoCover.setImageResource(R.drawable.offline_cover);
                } else {
                    ((RequestBuilder) Glide.with(EyepetizerApplication.getInstance())
                            .load(ManagerUtils.buildUriWithSuffix(videoModel.getCover().getFeed(), surfix))
                            .transform(centerCrop, transform))
                            .into(ugcVideoCover);
                }

                // The container always opens the user-video detail page, with the activity's user
                // attached.
                View videoUgcToDetailContainer = view().findViewById(R.id.rl_ugc_video_container);
                videoUgcToDetailContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.openUgcVideoDetailWithUser(context(), videoModel, data.getUser());
                    }
                });

                TextView ugcVideoTitle = (TextView) findViewById(R.id.ugc_video_title);
                // Title falls back from title to description to "@" + nickname + "的作品", as in the
                // video-reply branch.
                String title = videoModel.getTitle();
                if (TextUtils.isEmpty(title)) {
                    title = videoModel.getDescription();
                    if (TextUtils.isEmpty(title)) {
                        title = "@" + data.getUser().getNickname() + "的作品";
                    }
                }
                ugcVideoTitle.setText(title);

                TextView ugcVideoTime = (TextView) findViewById(R.id.ugc_video_time);
                ugcVideoTime.setText(TextFormatUtils.formatDateOrTime(data.getCreateDate()));

                TextView videoDuration = (TextView) findViewById(R.id.ugc_video_dura);
                videoDuration.setVisibility(View.VISIBLE);
                videoDuration.setText(TextFormatUtils.formatClock(videoModel.getDuration()));

                ((TextView) findViewById(R.id.btn_source)).setVisibility(View.INVISIBLE);
                ((RelativeLayout.LayoutParams) contentInfoLl.getLayoutParams()).setMargins(CameraValidator
                        .dpToPx(EyepetizerApplication.getInstance(), 12f), 0, CameraValidator.dpToPx(EyepetizerApplication.getInstance(), 8f), 0);

                TextView mergeSourceTv = (TextView) findViewById(R.id.btn_source_ugc_video);
                // Unlike the video branch, isMerge is not checked here. Any non-empty action URL
                // shows the source button and routes row taps to that URL. Otherwise row taps open
                // the detail page.
                if (!TextUtils.isEmpty(data.getActionUrl())) {
                    mergeSourceTv.setVisibility(View.VISIBLE);
                    mergeSourceTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DeepLinkHandler.openLink(context(), data.getActionUrl());
                        }
                    });
                    view().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DeepLinkHandler.openLink(context(), data.getActionUrl());
                        }
                    });
                } else {
                    mergeSourceTv.setVisibility(View.GONE);
                    view().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityNavigator.openUgcVideoDetailWithUser(context(), videoModel, data.getUser());
                        }
                    });
                }
            } else if (data.isUgcPictureType()) {
                // User-picture section: the picture, title, time and source button, with row taps
                // going to the URL or the picture detail page.
                desContainerView.setVisibility(View.GONE);

                final VideoModel videoModel = data.getSimpleVideo();
                videoModel.setPosition(data.getPosition());
                // The picture is loaded from the model's play URL, not its cover, with the same
                // suffix. There is no offline fallback in this branch.
                EyepetizerSimpleDraweeView ugcPictureCover = (EyepetizerSimpleDraweeView) findViewById(R.id.ugc_picture_cover);

                ((RequestBuilder) Glide.with(EyepetizerApplication.getInstance())
                        .load(ManagerUtils.buildUriWithSuffix(videoModel.getPlayUrl(), surfix))
                        .transform(centerCrop, transform))
                        .into(ugcPictureCover);

                View ugcPictureToDetailContainer = view().findViewById(R.id.rl_ugc_picture_container);
                // The container always opens the picture detail page with the activity's user.
                ugcPictureToDetailContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.openPictureDetailWithUser(context(), videoModel, data.getUser());
                    }
                });
                TextView ugcTitle = (TextView) findViewById(R.id.ugc_picture_title);

                // Same title fallback chain: title, then description, then "@" + nickname + "的作品".
                String title = videoModel.getTitle();
                if (TextUtils.isEmpty(title)) {
                    title = videoModel.getDescription();
                    if (TextUtils.isEmpty(title)) {
                        title = "@" + data.getUser().getNickname() + "的作品";
                    }
                }
                ugcTitle.setText(title);

                TextView ugcCreateTime = (TextView) findViewById(R.id.ugc_picture_time);
                ugcCreateTime.setText(TextFormatUtils.formatDateOrTime(data.getCreateDate()));

                ((TextView) findViewById(R.id.btn_source)).setVisibility(View.INVISIBLE);
                ((RelativeLayout.LayoutParams) contentInfoLl.getLayoutParams())
                        .setMargins(CameraValidator.dpToPx(EyepetizerApplication.getInstance(), 12f), 0, CameraValidator.dpToPx(EyepetizerApplication.getInstance(), 8f), 0);

                final TextView btn_source_ugc_picture = (TextView) findViewById(R.id.btn_source_ugc_picture);
                // Same rule as the user-video branch: a non-empty action URL shows the source
                // button, and row taps open the URL. Otherwise row taps open the picture detail
                // page.
                if (!TextUtils.isEmpty(data.getActionUrl())) {
                    btn_source_ugc_picture.setVisibility(View.VISIBLE);
                    btn_source_ugc_picture.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DeepLinkHandler.openLink(context(), data.getActionUrl());
                        }
                    });
                    view().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DeepLinkHandler.openLink(context(), data.getActionUrl());
                        }
                    });
                } else {
                    btn_source_ugc_picture.setVisibility(View.GONE);
                    view().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityNavigator.openPictureDetailWithUser(context(), videoModel, data.getUser());
                        }
                    });
                }
            } else if (data.isUgcPictureReplyType()) {
                // Picture-reply section. The description area is hidden first, then shown again
                // below if the reply has a message.
                desContainerView.setVisibility(View.GONE);

                final VideoModel videoModel = data.getSimpleVideo();
                videoModel.setPosition(data.getPosition());
                // Also loaded from the play URL plus suffix, with no cover fallback.
                EyepetizerSimpleDraweeView imageView = (EyepetizerSimpleDraweeView) findViewById(R.id.ugc_picture_reply_cover);

                ((RequestBuilder) Glide.with(EyepetizerApplication.getInstance())
                        .load(ManagerUtils.buildUriWithSuffix(videoModel.getPlayUrl(), surfix))
                        .transform(centerCrop, transform))
                        .into(imageView);

                // Row taps open VideoReplyActivity with the whole model, while taps on the picture
                // container open the picture detail page.
                view().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoReplyActivity.start((Activity) context(), data);
                    }
                });
                View videoReplyToDetailContainer = findViewById(R.id.rl_ugc_picture_reply_container);
                videoReplyToDetailContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.openPictureDetailWithUser(context(), videoModel, data.getUser());
                    }
                });

                final ReplyModel replyModel = data.getReply();
                replyModel.setPosition(data.getPosition());
                // Same rule as the video-reply branch: the description shows only when there is a
                // non-empty message.
                desContainerView.setVisibility(TextUtils.isEmpty(replyModel.getMessage()) ? View.GONE : View.VISIBLE);
                showOrHideDes(desTime, cardDesTv, replyModel);

                // Plain message without a parent reply. With a parent, the styled quote from
                // createDescriptionInfo.
                if (replyModel.getParentReply() == null) {
                    cardDesTv.setText(replyModel.getMessage());
                } else {
                    SpannableString des = createDescriptionInfo(replyModel);
                    cardDesTv.setText(des);
                }

                TextView videoTitle = (TextView) findViewById(R.id.ugc_picture_reply_title);
                String title = videoModel.getTitle();
                if (TextUtils.isEmpty(title)) {
                    title = videoModel.getDescription();
                    if (TextUtils.isEmpty(title)) {
                        title = "@" + data.getUser().getNickname() + "的作品";
                    }
                }
                videoTitle.setText(title);

                final TextView ugc_picture_reply_conversation = (TextView) findViewById(R.id.ugc_picture_reply_conversation);
                // The conversation entry follows the reply's own flag.
                ugc_picture_reply_conversation.setVisibility(replyModel.isShowConversationButton() ? View.VISIBLE : View.GONE);

                TextView mergeSourceTv = (TextView) findViewById(R.id.btn_source);
                ((RelativeLayout.LayoutParams) contentInfoLl.getLayoutParams()).setMargins(CameraValidator
                        .dpToPx(EyepetizerApplication.getInstance(), 12f), 0, CameraValidator.dpToPx(EyepetizerApplication.getInstance(), 42f), 0);
                // Same threshold as video replies: visible at 3 or more likes, INVISIBLE
                // otherwise. The right margin is also 42 dp here.
                mergeSourceTv.setVisibility(replyModel.getLikeCountInt() >= 3 ? View.VISIBLE : View.INVISIBLE);

                TextView desTime2 = (TextView) findViewById(R.id.tv_time_ugc_picture_reply);
                desTime2.setText(TextFormatUtils.formatDateOrTime(data.getCreateDate()));

                // The blurred cover URL, or "" when the picture has no cover object.
                final String backgroundUrl = videoModel.getCover() == null ? "" : videoModel.getCover().getBlurred();
                // This branch always opens ReplyConversationActivity, without checking the
                // resource type.
                ugc_picture_reply_conversation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ReplyConversationActivity.start(view().getContext(), replyModel.getModelIdString(), backgroundUrl);
                    }
                });

                TextView tv_des_reply = (TextView) findViewById(R.id.ugc_picture_reply_conversation_reply);
                // Replies in this branch always pass "ugc_picture" as the fourth argument, with
                // the picture's resource id and type.
                tv_des_reply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoReplyAddActivity.startForReply((Activity) context(), replyModel, "",
                                "ugc_picture", videoModel.getResourceId(), videoModel.getResourceType());
                    }
                });

                ImageView ugc_picture_reply_like = (ImageView) findViewById(R.id.ugc_picture_reply_like);
                ugc_picture_reply_like.setImageResource(replyModel.isLiked() ? R.drawable.like_icon_activated : R.drawable.like_icon_normal);
                ugc_picture_reply_like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same double-tap filter before calling doLike.
                        if (!CommonUtils.isDoubleClick()) {
                            doLike(replyModel);
                        }
                    }
                });
                final TextView ugc_picture_reply_like_tv = (TextView) findViewById(R.id.ugc_picture_reply_like_tv);
                ugc_picture_reply_like_tv.setVisibility(View.VISIBLE);

                // The count label shows only for a positive count and is INVISIBLE at 0.
                if (replyModel.getLikeCountInt() > 0) {
                    ugc_picture_reply_like_tv.setVisibility(View.VISIBLE);
                    ugc_picture_reply_like_tv.setText("" + replyModel.getLikeCount());
                } else {
                    ugc_picture_reply_like_tv.setVisibility(View.INVISIBLE);
                }

            } else if (data.isDeleteType()) {
                // Offline-item section. It applies only when the online status equals "OFFLINE";
                // that comparison is called on the status, so the status must be non-null.
                // Otherwise the delete container is hidden, overriding the flag-based visibility
                // set earlier.
                desContainerView.setVisibility(View.GONE);
                final VideoModel videoModel = data.getSimpleVideo();
                videoModel.setPosition(data.getPosition());
                View delete_container =  view().findViewById(R.id.rl_delete_container);
                String videoStatus = videoModel.getOnlineStatus();
                if (videoStatus.equals("OFFLINE")) {
                    // Shown again explicitly, on the same view that was already made visible from
                    // isDeleteType near the top.
                    delete_container.setVisibility(View.VISIBLE);
                    EyepetizerSimpleDraweeView imageView = (EyepetizerSimpleDraweeView) findViewById(R.id.delete_image);
                    ImageLoader.loadAnimatedImage(imageView, "", false);

                    TextView videoTitle = (TextView) findViewById(R.id.delete_content);
                    // Same title fallback chain as the user-video and picture branches.
                    String title = videoModel.getTitle();
                    if (TextUtils.isEmpty(title)) {
                        title = videoModel.getDescription();
                        if (TextUtils.isEmpty(title)) {
                            title = "@" + data.getUser().getNickname() + "的作品";
                        }
                    }
                    videoTitle.setText(title);

                    TextView createTime = (TextView) findViewById(R.id.ugc_time);
                    createTime.setText(TextFormatUtils.formatDateOrTime(data.getCreateDate()));

                    // A removed item that carries a reply gets the reply UI. Otherwise row taps
                    // just open the activity's action URL.
                    if (data.isReply()) {

                        final ReplyModel replyModel = data.getReply();
                        replyModel.setPosition(data.getPosition());
                        // The description is shown only when the reply has a message. The
                        // parent-reply check below decides its text.
                        desContainerView.setVisibility(TextUtils.isEmpty(replyModel.getMessage()) ? View.GONE : View.VISIBLE);
                        showOrHideDes(desTime, cardDesTv, replyModel);

                        if (replyModel.getParentReply() == null) {
                            cardDesTv.setText(replyModel.getMessage());
                        } else {
                            SpannableString des = createDescriptionInfo(replyModel);
                            cardDesTv.setText(des);
                        }

                        // Row taps open VideoReplyActivity with the whole activity model.
                        view().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                VideoReplyActivity.start((Activity) context(), data);
                            }
                        });

                        // Reads the "resourceType" query parameter from the action URL. Any
                        // exception while parsing leaves it null, and a missing parameter also
                        // gives null.
                        String attachType = null;
                        try {
                            Uri uri = Uri.parse(data.getActionUrl());
                            attachType = uri.getQueryParameter("resourceType");
                        } catch (Exception e) {

                        }

                        // Reads "videoId" from the same URL. A missing parameter makes parseInt
                        // throw, and the catch leaves 0. For example, "?videoId=42" gives 42, and
                        // "?videoId=abc" gives 0.
                        int videoId = 0;
                        try {
                            Uri uri = Uri.parse(data.getActionUrl());
                            String videoIdStr = uri.getQueryParameter("videoId");
                            videoId = Integer.parseInt(videoIdStr);
                        } catch (Exception e) {

                        }

                        final TextView tv_des_conversation = (TextView) findViewById(R.id.delete_conversation);
                        // The conversation entry follows the reply's own flag.
                        tv_des_conversation.setVisibility(replyModel.isShowConversationButton() ? View.VISIBLE : View.GONE);

                        // A final copy is needed so the anonymous listeners below can capture the
                        // parsed value.
                        final String finalResourceType = attachType;
                        tv_des_conversation.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the conversation only when the URL carried a non-empty
                                // resourceType, and passes an empty background.
                                if (!TextUtils.isEmpty(finalResourceType)) {
                                    ReplyConversationActivity.start(view().getContext(),
                                            replyModel.getModelIdString(), "");
                                }
                            }
                        });

                        TextView tv_des_reply = (TextView) findViewById(R.id.delete_conversation_reply);
                        tv_des_reply.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes the parsed resourceType, possibly null, as the fourth
                                // argument, along with the item's resource id and type.
                                VideoReplyAddActivity.startForReply((Activity) context(), replyModel, "",
                                        finalResourceType, videoModel.getResourceId(), videoModel.getResourceType());
                            }
                        });

                        ImageView delete_reply_like = (ImageView) findViewById(R.id.delete_reply_like);
                        delete_reply_like.setImageResource(replyModel.isLiked() ? R.drawable.like_icon_activated : R.drawable.like_icon_normal);
                        delete_reply_like.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same double-tap filter before calling doLike.
                                if (!CommonUtils.isDoubleClick()) {
                                    doLike(replyModel);
                                }
                            }
                        });

                        final TextView delete_reply_like_tv = (TextView) findViewById(R.id.delete_reply_like_tv);

                        // The count label shows only for a positive count. This branch does not
                        // set it VISIBLE beforehand.
                        if (replyModel.getLikeCountInt() > 0) {
                            delete_reply_like_tv.setVisibility(View.VISIBLE);
                            delete_reply_like_tv.setText("" + replyModel.getLikeCount());
                        } else {
                            delete_reply_like_tv.setVisibility(View.INVISIBLE);
                        }

                        TextView mergeSourceTv = (TextView) findViewById(R.id.btn_source);
                        ((RelativeLayout.LayoutParams) contentInfoLl.getLayoutParams()).setMargins(CameraValidator
                                .dpToPx(EyepetizerApplication.getInstance(), 12f), 0, CameraValidator.dpToPx(EyepetizerApplication.getInstance(), 42f), 0);
                        // Same threshold of 3 or more likes, with the 42 dp right margin.
                        mergeSourceTv.setVisibility(replyModel.getLikeCountInt() >= 3 ? View.VISIBLE : View.INVISIBLE);

                    } else {
                        // The reply UI is skipped, and row taps go to the action URL.
                        view().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DeepLinkHandler.openLink(context(), data.getActionUrl());
                            }
                        });
                    }
                } else {
                    // Any status other than "OFFLINE" hides this container even when isDeleteType
                    // was true.
                    delete_container.setVisibility(View.GONE);
                }
            }

        }
    }

    private void showOrHideDes(View desTv, TextView cardDesTv, ReplyModel replyModel) {
    }

    private SpannableString createDescriptionInfo(ReplyModel replyModel) {
        String finalDescription;
        int firstColor;
        int modNameColor;
        String description = replyModel.getMessage();
        String parentUserName = replyModel.getParentReply().getUser().getNickname();
        String parentDeacription = replyModel.getParentReply().getMessage();
        // The separator " // " has 4 characters (segSize2). "@" is 1 character (segSize4). The
        // full-width colon is counted through the "+ 1" in position4.
        finalDescription = description + " // " + "@" + parentUserName + "：" + parentDeacription;
        int segSize1 = description.length();
        int segSize2 = 4;
        int segSize3 = parentUserName.length();
        int segSize4 = 1;
        int position2 = segSize1 + segSize2;
        int position3 = position2 + segSize4;
        // Worked example: message "hi", parent "bob", parent message "ok" gives "hi // @bob：ok",
        // 13 characters. segSize1=2, position2=6, position3=7, position4=7+3+1=11. So index 6 up
        // to 11 covers "@bob：" and 11 onward covers "ok".
        int position4 = position3 + segSize3 + 1;

        // Both colors come from app resources through EyepetizerApplication.getColor2.
        firstColor = EyepetizerApplication.getColor2(R.color.text_comment_second);
        modNameColor = EyepetizerApplication.getColor2(R.color.col_666666);

        ForegroundColorSpan firstColorSpan = new ForegroundColorSpan(firstColor);
        StyleSpan bss = new StyleSpan(Typeface.BOLD);
        SpannableString styledText = new SpannableString(finalDescription);

        styledText.setSpan(firstColorSpan, 0, segSize2 + segSize1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The "@parentName：" segment, from the end of the separator up to position4, gets the
        // secondary name color and, on the next line, bold style.
        styledText.setSpan(new ForegroundColorSpan(modNameColor), segSize2 + segSize1, position4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        styledText.setSpan(bss, segSize2 + segSize1, position4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        styledText.setSpan(firstColorSpan, position4, finalDescription.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return styledText;
    }

    /**
     * Toggles the like on a reply. The direction is fixed from the liked state at tap time: not
     * liked sends likeComment, liked sends cancelLikeComment, with the model id as a string. The
     * callback updates the model and redraws the row only when the server reports a true status.
     */
    private void doLike(final ReplyModel model) {
        long itemId = model.getModelId();
        BaseSubscriber<NewApiResult<OperateCommentBean>> subscriber = null;
        // Captured once, so the success handler applies the direction that was requested, even if
        // the model changes while the call is in flight.
        final boolean isLike = !model.isLiked();
        subscriber = new BaseSubscriber<NewApiResult<OperateCommentBean>>() {
            @Override
            public void onSuccess(NewApiResult<OperateCommentBean> result) {
                // Success needs a non-null result, a non-null inner result and status true. Then
                // the count moves by one in the requested direction, the liked flag is set, the
                // device vibrates for 500 ms, and the adapter redraws the row.
                if (result != null && result.getResult() != null && result.getResult().status) {
                    // 成功喜欢
                    model.setLikeCount("" + (isLike ? model.getLikeCountInt() + 1 : model.getLikeCountInt() - 1));
                    model.setLiked(isLike);
                    ManagerUtils.vibrate(EyepetizerApplication.getInstance(), 500L, true);
                    EyepetizerAdapter adapter = getEyepetizerAdapter();
                    int headerCount = adapter.getHeaderCount();
                    // Adapter positions include header rows, so the model position is offset by
                    // the header count. For example, model position 4 with 2 headers redraws item
                    // 6. With 0 headers both branches use the same index.
                    if (headerCount > 0) {
                        adapter.notifyItemChanged(model.getPosition() + headerCount);
                    } else {
                        adapter.notifyItemChanged(model.getPosition());
                    }
                } else {
                    // 失败啦
                    model.setLikeCount("" + (model.getLikeCountInt() - 1));
                    model.setLiked(false);
                    EyepetizerAdapter adapter = getEyepetizerAdapter();
                    int headerCount = adapter.getHeaderCount();
                    if (headerCount > 0) {
                        adapter.notifyItemChanged(model.getPosition() + headerCount);
                    } else {
                        adapter.notifyItemChanged(model.getPosition());
                    }


                }
            }

            // Network or API errors only show a toast, and the model is left as it was.
            @Override
            public void onError(int code, String msg) {
                CommonUtils.showToast(R.string.operation_failed);
            }
        };

        // The request runs on the io scheduler and delivers results on the main thread, so the
        // callbacks can change the model and call the adapter, which is tied to the UI.
        if (isLike) {
            ApiManager.getGlobalCommentApi().likeComment("" + itemId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } else {
            ApiManager.getGlobalCommentApi().cancelLikeComment("" + itemId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
    }

    /**
     * Reaches the list adapter through the page context. Like bind, it needs the page context to
     * be an EyepetizerPageContext, or the cast fails.
     */
    public EyepetizerAdapter getEyepetizerAdapter() {
        return ((EyepetizerPageContext) pageContext()).getAdapter();
    }

    /**
     * Unbinds the base presenter first, then the header presenter built by the last bind. Clearing
     * transform makes the next bind build both Glide transforms again.
     */
    @Override
    public void unbind() {
        super.unbind();
        if (headerPresenter != null) {
            headerPresenter.unbind();
        }

        if (transform != null) {
            transform = null;
        }
    }

}
