/*
 * Shows the push-notification settings screen: a row reporting whether system notifications are
 * allowed, and a list of server-side switches. onCreate wires up the toolbar, the list adapter and
 * the row's click, then asks PushSettingPresenter to load the switches; the presenter answers
 * through the PushSettingView methods. Each toggle goes from SwitchAdapter through the listener to
 * presenter.switchClick, and the result either stores the new status or resets the switch. The
 * list is visible only while notifications are enabled, which every onResume checks again.
 */
package com.brarofen.eyepetizercard.personalinfo;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.log.SensorsLogManager;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.activity.BaseActivity;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.ui.view.font.TypefaceManager;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.NotificationHelper;
import com.brarofen.eyepetizer.util.UiUtils;
import com.brarofen.eyepetizercard.personalinfo.bean.PushSettingBean;
import com.brarofen.eyepetizercard.personalinfo.bean.PushSettingBean.Switch;

import java.util.ArrayList;
import java.util.List;

import outline.shared.common.util.StringUtil;

public class PushSettingActivity extends BaseActivity implements PushSettingView {


  /**
   * Fields filled by ButterKnife.bind in onCreate and cleared by unbinder in onDestroy; they are
   * null before the bind and after the unbind.
   */
  @BindView(R.id.tool_bar) ToolbarView tool_bar;
  @BindView(R.id.cl_notification) View cl_notification;
  @BindView(R.id.tv_notification_tips) TextView tv_notification_tips;
  @BindView(R.id.rv_push_setting) RecyclerView rv_push_setting;
  @BindView(R.id.iv_right_arrow) ImageView iv_right_arrow;

  private Unbinder unbinder;
  private PushSettingPresenter presenter;
  /**
   * Set when the user is sent to system notification settings from the dialog, so that onStart can
   * tell the screen is being returned to from there.
   */
  private boolean awaitingPermission;
  /**
   * Last known system notification state, read in onCreate and refreshed in onResume;
   * loadPushSwitchSuccess uses it to decide whether to show the list.
   */
  private boolean notificationEnabled;
  private SwitchAdapter switchAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_personal_push_setting);
    ImmersionBar immersionBar = ImmersionBar.with(this);
    immersionBar.statusBarDarkFont(true, 0.2f);
    immersionBar.init();
    unbinder = ButterKnife.bind(this);
    presenter = new PushSettingPresenter(this);
    notificationEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
    tool_bar.setRightType(ToolbarView.RightIconType.EMPTY);
    tool_bar.setCenterText("推送设置");
    TypefaceManager typefaceManager = new TypefaceManager(this);
    typefaceManager.setTypeface(tool_bar.getCenterTextView(), TypefaceManager.FontType.HS_NORMAL);
    tool_bar.getCenterTextView().setTextSize(15);
    tool_bar.setLeftIconType(ToolbarView.LeftIconType.BACK);
    tool_bar.setLeftOnClickListener(v -> {
      finish();
    });
    switchAdapter = new SwitchAdapter();
    // Every toggle is logged and then handed to the presenter together with the holder, so that a
    // failed request can reset that same switch.
    switchAdapter.setSwitchListener(new SwitchAdapter.SwitchListener() {
      @Override
      public void onChange(SwitchAdapter.SwitchViewHolder holder, Switch switchItem,
          boolean status) {
        SensorsLogManager.getInstance()
            .logClick(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.UPDATE,
                "检查版本更新", "switch_status", null, 0);
        presenter.switchClick(holder, switchItem, status);
      }
    });
    rv_push_setting.setLayoutManager(new LinearLayoutManager(this));
    rv_push_setting.setAdapter(switchAdapter);
    // Stays hidden until onResume or a loaded switch list finds notifications enabled.
    rv_push_setting.setVisibility(View.GONE);
    cl_notification.setOnClickListener(v -> {
      ManagerUtils
          .logClickSimple(SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.OPEN,
              "消息通知", null);
      // Logged-out users are sent to login. For logged-in users, the dialog appears only when
      // notifications are disabled, and the popup is reported each time it is shown; otherwise the
      // click does nothing.
      if (AccountManager2.getInstance().isLoggedIn()) {
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
          UiUtils.createImageHeaderDialog(
              "http://cdn.example/upload/subscribe/app/android/image_market_grade_guide_header.png",
              getString(R.string.notification_dialog_title), getString(R.string.notification_dialog_content),
              getString(R.string.notification_dialog_left_button),
              clickView -> ManagerUtils
                  .logClickSimple(SensorsLogConst.ClickElement.BUTTON,
                      SensorsLogConst.ClickAction.OPEN,
                      getString(R.string.notification_dialog_left_button),
                      null),
              getString(R.string.notification_dialog_right_button),
              okView -> {
                ManagerUtils
                    .logClickSimple(SensorsLogConst.ClickElement.BUTTON,
                        SensorsLogConst.ClickAction.OPEN,
                        getString(R.string.notification_dialog_right_button),
                        null);
                // 将事件加一
                AppPrefs.incrementKeyEventSum();
                // Opening system settings leaves this screen, and awaitingPermission marks the
                // trip for onStart.
                NotificationHelper.openNotificationSettings(PushSettingActivity.this, 2020);
                awaitingPermission = true;
              },
              () -> {
              },
              !AppPrefs.isNotificationAttitudeOn()).show(this);
          ManagerUtils.reportNotificationPopup();
        }
      } else {
        AccountHelper.startLogin(this);
      }
    });
    presenter.loadPushSwitch();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unbinder.unbind();
  }

  /**
   * Runs on first show and whenever the user comes back, including from system settings, so the
   * row text, the arrow and the list visibility always follow the current permission.
   */
  @Override
  protected void onResume() {
    super.onResume();
    notificationEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
    tv_notification_tips.setText(notificationEnabled ? "已开启" : "未开启，去设置");
    if (notificationEnabled) {
      rv_push_setting.setVisibility(View.VISIBLE);
      iv_right_arrow.setVisibility(View.GONE);
    } else {
      rv_push_setting.setVisibility(View.GONE);
      iv_right_arrow.setVisibility(View.VISIBLE);
    }

  }

  /**
   * On return, onStart runs before onResume. If the user came back from settings still without
   * notifications, NOTIFICATION_ATTITUDE is stored as true; the flag is then cleared in every
   * case, so only one return is judged.
   */
  @Override
  public void onStart() {
    super.onStart();

    if (awaitingPermission && !NotificationManagerCompat.from(this)
        .areNotificationsEnabled()) {
      AppPrefs.putBoolean("NOTIFICATION_ATTITUDE", true);
    }
    awaitingPermission = false;
  }

  @Override
  public void loadPushSwitchError() {

  }

  @Override
  public void loadPushSwitchSuccess(PushSettingBean pushSettingBean) {
    if (pushSettingBean != null) {
      // A null bean or an empty list leaves the list untouched. The switches are kept while
      // notifications are disabled, and shown once onResume finds them enabled.
      if (ManagerUtils.isNotEmptyCollection(pushSettingBean.switch_list)) {
        switchAdapter.setSwitches(pushSettingBean.switch_list);
        if (notificationEnabled) {
          rv_push_setting.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  /**
   * Puts the switch back to the stored status after a failed update; the model was not changed, so
   * the control returns to match it.
   */
  @Override
  public void setSwitchError(SwitchAdapter.SwitchViewHolder holder, Switch switchItem) {
    holder.switchView.setChecked(switchItem.status);
  }

  /**
   * Records the accepted status in the model, so a later rebind of this row shows the new state.
   */
  @Override
  public void setSwitchSuccess(Switch switchItem, boolean status) {
    switchItem.status = status;
  }

  /**
   * Adapter over the Switch list; it holds the listener to which SwitchCheckListener forwards
   * toggles.
   */
  public static class SwitchAdapter extends RecyclerView.Adapter {

    private List<Switch> switches = new ArrayList<>();
    SwitchListener listener;

    /**
     * Keeps the given list itself rather than a copy, and redraws all rows.
     */
    public void setSwitches(List<Switch> switches) {
      this.switches = switches;
      notifyDataSetChanged();
    }

    public void setSwitchListener(SwitchAdapter.SwitchListener listener) {
      this.listener = listener;
    }

    @Override
    public int getItemCount() {
      return ManagerUtils.isNotEmptyCollection(switches) ? switches.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
      // Every holder comes from onCreateViewHolder, so the cast holds.
      SwitchViewHolder holder = (SwitchViewHolder) viewHolder;
      Switch switchItem = switches.get(position);
      holder.nameView.setText(switchItem.name);
      // The previous item's listener goes first, so setting this item's status sends nothing.
      holder.switchView.setOnCheckedChangeListener(null);
      holder.switchView.setChecked(switchItem.status);
      // A fresh listener ties this holder to this item, so a recycled holder never reports a
      // toggle for the row it showed before.
      holder.switchView.setOnCheckedChangeListener(new SwitchCheckListener(this, holder, switchItem));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View view = StringUtil.inflate(parent, R.layout.item_switch, parent, false);
      return new SwitchViewHolder(view);
    }

    interface SwitchListener {

      void onChange(SwitchAdapter.SwitchViewHolder holder, Switch switchItem, boolean status);
    }

    public static class SwitchViewHolder extends RecyclerView.ViewHolder {

      TextView nameView;
      SwitchCompat switchView;

      public SwitchViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_push_setting_name);
        switchView = itemView.findViewById(R.id.sc_switch_button);
      }
    }

  }
}
