/*
 * Builds the overlay for one detail item from the VideoModel in the
 * "argu_ugc_picture_video_detail" argument. The header carries the owner's avatar, name and note.
 * The description can carry a bold detail link. The footer holds favorite and reply counts with
 * share, like and reply actions. onCreateView binds the views, onActivityCreated fills them and
 * fades the footer in, and onDestroyView unbinds them and drops the RxBus reply-count listener.
 * The parent list calls favoriteIfLoggedIn, hideFooter and toggleControls, and requestLike sends a
 * like or unlike, updating the model's collected flag, count and like display on success.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle4.components.support.RxFragment;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.base.model.Pair2;
import com.brarofen.eyepetizer.cards.net.FastSubscriber;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;
import com.brarofen.eyepetizer.ui.view.FollowButton;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizercard.personalinfo.bean.StatusBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VerticalDetailControlFragment extends RxFragment {

    @BindView(R.id.detail_close)
    ImageView detailClose;

    @BindView(R.id.detail_more)
    ImageView detailMore;

    @BindView(R.id.iv_reply)
    ImageView ivReply;

    @BindView(R.id.iv_like)
    ImageView ivLike;

    @BindView(R.id.avatar)
    EyepetizerSimpleDraweeView avatar;

    @BindView(R.id.title)
    CustomFontTextView title;

    @BindView(R.id.tv_index)
    CustomFontTextView tvIndex;

    @BindView(R.id.txt_action_share)
    ImageView txtActionShare;

    @BindView(R.id.txt_action_reply)
    CustomFontTextView txtActionReply;

    @BindView(R.id.txt_action_favorites)
    CustomFontTextView txtActionFavorites;

    @BindView(R.id.action_follow)
    FollowButton actionFollow;

    @BindView(R.id.description)
    CustomFontTextView description;

    @BindView(R.id.label_container)
    LinearLayout labelContainer;

    @BindView(R.id.txt_action_container)
    LinearLayout txtActionContainer;

    @BindView(R.id.author_icon)
    ImageView author_icon;

    @BindView(R.id.llDownload)
    LinearLayout llDownload;

    @BindView(R.id.tv_location)
    TextView tvLocation;

    @BindView(R.id.owner_info)
    LinearLayout ownerInfo;

    @BindView(R.id.like_layout)
    LinearLayout likeLayout;
    @BindView(R.id.reply_layout)
    LinearLayout replyLayout;

    @BindView(R.id.footer)
    LinearLayout footer;

    @BindView(R.id.collect_layout)
    LinearLayout collectLayout;

    @BindView(R.id.header)
    RelativeLayout header;

    @BindView(R.id.divider)
    View divider;

    Unbinder unbinder;

    protected VideoModel videoModel;
    /**
     * Tracks whether header and footer are shown. It starts true because onActivityCreated fades
     * the footer in, and toggleControls and hideFooter keep it in step with their alpha
     * animations.
     */
    private boolean controlsVisible = true;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registered before the views are filled and removed again in onDestroyView.
        RxBus.getInstance().subscribeWithLifecycle(this, replyCountListener);

        // The header stays hidden unless the argument holds a model with an owner; it is shown
        // once the fields are filled.
        header.setVisibility(View.GONE);
        Bundle args = getArguments();
        if (args != null) {
            this.videoModel = (VideoModel) args.getSerializable("argu_ugc_picture_video_detail");
            if (videoModel != null && videoModel.getOwner() != null) {
                VideoModel playerInfo = this.videoModel;
                VideoModel.Owner owner = playerInfo.getOwner();
                if (owner != null) {
                    ImageLoader.loadAnimatedImage(avatar, owner.getAvatar(), false);
                    if (owner.isIfPgc()) {
                        author_icon.setVisibility(View.VISIBLE);
                    }
                    title.setText(owner.getNickname());

                    // With neither description text nor detail URL, the description and its
                    // divider are hidden. Otherwise the description, with null treated as empty,
                    // is followed by a space separating it from the link.
                    if (TextUtils.isEmpty(playerInfo.getDescription())
                            && TextUtils.isEmpty(playerInfo.getDetailUrl())) {
                        description.setVisibility(View.GONE);
                        divider.setVisibility(View.GONE);
                    } else {
                        description.setText(
                                playerInfo.getDescription() == null ? "" : playerInfo.getDescription());
                        description.append(" ");
                        if (!TextUtils.isEmpty(playerInfo.getDetailUrl())) {

                            // An empty link label gets a default one, and the default is written
                            // back into the model.
                            if (TextUtils.isEmpty(playerInfo.getDetailUrlDesc())) {
                                playerInfo.setDetailUrlDesc("更多详情点击");
                            }
                            CharSequence clickableHtml = playerInfo.getDetailUrlDesc();
                            DetailLinkSpan clickableSpan =
                                    new DetailLinkSpan(VerticalDetailControlFragment.this, playerInfo);
                            // The bold span goes on one string and the link span on a copy built
                            // from it, which keeps the bold span, so the appended link text is
                            // both bold and tappable.
                            SpannableString spannableString = new SpannableString(clickableHtml);
                            StyleSpan span1 = new StyleSpan(Typeface.BOLD);
                            spannableString.setSpan(span1, 0, clickableHtml.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            SpannableString spannableString1 = new SpannableString(spannableString);
                            spannableString1.setSpan(clickableSpan, 0, spannableString1.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            description.append(spannableString1);
                            ManagerUtils.appendIconSpan(getContext(), description, 2131231666, 18);
                            // A transparent highlight stops a tapped link from flashing a
                            // background, and LinkMovementMethod lets the TextView pass taps on to
                            // the link span.
                            description.setHighlightColor(Color.TRANSPARENT);
                            description.setMovementMethod(LinkMovementMethod.getInstance());

                        }
                    }

                    // The owner's own description is shown, with no side drawables, only when it
                    // is non-empty.
                    if (!TextUtils.isEmpty(owner.getDescription())) {
                        tvLocation.setText(owner.getDescription());
                        tvLocation
                                .setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        tvLocation.setVisibility(View.VISIBLE);
                    }
                } else {
                    ownerInfo.setVisibility(View.GONE);
                }
                // Counts come from the model's consumption data; without it both show 0 and the
                // like icon keeps its layout default.
                if (playerInfo.getConsumption() != null) {
                    txtActionFavorites.setText("" + playerInfo.getConsumption().getCollectionCount());
                    txtActionReply.setText("" + playerInfo.getConsumption().getReplyCount());
                    refreshFavoriteState(playerInfo);
                } else {
                    txtActionFavorites.setText("0");
                    txtActionReply.setText("0");
                }
                header.setVisibility(View.VISIBLE);
                // Only the footer fades in, over 300 ms; the header appears at once.
                ObjectAnimator footeranim = ObjectAnimator.ofFloat(footer, "alpha", 0.0f, 1.0f);

                AnimatorSet set = new AnimatorSet();
                set.setDuration(300);
                set.play(footeranim);
                set.start();
                controlsVisible = true;

                final VideoModel videoModel = playerInfo;
                // Picture items hide the share button with INVISIBLE, which keeps its space; its
                // click listener is still set below.
                if ("ugc_picture".equals(videoModel.getResourceType())) {
                    txtActionShare.setVisibility(View.INVISIBLE);
                }
                txtActionShare.setOnClickListener(new MoreOptionsClickListener(this, videoModel));

                likeLayout.setOnClickListener(new CollectClickListener(this, videoModel));
                replyLayout.setOnClickListener(new VerticalReplyClickListener(this, videoModel));

                llDownload.setVisibility(View.INVISIBLE);


            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(2131624270, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The collect entry is hidden as soon as the views are bound, before any data is shown.
        collectLayout.setVisibility(View.INVISIBLE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields are null; refreshFavoriteState and the reply listener
        // check for that.
        unbinder.unbind();
        RxBus.getInstance().removeListener(replyCountListener);

    }

    RxBus.EventListener2 replyCountListener = new RxBus.EventListener2() {
        @Override
        public void call(RxEvent rxEvent) {
            // Handles only events of type 112, whose data is a Pair2 with the new reply count as
            // its second value; a value of -1, or the count already shown, changes nothing.
            // Example: shown "5" and a second value of 7 set both the text and the model's reply
            // count to 7.
            if (rxEvent.getType() == 112) {
                Pair2 pair = (Pair2) rxEvent.getData();
                if (txtActionReply != null && !TextUtils.isEmpty(txtActionReply.getText())) {
                    // The text is always set from an int, in onActivityCreated or here, so it
                    // parses back as one.
                    int itemCount = Integer.parseInt(txtActionReply.getText().toString());
                    if (pair.getSecond() != -1 && pair.getSecond() != itemCount) {
                        txtActionReply.setText("" + pair.getSecond());
                        if (videoModel.getConsumption() != null) {
                            videoModel.getConsumption().setReplyCount(pair.getSecond());
                        }
                    }
                }
            }
        }
    };


    /**
     * Sends a like or unlike for the model's id and the given resource type on the IO scheduler
     * and handles the reply on the main thread. Only a successful status changes the model; an
     * error shows a warning message.
     */
    final void requestLike(final VideoModel videoModel, final Boolean isLike, String resourceType) {

        FastSubscriber<StatusBean> statusSubscriber = new FastSubscriber<StatusBean>() {
            @Override
            public void onError(int id, String message) {
                super.onError(id, message);
                CommonUtils.showWarningResource(2131952439);
            }

            @Override
            public void onSuccess(NetResult<StatusBean> statusBeanNetResult) {
                super.onSuccess(statusBeanNetResult);
                if (statusBeanNetResult != null && statusBeanNetResult.result != null
                        && statusBeanNetResult.result.status) {
                    ManagerUtils.vibrate(EyepetizerApplication.getInstance(), 500, true);
                    videoModel.setCollected(isLike);

                    // The count moves by one from the model's value and is written back only when
                    // consumption data exists, so 10 becomes 11 after a like and 9 after an
                    // unlike. A like also increments AppPrefs' event count.
                    int count = videoModel.getConsumption() == null ? 0
                            : videoModel.getConsumption().getCollectionCount();
                    if (isLike) {
                        if (videoModel.getConsumption() != null) {
                            videoModel.getConsumption().setCollectionCount(count + 1);
                        }
                        AppPrefs.incrementEventCount();
                    } else if (videoModel.getConsumption() != null) {
                        videoModel.getConsumption().setCollectionCount(count - 1);
                    }
                    // Logs the button click as favorite or unfavorite, then redraws the icon and
                    // count from the updated model.
                    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON,
                            SensorsLogConst.ClickAction.FAVORITE, isLike ? "favorite" : "unfavorite", null);
                    refreshFavoriteState(videoModel);
                }
            }
        };
        if (isLike) {
            ApiManager.getUserBehaviorApi().likeItem("" + videoModel.getId(), resourceType).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(statusSubscriber);
        } else {
            ApiManager.getUserBehaviorApi().cancelLikeItem("" + videoModel.getId(), resourceType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(statusSubscriber);
        }
    }

    /**
     * Picks the filled or empty like icon from isCollected and shows the model's collection count.
     * The null checks cover a network reply that arrives after onDestroyView has unbound the
     * views.
     */
    private void refreshFavoriteState(VideoModel videoModel) {
        int likeId = videoModel.isCollected() ? 2131231353 : 2131231357;
        if (ivLike != null) {
            ivLike.setImageResource(likeId);
        }
        if (txtActionFavorites != null && videoModel.getConsumption() != null) {
            txtActionFavorites.setText(videoModel.getConsumption().getCollectionCount() + "");
        }
    }

    /**
     * Returns true as soon as a like request is sent, before its result, and the parent plays its
     * praise animation on that. When logged out it opens the login dialog, sends nothing and
     * returns false.
     */
    public boolean favoriteIfLoggedIn(VideoModel mItem) {
        if (AccountManager2.getInstance().isLoggedIn()) {
            requestLike(mItem, true, mItem.getResourceType());
            return true;
        } else {
            AccountHelper.showLoginDialog(getActivity(), -1);
            return false;
        }
    }

    /**
     * Fades only the footer out over 300 ms and marks the controls hidden, leaving the header
     * alone; does nothing when they are already hidden. A later toggleControls then fades header
     * and footer both in.
     */
    public void hideFooter() {
        if (controlsVisible) {
            ObjectAnimator footerAnim = ObjectAnimator.ofFloat(footer, "alpha", 1.0f, 0.0f);

            AnimatorSet set = new AnimatorSet();
            set.setDuration(300);
            set.play(footerAnim);
            set.start();

            controlsVisible = false;
        }
    }

    /**
     * Flips controlsVisible first, then fades header and footer together over 300 ms in the new
     * direction: in when they had been hidden, out when they had been shown.
     */
    public void toggleControls() {
        controlsVisible = !controlsVisible;
        if (controlsVisible) {

            ObjectAnimator headeranim = ObjectAnimator.ofFloat(header, "alpha", 0.0f, 1.0f);
            ObjectAnimator footeranim = ObjectAnimator.ofFloat(footer, "alpha", 0.0f, 1.0f);

            AnimatorSet set = new AnimatorSet();
            set.setDuration(300);
            set.play(headeranim).with(footeranim);
            set.start();
            controlsVisible = true;
        } else {
            ObjectAnimator headeranim = ObjectAnimator.ofFloat(header, "alpha", 1.0f, 0.0f);
            ObjectAnimator footeranim = ObjectAnimator.ofFloat(footer, "alpha", 1.0f, 0.0f);

            AnimatorSet set = new AnimatorSet();
            set.setDuration(300);

            set.play(headeranim).with(footeranim);
            set.start();

            controlsVisible = false;
        }
    }

}
