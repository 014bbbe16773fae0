/*
 * Wraps the shield API for private messages: checking whether a user is shielded, adding and
 * removing a shield, deleting a conversation, and reporting a user through a list dialog. The
 * shield and delete calls run on the io scheduler and deliver results on the Android main thread.
 * There the results show toasts, invoke a callback or post an RxBus event. One lazily created
 * instance serves all callers and holds no state of its own.
 */
package com.brarofen.eyepetizer.helper;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.ApiResultSubscriber;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.api.result.ForbidStatusResult;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.ui.view.ArrayListDialog;
import com.brarofen.eyepetizer.util.CommonUtils;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PrivateMessageShieldHelper {

    private static PrivateMessageShieldHelper instance = null;

    public static PrivateMessageShieldHelper getInstance() {
        if (null == instance)
            instance = new PrivateMessageShieldHelper();
        return instance;
    }

    private PrivateMessageShieldHelper() {
    }

    /**
     * Reports true for every shield status other than CANCELED, including unknown values; on a
     * request error it reports false.
     */
    public void checkForbidStatus(String userId, final ForbidStatusCallback callback) {
        ApiManager.getShieldApi().getForbidStatus(userId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<ForbidStatusResult>() {
            @Override
            public void onSuccess(ForbidStatusResult data) {
                if (null != callback) {
                    // Calling equals on the enum name tolerates a null status, which is not equal
                    // and so counts as forbidden.
                    if (ForbidStatusResult.STATUS.CANCELED.name().equals(data.getShieldStatus())) {
                        callback.onStatus(false);
                    } else {
                        callback.onStatus(true);
                    }

                }
            }

            @Override
            public void onError(int reason, String error) {
                callback.onStatus(false);
            }
        });
    }

    /**
     * Builds four report reasons from string resources and shows them with a title and a cancel
     * label.
     */
    public void showReportDialog(Activity activity, final long userId) {
        ArrayList<String> itemList = new ArrayList<>();
        itemList.add(activity.getString(R.string.item_video));
        itemList.add(activity.getString(R.string.item_person));
        itemList.add(activity.getString(R.string.item_ad_bad));
        itemList.add(activity.getString(R.string.item_msg));

        final ArrayListDialog dialog = new ArrayListDialog(activity);
        dialog.setItems(itemList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sends String.valueOf of the clicked row's tag rather than its label, which gives
                // "null" if no tag is set, then closes the dialog.
                doReport(userId, String.valueOf(view.getTag()));
                dialog.dismissDialog();
            }
        });
        dialog.setTitleText(activity.getString(R.string.share_title));
        dialog.setCancelText(activity.getString(R.string.cancel));
        dialog.showDialog();

    }

    /**
     * Reports the user id with type "private_message"; no schedulers are set here, so the result
     * arrives on whatever thread the API observable emits on.
     */
    private void doReport(long itemId, String reportReason) {
        //举报
        ApiManager.getGlobalShareApi().reportItem(itemId + "", "private_message", reportReason).subscribe(new ReportResultSubscriber(this));
    }


    /**
     * The id is narrowed to int for the API, so 2147483648 would wrap to -2147483648.
     */
    public void addShield(long followeeId) {
        ApiManager.getShieldApi().addShield("private_message", (int) followeeId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new ApiResultSubscriber<Void>() {
            @Override
            public void onSuccess(String data) {
                CommonUtils.showToastRes(R.string.follow_shield_done);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // Error code -3 shows the same done message as success; any other error shows the
                // server's message.
                if (errCode == -3) {
                    CommonUtils.showToastRes(R.string.follow_shield_done);
                } else {
                    CommonUtils.showToast(errMsg);
                }
            }
        });
    }

    /**
     * Uses the same int narrowing as addShield and shows a fixed confirmation text on success.
     */
    public void cancelShield(long followeeId) {
        ApiManager.getShieldApi().cancelShield("private_message", (int) followeeId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new ApiResultSubscriber<Void>() {
            @Override
            public void onSuccess(String data) {
                CommonUtils.showToast("屏蔽已解除");
            }

            @Override
            public void onError(int errCode, String errMsg) {
                CommonUtils.showToast(errMsg);
            }
        });
    }

    public void deleteConversation(final String conversationId, final String userId) {
        ApiManager.getShieldApi().deleteConversation(conversationId, userId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new ApiResultSubscriber<Void>() {
            @Override
            public void onSuccess(String data) {
                // Only on success, posts event code 159 carrying the deleted conversation id; a
                // failure shows the error text instead.
                RxEvent rxEvent = new RxEvent(159, conversationId);
                RxBus.getInstance().post(rxEvent);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                CommonUtils.showToast(errMsg);
            }
        });
    }

    /**
     * Receives true when the user is shielded, and false otherwise or when the lookup fails.
     */
    public static interface ForbidStatusCallback {
        public void onStatus(boolean isForbid);
    }

}
