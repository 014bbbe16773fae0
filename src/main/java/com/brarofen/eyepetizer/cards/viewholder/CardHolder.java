/*
 * Binds a feed Card into a row with four parts: padding taken from its style, an optional divider
 * line, and header, body and footer sections that sit in ViewStubs and are inflated only when the
 * card has content for them. onBind first sends the body's show tracking, then applies style,
 * line, header, body and footer. A card without cardData binds every part with null, so a recycled
 * holder hides what its previous card showed. Header and footer rows list Metro items in left,
 * right and center groups; each Metro's style.tplLabel picks the widget, which is added to the
 * section's FrameLayout with a gravity set by its group. Footer refresh buttons report to the
 * CardRefreshView set through bindRefreshView, and showShare offers follow, unfollow and cache
 * options whose follow calls run through RxJava, with results handled on the main thread.
 */
package com.brarofen.eyepetizer.cards.viewholder;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b.a.a.a.CardHolderUtils;

import com.tencent.liteav.demo.beauty.R;
import com.brarofen.base.utils.TextUtil;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.ApiResultSubscriber;
import com.brarofen.eyepetizer.api.CustomGson;
import com.brarofen.eyepetizer.cards.CardRefreshView;
import com.brarofen.eyepetizer.cards.base.CardViewHolder;
import com.brarofen.eyepetizer.cards.k.TrackingActionSender;
import com.brarofen.eyepetizer.cards.model.Card;
import com.brarofen.eyepetizer.cards.model.Metro;
import com.brarofen.eyepetizer.cards.model.ShareInfo;
import com.brarofen.eyepetizer.cards.model.Style;
import com.brarofen.eyepetizer.cards.model.Tracking;
import com.brarofen.eyepetizer.cards.widget.FollowView;
import com.brarofen.eyepetizer.cards.widget.MoreLinkView;
import com.brarofen.eyepetizer.cards.widget.RefreshButton;
import com.brarofen.eyepetizer.cards.widget.UserView;
import com.brarofen.eyepetizer.manager.CardCacheHelper;
import com.brarofen.eyepetizer.share.c_2;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.util.CardUiUtils;
import com.brarofen.eyepetizer.util.DimenUtils;
import com.brarofen.eyepetizer.util.CardLinkUtils;
import com.brarofen.eyepetizer.util.PrefCounterUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Subclasses provide the layout and may extend the bind and create steps; overrides of initView
 * and bindBody must call super so the divider line and the body stub are still handled.
 */
public abstract class CardHolder extends CardViewHolder<Card> {

    /**
     * Last style passed to bindStyle, or null when the card has none; kept for subclasses to read.
     */
    protected Style mStyle;

    /**
     * Each stub stays null until its section is first inflated, so a non-null field also means
     * that section's layout already exists; after inflation, setVisibility on the stub acts on the
     * inflated layout.
     */
    ViewStub v_card_header;
    ViewStub v_card_body;
    ViewStub v_card_footer;

    /**
     * Looked up right after the matching stub is inflated, and emptied with removeAllViews on
     * every bind so widgets from an earlier card never pile up.
     */
    FrameLayout v_header_container;
    FrameLayout v_footer_container;

    /**
     * Optional divider; null when the layout has no v_line, and every use checks for that.
     */
    View v_line;

    /**
     * Receiver for footer refresh clicks; while it is null, refreshBody does nothing.
     */
    CardRefreshView vCardRefreshView;

    /**
     * Builds the item view from layoutId and parent through CardHolderUtils and hands it to the
     * View constructor.
     */
    public CardHolder(@NonNull ViewGroup parent, @LayoutRes int layoutId) {
        this(CardHolderUtils.inflate(parent, layoutId, parent, false));
    }

    public CardHolder(@NonNull View view) {
        super(view);
    }

    @Override
    @CallSuper
    protected void initView() {
        super.initView();
        v_line = findView(R.id.v_line);
    }

    /**
     * Show tracking is attempted on every bind, so a recycled holder reports each card it
     * displays.
     */
    @Override
    public void onBind(Card data) {
        super.onBind(data);
        onTrackingShow();
        if (data.cardData != null) {
            showLine(data.hasLine);
            bindStyle(data.style);
            bindHeader(data.cardData.header);
            bindBody(data.cardData.body);
            bindFooter(data.cardData.footer);
        } else {
            // Binding every part with null resets the padding, hides the line and hides any
            // header, body or footer left over from the card this holder showed before.
            showLine(false);
            bindStyle(null);
            bindHeader(null);
            bindBody(null);
            bindFooter(null);
        }
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
    }

    /**
     * Padding values are in dp and are converted to pixels with DimenUtils. A null style or
     * padding sets zero on all sides, so a recycled row drops the padding of its earlier card.
     */
    protected void bindStyle(@Nullable Style style) {
        mStyle = style;
        if (style != null && style.padding != null) {
            Style.Padding padding = style.padding;
            // with a divider line the bottom padding is dropped
            if (v_line != null) {
                itemView.setPadding((int) DimenUtils.dipToPx(getContext(), padding.left), (int) DimenUtils.dipToPx(getContext(), padding.top), (int) DimenUtils.dipToPx(getContext(), padding.right), 0);
            } else {
                itemView.setPadding((int) DimenUtils.dipToPx(getContext(), padding.left), (int) DimenUtils.dipToPx(getContext(), padding.top), (int) DimenUtils.dipToPx(getContext(), padding.right), (int) DimenUtils.dipToPx(getContext(), padding.bottom));
            }
        } else {
            itemView.setPadding(0, 0, 0, 0);
        }
    }

    protected void showLine(boolean show) {
        if (v_line != null) {
            // INVISIBLE rather than GONE keeps the line's space, so the row is the same height
            // with or without the line.
            v_line.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * A non-null body inflates the body stub or shows it again; subclasses fill it after calling
     * super.
     */
    @CallSuper
    protected void bindBody(@Nullable Card.CardBody body) {
        if (body != null) {
            inflateBody();
        } else if (v_card_body != null) {
            // After inflation this hides the inflated body layout. inflateBody makes it visible
            // again.
            v_card_body.setVisibility(View.GONE);
        }
    }

    /**
     * The stub is looked up and inflated only while v_card_body is null, because a ViewStub can be
     * inflated once; later calls just make it visible again.
     */
    protected void inflateBody() {
        if (v_card_body == null) {
            v_card_body = (ViewStub) findView(R.id.v_card_body);
            // With no body stub in the layout the field stays null, so each later bind repeats the
            // lookup and again returns without inflating.
            if (v_card_body == null) {
                getClass().getSimpleName();
                return;
            }
            v_card_body.inflate();
        }
        v_card_body.setVisibility(View.VISIBLE);
    }

    /**
     * Groups are added left, then right, then center; a FrameLayout draws later children over
     * earlier ones, so center items sit on top where they overlap. A header whose groups are all
     * null or empty still inflates the section but hides its container.
     */
    protected void bindHeader(@Nullable Card.CardRow header) {
        if (header != null) {
            // Becomes true when any group holds at least one Metro, even if no Metro's tplLabel
            // matches a widget in createHeader.
            boolean hasView = false;
            inflateHeader();
            if (header.left != null && header.left.size() > 0) {
                hasView = true;
                for (final Metro metro : header.left) {
                    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    createHeader(metro, params);
                }
            }
            if (header.right != null && header.right.size() > 0) {
                hasView = true;
                for (final Metro metro : header.right) {
                    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                    createHeader(metro, params);
                }
            }
            if (header.center != null && header.center.size() > 0) {
                hasView = true;
                for (final Metro metro : header.center) {
                    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    createHeader(metro, params);
                }
            }
            // Hides only the container; the header section itself stays visible from
            // inflateHeader.
            v_header_container.setVisibility(hasView ? View.VISIBLE : View.GONE);
        } else if (v_card_header != null) {
            v_card_header.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the header stub on the first call only. Every call then shows the container and
     * removes the widgets added for an earlier card, so createHeader always starts from an empty
     * container.
     */
    protected void inflateHeader() {
        if (v_card_header == null) {
            v_card_header = (ViewStub) findView(R.id.v_card_header);
            v_card_header.inflate();
            v_card_header.setVisibility(View.VISIBLE);
            v_header_container = (FrameLayout) findView(R.id.v_header_container);
        }
        v_header_container.setVisibility(View.VISIBLE);
        v_header_container.removeAllViews();
    }

    /**
     * Requires a non-null metro and metro.style, plus metroData for the labels that read it. A
     * label other than the four handled adds nothing and sends no show tracking.
     */
    protected void createHeader(final Metro metro, FrameLayout.LayoutParams params) {
        View view = null;
        if ("card_title".equals(metro.style.tplLabel)) {
            // setTextSize with a bare float uses sp, so the title is 22sp.
            view = new CustomFontTextView(getContext());
            ((TextView) view).setTextColor(Color.parseColor("#444444"));
            ((TextView) view).setTextSize(22);
            ((CustomFontTextView) view).setFontType("bold");
            ((TextView) view).setText(metro.metroData.getText());
        } else if ("more_link".equals(metro.style.tplLabel)) {
            view = new MoreLinkView(getContext());
            ((MoreLinkView) view).a(metro.metroData.getText());
            // Opens the Metro's link, then sends its click tracking.
            view.setOnClickListener(v -> {
                CardLinkUtils.openLink(getContext(), metro.metroData.getLink());
                onTrackingMetroClick(metro);
            });
        } else if ("follow_btn".equals(metro.style.tplLabel)) {
            // Only the widget's click is tracked here; onFollowed is left empty.
            view = new FollowView(getContext());
            ((FollowView) view).setData(metro.metroData.getFollow());
            ((FollowView) view).setFollowCaller(new FollowView.FollowCaller() {
                @Override
                public void onFollowed(boolean followed) {
                }

                @Override
                public void onClick(boolean followed) {
                    onTrackingMetroClick(metro);
                }
            });
        } else if ("refresh_btn".equals(metro.style.tplLabel)) {
            // In the header a refresh button only sends click tracking; the call to refreshBody is
            // wired up in the footer only.
            view = new RefreshButton(getContext());
            view.setOnClickListener(v -> {
                onTrackingMetroClick(metro);
            });
        }
        // Show tracking is sent once for each widget actually added.
        if (view != null) {
            v_header_container.addView(view, params);
            onTrackingMetroShow(metro);
        }
    }


    /**
     * getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has no adapter
     * item, and that value is passed on as is.
     */
    protected void refreshBody(Metro metro) {
        int position = getAdapterPosition();
        if (vCardRefreshView != null) {
            vCardRefreshView.onRefresh(position, metro);
        }
    }

    /**
     * The footer stub is inflated only when at least one group holds a Metro; otherwise an
     * inflated footer is hidden and one never inflated is left alone. Example: left = [] with
     * center and right null counts as empty.
     */
    protected void bindFooter(@Nullable Card.CardRow footer) {
        if (footer == null || ((footer.left == null || footer.left.size() == 0) && (footer.center == null || footer.center.size() == 0) && (footer.right == null || footer.right.size() == 0))) {
            if (v_card_footer != null) {
                v_card_footer.setVisibility(View.GONE);
            }
        } else {
            inflateFooter();
            // Left items span the full width, right items hug the right edge and center items are
            // centered; as in the header, later groups draw over earlier ones.
            if (footer.left != null && footer.left.size() > 0) {
                for (final Metro metro : footer.left) {
                    createFooter(metro, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
            }
            if (footer.right != null && footer.right.size() > 0) {
                for (final Metro metro : footer.right) {
                    createFooter(metro, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT));
                }
            }
            if (footer.center != null && footer.center.size() > 0) {
                for (final Metro metro : footer.center) {
                    createFooter(metro, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                }
            }
        }
    }

    /**
     * Inflates only once, like inflateHeader, but the visibility set on each call goes to the
     * stub, which after inflation applies to the whole footer layout.
     */
    protected void inflateFooter() {
        if (v_card_footer == null) {
            v_card_footer = (ViewStub) findView(R.id.v_card_footer);
            v_card_footer.inflate();
            v_footer_container = (FrameLayout) findView(R.id.v_footer_container);
        }
        v_card_footer.setVisibility(View.VISIBLE);
        v_footer_container.removeAllViews();
    }

    /**
     * Unlike createHeader, a Metro with null style or metroData is skipped. A null params adds the
     * widget with the container's default layout params.
     */
    protected void createFooter(Metro metro, ViewGroup.LayoutParams params) {
        View view = null;
        if (metro != null && metro.style != null && metro.metroData != null) {
            if ("more_link".equals(metro.style.tplLabel)) {
                view = new MoreLinkView(getContext());
                ((MoreLinkView) view).a(metro.metroData.getText());
                view.setOnClickListener(v -> CardLinkUtils.openLink(getContext(), metro.metroData.link));
            } else if ("refresh_btn".equals(metro.style.tplLabel)) {
                view = new RefreshButton(getContext());
                // A footer refresh asks the bound CardRefreshView to refresh this position, then
                // tracks the click.
                view.setOnClickListener(v -> {
                    refreshBody(metro);
                    onTrackingMetroClick(metro);
                });
            } else if ("follow_btn".equals(metro.style.tplLabel)) {
                view = new FollowView(getContext());
                ((FollowView) view).setData(metro.metroData.getFollow());
                ((FollowView) view).setFollowCaller(new FollowView.FollowCaller() {
                    @Override
                    public void onFollowed(boolean followed) {
                    }

                    @Override
                    public void onClick(boolean followed) {
                        onTrackingMetroClick(metro);
                    }
                });
            } else if ("card_user".equals(metro.style.tplLabel)) {
                // The user row gets one tag built by createTag from metroData.desc;
                // metroData.avatar must be non-null here.
                view = new UserView(getContext());
                ((UserView) view).c(metro.metroData.nick);
                ((UserView) view).a(metro.metroData.avatar.url);
                ((UserView) view).d(metro.metroData.ugcType);

                ArrayList<View> tags = new ArrayList<>();
                Metro.Tag tag = new Metro.Tag();
                tag.title = metro.metroData.desc;
                tags.add(createTag(tag));
                ((UserView) view).b(tags);

                view.setOnClickListener(v -> {
                    CardLinkUtils.openLink(getContext(), metro.metroData.link);
                    onTrackingMetroClick(metro);
                });
            }
        }
        // Show tracking follows only a widget that was added.
        if (view != null) {
            if (params != null) {
                v_footer_container.addView(view, params);
            } else {
                v_footer_container.addView(view);
            }
            onTrackingMetroShow(metro);
        }
    }

    /**
     * The "card"/"more" click tracking is sent before the checks, so it fires even when metro or
     * its share info is null and no options are shown.
     */
    protected void showShare(Metro metro) {
        onTrackingClick("card", "more");
        if (metro == null || metro.metroData == null || metro.metroData.more == null) {
            return;
        }
        final ShareInfo shareInfo = metro.metroData.more;
        ArrayList<String> datas = new ArrayList<>();
        // The follow entry needs enableFollow and a known author, and its label depends on
        // author.followed. The handler below sends the label used for an unfollowed author to
        // doFollow and the other label to doUnfollow.
        if (shareInfo.enableFollow) {
            if (metro.metroData.author != null) {
                if (metro.metroData.author.followed) {
                    datas.add(getString(2131886395));
                } else {
                    datas.add(getString(2131886396));
                }
            }
        }
        // The cache entry is added after any follow entry, so it is last when both are present.
        if (shareInfo.enableCache) {
            datas.add(getString(2131886394));
        }

        CustomGson.getGson().i(metro);
        // Exceptions thrown while preparing or showing the options are caught and dropped; the
        // option handler runs later, outside this try.
        try {
            // Writes the video id and the Metro type into the Metro's own ShareInfo before it is
            // passed to c_2.g, so that object now carries this item's identity.
            metro.metroData.more.itemId = metro.metroData.videoId;
            metro.metroData.more.itemType = metro.type;

            c_2 dialog = c_2.g(getContext(), metro.metroData.more);
            dialog.c(datas, new c_2.a_2() {
                @Override
                public void a(c_2 bottomSheetCreator, View v, int position, long id) {
                    Metro copy = metro;
                    // The choice is found by comparing the clicked view's tag with the same string
                    // resources used to build the list. A tag that matches none of them skips
                    // straight to the call after the branches.
                    if (getString(2131886394).equals(String.valueOf(v.getTag()))) {
                        onTrackingClick("card", "more", "cache");
                        CardCacheHelper.cacheVideo(copy, (Activity) getContext());
                    } else if (getString(2131886396).equals(String.valueOf(v.getTag()))) {
                        onTrackingClick("card", "more", "follow");
                        doFollow("author", copy.metroData.author.uid, copy);
                    } else if (getString(2131886395).equals(String.valueOf(v.getTag()))) {
                        onTrackingClick("card", "more", "unfollow");
                        doUnfollow("author", copy.metroData.author.uid, copy);
                    }
                    bottomSheetCreator.b();
                }
            });

            dialog.d(getString(2131886382), v -> {

            });

            dialog.f(true);
            dialog.e();
        } catch (final Exception e) {
            e.getMessage();
        }
    }

    /**
     * parseInt throws NumberFormatException for a null or non-numeric uid before any request is
     * made. subscribeOn(io) runs the request off the main thread and observeOn(mainThread)
     * delivers the callbacks on it, so toasts and the followed flag change on the UI thread.
     */
    void doFollow(String targetType, String uid, Metro metro) {
        int targetId = Integer.parseInt(uid);
        ApiManager.getShieldApi().doFollow(targetType, targetId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiResultSubscriber<Void>() {
                    @Override
                    public void onError(int errorNumber, String errorMsg) {
                        // -3: already followed
                        if (errorNumber == -3) {
                            if (metro != null && metro.metroData != null && metro.metroData.author != null) {
                                metro.metroData.author.followed = true;
                            }
                            CardUiUtils.showToastResource(2131886585);
                        } else {
                            CardUiUtils.showToast(errorMsg);
                        }
                    }

                    // Success marks the author followed, which switches the label showShare picks
                    // next time, and adds one to the KEY_EVENT_SUM counter; the -3 error path
                    // leaves the counter unchanged.
                    @Override
                    public void onSuccess(String msg) {
                        if (metro != null && metro.metroData != null && metro.metroData.author != null) {
                            metro.metroData.author.followed = true;
                        }
                        CardUiUtils.showToastResource(2131886585);
                        PrefCounterUtils.putInt("KEY_EVENT_SUM", PrefCounterUtils.getKeyEventSum() + 1);
                    }
                });
    }

    /**
     * Mirrors doFollow using cancelFollow: success and error -3 both set followed to false and
     * show the same toast, and no counter changes.
     */
    void doUnfollow(String targetType, String uid, Metro metro) {
        int targetId = Integer.parseInt(uid);
        ApiManager.getShieldApi().cancelFollow(targetType, targetId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ApiResultSubscriber<Void>() {
                    @Override
                    public void onError(int errorNumber, String errorMsg) {
                        if (errorNumber == -3) {
                            if (metro != null && metro.metroData != null && metro.metroData.author != null) {
                                metro.metroData.author.followed = false;
                            }
                            CardUiUtils.showToastResource(2131886383);
                        } else {
                            CardUiUtils.showToast(errorMsg);
                        }
                    }

                    @Override
                    public void onSuccess(String msg) {
                        if (metro != null && metro.metroData != null && metro.metroData.author != null) {
                            metro.metroData.author.followed = false;
                        }
                        CardUiUtils.showToastResource(2131886383);
                    }
                });
    }

    @Override
    protected boolean onItemClick() {
        // Click tracking runs before super.onItemClick, so it is sent whatever that call returns.
        onTrackingClick();
        return super.onItemClick();
    }

    /**
     * Returns this so the call can be chained.
     */
    public CardHolder bindRefreshView(CardRefreshView refreshView) {
        vCardRefreshView = refreshView;
        return this;
    }

    /**
     * Sets rightMargin on the params passed in, so params shared between tags all carry the 10dp
     * margin. Unlike createTag, the click listener is set even when tag.link is empty.
     */
    protected View createTopTag(Metro.Tag tag, LinearLayout.LayoutParams params) {
        CustomFontTextView tagView = new CustomFontTextView(getContext());
        tagView.setFontType("bold");
        tagView.setTextColor(getColor(R.color.white));
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        tagView.setBackgroundResource(2131231549);
        tagView.setPadding((int) DimenUtils.dipToPx(getContext(), 8f), (int) DimenUtils.dipToPx(getContext(), 4f), (int) DimenUtils.dipToPx(getContext(), 8f), (int) DimenUtils.dipToPx(getContext(), 4f));
        tagView.setGravity(Gravity.CENTER);
        tagView.setText(tag.title);
        tagView.setOnClickListener(v -> CardLinkUtils.openLink(getContext(), tag.link));
        params.rightMargin = (int) DimenUtils.dipToPx(getContext(), 10f);
        tagView.setLayoutParams(params);
        return tagView;
    }

    /**
     * A null list adds nothing; each tag gets its own new params.
     */
    protected void createTopTags(List<Metro.Tag> tagList, ViewGroup viewGroup) {
        if (tagList != null) {
            for (Metro.Tag tag : tagList) {
                viewGroup.addView(createTopTag(tag, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)));

            }
        }
    }

    /**
     * Shows a single line at 12dp, cut with an ellipsis at the end. A click listener is added only
     * when tag.link is not empty, so plain tags do not react to taps.
     */
    protected View createTag(Metro.Tag tag) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.rightMargin = (int) DimenUtils.dipToPx(getContext(), 4f);
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(params);
        textView.setSingleLine();
        textView.setText(tag.title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(getContext().getResources().getColor(2131099771));
        if (!TextUtil.isEmpty(tag.link)) {
            textView.setOnClickListener(v -> CardLinkUtils.openLink(getContext(), tag.link));
        }
        return textView;
    }

    /**
     * Sends the body Metro's show list only when its showMap is also present, and
     * onTrackingMetroShow then also needs trackingData.show. A call with no arguments resolves to
     * this method, not to the varargs overload.
     */
    protected void onTrackingShow() {
        if (data != null && data.cardData != null && data.cardData.body != null && data.cardData.body.metro != null && data.cardData.body.metro.trackingData != null && data.cardData.body.metro.trackingData.showMap != null) {
            onTrackingMetroShow(data.cardData.body.metro);
        }
    }

    /**
     * The click-side twin of onTrackingShow(): it needs clickMap, then sends trackingData.click. A
     * call with no arguments resolves here rather than to the varargs overload.
     */
    protected void onTrackingClick() {
        if (data != null && data.cardData != null && data.cardData.body != null && data.cardData.body.metro != null && data.cardData.body.metro.trackingData != null && data.cardData.body.metro.trackingData.clickMap != null) {
            onTrackingMetroClick(data.cardData.body.metro);
        }
    }

    // walks the nested show map along the given keys; the last key selects the action
    protected void onTrackingShow(String... items) {
        // Worked case: keys ("card", "more", "cache") look up "card" in showMap, move into its
        // childMap, look up "more", move again, and send whatever "cache" maps to. If the last
        // lookup is null, nothing is sent.
        if (data != null && data.cardData != null && data.cardData.body != null && data.cardData.body.metro != null && data.cardData.body.metro.trackingData != null && items != null) {
            Map<String, Tracking.TrackingAction> tempMap = data.cardData.body.metro.trackingData.showMap;
            Tracking.TrackingAction action = null;
            for (int i = 0; i < items.length; i++) {
                String item = items[i];
                if (tempMap == null) {
                    return;
                }
                action = tempMap.get(item);
                // A key that is not found leaves tempMap where it is, so the next key is looked up
                // at the same level. A found action with a null childMap ends the walk at the next
                // key without sending anything.
                if (action != null) {
                    if (i < items.length - 1) {
                        tempMap = action.childMap;
                    }
                }
            }
            if (action != null) {
                onTrackingShow(action);
            }
        }
    }

    // walks the nested click map along the given keys; the last key selects the action
    protected void onTrackingClick(String... items) {
        // Same walk over clickMap. Example: clickMap {card → childMap {more → A}} with ("card",
        // "more") sends A; with ("card", "more", "cache") nothing is sent if A's childMap is null
        // or has no "cache" entry.
        if (data != null && data.cardData != null && data.cardData.body != null && data.cardData.body.metro != null && data.cardData.body.metro.trackingData != null && items != null) {
            Map<String, Tracking.TrackingAction> tempMap = data.cardData.body.metro.trackingData.clickMap;
            Tracking.TrackingAction action = null;
            for (int i = 0; i < items.length; i++) {
                String item = items[i];
                if (tempMap == null) {
                    return;
                }
                action = tempMap.get(item);
                if (action != null) {
                    if (i < items.length - 1) {
                        tempMap = action.childMap;
                    }
                }
            }
            if (action != null) {
                onTrackingClick(action);
            }
        }
    }

    /**
     * Sends the Metro's whole show list in one call; a Metro without trackingData.show sends
     * nothing.
     */
    protected void onTrackingMetroShow(Metro metro) {
        if (metro != null && metro.trackingData != null && metro.trackingData.show != null) {
            String metroName = metro.metroData.title;
            TrackingActionSender.getInstance().sendShowActions(getContext(), metro.trackingData.show);
        }
    }

    /**
     * Sends the Metro's whole click list in one call; a Metro without trackingData.click sends
     * nothing.
     */
    protected void onTrackingMetroClick(Metro metro) {
        if (metro != null && metro.trackingData != null && metro.trackingData.click != null) {
            String metroName = metro.metroData.title;
            TrackingActionSender.getInstance().sendClickActions(getContext(), metro.trackingData.click);
        }
    }

    /**
     * Sends the single action chosen by the varargs walk over the show map.
     */
    protected void onTrackingShow(Tracking.TrackingAction action) {
        TrackingActionSender.getInstance().sendShowAction(getContext(), action);
    }

    protected void onTrackingClick(Tracking.TrackingAction action) {
        TrackingActionSender.getInstance().sendClickAction(getContext(), action);
    }

}
