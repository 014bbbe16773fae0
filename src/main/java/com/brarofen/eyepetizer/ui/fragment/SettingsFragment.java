/*
 * Builds the older settings screen, with fixed rows bound by ButterKnife. Each switch starts from
 * an AppPrefs flag that defaults to true when the key is missing, and clicks and switch changes go
 * to separate listener objects that are handed this fragment. Login state, checked once when the
 * view is built, decides whether the logout and blocked-users rows appear. onViewCreated then sets
 * up the toolbar, shows a member-center row only when the remote init settings give it a link, and
 * hides the update check on one release channel. The static helpers take the fragment as an
 * argument rather than using an instance.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.manager.CommonInitSettings;
import com.brarofen.eyepetizer.manager.version.model.CommonInitBean;
import com.brarofen.eyepetizer.ui.activity.TestActivity;
import com.brarofen.eyepetizer.ui.view.SettingToggleButton;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizer.util.UiUtils;

public class SettingsFragment extends BaseTrackingFragment {

    /**
     * Holds the simple class name, "SettingsFragment".
     */
    static final String TAG = SettingsFragment.class.getSimpleName();

    @BindView(R.id.play_definition)
    TextView playDefinition;

    @BindView(R.id.bottom_container)
    View bottomContainer;

    @BindView(R.id.test_button)
    @Nullable
    TextView testButton;

    @BindView(R.id.cache_definition)
    TextView cacheDefinition;

    @BindView(R.id.btn_notification)
    SettingToggleButton btnNotification;

    @BindView(R.id.machine_translation)
    SettingToggleButton machineTranslation;

    @BindView(R.id.clean_cache)
    TextView cleanCache;

    @BindView(R.id.toolbar)
    ToolbarView toolbar;

    @BindView(R.id.machine_btn_notification)
    SettingToggleButton cellularBtnNotification;

    @BindView(R.id.tv_member_center)
    TextView tvMemberCenter;

    @BindView(R.id.check_update)
    TextView checkUpdate;

    @BindView(R.id.wifi_auto_play)
    SettingToggleButton wifiAutoPlay;

    @BindView(R.id.cellular_auto_play)
    SettingToggleButton cellularAutoPlay;

    @BindView(R.id.change_cache_path)
    TextView changeCachePath;

    @BindView(R.id.shieldUsersMgrView)
    View shieldUsersMgrView;

    @BindView(R.id.logout_account)
    TextView logoutAccount;

    public SettingsFragment() {
        super();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // Must run before any field below is used; until then every bound view is null and the
        // listener calls would throw a NullPointerException.
        ButterKnife.bind(this, view);

        // These click listeners get a reference to this fragment instead of being inner classes.
        cleanCache.setOnClickListener(new ClearCacheClickListener(this));
        playDefinition.setOnClickListener(new DefinitionPickerClickListener(this));
        cacheDefinition.setOnClickListener(new CacheDefinitionPickerListener(this));

        // Defaults to true, so on a fresh install, where the key was never written, the switch
        // shows as on.
        boolean enable = AppPrefs.getBoolean("ENABLE_UPDATE_NOTIFICATION", true);
        // The saved state is applied while no listener is attached yet, so this first value is not
        // handled as a user change.
        btnNotification.setChecked(enable);
        btnNotification.setOnCheckedChangeListener(new UpdateNotificationToggleListener(this));

        // 移动网络下是否提示
        boolean enableMNotification = AppPrefs.getBoolean("ENABLE_CELLULAR_NOTIFICATION", true);
        cellularBtnNotification.setChecked(enableMNotification);
        cellularBtnNotification.setOnCheckedChangeListener(new CellularNotificationToggleListener(this));

        // wifi 下是否开启自动播放模式
        boolean wifiAutoPlayFlag = AppPrefs.getBoolean("ENABLE_AUTO_DOWNLOAD", true);
        // This wifi auto-play switch reads and writes through the "ENABLE_AUTO_DOWNLOAD" key, with
        // AutoDownloadToggleListener handling its changes.
        wifiAutoPlay.setChecked(wifiAutoPlayFlag);
        wifiAutoPlay.setOnCheckedChangeListener(new AutoDownloadToggleListener(this));

        // 移动网络下是否自动播放
        boolean cellularAutoPlayFlag = AppPrefs.getBoolean("ENABLE_CELLULAR_AUTO_PLAY", true);
        cellularAutoPlay.setChecked(cellularAutoPlayFlag);
        cellularAutoPlay.setOnCheckedChangeListener(
                new SettingsCellularAutoPlayListener(this));


        // 机器翻译
        boolean enableTranslation = AppPrefs.getBoolean("show_caption", true);
        // Backed by the "show_caption" preference, which also defaults to on.
        machineTranslation.setChecked(enableTranslation);
        machineTranslation.setOnCheckedChangeListener(new SettingsCaptionToggleListener(this));

        checkUpdate.setOnClickListener(new CheckUpdateClickListener(this));


        AccountManager2 instance = AccountManager2.getInstance();
        // Checked once here; logging in or out while this view exists does not re-run this branch.
        if (instance.isLoggedIn()) {
            // The listener gets the same AccountManager2 singleton that was checked just above.
            logoutAccount.setOnClickListener(new SettingsLogoutListener(this, instance));
        } else {
            logoutAccount.setVisibility(View.GONE);
            // Logged-out users see neither the logout row nor the blocked-users management row.
            shieldUsersMgrView.setVisibility(View.GONE);

        }
        updateTestButton();

        bottomContainer.setOnClickListener(new SettingsClearAction(this));
        return view;
    }

    void updateTestButton() {
        if (testButton == null) {
            return;
        }
        // The row appears only in developer mode, and only then does it get a click handler that
        // opens TestActivity.
        if (CommonUtils.isDeveloperMode()) {
            testButton.setVisibility(View.VISIBLE);
            testButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TestActivity.start(getActivity());
                }
            });
        } else {
            testButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public String pageUrl() {
        return "settings";
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setRightType(ToolbarView.RightIconType.EMPTY);
        toolbar.setCenterText(getString(R.string.settings_title));
        toolbar.setLeftIconType(ToolbarView.LeftIconType.BACK);
        toolbar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is found from the clicked view and checked for null before going
                // back.
                Activity activity = UiUtils.getActivity(v);
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
        // The row stays as the layout defines it unless the settings exist and carry a non-empty
        // memberCenterEntrance link.
        CommonInitBean.CommonInit settings = CommonInitSettings.getInstance().getUrlSetting();
        if (settings != null && !TextUtils.isEmpty(settings.memberCenterEntrance)) {
            tvMemberCenter.setVisibility(View.VISIBLE);
            tvMemberCenter.setOnClickListener(v -> {
                // Ignores taps once the fragment has no activity, so nothing opens from a detached
                // screen.
                if (getActivity() == null) {
                    return;
                }
                DeepLinkHandler.openLinkFromApp(settings.memberCenterEntrance);
            });
        }
        // The update-check row is hidden only when AppPrefs.getChannel() equals
        // "eyepetizer_googleplay_market", and shown on every other channel.
        checkUpdate.setVisibility("eyepetizer_googleplay_market".equals(AppPrefs.getChannel()) ? View.GONE : View.VISIBLE);
    }

    // Fails when called with a null fragment
    static void checkFragment(SettingsFragment fragment) {
        if (fragment == null) {
            throw null;
        }
    }

    static void openMarketPage(SettingsFragment fragment) {
        if (fragment.getActivity() != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + fragment.getActivity()
                    .getPackageName()));
            try {
                fragment.getActivity().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                CommonUtils.showToast(R.string.no_market_app);
            }
        }
    }
}
