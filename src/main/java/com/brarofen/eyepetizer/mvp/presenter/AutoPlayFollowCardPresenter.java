/*
 * Binds one list card that shows an autoplaying video under a header. `bind` fills the header and
 * video areas through child `GroupPresenter`s. It also sets the author badges, hot reply,
 * expandable description, location link, counters and click handlers. Collect and like taps call
 * the user-behaviour API. On a successful status they change the `VideoModel`'s flag and counter
 * locally and refresh the adapter row. The share button opens a menu whose delete, report and
 * cache entries run `ugcDelete`, `showReportReasonDialog`/`ugcReport` or the cache helpers. `bind`
 * registers the presenter as a list-view state listener, and `unbind` removes it and releases both
 * child presenters.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarofen.base.config.GlobalConfig;
import com.brarofen.base.utils.TextUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.advertise.detect.AdTrackerHelper;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.ApiResultSubscriber;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.cards.net.FastSubscriber;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizer.data.request.post.ConsumptionPost;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.VideoCacheHelper;
import com.brarofen.eyepetizer.mvp.base.EyepetizerAdapter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.EyepetizerPageContext;
import com.brarofen.eyepetizer.mvp.model.AutoPlayFollowCardModel;
import com.brarofen.eyepetizer.mvp.model.FeedModel;
import com.brarofen.eyepetizer.mvp.model.PictureFollowCardModel;
import com.brarofen.eyepetizer.mvp.model.UgcModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.activity.LocationTabActivity;
import com.brarofen.eyepetizer.ui.activity.UgcDetailReplyActivity;
import com.brarofen.eyepetizer.ui.fragment.ScrollableListFragment;
import com.brarofen.eyepetizer.ui.view.ArrayListDialog;
import com.brarofen.eyepetizer.ui.view.AutoPlayFollowCardListItem;
import com.brarofen.eyepetizer.util.ActivityNavigator;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizer.util.TextEllipsisChecker;
import com.brarofen.eyepetizer.util.TextFormatUtils;
import com.brarofen.eyepetizercard.personalinfo.bean.StatusBean;
import com.brarofen.eyepetizercard.widget.globalcomment.model.OperateCommentBean;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;
import com.brarofen.nirvana.framework.ui.GroupPresenter;
import com.brarofen.nirvana.framework.ui.ViewPresenter;

import common.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the list's `ListViewStateListener` so it is told when the user-visible state changes.
 * The pause and resume callbacks do nothing here.
 */
public class AutoPlayFollowCardPresenter extends ViewPresenter implements EyepetizerPageContext.ListViewStateListener {
    /**
     * Used as the log tag, and also written into the title view when the global config asks for
     * card names to be shown.
     */
    static final String TAG = "AutoPlayFollowCardPresenter";
    /**
     * Debounce window in milliseconds. The collect and like buttons both measure it against the
     * single shared `lastClickCollectButtonTime`.
     */
    private static final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * Created anew on every `bind` and kept only so that `unbind` can release the most recent one.
     */
    GroupPresenter videoPresenter;
    /**
     * Like `videoPresenter`, this holds the header presenter from the latest `bind` so that
     * `unbind` can release it.
     */
    GroupPresenter headerPresenter;
    /**
     * The last `VideoModel` bound to this card. The description expand handler and the
     * reply-button logging read it after `bind` returns.
     */
    private VideoModel video;
    /**
     * Written by `userVisibleChanged` with the latest visibility reported by the page.
     */
    private boolean isVisible;
    /**
     * Time of the last accepted collect or like tap. One value serves both buttons, so a tap on
     * either blocks the other for the debounce window.
     */
    private long lastClickCollectButtonTime;
    /**
     * Set to the item view's context on every collect or like tap, before the login check.
     */
    private Activity mActivity;
    /**
     * The badge views and text views below are looked up once and kept, so later binds on this
     * presenter skip the view search.
     */
    private ImageView superIcon;
    private ImageView authorIcon;
    private TextView tvBest;
    private TextView godReply;
    private TextView beforeIntro;
    /**
     * The location link built during `bind`. The header branches later put it at the start of the
     * time text when `introType` is 3.
     */
    private SpannableString clickString;
    /**
     * Set to 3 when a location string exists and to 2 when it does not. The header branches use it
     * to choose the time-line text.
     */
    private int introType;


    /**
     * Registers the listener, then builds the card in order: header presenter, badges, hot reply,
     * video presenter, click handlers, header texts, counters and buttons. All content binding
     * happens only when the header view exists and the item's data is a `VideoModel`. The card
     * model is handed to the item view last.
     */
    @Override
    protected void bind(Object o) {
        long startTime = System.currentTimeMillis();
        // Registration happens on every bind and `unbind` removes it, so binds and unbinds must
        // stay paired.
        if (pageContext() instanceof EyepetizerPageContext) {
            ((EyepetizerPageContext)pageContext()).addListViewStateListener(this);
        }
        if (o instanceof AutoPlayFollowCardModel) {
            final AutoPlayFollowCardModel model = (AutoPlayFollowCardModel) o;
            // A card without header data is left completely unbound, including the final
            // `bindModel` call on the item view.
            if (model.getHeader() == null) {
                return;
            }
            // Everything from here to the end of the content binding sits inside the non-null
            // header check, so a layout without `auto_play_header` binds only the item model.
            View header = view().findViewById(R.id.auto_play_header);
            if (header != null) {
                header.setVisibility(View.VISIBLE);
                // A fresh no-action header presenter is built on every bind, with an
                // `IconTypePresenter` inserted at index 0, then bound to the whole card model.
                GroupPresenter headerPresenter = ListPresenterFactory.createNoActionPresenter(header, (EyepetizerPageContext)pageContext());
                headerPresenter.addPresenter(0, new IconTypePresenter(), false);
                this.headerPresenter = headerPresenter;
                headerPresenter.bind(model);

                ImageView topImageView = (ImageView) header.findViewById(R.id.top_iv);
                if(model.getHeader().isTopShow()){
                    topImageView.setVisibility(View.VISIBLE);
                }else{
                    topImageView.setVisibility(View.GONE);
                }
                if(tvBest == null){
                    tvBest = (TextView) view().findViewById(R.id.tv_best);
                }
                if(godReply == null){
                    godReply = (TextView)view().findViewById(R.id.god_reply);
                }

            // Only `VideoModel` content is bound. Any other data type leaves the header views from
            // the last bind in place.
            FeedModel.Item item = model.getContent();
            if(null != item){
                if (item.getData() instanceof VideoModel) {
                    final VideoModel videoModel = (VideoModel) item.getData();
                    final VideoModel.Owner owner = videoModel.getOwner();
                    final VideoModel.Author uploader = videoModel.getAuthor();
                    // Copying the card's position and icon type into the `VideoModel` lets the
                    // child presenters and the later adapter refreshes, which use
                    // `video.getPosition()`, point at this card's row.
                    video = videoModel;
                    videoModel.setPosition(model.getPosition());
                    videoModel.setIconType(model.getIconType());
                    if(authorIcon == null){
                        authorIcon = (ImageView)(header.findViewById(R.id.author_icon));
                    }
                    if(superIcon == null){
                        superIcon = (ImageView)(header.findViewById(R.id.super_icon));
                    }
                    // The PGC badge shows when either the owner or the author has the flag. If
                    // both are null it is hidden.
                    if((owner != null && owner.isIfPgc()) || (uploader != null && uploader.isIfPgc()))
                        authorIcon.setVisibility(View.VISIBLE);
                    else
                        authorIcon.setVisibility(View.GONE);
                    if((owner != null && owner.isExpert()) || (uploader != null && uploader.isExpert()))
                        superIcon.setVisibility(View.VISIBLE);
                    else
                        superIcon.setVisibility(View.GONE);
                    // The best badge needs both library `"DAILY"` and resource type `"ugc_video"`.
                    // The constant is written first in each `equals`, so null values simply hide
                    // the badge.
                    if ("DAILY".equals(video.getLibrary())
                            && "ugc_video".equals(videoModel.getResourceType())) {
                        tvBest.setVisibility(View.VISIBLE);
                    }else {
                        tvBest.setVisibility(View.GONE);
                    }

                    // The hot reply is handled only on `ScrollableListFragment` pages. Elsewhere,
                    // the reply view's visibility and the model's hot-reply fields keep whatever
                    // an earlier bind left.
                    if (((EyepetizerPageContext)pageContext()).getFragment() instanceof ScrollableListFragment) {
                        final UgcModel.RecentReply reply = video.getRecentOnceReply();
                        // A reply counts only if it exists and has a non-empty nickname. Otherwise
                        // the reply view is hidden and the model's hot-reply flag and content
                        // title are cleared.
                        if(reply != null && !TextUtils.isEmpty(reply.getNickname())){
                            model.setHasHotReply(true);
                            model.setContentTitle(reply.getMessage());
                            String nickName = reply.getNickname();
                            // Nicknames longer than 20 characters are cut to 20 and followed by
                            // `"...："`. A 25-character name becomes 24 characters, while a
                            // 6-character name just gets `"："`, giving 7.
                            String replyContent = (nickName.length() > 20) ? nickName.substring(0, 20) + "...：" : nickName + "：";
                            // This local `SpannableString` shadows the `clickString` field, so the
                            // hot reply never changes the location link.
                            SpannableString clickString = new SpannableString(replyContent);
                            // Tapping the nickname span opens the reply's action URL through the
                            // deep-link handler.
                            clickString.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    DeepLinkHandler.openLink(context(), reply.getActionUrl());
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(Color.parseColor("#4A90E2"));
                                    ds.setUnderlineText(false);
                                }
                            }, 0, replyContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // The bold style covers the same range as the click span, so only the
                            // name and its colon are styled.
                            clickString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, replyContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            godReply.setText(clickString);
                            // Without `LinkMovementMethod`, the `ClickableSpan` on the nickname
                            // would not receive taps.
                            godReply.setMovementMethod(LinkMovementMethod.getInstance());
                            // The message is appended after an exclusive-exclusive span, so it
                            // falls outside the link and the bold style.
                            godReply.append(reply.getMessage());
                            godReply.setVisibility(View.VISIBLE);
                            // Taps on the reply text outside the nickname open the reply screen
                            // for `"ugc_video"`. Other resource types open the detail page with
                            // the item view's position and the card position.
                            godReply.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if(videoModel.getResourceType().equals("ugc_video")){
                                        UgcDetailReplyActivity.startVideoReply(context(), videoModel);
                                    }else {
                                        ActivityNavigator.openDetailWithFollowCard(context(), videoModel.getModelId(),
                                                ((AutoPlayFollowCardListItem) view()).getPosition(), model.getPosition());
                                    }
                                    ManagerUtils.logClickIfEnabled(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.OPEN, null, null, model);

                                }
                            });
                        }else {
                            // When there is no usable reply, hiding the view and clearing the
                            // model fields stops a recycled view from showing the previous card's
                            // reply.
                            godReply.setVisibility(View.GONE);
                            model.setHasHotReply(false);
                            model.setContentTitle(null);
                        }
                    }




                    // All remaining binding, including the video, click handlers, header texts,
                    // counters, share and buttons, needs the `video_layout` view to exist.
                    View media = view().findViewById(R.id.video_layout);
                    if (media != null) {
                        // The data-list helper and parent card must be set on the `VideoModel`
                        // before the video presenter binds it.
                        videoModel.setHelper(getDataListHelper());
                        videoModel.setParentModel(model);
                        GroupPresenter videoPresenter = ListPresenterFactory.createElementVideoPresenter(media, (EyepetizerPageContext)pageContext());
                        this.videoPresenter = videoPresenter;
                        videoPresenter.bind(videoModel);

                        // The follow type picks the header layout. Only `"author"`, `"tag"` and
                        // `"user"` are handled, and any other value leaves the title, subtitle and
                        // description texts untouched.
                        String type = model.getHeader().getFollowType();

                        // One listener serves both the media area and the whole item. It reports
                        // the ad click with the video's tracking data and logs a redirect click
                        // before choosing where to go.
                        View.OnClickListener onClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AdTrackerHelper.getInstance().trackClickList(videoModel.getTrackingData());
                                ManagerUtils.logClickDetailed(
                                        SensorsLogConst.ClickElement.CARD_ELEMENT, SensorsLogConst.ClickAction.REDIRECT, "", videoModel.getActionUrl(), videoModel);

                                if(videoModel.getResourceType().equals("video")){
                                    /**
                                     * 只有视频才打开详情
                                     */
                                    int consumptionCount = 0;

                                    // The collection count passed to the detail page falls back to
                                    // 0 when the video has no consumption data.
                                    if (videoModel.getConsumption() != null) {
                                        consumptionCount = videoModel.getConsumption().getCollectionCount();
                                    }
                                    ActivityNavigator.openDetailWithCollect(context(), videoModel.getModelId(),
                                            ((AutoPlayFollowCardListItem) view()).getPosition(), model.getPosition(), consumptionCount);
                                }else {
                                    // For non-`"video"` items, the item view's position is stored
                                    // on the `VideoModel`. The list of UGC models from this card
                                    // onward is then opened, and a UGC play consumption increase
                                    // is posted for the video's id.
                                    if(view() instanceof AutoPlayFollowCardListItem){
                                        videoModel.setCurrentVideoPosition(((AutoPlayFollowCardListItem) view()).getPosition());
                                    }
                                    List<VideoModel> videoList = updateData(model);
                                    ActivityNavigator.openUgcDetail(context(), videoList);
                                    ConsumptionPost consumptionPost = new ConsumptionPost(videoModel.getId(), ConsumptionPost.Name.UGC_VIDEO_PLAY, ConsumptionPost.Action.INCREASE, 15000L);
                                    consumptionPost.execute(null, null);
                                }
                            }
                        };

                        // Setting the same listener on the media view and the root view makes a
                        // tap anywhere on the card open the same target.
                        media.setOnClickListener(onClickListener);
                        view().setOnClickListener(onClickListener);

                        // reply按钮背景
                        View favorite = view().findViewById(R.id.reply_background);
                        // The reply button gets the card position, which is passed to the detail
                        // page as the follow-card position.
                        bindViewListener(favorite, videoModel,  model.getPosition());

                        // bind author info
                        TextView titleView = (TextView) (header.findViewById(R.id.title));
                        TextView subtitleView = (TextView) (header.findViewById(R.id.subtitle));
                        TextView descriptionTxt = (TextView) header.findViewById(R.id.description);
                        TextView openAllBtn = (TextView) header.findViewById(R.id.open_all_btn);
                        TextView replyNum = (TextView) header.findViewById(R.id.reply_count_tx);
                        TextView videoDuration = view().findViewById(R.id.video_duration);
                        TextView shOrUploader = (TextView) header.findViewById(R.id.sh_or_uploader);
                        TextView timeTxt = (TextView) header.findViewById(R.id.time_info);

                        videoDuration.setVisibility(View.VISIBLE);
                        //视频时长
                        videoDuration.setText(TextFormatUtils.formatClock(videoModel.getDuration()));


                        // The expanded flag lives on the `VideoModel`, so the choice survives a
                        // rebind after the adapter refreshes the row.
                        String fullContent = video.getDescription();
                        if (video.isExpended()) {
                            openAllBtn.setVisibility(View.GONE);
                            descriptionTxt.setMaxLines(100);
                        } else {
                            // In the collapsed state the description is held to 2 lines. The "open
                            // all" button shows only when the text needs more than two lines at
                            // the measured width.
                            openAllBtn.setVisibility(View.GONE);
                            descriptionTxt.setMaxLines(2);
                            // The value named `demandLines` is a pixel width: screen width minus
                            // two 16dp margins. On a 1080px-wide screen where 16dp is 48px, it is
                            // 1080 − 96 = 984.
                            int demandLines = CommonUtils.getScreenWidth() - (int)ManagerUtils.dpToPxFloat(16.0f) * 2;
                            if (TextEllipsisChecker.isMoreThanTwoLines(descriptionTxt, fullContent, demandLines)) {
                                openAllBtn.setVisibility(View.VISIBLE);
                                openAllBtn.setOnClickListener(
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Tapping expand hides the button, stores the
                                                // expanded flag on the video, lifts the line limit
                                                // and asks the adapter to redraw the row at
                                                // `video.getPosition()`. The next bind then takes
                                                // the expanded branch.
                                                v.setVisibility(View.GONE);
                                                video.setExpended(true);
                                                descriptionTxt.setMaxLines(100);
                                                getEyepetizerAdapter().notifyItemChanged(video.getPosition());
                                                ManagerUtils.logClickWithModel(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.MORE_ACTION, "更多", "", video);
                                            }
                                        });
                            }
                        }




                        // 介绍的富文本
                        if(beforeIntro == null){
                            beforeIntro = (TextView)header.findViewById(R.id.before_introduce);
                        }

                        // The location prefers the area, falls back to the city, and becomes an
                        // empty string when both are empty.
                        String location = videoModel.getArea();
                        if (TextUtil.isEmpty(location)) {
                            if (!TextUtil.isEmpty(videoModel.getCity())) {
                                location = videoModel.getCity();
                            } else {
                                location = "";
                            }
                        }

                        if (!TextUtil.isEmpty(location)) {
                            // Locations of 10 or more characters keep their first 10 and get
                            // `"..."`. An exactly 10-character location therefore still gains the
                            // suffix, ending at 13 characters.
                            if (location.length() >= 10) {
                                location = location.substring(0, 10) + "...";
                            }
                            beforeIntro.setVisibility(View.VISIBLE);
                            // The link is stored in the field so the header branches below can
                            // place it in the time view.
                            clickString = new SpannableString(location);
                            clickString.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    // Coordinates outside longitude −180..180 or latitude −90..90
                                    // make the tap do nothing. A longitude of 200, for example,
                                    // never opens the location page.
                                    if ((videoModel.getLongitude() > 180)
                                            || (videoModel.getLongitude() < -180)
                                            || (videoModel.getLatitude() < -90)
                                            || (videoModel.getLatitude() > 90)) {
                                        return;
                                    }
                                    // The location page is launched from the application context
                                    // with the raw area and city, not the shortened label.
                                    LocationTabActivity.launch(
                                            EyepetizerApplication.getInstance(),
                                            videoModel.getArea(),
                                            videoModel.getCity(),
                                            videoModel.getLongitude(),
                                            videoModel.getLatitude());
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setUnderlineText(false);
                                    ds.setColor(Color.parseColor("#000000"));
                                }
                            }, 0, clickString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // The time view needs a link movement method because the location span
                            // ends up in its text.
                            timeTxt.setMovementMethod(LinkMovementMethod.getInstance());
                            introType = 3;
                        }else {
                            introType = 2;
                            beforeIntro.setVisibility(View.GONE);
                        }


                        // For `"author"`, a missing author shows the tag name in `#` marks plus
                        // the reply count and uploader views. With an author present, the author's
                        // name is shown and those two views are hidden.
                        if(type.equals("author")){
                            if(videoModel.getAuthor() == null){
                                replyNum.setVisibility(View.VISIBLE);
                                shOrUploader.setVisibility(View.VISIBLE);
                                titleView.setText("#"+model.getHeader().getTagName()+"#");
                            }else {
                                replyNum.setVisibility(View.GONE);
                                shOrUploader.setVisibility(View.GONE);
                                titleView.setText(videoModel.getAuthor().getName());
                            }
                            // Without a location the time view shows `"发布："`. With one it shows
                            // the location link followed by `" 发布:"`.
                            if(introType == 2){
                                timeTxt.setText("发布：");
                            }else
                            if(introType == 3){
                                timeTxt.setText(clickString);
                                timeTxt.append( " 发布:");
                            }

                            subtitleView.setText(videoModel.getTitle());
                            descriptionTxt.setText(videoModel.getDescription());
                            descriptionTxt.setVisibility(View.VISIBLE);
                        } else if (type.equals("tag")) {
                            titleView.setText(new StringBuilder("#")
                                    .append(model.getHeader().getTagName())
                                    .append("#")
                                    .toString());
                            subtitleView.setText(videoModel.getTitle());
                            descriptionTxt.setText(videoModel.getDescription());
                            if(introType == 2){
                                timeTxt.setText("发布：");
                            }else
                            if(introType == 3){
                                timeTxt.setText(clickString);
                                timeTxt.append( " 发布:");
                            }
                            descriptionTxt.setVisibility(View.VISIBLE);
                            // The check is on the video's title, but the text written is `"@"`
                            // followed by the card model's title. When the video title is null the
                            // view is emptied.
                            if(videoModel.getTitle() != null){
                                shOrUploader.setText(new StringBuilder("@").append((Object) model.getTitle()).toString());
                            }else {
                                shOrUploader.setText("");
                            }
                            replyNum.setVisibility(View.VISIBLE);
                            shOrUploader.setVisibility(View.VISIBLE);
                        } else if(type.equals("user")){
                            titleView.setText(model.getHeader().getIssuerName());
                            shOrUploader.setVisibility(View.GONE);
                            replyNum.setVisibility(View.GONE);
                            subtitleView.setText(videoModel.getTitle());
                            if(introType == 2){
                                timeTxt.setText("发布：");
                            }else
                            if(introType == 3){
                                timeTxt.setText(clickString);
                                timeTxt.append( " 发布:");
                            }
                            if(!TextUtils.isEmpty(videoModel.getDescription())){
                                descriptionTxt.setVisibility(View.VISIBLE);
                                descriptionTxt.setText(videoModel.getDescription());
                            }else {
                                descriptionTxt.setVisibility(View.GONE);
                            }
                        }

                        // 展示卡片名称
                        if (GlobalConfig.isNeedShowCardName()) {
                            titleView.setText(TAG);
                        }

                        // 赋值
                        ((TextView) view().findViewById(R.id.likesCountTV)).setText((videoModel.getConsumption() != null ? videoModel.getConsumption().getCollectionCount() : 0) + "");
                        ((TextView) view().findViewById(R.id.comment)).setText((videoModel.getConsumption() != null ? videoModel.getConsumption().getReplyCount() : 0) + "");
                        ((TextView) view().findViewById(R.id.time)).setText(TextFormatUtils.formatDateOrTime(model.getHeader().getTime()) + " ");

                        // 分享
                        view().findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Log.e(TAG, "onClick: pos : "+model.getPosition());

                                ArrayList<String> list = new ArrayList<>();
                                if ("ugc_video".equals(videoModel.getResourceType())){
                                    // The share menu offers delete only when the logged-in
                                    // account's uid string equals the owner's uid as text.
                                    // Any other ugc_video gets report instead. Non-UGC videos get
                                    // only the cache entry.
                                    if (owner != null && AccountManager2.getInstance().getUserId().equals(owner.getUid()+"")){
                                        list.add(getString(R.string.my_delete_video_btn));
                                    }else {
                                        list.add(getString(R.string.report));
                                    }
                                    list.add(getString(R.string.my_cache_video_btn_2));
                                }else {
                                    list.add(getString(R.string.my_cache_video_btn));
                                }

                                ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.MORE_ACTION, "", "");
                                // The dialog is built with `context()` cast to `Activity`, so the
                                // card must be shown in an activity context.
                                final ArrayListDialog reasonDialog = new ArrayListDialog((Activity)context());
                                // The tapped row's tag, read as text, is matched against the same
                                // option strings used to build the list. An unmatched tag only
                                // dismisses the dialog.
                                reasonDialog.setItems(list, new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.MORE_ACTION, String.valueOf(view.getTag()), "");

                                        if(getString(R.string.my_cache_video_btn).equals(String.valueOf(view.getTag()))){
                                            VideoCacheHelper.downloadVideo(videoModel, (Activity)context());
                                        } else if (getString(R.string.my_cache_video_btn_2).equals(String.valueOf(view.getTag()))) {
                                            // A UGC cache request for a video that needs a
                                            // watermark but has no watermark URL shows a toast. It
                                            // returns before the dismiss call, so the dialog stays
                                            // open.
                                            if (videoModel.isAddWatermark() && TextUtils.isEmpty(videoModel.getPlayUrlWatermark())) {
                                                CommonUtils.showToast("视频还在转码压制中，请稍后再试");
                                                return;
                                            }else {
                                                VideoCacheHelper.cacheVideo(videoModel, (Activity)context());
                                            }
                                        } else if (getString(R.string.my_delete_video_btn).equals(String.valueOf(view.getTag()))){
                                            ugcDelete(videoModel.getId(), "ugc_video");
                                        } else if (getString(R.string.report).equals(String.valueOf(view.getTag()))){
                                            showReportReasonDialog(videoModel);
                                        }
                                        reasonDialog.dismiss();
                                    }
                                });
                                // The dialog also receives the video model before it is shown.
                                reasonDialog.setVideoModel(videoModel);
                                reasonDialog.setTitle(getString(R.string.personalized_more_options));
                                reasonDialog.setCancelText(getString(R.string.cancel));
                                reasonDialog.show();

                            }
                        });

                        ((ImageView) view().findViewById(R.id.collect_layout)).setImageResource(videoModel.isReallyCollected() ? R.drawable.ic_favorite_black_36_px : R.drawable.ic_favorite_black_36_px_unlike);
                        ((TextView) view().findViewById(R.id.collect_tx)).setText(videoModel.isReallyCollected() ? R.string.collected : R.string.uncollect);
                        // The collect tap is debounced first, then the target state is computed as
                        // the inverse of the current flag. Logged-out users get the login dialog
                        // instead of a request.
                        view().findViewById(R.id.collect).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                long time = System.currentTimeMillis();
                                // With a previous accepted tap at 1000 ms and a new one at 1300
                                // ms, the 300 ms gap is under 500, so the tap is dropped.
                                if (time - lastClickCollectButtonTime < MIN_CLICK_DELAY_TIME) {
                                    return;
                                }

                                // The timestamp is stored before the login check, so even a tap
                                // that only opens the login dialog starts a new debounce window.
                                lastClickCollectButtonTime = time;
                                final boolean isCollected = !videoModel.isReallyCollected();
                                mActivity = (Activity) view().getContext();
                                if (!AccountManager2.getInstance().isLoggedIn()) {
                                    AccountHelper.showLoginDialog((Activity) view().getContext(), -1);
                                    return;
                                }
                                postCollect(videoModel, isCollected, videoModel.getResourceType());
                            }
                        });
                        ((ImageView) view().findViewById(R.id.favorite_layout)).setImageResource(videoModel.isCollected() ? R.drawable.ic_like_active : R.drawable.ic_like);
                        // Same debounce, login and inversion steps as the collect button, but
                        // driven by `isCollected` and sent through `postFavorite`.
                        view().findViewById(R.id.favorite).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                long time = System.currentTimeMillis();
                                if (time - lastClickCollectButtonTime < MIN_CLICK_DELAY_TIME) {
                                    return;
                                }

                                lastClickCollectButtonTime = time;
                                final boolean isCollected = !videoModel.isCollected();
                                mActivity = (Activity) view().getContext();
                                if (!AccountManager2.getInstance().isLoggedIn()) {
                                    AccountHelper.showLoginDialog((Activity) view().getContext(), -1);
                                    return;
                                }
                                postFavorite(videoModel, isCollected, videoModel.getResourceType());
                            }
                        });
                    }
                }
            }
            }


            if (view() instanceof AutoPlayFollowCardListItem) {
                ((AutoPlayFollowCardListItem) view()).bindModel(model);
            }

        }
    }

    /**
     * Casts the page context to `EyepetizerPageContext`, so it only works on pages that supply
     * that context type.
     */
    public DataListHelper getDataListHelper() {
        DataListHelper dataListHelper;
        dataListHelper = ((EyepetizerPageContext) pageContext()).getDataListHelper();
        return dataListHelper;
    }

    /**
     * Also relies on the page context being an `EyepetizerPageContext`. The like, collect and
     * expand handlers use this adapter to refresh rows.
     */
    public EyepetizerAdapter getEyepetizerAdapter() {
        EyepetizerAdapter adapter;
        adapter = ((EyepetizerPageContext) pageContext()).getAdapter();
        return adapter;
    }


    /**
     * Releases the child presenters created by the latest `bind` and removes the listener that
     * `bind` added. The cached views and fields are left as they are.
     */
    @Override
    public void unbind() {
        if(videoPresenter != null){
            videoPresenter.unbind();
        }
        if(headerPresenter != null){
            headerPresenter.unbind();
        }
        if (pageContext() instanceof EyepetizerPageContext) {
            ((EyepetizerPageContext)pageContext()).removeListViewStateListener(this);
        }
    }

    /**
     * The reply button opens the reply screen for `"ugc_video"` and the detail page otherwise,
     * passing the item view's position and the given card position. The click log uses the `video`
     * field, not the `videoModel` argument.
     */
    private void bindViewListener(View view, final VideoModel videoModel, final int pos) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(videoModel.getResourceType().equals("ugc_video")){
                    UgcDetailReplyActivity.startVideoReply(context(), videoModel);
                }else {
                    ActivityNavigator.openDetailWithFollowCard(context(), videoModel.getModelId(),
                            ((AutoPlayFollowCardListItem) view()).getPosition(), pos);
                }

                ManagerUtils.logClickWithModel(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.REPLY, null, null, video);
            }
        });
    }

    /**
     * Sends a collect or cancel-collect request for the video id as a string. The request runs on
     * the IO scheduler and the callbacks run on the main thread, where they touch views and the
     * adapter.
     */
    private void postCollect(final VideoModel videoModel, final Boolean isCollected, String resourcetype) {
        FastSubscriber<StatusBean> dataSubscriber = new FastSubscriber<StatusBean>() {
            @Override
            public void onError(int errCode, String errMessage) {
                // Every failure shows the same `login_error_msg` toast, and the model is not
                // changed.
                super.onError(errCode, errMessage);
                CommonUtils.showToastRes(R.string.login_error_msg);
            }

            @Override
            public void onSuccess(NetResult<StatusBean> stringNetResult) {
                super.onSuccess(stringNetResult);

                // Only a non-null result whose status is true changes local state. Any other
                // success response is ignored.
                if( stringNetResult != null &&
                        stringNetResult.result != null &&
                        stringNetResult.result.status){
                    //震动反馈
                    ManagerUtils.vibrate(EyepetizerApplication.getInstance(), 500L, true);
                    videoModel.setReallyCollected(isCollected);
                    //这里本地对赞数进行+1操作
                    int count = videoModel.getConsumption().getRealCollectionCount();
                    if(isCollected){
                        videoModel.getConsumption().setRealCollectionCount(count + 1);
                    }else {
                        int collectCount = count - 1;
                        // Going below zero clamps the count to 0 and forces the flag to false.
                        // Cancelling with a count of 0 gives −1, which is stored as 0.
                        if(collectCount < 0){
                            videoModel.setReallyCollected(false);
                            collectCount = 0;
                        }
                        videoModel.getConsumption().setRealCollectionCount(collectCount);
                    }

                    // Adapter rows include header rows, so the list position is shifted by the
                    // header count. A card at position 4 with 1 header refreshes row 5.
                    int headerCount = getEyepetizerAdapter().getHeaderCount();
                    if(headerCount > 0){
                        getEyepetizerAdapter().notifyItemChanged(videoModel.getPosition() + headerCount);
                    }else {
                        getEyepetizerAdapter().notifyItemChanged(videoModel.getPosition());
                    }
                    ManagerUtils.logClickWithModel(
                            SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.COLLECT,
                            isCollected ? "collected" : "uncollected",
                            null, videoModel);
                }
            }
        };

        // `isCollected` is the target state, so true calls the collect endpoint and false calls
        // the cancel endpoint.
        if (isCollected) {
            ApiManager.getUserBehaviorApi().collectItem("" + videoModel.getId(), resourcetype)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(dataSubscriber);
        } else {
            ApiManager.getUserBehaviorApi().cancelCollectItem("" + videoModel.getId(), resourcetype)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(dataSubscriber);
        }

    }

    /**
     * Works like `postCollect` but calls the like and cancel-like endpoints. It changes the
     * `isCollected` flag and the collection count, which the like icon and likes counter display.
     */
    private void postFavorite(final VideoModel videoModel, final Boolean isCollected, String resourcetype) {
        FastSubscriber<StatusBean> dataSubscriber = new FastSubscriber<StatusBean>() {
            @Override
            public void onError(int errCode, String errMessage) {
                super.onError(errCode, errMessage);
                CommonUtils.showToastRes(R.string.login_error_msg);
            }

            @Override
            public void onSuccess(NetResult<StatusBean> stringNetResult) {
                super.onSuccess(stringNetResult);
                // As with collecting, the model changes only when the result status is true.
                if( stringNetResult != null &&
                        stringNetResult.result != null &&
                        stringNetResult.result.status){
                    ManagerUtils.vibrate(EyepetizerApplication.getInstance(), 500L, true);
                    videoModel.setCollected(isCollected);
                    //这里本地对赞数进行+1操作
                    int count = videoModel.getConsumption().getCollectionCount();
                    if(isCollected){
                        videoModel.getConsumption().setCollectionCount(count + 1);
                    }else {
                        // Unliking at a count of 0 would give −1, so the count is clamped to 0 and
                        // the flag forced to false.
                        int collectCount = count - 1;
                        if(collectCount < 0){
                            videoModel.setCollected(false);
                            collectCount = 0;
                        }
                        videoModel.getConsumption().setCollectionCount(collectCount);
                    }
                    // The refresh row is again shifted by the adapter's header count.
                    int headerCount = getEyepetizerAdapter().getHeaderCount();
                    if(headerCount > 0){
                        getEyepetizerAdapter().notifyItemChanged(videoModel.getPosition() + headerCount);
                    }else {
                        getEyepetizerAdapter().notifyItemChanged(videoModel.getPosition());
                    }
                    ManagerUtils.logClickWithModel(
                            SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.FAVORITE,
                            isCollected ? "favorite" : "unfavorite",
                            null, videoModel);
                }
            }
        };

        if (isCollected) {
            ApiManager.getUserBehaviorApi().likeItem("" + videoModel.getId(), resourcetype).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(dataSubscriber);
        } else {
            ApiManager.getUserBehaviorApi().cancelLikeItem("" + videoModel.getId(), resourcetype).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(dataSubscriber);
        }

    }

    /**
     * Offers four fixed report reasons. The tapped row's tag text is sent as the report message
     * with the video's model id, and the dialog is then dismissed.
     */
    private void showReportReasonDialog(final VideoModel videoModel){
        ArrayList<String> list = new ArrayList<>();
        list.add(getString(R.string.report_reason_porn));
        list.add(getString(R.string.report_reason_advertising));
        list.add(getString(R.string.report_reason_against_party));
        list.add(getString(R.string.report_reason_other));
        final ArrayListDialog reasonDialog = new ArrayListDialog((Activity)context());
        reasonDialog.setItems(list, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ugcReport(videoModel.getModelId(), "ugc_video",String.valueOf(view.getTag()));

                reasonDialog.dismiss();
            }
        });
        reasonDialog.setTitle(getString(R.string.personalized_more_options));
        reasonDialog.setCancelText(getString(R.string.cancel_text));
        reasonDialog.show();
    }

    /**
     * Deletes the user's post on the server and then removes the item with that id from the page's
     * data list. The request runs on the IO scheduler and its callbacks on the main thread.
     */
    private void ugcDelete(final int id, final String resourcetype){
        //发布者删除帖子
        ApiManager.getUgcApi().ugcDelete(id, resourcetype).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new ApiResultSubscriber<Void>() {
            @Override
            public void onError(int errCode, String errMessage) {
                // An error callback carrying code 200 is handled as a success: it shows the same
                // toast and does the same local removal as `onSuccess`. Code −3 shows the server's
                // message, and any other code is only logged.
                if (errCode == 200){
                    CommonUtils.showToast(getString(R.string.delete_succ));
                    //本地移除列表中的该帖子
                    getDataListHelper().getDataList().removeItemById(id);
                }else if(errCode == -3){
                    CommonUtils.showToast(errMessage);
                }else {
                    Log.e(TAG, "onError: errCode : "+errCode+ " errMsg : "+errMessage);
                }
            }

            @Override
            public void onSuccess(String text) {
                Log.e(TAG, "onSuccess: " + text);
                CommonUtils.showToast(getString(R.string.delete_succ));
                //本地移除列表中的该帖子
                getDataListHelper().getDataList().removeItemById(id);
            }
        });
    }

    /**
     * Sends a report for the model id with the chosen reason text. A success, or an error callback
     * carrying code 200, shows the report-success toast.
     */
    private void ugcReport(long modelId,String resourcetype,String message){
        ApiManager.getGlobalShareApi().reportItem(modelId + "",resourcetype,message).subscribe(new BaseSubscriber<NewApiResult<OperateCommentBean>>() {
            @Override
            public void onError(int errCode, String errMessage) {
                if (errCode == 200){
                    CommonUtils.showToast(getString(R.string.report_reason_succ));
                }else if(errCode == -3){
                    CommonUtils.showToast(errMessage);
                }else {
                    Log.e(TAG, "onError: errCode : "+errCode+ " errMsg : "+errMessage);
                }
            }

            @Override
            public void onSuccess(NewApiResult<OperateCommentBean> operateCommentBean) {
                Log.e(TAG, "onSuccess: "+operateCommentBean);
                CommonUtils.showToast(getString(R.string.report_reason_succ));
            }
        });
    }

    /**
     * Gathers the `VideoModel`s to page through in the UGC detail screen. It scans the adapter
     * data from the card's position to the end and keeps only auto-play and picture follow-card
     * items whose resource type is `"ugc_video"` or `"ugc_picture"`.
     */
    protected List<VideoModel> updateData(AutoPlayFollowCardModel model){
        List dataList = ((EyepetizerPageContext)pageContext()).getAdapter().getData();

        List newDataList = new ArrayList<>();

        // The card position is used directly as an index into the adapter data. With 10 items and
        // the card at position 3, indices 3 to 9 are scanned, so the list starts with this card
        // when it qualifies.
        for (int i = model.getPosition(); i < dataList.size(); i++) {
            if (dataList.get(i) instanceof AutoPlayFollowCardModel) {
                AutoPlayFollowCardModel model1 = (AutoPlayFollowCardModel) dataList.get(i);
                Model videoModel = model1.getVideoModel();
                if ("ugc_video".equals(videoModel.getResourceType()) ||
                        "ugc_picture".equals(videoModel.getResourceType())) {
                    newDataList.add(videoModel);
                }
            }else if(dataList.get(i) instanceof PictureFollowCardModel){
                PictureFollowCardModel model1 = (PictureFollowCardModel) dataList.get(i);
                Model videoModel = model1.getVideoModel();
                if ("ugc_video".equals(videoModel.getResourceType()) ||
                        "ugc_picture".equals(videoModel.getResourceType())) {
                    newDataList.add(videoModel);
                }
            }
        }
        return newDataList;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * Logs the change and stores the latest visibility reported through the list-view state
     * listener.
     */
    @Override
    public void userVisibleChanged(boolean isVisible) {
        Logger.info("Robin","autoplay  userVisibleChanged:" + isVisible);
        this.isVisible = isVisible;
    }

}
