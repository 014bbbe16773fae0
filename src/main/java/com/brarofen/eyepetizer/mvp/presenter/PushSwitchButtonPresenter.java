/*
 * Shows and toggles a notification switch on a brief card for a followed item, only on pages whose
 * fragment is a CommonVideoListFragment. bind stores the model and switch view in fields that the
 * click handler, switchChange and both update methods share. Tapping the switch while it is off,
 * with system notifications disabled, opens a permission dialog instead of changing anything.
 * Otherwise switchChange sends the negated status on the io scheduler and handles the reply on the
 * main thread. On a matching success message the icon and the stored status both flip. Throughout,
 * status false pairs with ttm_push_switch_selector and status true with ttm_push_switch_off.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.ApiResultSubscriber;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.framework.EyepetizerPageContext;
import com.brarofen.eyepetizer.mvp.model.BriefCardModel;
import com.brarofen.eyepetizer.ui.fragment.CommonVideoListFragment;
import com.brarofen.eyepetizer.ui.view.ImageHeaderDialog;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.NotificationHelper;
import com.brarofen.eyepetizer.util.UiUtils;
import com.brarofen.nirvana.framework.ui.ViewPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PushSwitchButtonPresenter extends ViewPresenter {

    /**
     * If set, unbind removes it from RxBus and resets it to null, so a rebind starts without a
     * stale listener.
     */
    private RxBus.EventListener2 callback;
    /**
     * Assigned in bind once the page and model checks pass. update(int) writes to it, so it needs
     * a bind that got this far.
     */
    private BriefCardModel briefCardModel;
    /**
     * Refreshed by bind and by each update call, so it always points at the switch view looked up
     * most recently.
     */
    private ImageView pushSwitch;

    /**
     * Asks the server for the opposite of the current status. The icon and model change only when
     * the success message equals the localized operation_success string, so any other reply text
     * leaves both untouched. Errors are ignored.
     */
    private void switchChange(BriefCardModel briefCardModel, ImageView pushSwitch) {

        ApiManager.getShieldApi().changeSwitcherStatus(AccountManager2.getInstance().getUserId(), briefCardModel.getFollow().getItemType(), !briefCardModel.isSwitchStatus(), briefCardModel.getFollow().getItemId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiResultSubscriber<Void>() {

            @Override
            public void onSuccess(String message) {
                if (TextUtils.equals(message, UiUtils.getActivity(pushSwitch).getString(R.string.operation_success))) {
                    // Checks the status before flipping it: a status of true becomes false and
                    // gets the selector icon, and false becomes true and gets the off icon.
                    if (briefCardModel.isSwitchStatus()) {
                        pushSwitch.setImageResource(R.drawable.ttm_push_switch_selector);
                    } else {
                        pushSwitch.setImageResource(R.drawable.ttm_push_switch_off);
                    }
                    briefCardModel.setSwitchStatus(!briefCardModel.isSwitchStatus());
                }

            }

            @Override
            public void onError(int errCode, String message) {

            }
        });
    }

    @Override
    protected void bind(Object model) {
        // Each guard returns silently, so the switch stays as the layout left it on other pages,
        // for non-BriefCardModel models, for cards without the notification icon and for items not
        // followed.
        if (!(pageContext() instanceof EyepetizerPageContext)) {
            return;
        }
        if (((EyepetizerPageContext) pageContext()).getFragment() == null) {
            return;
        }
        if (!(((EyepetizerPageContext) pageContext()).getFragment() instanceof CommonVideoListFragment)) {
            return;
        }
        if (!(model instanceof BriefCardModel)) {
            return;
        }
        briefCardModel = (BriefCardModel) model;

        if (!briefCardModel.isIfShowNotificationIcon()) {
            return;
        }

        if (!briefCardModel.getFollow().isFollowed()) {
            return;
        }

        pushSwitch = (ImageView) view().findViewById(R.id.label_follow_push_switch);
        if (pushSwitch != null) {
            pushSwitch.setVisibility(View.VISIBLE);
            // The icon matches the stored status using the same pairing as switchChange and
            // update(int).
            if (!briefCardModel.isSwitchStatus()) {
                pushSwitch.setImageResource(R.drawable.ttm_push_switch_selector);
            } else {
                pushSwitch.setImageResource(R.drawable.ttm_push_switch_off);
            }
            pushSwitch.setOnClickListener(v -> {
                // Follow state is checked again at tap time because the bound model can change
                // after bind.
                if (!briefCardModel.getFollow().isFollowed()) {
                    return;
                }
                if (!briefCardModel.isSwitchStatus()) {
                    // Only turning the switch on is gated by the system notification setting;
                    // turning it off always goes straight to the request.
                    if(!androidx.core.app.NotificationManagerCompat.from(view().getContext()).areNotificationsEnabled()){
                        new ImageHeaderDialog();
                        // Both buttons log their own label as an open click. Allow also increments
                        // the key event count and opens the system notification settings for this
                        // activity.
                        UiUtils.createImageHeaderDialog("http://cdn.example/upload/subscribe/app/android/image_market_grade_guide_header.png",
                                "允许通知，获得主题更新提醒", "pick你喜欢的主题，第一时间获取新作品",
                                view().getContext().getString(R.string.Refused),
                                v1 -> {
                                    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.OPEN, view().getContext().getString(R.string.Refused), null);
                                },
                                view().getContext().getString(R.string.Allow), v1 -> {
                                    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.OPEN, view().getContext().getString(R.string.Allow), null);
                                    AppPrefs.incrementKeyEventSum();
                                    NotificationHelper.openNotificationSettings(UiUtils.getActivity(view()), 2020);
                                }, NoOpPopupDismissListener.INSTANCE, !AppPrefs.isNotificationAttitudeOn()).show(UiUtils.getActivity(view()));
                        // The popup report is sent each time the dialog is shown. switchChange
                        // does not run on this path, so the switch keeps its state until the next
                        // tap.
                        ManagerUtils.reportNotificationPopup();
                    }else {
                        switchChange(briefCardModel, pushSwitch);
                    }

                }else {
                    switchChange(briefCardModel, pushSwitch);
                }
            });

        }

    }

    @Override
    public void unbind() {
        // The base class unbinds before the RxBus listener is removed.
        super.unbind();
        if (callback != null) {
            RxBus.getInstance().removeListener(callback);
            callback = null;
        }

    }

    /**
     * 根据参数决定通知开关是否展示
     *
     * @param isVisible 是否展示通知开关
     */
    public void update(boolean isVisible) {
        // Changes only the view, never briefCardModel; showing the switch always uses the off
        // icon, whatever the stored status is.
        pushSwitch = (ImageView) view().findViewById(R.id.label_follow_push_switch);
        if (pushSwitch != null) {
            if (isVisible) {
                pushSwitch.setVisibility(View.VISIBLE);
                pushSwitch.setImageResource(R.drawable.ttm_push_switch_off);
            } else {
                pushSwitch.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 根据状态值更新通知开关的样式，1 和 2 以外的值不做处理
     *
     * @param status 开关状态
     */
    public void update(int status) {
        // Status 1 stores false with the selector icon and 2 stores true with the off icon,
        // matching the pairing used in bind.
        pushSwitch = (ImageView) view().findViewById(R.id.label_follow_push_switch);
        if (pushSwitch != null) {
            if (status == 1) {
                briefCardModel.setSwitchStatus(false);
                pushSwitch.setImageResource(R.drawable.ttm_push_switch_selector);
            } else if (status == 2) {
                briefCardModel.setSwitchStatus(true);
                pushSwitch.setImageResource(R.drawable.ttm_push_switch_off);
            }
        }
    }

}
