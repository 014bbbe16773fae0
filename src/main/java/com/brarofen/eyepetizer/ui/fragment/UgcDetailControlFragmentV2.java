/*
 * Specialises the UGC detail control fragment: it inflates its own layout, hides the tag row and
 * description, shows the publish time, and wires the share, like, collect and reply buttons. Like
 * and collect each check login and call the card API on an IO thread. On success, back on the main
 * thread, they flip a flag and count in the VideoModel, refresh the icon and text, and post a
 * MessageEvent through the default EventBus. Reply opens the comment screen via
 * ReplyClickListener, whose callbacks return to the static postAddComment and postDeleteComment.
 * bindActions reads view fields that the binding in onCreateView assigns.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import shared.common.helper.util.StringUtil;

import butterknife.ButterKnife;

import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.cards.net.FastSubscriber;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizer.cards.net.NetResultImpl;
import com.brarofen.eyepetizer.eventbus.MessageEvent;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.widget.globalshare.GlobalShareUtil;
import com.brarofen.eyepetizercard.widget.globalshare.GlobalShareDialogWrapper;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UgcDetailControlFragmentV2 extends UgcDetailControlFragment {
    static final String TAG2 = UgcDetailControlFragmentV2.class.getSimpleName();

    /**
     * Attaches click handlers to the share, like, collect and reply views; every handler captures
     * the final videoModel parameter, so taps always act on the model passed here.
     */
    @Override
    protected void bindActions(final VideoModel videoModel) {
        txtActionShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.SHARE, null, null);

                GlobalShareDialogWrapper globalShareDialogWrapper = new GlobalShareDialogWrapper(getActivity(),
                        videoModel.getResourceId(), videoModel.getResourceType());
                // The dialog reports only report and delete results back, and the fragment reacts
                // with a toast while leaving the model and views unchanged.
                globalShareDialogWrapper.setShareListener(new GlobalShareUtil.ShareListener() {
                    @Override
                    public void onReportSuccess(Metro metro) {
                        CommonUtils.showToast("举报成功");
                    }

                    @Override
                    public void onDeleteSuccess(Metro metro) {
                        CommonUtils.showToast("删除成功");
                    }
                });
                globalShareDialogWrapper.show();
            }
        });

        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-out users get the login dialog instead of a request, and nothing in the
                // model changes.
                if (AccountManager2.getInstance().isLoggedIn()) {
                    // The like button is driven by the model's collected flag and collection
                    // count, not by the really-collected pair that the collect button uses; the
                    // flag decides whether this tap unlikes or likes.
                    if (videoModel.isCollected()) {
                        // The request runs on an IO thread and its callbacks arrive on the main
                        // thread, which lets onSuccess touch views directly.
                        ApiManager.getCardApi().doUnlikeItem(videoModel.getResourceId(), videoModel.getResourceType())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new FastSubscriber<NetResultImpl>() {
                                    @Override
                                    public void onError(int code, String message) {
                                        // A failed request leaves the flag, count and icon as they
                                        // were, so the button stays in its previous state.
                                        super.onError(code, message);
                                        String tag = TAG2;
                                    }

                                    @Override
                                    public void onSuccess(NetResult<NetResultImpl> data) {
                                        super.onSuccess(data);

                                        // Guards against a second success for the same state. With
                                        // the item liked and the count at 5, two quick taps send
                                        // two unlike requests. The first success sets the flag
                                        // false and the count to 4; the second sees the flag
                                        // already false and returns, so the count drops only once.
                                        if (!videoModel.isCollected()) {
                                            return;
                                        }

                                        String tag = TAG2;
                                        videoModel.setCollected(false);
                                        int count = videoModel.getConsumption().getCollectionCount() - 1;
                                        // Clamps at zero, so a stale count of 0 stays 0 rather
                                        // than becoming -1.
                                        if (count < 0) {
                                            count = 0;
                                        }
                                        videoModel.getConsumption().setCollectionCount(count);
                                        ivLike.setImageResource(2131231357);
                                        if (txtActionFavorites != null) {
                                            txtActionFavorites.setText(count + "");
                                        }
                                        postLikeEvent(videoModel.getResourceId(), videoModel.getResourceType(), false);
                                    }
                                });
                    } else {
                        ApiManager.getCardApi().doLikeItem(videoModel.getResourceId(), videoModel.getResourceType())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new FastSubscriber<NetResultImpl>() {
                                    @Override
                                    public void onError(int code, String message) {
                                        super.onError(code, message);
                                        String tag = TAG2;
                                    }

                                    @Override
                                    public void onSuccess(NetResult<NetResultImpl> data) {
                                        super.onSuccess(data);

                                        // Mirror of the unlike guard: if an earlier success
                                        // already marked the item liked, this one adds nothing, so
                                        // repeated taps count once.
                                        if (videoModel.isCollected()) {
                                            return;
                                        }

                                        String tag = TAG2;
                                        videoModel.setCollected(true);
                                        int count = videoModel.getConsumption().getCollectionCount() + 1;
                                        videoModel.getConsumption().setCollectionCount(count);
                                        ivLike.setImageResource(2131231353);
                                        if (txtActionFavorites != null) {
                                            txtActionFavorites.setText(count + "");
                                        }
                                        postLikeEvent(videoModel.getResourceId(), videoModel.getResourceType(), true);
                                    }
                                });
                    }
                } else {
                    AccountHelper.showLoginDialog(getActivity(), -1);
                }
            }
        });

        collectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AccountManager2.getInstance().isLoggedIn()) {
                    // Collect uses its own really-collected flag and real collection count,
                    // independent of the like state above; the flag decides between uncollect and
                    // collect.
                    if (videoModel.isReallyCollected()) {
                        ApiManager.getCardApi().doUncollectItem(videoModel.getResourceId(), videoModel.getResourceType())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new FastSubscriber<NetResultImpl>() {
                                    @Override
                                    public void onError(int code, String message) {
                                        super.onError(code, message);
                                        String tag = TAG2;
                                    }

                                    @Override
                                    public void onSuccess(NetResult<NetResultImpl> data) {
                                        super.onSuccess(data);

                                        if (!videoModel.isReallyCollected()) {
                                            return;
                                        }

                                        String tag = TAG2;
                                        videoModel.setReallyCollected(false);
                                        // Decrement clamped at zero as for likes; the stored count
                                        // changes but is not shown, since the text below shows a
                                        // label rather than the number.
                                        int count = videoModel.getConsumption().getRealCollectionCount() - 1;
                                        if (count < 0) {
                                            count = 0;
                                        }
                                        videoModel.getConsumption().setRealCollectionCount(count);
                                        ivCollect.setImageResource(2131231333);
                                        if (txtActionCollect != null) {
                                            // The label is picked from the flag just set, so after
                                            // an uncollect it reads the not-collected resource,
                                            // while the same expression after a collect picks the
                                            // other one.
                                            txtActionCollect.setText(videoModel.isReallyCollected() ? 2131952033 : 2131952032);
                                        }
                                        postCollectEvent(videoModel.getResourceId(), videoModel.getResourceType(), false);
                                    }
                                });
                    } else {
                        ApiManager.getCardApi().doCollectItem(videoModel.getResourceId(), videoModel.getResourceType())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new FastSubscriber<NetResultImpl>() {
                                    @Override
                                    public void onError(int code, String message) {
                                        super.onError(code, message);
                                        String tag = TAG2;
                                    }

                                    @Override
                                    public void onSuccess(NetResult<NetResultImpl> data) {
                                        super.onSuccess(data);

                                        if (videoModel.isReallyCollected()) {
                                            return;
                                        }

                                        String tag = TAG2;
                                        videoModel.setReallyCollected(true);
                                        int count = videoModel.getConsumption().getRealCollectionCount() + 1;
                                        videoModel.getConsumption().setRealCollectionCount(count);
                                        ivCollect.setImageResource(2131231329);
                                        if (txtActionCollect != null) {
                                            txtActionCollect.setText(videoModel.isReallyCollected() ? 2131952033 : 2131952032);
                                        }
                                        postCollectEvent(videoModel.getResourceId(), videoModel.getResourceType(), true);
                                    }
                                });
                    }
                } else {
                    AccountHelper.showLoginDialog(getActivity(), -1);
                }
            }
        });

        // A separate listener class keeps this fragment and model, so comment results can call
        // back into the fragment.
        replyLayout.setOnClickListener(new ReplyClickListener(this, videoModel));
    }

    /**
     * Posts a MessageEvent with code 4 whose data map holds resourceId, resourceType and
     * operateType. The fragment argument is only checked for null; throw null raises a
     * NullPointerException, so a null fragment stops the post.
     */
    static void postAddComment(UgcDetailControlFragmentV2 fragmentV2, String resourceId, String resourceType) {
        if (fragmentV2 == null) {
            throw null;
        }
        HashMap<String, Object> data = StringUtil.hashMapOf("resourceId", resourceId, "resourceType", resourceType);
        data.put("operateType", "addComment");
        MessageEvent messageEvent = new MessageEvent(4, data);
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * Same as postAddComment but with operateType deleteComment, so listeners tell the two apart
     * by that entry rather than by the event code, which is 4 for both.
     */
    static void postDeleteComment(UgcDetailControlFragmentV2 fragmentV2, String resourceId, String resourceType) {
        if (fragmentV2 == null) {
            throw null;
        }
        HashMap<String, Object> data = StringUtil.hashMapOf("resourceId", resourceId, "resourceType", resourceType);
        data.put("operateType", "deleteComment");
        MessageEvent messageEvent = new MessageEvent(4, data);
        EventBus.getDefault().post(messageEvent);
    }

    @Override
    protected void bindTags(VideoModel videoModel) {
        // Tags are never shown in this variant: the container is hidden whatever the model holds.
        labelContainer.setVisibility(View.GONE);
    }

    @Override
    protected void onVideoInfoBound(VideoModel videoModel) {
        // Only the publish time is shown here, taken straight from the model with no formatting.
        tvDate.setText(videoModel.getPublishTime());
    }

    @Override
    protected void bindVideoInfo(VideoModel videoModel) {
        // Hiding after the super call means the description stays gone whatever visibility the
        // base binding set.
        super.bindVideoInfo(videoModel);
        description.setVisibility(View.GONE);
    }

    /**
     * Posts a MessageEvent with code 3 carrying resourceId, resourceType and the new collect
     * state. Concatenating with an empty string stores the id as a String, and a null id becomes
     * the text null.
     */
    protected void postCollectEvent(String resourceId, String resourceType, boolean isCollect) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("resourceId", resourceId + "");
        data.put("resourceType", resourceType);
        data.put("isCollect", isCollect);
        MessageEvent messageEvent = new MessageEvent(3, data);
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * Like counterpart of postCollectEvent, with code 2 and an isLike entry holding the state
     * after the change.
     */
    protected void postLikeEvent(String resourceId, String resourceType, boolean isLike) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("resourceId", resourceId + "");
        data.put("resourceType", resourceType);
        data.put("isLike", isLike);
        MessageEvent messageEvent = new MessageEvent(2, data);
        EventBus.getDefault().post(messageEvent);
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching, since the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(2131624271, container, false);
        // ButterKnife assigns the view fields and click handlers used by the bind methods; the
        // returned Unbinder is kept so those references can be cleared when the view goes away.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
}
