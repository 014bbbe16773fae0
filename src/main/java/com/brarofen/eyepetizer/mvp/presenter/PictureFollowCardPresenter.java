/*
 * Binds one feed card for a user-posted picture: the header (title, location link, description
 * with a "more" control, hot reply), an image grid, and a footer with collect, favourite, reply
 * and overflow-menu buttons. bind unwraps the card's content into a UgcPictureModel and finds each
 * child view once, caching it in a field. It then re-attaches every click listener on each call,
 * so the handlers always act on the models from the latest bind. The collect and favourite taps go
 * through postCollect and postFavorite, which update the model's flags and counts on success and
 * ask the shared adapter to redraw the card. Tapping an image builds the swipe list with
 * updateData and opens the detail screen; unbind releases the child group presenters.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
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

import com.brarofen.eyepetizer.R;

import com.brarofen.base.utils.TextUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.ApiResultSubscriber;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.cards.net.FastSubscriber;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizer.data.request.post.ConsumptionPost;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.image.ImageSaver;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.base.EyepetizerAdapter;
import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.EyepetizerPageContext;
import com.brarofen.eyepetizer.mvp.model.AutoPlayFollowCardModel;
import com.brarofen.eyepetizer.mvp.model.FeedModel;
import com.brarofen.eyepetizer.mvp.model.PictureFollowCardModel;
import com.brarofen.eyepetizer.mvp.model.UgcModel;
import com.brarofen.eyepetizer.mvp.model.UgcPictureModel;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.activity.LocationTabActivity;
import com.brarofen.eyepetizer.ui.activity.UgcDetailReplyActivity;
import com.brarofen.eyepetizer.ui.fragment.ScrollableListFragment;
import com.brarofen.eyepetizer.ui.view.ArrayListDialog;
import com.brarofen.eyepetizer.ui.view.ImageGridController;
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

public class PictureFollowCardPresenter extends ViewPresenter {

    static final String TAG = PictureFollowCardPresenter.class.getSimpleName();

    /**
     * Minimum gap in milliseconds between two accepted taps on the collect or favourite buttons;
     * both buttons check it against the same timestamp.
     */
    private static final int MIN_CLICK_DELAY_TIME = 500;
    TextView titleTxt;
    TextView createTimeStampTxt;
    ImageView authorIcon;
    ImageView superIcon;
    TextView replyCountTxt;
    TextView collectCountTxt;
    ImageView collectCountImg;
    TextView favouriteCountTxt;
    ImageView favouriteCountImg;
    TextView introTxt;
    TextView desctiptionTxt;
    View moreView;
    /**
     * Created on the first bind that finds the grid view, then reused by later binds of this
     * presenter.
     */
    ImageGridController mpm;
    TextView tvBest;

    private TextView godReply;
    View footerView;

    View replyView;


    private TextView beforeIntro;

    /**
     * Released in unbind only when it has been set.
     */
    GroupPresenter picturePresenter;
    /**
     * Header child presenter, built once with an IconTypePresenter at child index 0 and then
     * rebound to each new card model.
     */
    GroupPresenter headerPresenter;

    View collectLayout;


    View favouriteLayout;


    /**
     * Time of the last accepted collect or favourite tap. The field is shared, so an accepted tap
     * on one button also blocks the other for MIN_CLICK_DELAY_TIME.
     */
    private long lastClickCollectButtonTime;

    TextView moreDesTv;

    /**
     * Location label for the current bind; it is reset to empty at the start of each header bind,
     * before area or city is chosen.
     */
    private String introText;


    @Override
    protected void bind(Object data) {
        // Start time for the bind-cost debug log, which is written at the end and on two of the
        // early returns.
        long start = System.currentTimeMillis();

        // Any other model type leaves every view as it was.
        if (!(data instanceof PictureFollowCardModel)) {
            Logger.debug("Kevin", "Picturecard bind cost " + (System.currentTimeMillis() - start));
            return;
        }

        final PictureFollowCardModel pictureFollowCardModel = (PictureFollowCardModel) data;

        // A card without a header returns before any view is touched and without a cost log. Later
        // code reads the header's follow type, tag name and time without further null checks.
        if (pictureFollowCardModel.getHeader() == null) {
            return;
        }

        FeedModel.Item item = pictureFollowCardModel.getContent();
        // The content must exist and carry a UgcPictureModel; otherwise the bind stops here.
        if (null == item || !(item.getData() instanceof UgcPictureModel)) {
            Logger.debug("Kevin", "Picturecard bind cost " + (System.currentTimeMillis() - start));
            return;
        }

        final UgcPictureModel pictureModel = (UgcPictureModel) item.getData();
        UgcPictureModel.Owner owner = pictureModel.getOwner();
        // Copies position, parent card and icon type onto the picture model, because the expand,
        // collect and favourite handlers read the position from the picture model when they notify
        // the adapter.
        pictureModel.setPosition(pictureFollowCardModel.getPosition());
        pictureModel.setParentModel(pictureFollowCardModel);
        pictureModel.setIconType(pictureFollowCardModel.getIconType());

        // All header work runs only when the layout has the sub-header view; the collect,
        // favourite and reply buttons further down are bound either way.
        View headerView = view().findViewById(R.id.sub_header);
        if (null != headerView) {

            headerView.setVisibility(View.VISIBLE);
            if (null == headerPresenter) {
                // Built only on the first bind; later binds just rebind the same group to the new
                // card model.
                GroupPresenter groupPresenter = ListPresenterFactory.createNoActionPresenter(headerView, (EyepetizerPageContext) pageContext());
                groupPresenter.addChild(0, new IconTypePresenter(), false);
                headerPresenter = groupPresenter;
            }
            headerPresenter.bindModel(pictureFollowCardModel);
            // Both branches set visibility, because the view may still show the pin state of a
            // card bound earlier.
            View topView = headerView.findViewById(R.id.tag_top);
            ImageView topIcon = (ImageView) topView;
            if (pictureFollowCardModel.getHeader().isTopShow()) {
                topIcon.setVisibility(View.VISIBLE);
            }else {
                topIcon.setVisibility(View.GONE);
            }
            if (null == tvBest) {
                tvBest = (TextView) view().findViewById(R.id.tv_best);
            }

            View pagerView = view().findViewById(R.id.picture_gridview);
            if (null == mpm) {
                mpm = new ImageGridController(pagerView.getContext(), pagerView);
            }
            // The listener is replaced on every bind so the tap uses the current card and picture
            // models, not those of an earlier bind on the same views.
            mpm.setItemClickListener(new ImageGridController.ItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    Logger.debug("Kevin", "index of picture :" + index);
                    ManagerUtils.logCardOpen(SensorsLogConst.ClickElement.CARD_ELEMENT, SensorsLogConst.ClickAction.OPEN, "",
                            pictureModel.getActionUrl(), pictureModel);

                    // The tapped index is stored on the card model before updateData runs. A
                    // consumption increase is then posted with no callbacks.
                    pictureFollowCardModel.setIndexOfPic(index);
                    List<VideoModel> videoModels = updateData(pictureFollowCardModel);

                    ActivityNavigator.openUgcDetail(context(), videoModels);
                    new ConsumptionPost(pictureModel.getId(), ConsumptionPost.Name.UGC_PICTURE_PLAY,
                            ConsumptionPost.Action.INCREASE).post(null, null);
                }
            });

            // Without a URL list the grid shows a single image, the cover.
            if (pictureModel.getUrls() == null) {
                ArrayList<String> pics = new ArrayList<>();
                pics.add(pictureModel.getCoverImageUrl());
                mpm.bindImages(pics);
            } else {
                mpm.bindImages(pictureModel.getUrls());
            }

            if (null == authorIcon) {
                authorIcon = (ImageView) headerView.findViewById(R.id.author_icon);
            }
            if (null == superIcon) {
                superIcon = (ImageView) headerView.findViewById(R.id.super_icon);
            }
            // A null owner hides both badges; otherwise each badge follows its own flag, isIfPgc
            // or isExpert.
            if (owner != null && owner.isIfPgc()) {
                authorIcon.setVisibility(View.VISIBLE);
            } else {
                authorIcon.setVisibility(View.GONE);
            }
            if (owner != null && owner.isExpert()) {
                superIcon.setVisibility(View.VISIBLE);
            } else {
                superIcon.setVisibility(View.GONE);
            }
            //设置精华
            if ("DAILY".equals(pictureModel.getLibrary())) {
                tvBest.setVisibility(View.VISIBLE);
            } else {
                tvBest.setVisibility(View.GONE);
            }

            // The hot-reply line is handled only when the page's fragment is a
            // ScrollableListFragment; on other pages godReply is never looked up or changed.
            if (((EyepetizerPageContext) pageContext()).getFragment() instanceof ScrollableListFragment) {
                if (null == godReply) {
                    godReply = (TextView) view().findViewById(R.id.god_reply);
                }

                final UgcModel.RecentReply reply = pictureModel.getRecentOnceReply();
                // A reply counts only if its nickname is non-empty. The card then records the
                // hot-reply flag and takes the reply message as its content title; the else branch
                // clears both so no value from an earlier bind remains.
                if (reply != null && !TextUtils.isEmpty(reply.getNickname())) {

                    pictureFollowCardModel.setHasHotReply(true);
                    pictureFollowCardModel.setContentTitle(reply.getMessage());
                    String nickName = reply.getNickname();
                    // Example: a 25-character nickname becomes its first 20 characters plus "..."
                    // and a full-width colon; an 8-character nickname only gets the colon.
                    if (nickName.length() > 20) {
                        nickName = nickName.substring(0, 20) + "...：";
                    } else {
                        nickName = nickName + "：";
                    }

                    SpannableString spanString = new SpannableString(nickName);
                    // The nickname prefix opens the reply's action URL through DeepLinkHandler.
                    // updateDrawState sets a fixed link color and removes the default underline.
                    ClickableSpan span = new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            DeepLinkHandler.open(context(), reply.getActionUrl());
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor("#4A90E2"));
                            ds.setUnderlineText(false);
                        }
                    };
                    // Both the click span and the bold span cover the whole prefix, ellipsis and
                    // colon included.
                    spanString.setSpan(span, 0, nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    StyleSpan span1 = new StyleSpan(android.graphics.Typeface.BOLD);
                    spanString.setSpan(span1, 0, nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // The spanned nickname is set first and the message is appended as plain text,
                    // so only the prefix is a link. LinkMovementMethod is what lets the
                    // ClickableSpan receive taps.
                    godReply.setText(spanString);
                    godReply.setMovementMethod(LinkMovementMethod.getInstance());
                    godReply.append(reply.getMessage());
                    godReply.setVisibility(View.VISIBLE);
                    // A tap on the reply view logs the click and opens the reply screen for this
                    // picture.
                    godReply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ManagerUtils.logModelClick(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.OPEN, null, null, pictureFollowCardModel);
                            UgcDetailReplyActivity.startPictureReply(context(), pictureModel);
                        }
                    });
                } else {
                    godReply.setVisibility(View.GONE);
                    pictureFollowCardModel.setHasHotReply(false);
                    pictureFollowCardModel.setContentTitle(null);
                }
            }


            if (introTxt == null) {
                introTxt = (TextView) headerView.findViewById(R.id.intro);
            }
            if (beforeIntro == null) {
                beforeIntro = (TextView) headerView.findViewById(R.id.before_intro);    //“来自”标签
            }
            // Area takes priority over city. When both are empty there is no location link, only
            // the plain suffix.
            introText = "";
            String area = pictureModel.getArea();
            String city = pictureModel.getCity();

            if (!TextUtil.isEmpty(area)) {
                introText = area;
            } else if (!TextUtil.isEmpty(city)) {
                introText = city;
            }
            if (!TextUtil.isEmpty(introText)) {
                // Labels of 10 or more characters are cut to 10 and get "...": a 12-character city
                // shows its first 10 characters plus "...", an exactly 10-character area also
                // gains "...", and a 9-character one is left as it is.
                if (introText.length() >= 10) {
                    introText = introText.substring(0, 10);
                    introText += "...";
                }
                beforeIntro.setVisibility(View.VISIBLE);
                SpannableString spannableString = new SpannableString(introText);
                // The whole label links to the location tab screen for this picture's area, city
                // and coordinates.
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        // Coordinates outside longitude -180..180 or latitude -90..90 make the tap
                        // do nothing. The bounds are inclusive, so a longitude of exactly 180 or a
                        // latitude of exactly -90 still launches.
                        if (pictureModel.getLongitude() > 180) {  //无效经纬度，越界情况的判断
                            return;
                        }
                        if (pictureModel.getLongitude() < -180) {
                            return;
                        }
                        if (pictureModel.getLatitude() < -90) {
                            return;
                        }
                        if (pictureModel.getLatitude() > 90) {
                            return;
                        }
                        // Launched with the application context rather than the card's own
                        // context.
                        LocationTabActivity.launch(
                                EyepetizerApplication.getAppContext(),
                                pictureModel.getArea(),
                                pictureModel.getCity(),
                                pictureModel.getLongitude(),
                                pictureModel.getLatitude());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.setColor(Color.parseColor("#000000"));
                    }
                };
                // The span covers the whole label, truncated or not. The fixed suffix appended
                // next is plain text.
                spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                introTxt.setMovementMethod(LinkMovementMethod.getInstance());
                introTxt.setText(spannableString);
                introTxt.append(" 发布:");
            } else {
                // With no location, the prefix label is hidden and the intro shows only the
                // suffix.
                beforeIntro.setVisibility(View.GONE);
                introTxt.setText("发布:");
            }

            // The follow type decides what the title, issuer and second time views show. A value
            // other than "author", "tag" or "user" leaves them as an earlier bind set them.
            String followType = pictureFollowCardModel.getHeader().getFollowType();
            TextView tx3 = (TextView) headerView.findViewById(R.id.issuer);
            TextView tx = (TextView) headerView.findViewById(R.id.title);
            TextView tx2 = (TextView) headerView.findViewById(R.id.time2);

            // For "author" with an owner, the title is the owner's nickname and the issuer and
            // time views are hidden. Without an owner it falls back to "#tagName#" with both
            // shown.
            if (followType.equals("author")) {
                if (pictureModel.getOwner() != null) {
                    tx2.setVisibility(View.GONE);
                    tx3.setVisibility(View.GONE);
                    tx.setText(pictureModel.getOwner().getNickname());
                } else {
                    tx3.setVisibility(View.VISIBLE);
                    tx2.setVisibility(View.VISIBLE);
                    tx.setText("#" + pictureFollowCardModel.getHeader().getTagName() + "#");
                }
            } else if (followType.equals("tag")) {
                // For "tag", the title is "#tagName#" and the issuer is "@" plus the owner's
                // nickname, or empty when there is no owner.
                tx.setText(new StringBuilder().append("#").append(pictureFollowCardModel.getHeader().getTagName()).append("#").toString());
                if (pictureModel.getOwner() != null) {
                    tx3.setText(new StringBuilder().append("@").append(pictureModel.getOwner().getNickname()).toString());
                } else {
                    tx3.setText("");
                }
                tx3.setVisibility(View.VISIBLE);
                tx2.setVisibility(View.VISIBLE);
            } else if (followType.equals("user")) {
                // For "user", the title is the header's issuer name and the other two views are
                // hidden.
                tx.setText(pictureFollowCardModel.getHeader().getIssuerName());
                tx2.setVisibility(View.GONE);
                tx3.setVisibility(View.GONE);
            }

            if (null == desctiptionTxt) {
                desctiptionTxt = (TextView) headerView.findViewById(R.id.des);
            }
            if (null == moreDesTv) {
                moreDesTv = (TextView) headerView.findViewById(R.id.see_more);
            }

            // A null or empty description hides the text view.
            if (!TextUtils.isEmpty(pictureModel.getDescription())) {
                desctiptionTxt.setVisibility(View.VISIBLE);
                desctiptionTxt.setText(pictureModel.getDescription());
            } else {
                desctiptionTxt.setVisibility(View.GONE);
            }
            //当检测到文字内容没有超过2行时，gone 更多按钮
            String text = pictureModel.getDescription();
            // The expanded state lives on the picture model, so it survives rebinding. When
            // expanded, up to 100 lines show and there is no button. Otherwise the text is capped
            // at 2 lines and the button stays hidden unless the checker finds more than two lines.
            if (pictureModel.isExpended()) {
                moreDesTv.setVisibility(View.GONE);
                desctiptionTxt.setMaxLines(100);
            } else {
                moreDesTv.setVisibility(View.GONE);
                desctiptionTxt.setMaxLines(2);

                // Measured width is the screen width minus 16dp on each side; the int cast applies
                // to the dp value before doubling. Example: a 1080px screen at 3x density gives
                // 16dp = 48px, so 1080 - 96 = 984px.
                boolean hasEllipsize = TextEllipsisChecker.isMoreThanTwoLines(desctiptionTxt, text, CommonUtils.getScreenWidth() - (int) ManagerUtils.dpToPxFloat(16.0F) * 2);
                if (hasEllipsize) {
                    moreDesTv.setVisibility(View.VISIBLE);
                    moreDesTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Expanding hides the button, marks the model, raises the limit to 100
                            // lines and notifies the adapter at the picture model's position, with
                            // no header-count offset.
                            view.setVisibility(View.GONE);
                            pictureModel.setExpended(true);
                            desctiptionTxt.setMaxLines(100);
                            getEyepetizerAdapter().notifyItemChanged(pictureModel.getPosition());

                            ManagerUtils.logClickWithModel(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.MORE_ACTION,
                                    "更多", "", pictureModel);
                        }
                    });
                }
            }
        }

        // The footer is looked up once. Its labels and the more menu are set only when the view
        // exists.
        if (null == footerView) {
            footerView = view().findViewById(R.id.ugc_footer_view);
        }
        if (null != footerView) {
            if (null == collectCountTxt) {
                collectCountTxt = (TextView) view().findViewById(R.id.collect_count_txt);
            }
            // Shows the collected or collect label from the really-collected flag; this view shows
            // no count.
            collectCountTxt.setText(pictureModel.isReallyCollected() ? R.string.collected : R.string.collect);
            if (null == favouriteCountTxt) {
                favouriteCountTxt = (TextView) view().findViewById(R.id.favourite_count_txt);
            }
            // The favourite label shows the consumption's collection count, the count that
            // postFavorite changes. The reply label shows the reply count.
            favouriteCountTxt.setText("" + pictureModel.getConsumption().getCollectionCount());

            if (null == replyCountTxt) {
                replyCountTxt = (TextView) view().findViewById(R.id.reply_count_txt);
            }
            replyCountTxt.setText("" + pictureModel.getConsumption().getReplyCount());

            if (null == createTimeStampTxt) {
                createTimeStampTxt = (TextView) view().findViewById(R.id.create_time_stamp);
            }
            // Shows the header's time through formatDateOrTime, followed by a trailing space.
            String timeStr = TextFormatUtils.formatDateOrTime(pictureFollowCardModel.getHeader().getTime());
            createTimeStampTxt.setText(timeStr + " ");

            if (null == moreView) {
                moreView = view().findViewById(R.id.more_container);
            }
            // Replaced on each bind so the menu acts on the current picture and owner.
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e(TAG, "onClick: pos : " + pictureFollowCardModel.getPosition());
                    ArrayList<String> dataList = new ArrayList<>();
                    // Delete is offered only when the owner's uid, as a string, equals the
                    // logged-in user id; otherwise the menu offers report. Save picture is always
                    // the second entry.
                    String currentUid = AccountManager2.getInstance().getUserId();
                    if (owner != null && currentUid.equals("" + owner.getUid())) {
                        dataList.add(getString(R.string.delete));
                    } else {
                        dataList.add(getString(R.string.report));
                    }
                    dataList.add(getString(R.string.save_picture));

                    ManagerUtils.logClick(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.MORE_ACTION, "", "");

                    final ArrayListDialog dialog = new ArrayListDialog((Activity) context());
                    dialog.setItemList(dataList, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            ManagerUtils.logClick(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.MORE_ACTION, "" + view.getTag(), "");

                            // The clicked entry is identified by comparing its view tag, as a
                            // string, with each label. A tag matching none still closes the
                            // dialog.
                            if (getString(R.string.delete).equals("" + view.getTag())) {
                                ugcDelete(pictureModel.getId(), pictureModel.getResourceType());
                            } else if (getString(R.string.report).equals("" + view.getTag())) {
                                showReportReasonDialog(pictureModel);
                            } else if (getString(R.string.save_picture).equals("" + view.getTag())) {
                                // With no URL list, the single URL is saved. Otherwise the
                                // watermarked list is saved when the watermark flag is set and
                                // that list is non-empty, and the plain list is saved when it is
                                // not.
                                if (pictureModel.getUrls() == null) {
                                    ImageSaver.saveImage(pictureModel.getUrl(), (Activity) view.getContext());
                                } else {
                                    if (pictureModel.isAddWatermark()
                                            && pictureModel.getUrlsWithWatermark() != null
                                            && pictureModel.getUrlsWithWatermark().size() > 0) {
                                        ImageSaver.saveImages(pictureModel.getUrlsWithWatermark(), (Activity) view.getContext());
                                    } else {
                                        ImageSaver.saveImages(pictureModel.getUrls(), (Activity) view.getContext());
                                    }
                                }
                            }
                            dialog.hideDialog();
                        }
                    });
                    dialog.setModel(pictureModel, true);
                    dialog.setCancelButtonText(getString(R.string.cancel));
                    dialog.setDialogTitle(getString(R.string.more));
                    dialog.showDialog();
                }
            });


        }

        // Everything from here down runs whether or not the header or footer view was found.
        if (null == collectCountImg) {
            collectCountImg = (ImageView) view().findViewById(R.id.collect_count_img);
        }

        // The collect icon follows the same really-collected flag as the footer label.
        collectCountImg.setImageResource(pictureModel.isReallyCollected() ? R.drawable.icon_feed_collect_done : R.drawable.icon_feed_collect);
        if (null == collectLayout) {
            collectLayout = view().findViewById(R.id.collect_container);
        }
        collectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target state is the opposite of the flag at tap time. It is only sent to the
                // server after the login and debounce checks pass.
                boolean collected = !pictureModel.isReallyCollected();

                // A tap while logged out opens the login dialog and does not update the debounce
                // timestamp.
                if (!AccountManager2.getInstance().isLogin()) {
                    AccountHelper.showLoginDialog((Activity) view().getContext(), -1);
                    return;
                }
                long clickTime = System.currentTimeMillis();
                // Debounce example: an accepted tap at 1000 ms stores 1000. A tap on either button
                // at 1300 ms is dropped (300 < 500), and one at 1600 ms passes and becomes the new
                // reference.
                if ((clickTime - lastClickCollectButtonTime) < MIN_CLICK_DELAY_TIME) {
                    return;
                } else {
                    lastClickCollectButtonTime = clickTime;
                }

                if (AccountManager2.getInstance().isLogin()) {
                    postCollect(pictureModel, collected);
                } else {
                    AccountHelper.showLoginDialog((Activity) context(), -1);
                }
            }
        });

        if (null == favouriteCountImg) {
            favouriteCountImg = (ImageView) view().findViewById(R.id.favourite_count_img);
        }
        // The favourite icon follows isCollected, the flag that postFavorite changes, not the
        // really-collected flag.
        favouriteCountImg.setImageResource(pictureModel.isCollected() ? R.drawable.icon_feed_collected : R.drawable.icon_feed_favourite);
        if (null == favouriteLayout) {
            favouriteLayout = view().findViewById(R.id.favourite_container);
        }
        // Same login check and debounce as the collect button, sharing lastClickCollectButtonTime.
        favouriteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean faved = !pictureModel.isCollected();
                if (!AccountManager2.getInstance().isLogin()) {
                    AccountHelper.showLoginDialog((Activity) view().getContext(), -1);
                    return;
                }
                long clickTime = System.currentTimeMillis();
                if ((clickTime - lastClickCollectButtonTime) < MIN_CLICK_DELAY_TIME) {
                    return;
                } else {
                    lastClickCollectButtonTime = clickTime;
                }

                if (AccountManager2.getInstance().isLogin()) {
                    postFavorite(pictureModel, faved);
                } else {
                    AccountHelper.showLoginDialog((Activity) context(), -1);
                }
            }
        });

        if (null == replyView) {
            replyView = view().findViewById(R.id.reply_container);
        }
        // Logs the reply click and opens the reply screen for this picture.
        replyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ManagerUtils.logClickWithModel(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.REPLY,
                        null, null, pictureModel);
                UgcDetailReplyActivity.startPictureReply(context(), pictureModel);
            }
        });

        long now = System.currentTimeMillis();
        // Logs the total bind time since start.
        Logger.debug("Kevin", "Picturecard bind cost " + (now - start));
    }

    @Override
    public void unbind() {
        if (null != picturePresenter) {
            picturePresenter.unbindModel();
        }

        if (null != headerPresenter) {
            headerPresenter.unbindModel();
        }

    }

    public DataListHelper getDataListHelper() {
        // Data list helper from the page context; ugcDelete uses it to remove a deleted item from
        // the page's list.
        return ((EyepetizerPageContext) pageContext()).getDataListHelper();
    }

    public EyepetizerAdapter getEyepetizerAdapter() {
        // Shared adapter from the page context; the collect, favourite and expand handlers use it
        // to redraw this card.
        return ((EyepetizerPageContext) pageContext()).getAdapter();
    }

    /**
     * Sends like or cancel-like for the picture's id and resource type. The request runs on the io
     * scheduler and the callbacks run on the main thread, so onSuccess may touch the adapter
     * directly.
     */
    private void postFavorite(final UgcPictureModel pictureModel, final Boolean faved) {
        FastSubscriber fastSubscriber = new FastSubscriber<StatusBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                super.onError(errCode, errMsg);
                // Any error shows a network-error toast and leaves the model unchanged.
                CommonUtils.showToastById(R.string.net_error);
            }

            @Override
            public void onSuccess(NetResult<StatusBean> netResult) {
                super.onSuccess(netResult);
                // Only a non-null result whose status is true changes the model; other responses
                // do nothing and show no message.
                if (netResult != null && netResult.result != null && netResult.result.status) {
                    ManagerUtils.onUserAction(EyepetizerApplication.getAppContext(), 500L, true);
                    pictureModel.setCollected(faved);

                    // Count example: favouriting at 5 gives 6. Unfavouriting at 0 gives -1, which
                    // is clamped to 0 and also forces the flag back to false.
                    int collectionCount = pictureModel.getConsumption().getCollectionCount();
                    if (faved) {
                        pictureModel.getConsumption().setCollectionCount(collectionCount + 1);
                    } else {
                        int tempCount = collectionCount - 1;
                        if (tempCount < 0) {
                            pictureModel.setCollected(false);
                            tempCount = 0;
                        }
                        pictureModel.getConsumption().setCollectionCount(tempCount);
                    }
                    // The adapter position adds the header count: a picture at position 4 with 1
                    // header redraws adapter item 5.
                    int headerCount = getEyepetizerAdapter().getHeaderCount();
                    if (headerCount > 0) {
                        getEyepetizerAdapter().notifyItemChanged(pictureModel.getPosition() + headerCount);
                    } else {
                        getEyepetizerAdapter().notifyItemChanged(pictureModel.getPosition());
                    }

                    ManagerUtils.logClickWithModel(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.FAVORITE,
                            faved ? "favorite" : "unfavorite", null, pictureModel);
                }
            }
        };
        if (faved) {
            ApiManager.getUserBehaviorApi().likeItem("" + pictureModel.getId(), pictureModel.getResourceType()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(fastSubscriber);
        } else {
            ApiManager.getUserBehaviorApi().cancelLikeItem("" + pictureModel.getId(), pictureModel.getResourceType()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(fastSubscriber);
        }
    }

    /**
     * Same flow as postFavorite, but it calls the collect or cancel-collect API and updates the
     * really-collected flag and the real collection count.
     */
    private void postCollect(final UgcPictureModel pictureModel, final Boolean collected) {
        FastSubscriber fastSubscriber = new FastSubscriber<StatusBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                super.onError(errCode, errMsg);
                CommonUtils.showToastById(R.string.net_error);
            }

            @Override
            public void onSuccess(NetResult<StatusBean> netResult) {
                super.onSuccess(netResult);
                if (netResult != null && netResult.result != null && netResult.result.status) {
                    ManagerUtils.onUserAction(EyepetizerApplication.getAppContext(), 500L, true);
                    pictureModel.setReallyCollected(collected);

                    // The same clamp applies: uncollecting at a real count of 0 stores 0 and
                    // clears the really-collected flag.
                    int realCollectionCount = pictureModel.getConsumption().getRealCollectionCount();
                    if (collected) {
                        pictureModel.getConsumption().setRealCollectionCount(realCollectionCount + 1);
                    } else {
                        int tempCount = realCollectionCount - 1;
                        if (tempCount < 0) {
                            pictureModel.setReallyCollected(false);
                            tempCount = 0;
                        }
                        pictureModel.getConsumption().setRealCollectionCount(tempCount);
                    }
                    // Redraws the card at its position, offset by the header count when there are
                    // headers, so the icon and label pick up the new flag.
                    int headerCount = getEyepetizerAdapter().getHeaderCount();
                    if (headerCount > 0) {
                        getEyepetizerAdapter().notifyItemChanged(pictureModel.getPosition() + headerCount);
                    } else {
                        getEyepetizerAdapter().notifyItemChanged(pictureModel.getPosition());

                    }

                    ManagerUtils.logClickWithModel(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.COLLECT,
                            collected ? "collected" : "uncollected", null, pictureModel);
                }
            }
        };
        if (collected) {
            ApiManager.getUserBehaviorApi().collectItem("" + pictureModel.getId(), pictureModel.getResourceType()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(fastSubscriber);
        } else {
            ApiManager.getUserBehaviorApi().cancelCollectItem("" + pictureModel.getId(), pictureModel.getResourceType()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(fastSubscriber);
        }
    }

    /**
     * Shows four fixed reasons. The tapped entry's tag, turned into a string with String.valueOf,
     * is sent as the report type, together with the model id from getModelId.
     */
    private void showReportReasonDialog(UgcPictureModel pictureModel) {
        ArrayList<String> dataList = new ArrayList<>();
        dataList.add(getString(R.string.report_reason1));
        dataList.add(getString(R.string.report_reason2));
        dataList.add(getString(R.string.report_reason3));
        dataList.add(getString(R.string.report_reason4));
        final ArrayListDialog dialog = new ArrayListDialog((Activity) context());
        dialog.setItemList(dataList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ugcReport(pictureModel.getModelId(), pictureModel.getResourceType(), String.valueOf(view.getTag()));
                dialog.hideDialog();
            }
        });
        dialog.setCancelButtonText(getString(R.string.cancel));
        dialog.setDialogTitle(getString(R.string.report_title));
        dialog.showDialog();
    }

    /**
     * Deletes the item through the UGC API; on success the item with this id is removed from the
     * page's data list, so the card disappears.
     */
    private void ugcDelete(final int id, String resourceType) {
        ApiManager.getUgcApi().ugcDelete(id, resourceType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiResultSubscriber<Void>() {
                    @Override
                    public void onError(int code, String message) {
                        // An error callback carrying code 200 is handled like success, showing the
                        // deleted toast and removing the item. Code -3 shows the server's message;
                        // other codes are only logged.
                        if (code == 200) {
                            CommonUtils.showToast(getString(R.string.deleted));
                            getDataListHelper().getDataList().removeItemById(id);
                        } else if (code == -3) {
                            CommonUtils.showToast(message);
                        } else {
                            Log.e(TAG, "onError: errCode : " + code + " errMsg : " + message);
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        Log.e(TAG, "onSuccess: " + s);
                        CommonUtils.showToast(getString(R.string.deleted));
                        getDataListHelper().getDataList().removeItemById(id);
                    }
                });
    }

    private void ugcReport(long ugcId, String resourceType, String type) {
        // Reports the item through the share API. It handles codes like ugcDelete, but removes
        // nothing; no schedulers are set, so callbacks run on the thread the returned observable
        // uses.
        ApiManager.getGlobalShareApi().reportItem(ugcId + "", resourceType, type)
                .subscribe(new BaseSubscriber<NewApiResult<OperateCommentBean>>() {
                    @Override
                    public void onError(int code, String message) {
                        if (code == 200) {
                            CommonUtils.showToast(getString(R.string.report_ok));
                        } else if (code == -3) {
                            CommonUtils.showToast(message);
                        } else {
                            Log.e(TAG, "onError: errCode : " + code + " errMsg : " + message);
                        }
                    }

                    @Override
                    public void onSuccess(NewApiResult<OperateCommentBean> operateCommentBeanNewApiResult) {
                        Log.e(TAG, "onSuccess: " + operateCommentBeanNewApiResult);
                        CommonUtils.showToast(getString(R.string.report_ok));
                    }
                });
    }

    //获取当前位置及之后所有 UGC 视频和图片卡片的数据
    protected List<VideoModel> updateData(Model model) {
        // Scans the adapter's data from the card's position to the end. It keeps autoplay and
        // picture cards whose VideoModel resource type is "ugc_video" or "ugc_picture", in list
        // order. Example: a card at position 3 in 10 items scans indices 3 to 9, and the tapped
        // card comes first when its own type qualifies.
        List<Model> models = ((EyepetizerPageContext) pageContext()).getAdapter().getData();
        List<VideoModel> videoModels = new ArrayList<>();
        for (int i = model.getPosition(); i < models.size(); i++) {
            if (models.get(i) instanceof AutoPlayFollowCardModel) {
                AutoPlayFollowCardModel autoPlayFollowCardModel = (AutoPlayFollowCardModel) models.get(i);
                VideoModel videoModel = autoPlayFollowCardModel.getVideoModel();
                if ("ugc_video".equals(videoModel.getResourceType()) ||
                        "ugc_picture".equals(videoModel.getResourceType())) {
                    videoModels.add(videoModel);
                }
            } else if (models.get(i) instanceof PictureFollowCardModel) {
                PictureFollowCardModel pictureFollowCardModel = (PictureFollowCardModel) models.get(i);
                VideoModel videoModel = pictureFollowCardModel.getVideoModel();
                if ("ugc_video".equals(videoModel.getResourceType()) ||
                        "ugc_picture".equals(videoModel.getResourceType())) {
                    videoModels.add(videoModel);
                }
            }
        }
        return videoModels;
    }

}
