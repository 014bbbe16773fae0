/*
 * Builds the newer settings screen as a RecyclerView list whose rows come from a DynamicBean.
 * onViewCreated first shows a copy cached as JSON in AppPrefs, then asks ConfigsManager for a
 * fresh one; a MessageEvent with code 14 can also deliver a bean. applyDynamicSettings flattens
 * the bean's groups into the adapter. Taps are routed by each row's settingType to activities,
 * dialogs or a deep link, and then tracked. The EventBus subscription and the account listener are
 * registered in onCreateView and removed in onDestroyView. Two activity-result launchers handle
 * the teen-mode pages and the QR scanner.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.king.zxing.CaptureActivity;
import com.brarofen.account.dto.AccountBean;
import com.brarofen.account.dto.WandouResponse;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.account.AccountListener;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.cards.tracking.TrackingManager;
import com.brarofen.eyepetizer.ui.click.MultiClickListener;
import com.brarofen.eyepetizer.eventbus.MessageEvent;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.version.model.DynamicBean;
import com.brarofen.eyepetizer.ui.activity.PlaySettingActivity;
import com.brarofen.eyepetizer.ui.activity.TestActivity;
import com.brarofen.eyepetizer.ui.activity.teens.TeensCloseSettingDocActivity;
import com.brarofen.eyepetizer.ui.activity.teens.TeensModeUtils;
import com.brarofen.eyepetizer.ui.activity.teens.TeensStartSettingDocActivity;
import com.brarofen.eyepetizer.ui.adapter.SettingsAdapter;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.ui.view.font.TypefaceManager;
import com.brarofen.eyepetizer.util.ImageCacheManager;
import com.brarofen.eyepetizer.util.ThreadHelper;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.UiUtils;
import com.brarofen.eyepetizercard.accountbinding.AccountBindingActivity;
import com.brarofen.eyepetizercard.personalinfo.PushSettingActivity;
import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionXUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置栏
 */
public class SettingsFragmentV2 extends BaseTrackingFragment {
    // 绑定组件
    @BindView(R.id.toolbar)
    ToolbarView toolbar;

    /**
     * Required by the generated view binding, so it is set once bind has run.
     */
    @BindView(R.id.test_button)
    TextView testButton;

    @BindView(R.id.setting_listview)
    RecyclerView settingRv;

    /**
     * Created in onViewCreated; applyDynamicSettings and onItemClick both need it.
     */
    private SettingsAdapter settingAdapter;

    /**
     * Kept in a field so the same instance can be removed in onDestroyView.
     */
    private AccountListener accountListener;

    /**
     * Registered as a field initializer because registerForActivityResult has to be called before
     * the fragment is started. Only RESULT_OK with the "mode" extra equal to "MODE_VERIFY" logs
     * the user out and closes the activity; any other result is ignored.
     */
    ActivityResultLauncher<Intent> teenModeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            if ("MODE_VERIFY".equals(result.getData().getStringExtra("mode"))) {
                // 直接退出登录
                AccountManager2.getInstance().logout();
                // The finish is posted to the main thread 200 ms later, after logout() has already
                // returned.
                ThreadHelper.postToMainDelayed(() -> {
                    requireActivity().finish();
                }, 200L);

            }
        }
    });

    private final ActivityResultLauncher<Intent> scanLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                Intent data = result.getData();
                if (data != null) {
                    String scanResult = data.getStringExtra("SCAN_RESULT");
                    if (scanResult != null && scanResult.startsWith("eyepetizer://")) {
                        DeepLinkHandler.openLink(getActivity(), scanResult);
                    }
                }
            });

    /**
     * Without camera permission, it asks through PermissionXUtil and, once granted, calls itself
     * again, which now takes the launch branch. A denial ends the flow with nothing shown.
     */
    private void startScan() {
        if (!PermissionXUtil.hasPermissions(Manifest.permission.CAMERA)) {
            PermissionXUtil permissionXUtil = new PermissionXUtil();
            permissionXUtil.fromActivity(requireActivity());
            permissionXUtil.setPermissions(Manifest.permission.CAMERA);
            permissionXUtil.requestWithAgreement(new PermissionXUtil.RequestPermissionCallback() {
                @Override
                public void onResult(boolean result, List<String> grantedList, List<String> deniedList) {
                    if (result) {
                        startScan();
                    }
                }
            });
        } else {
            // Opens CaptureActivity with no launch options; its result arrives in scanLauncher.
            scanLauncher.launch(new Intent(requireContext(), CaptureActivity.class), null);
        }
    }

    @Override
    public String pageUrl() {
        return "settings";
    }

    /**
     * Leaves the current list untouched when settingNav is null or has no groups; otherwise it
     * replaces the whole list. Groups are concatenated in order and null groups are skipped. The
     * last item of each group is flagged so the adapter can mark the group end: groups [[a,b],[c]]
     * give [a,b,c], with b and c flagged and a not.
     */
    final void applyDynamicSettings(DynamicBean dynamicBean) {
        if (dynamicBean.settingNav != null && ManagerUtils.isNotEmptyCollection(dynamicBean.settingNav.groups)) {
            List<List<DynamicBean.Item>> settingsGroups = dynamicBean.settingNav.groups;
            List<DynamicBean.Item> data = new ArrayList<>();
            for (List<DynamicBean.Item> settingGroup : settingsGroups) {
                if (settingGroup == null) continue;
                for (int i = 0; i < settingGroup.size(); i++) {
                    DynamicBean.Item settingItem = settingGroup.get(i);
                    // Sets the flag directly on the bean's own items, so every item's value is
                    // rewritten on each call.
                    settingItem.isGroupLast = (i == settingGroup.size() - 1);
                    data.add(settingItem);
                }
            }
            settingAdapter.setList(data);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_v2, container, false);
        ButterKnife.bind(this, view);
        // Sets the status bar to white with alpha 0.
        CommonUtils.setStatusBarColorAlpha(getActivity(),
                getResources().getColor(com.tencent.liteav.demo.beauty.R.color.white), 0);
        updateTestButton();
        // Paired with unregister in onDestroyView, so each new view registers once.
        EventBus.getDefault().register(this);
        // Any account change, such as a logout, re-checks teen-mode status. The other account
        // callbacks do nothing.
        AccountManager2.getInstance().addAccountListener(accountListener = new AccountListener() {
            @Override
            public void onLogin() {
            }

            @Override
            public void onLoginFail() {
            }

            @Override
            public void onLoginSuccess(AccountBean accountInfo) {
            }

            @Override
            public void onResponse(WandouResponse response) {
            }

            @Override
            public void onAccountChanged(boolean isAuto) {
                TeensModeUtils.checkTeensStatus(true);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        AccountManager2.getInstance().removeAccountListener(accountListener);
    }

    /**
     * Delivered on the main thread. Only code 14 is handled, and its payload is cast to
     * DynamicBean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Any other event code is ignored here.
        if (14 == event.getCode()) {
            applyDynamicSettings((DynamicBean) event.getObject());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setRightType(ToolbarView.RightIconType.EMPTY);
        toolbar.setCenterText(getString(R.string.settings_title));
        // Sets the title's font and a text size of 15.
        new TypefaceManager(getActivity()).setTypeface(toolbar.getCenterTextView(), TypefaceManager.FontType.HS_NORMAL);
        toolbar.getCenterTextView().setTextSize(15);
        toolbar.setLeftIconType(ToolbarView.LeftIconType.BACK);
        toolbar.setLeftOnClickListener(view1 -> {
            Activity activity = UiUtils.getActivity(view1);
            if (activity != null) {
                activity.onBackPressed();
            }
        });
        // MultiClickListener decides when performAction runs. It flips developer mode and
        // refreshes the test button, but the scan icon's visibility below is worked out only once
        // here.
        toolbar.getCenterTextView().setOnClickListener(new MultiClickListener() {
            @Override
            public void performAction() {
                CommonUtils.toggleDeveloperMode();
                updateTestButton();
            }
        });
        // The right icon becomes a scan button with 10 dp padding on each side, shown only in
        // developer mode.
        toolbar.getRightIcon().setImageDrawable(getResources().getDrawable(R.drawable.icon_scan, requireActivity().getTheme()));
        toolbar.getRightIcon().setPadding(CommonUtils.dpToPx(10.0f), CommonUtils.dpToPx(10.0f),
                CommonUtils.dpToPx(10.0f), CommonUtils.dpToPx(10.0f));
        toolbar.getRightIcon().setVisibility(CommonUtils.isDeveloperMode() ? View.VISIBLE : View.GONE);
        toolbar.getRightIcon().setOnClickListener(v -> startScan());

        // Change animations are turned off, so notifyItemChanged, as used after clearing the
        // cache, redraws a row without a cross-fade.
        if (settingRv.getItemAnimator() != null) {
            ((SimpleItemAnimator) settingRv.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // Row taps go to onItemClick through a method reference.
        settingRv.setLayoutManager(new LinearLayoutManager(requireContext()));
        settingAdapter = new SettingsAdapter();
        settingAdapter.setOnItemClickListener(this::onItemClick);
        settingRv.setAdapter(settingAdapter);

        GsonBuilder gsonBuilder = new GsonBuilder();
        // Snake-case naming maps Java fields to JSON keys, for example settingNav to
        // "setting_nav".
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        Gson gson = gsonBuilder.create();
        String dynamicSettingJson = AppPrefs.getString("key_dynamic_setting_json");
        // The cached copy is shown first so the list is not empty while the fetch runs. Malformed
        // JSON is only logged and leaves the list as it was.
        if (!TextUtils.isEmpty(dynamicSettingJson)) {
            DynamicBean bean = null;
            try {
                bean = gson.fromJson(dynamicSettingJson, DynamicBean.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (bean != null) {
                applyDynamicSettings(bean);
            }
        }
        // A fresh copy is then requested, with SettingsDynamicSubscriber holding this fragment and
        // the DynamicBean type.
        ConfigsManager.getInstance().fetchDynamicSetting(new SettingsDynamicSubscriber(this, DynamicBean.class));
    }


    /**
     * Shows the test entry and sets its click handler only in developer mode. It runs again each
     * time the title toggles the mode.
     */
    void updateTestButton() {
        if (testButton == null) {
            return;
        }
        if (CommonUtils.isDeveloperMode()) {
            testButton.setVisibility(View.VISIBLE);
            testButton.setOnClickListener(view -> TestActivity.start(getActivity()));
        } else {
            testButton.setVisibility(View.GONE);
        }
    }

    /**
     * position indexes the adapter's data list. A null settingType, or push_setting while logged
     * out, returns before the click is tracked; every other path ends in trackClick.
     */
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DynamicBean.Item item = settingAdapter.getData().get(position);
        String settingType = item.settingType;
        if (settingType == null) return;
        switch (settingType) {
            case "play_setting":      // 视频设置
                startActivity(new Intent(getActivity(), PlaySettingActivity.class));
                break;
            case "clean_cache":       // 清除缓存
                UiUtils.showConfirmDialog(view.getContext(),
                        view.getResources().getString(R.string.clean_cache_tips),
                        view.getResources().getString(R.string.clean_cache),
                        view1 -> {
                            // On confirm, the cache is cleared, the row's text is set to "0MB" and
                            // only that row is redrawn.
                            CommonUtils.showClearCacheDialog(view1.getContext());
                            ImageCacheManager.getInstance().clearCache();
                            CommonUtils.showToast(R.string.clean_cache_done);
                            item.content = "0MB";
                            settingAdapter.notifyItemChanged(position);
                        }, view12 -> {
                        });
                // Logged as soon as the dialog is shown, whether or not the user then confirms.
                ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.CLEAR, item.title, null);
                break;
            case "logout":            // 退出登录
                Context mContext = getContext();
                UiUtils.showDialog(mContext, mContext.getString(R.string.logout_dialog_title),
                        mContext.getString(R.string.logout_dialog_desc), mContext.getString(R.string.logout_confirm),
                        mContext.getString(R.string.logout_cancel),
                        new SettingsFragmentV2ClickListener(this),
                        new SettingsClickListener(this));
                ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.LOGOUT, item.title, null);
                break;
            case "account_setting":   // 账号设置
                // 跳转第三方账号绑定页面
                AccountBindingActivity.start(getActivity());
                break;
            case "push_setting":      // 推送设置
                if (!AccountManager2.getInstance().isLoggedIn()) {
                    // Logged-out users get the login dialog instead of the push settings page.
                    AccountHelper.showLoginDialog(getActivity(), -1);
                    return;
                }
                startActivity(new Intent(getActivity(), PushSettingActivity.class));
                break;
            case "teen_mode":
                // Both branches go through teenModeLauncher, so their results are handled by the
                // callback above.
                if (TeensModeUtils.teensModeEnabled) {
                    // 关闭
                    TeensCloseSettingDocActivity.launch(teenModeLauncher, getActivity());
                } else {
                    // 开启
                    TeensStartSettingDocActivity.launch(teenModeLauncher, getActivity());
                }
                break;
            default:
                // Any type not listed here opens the row's link as a deep link.
                DeepLinkHandler.openLinkFromApp(item.link);
        }
        TrackingManager.getInstance().trackClick(getActivity(), item.trackingData.click);
    }

}
