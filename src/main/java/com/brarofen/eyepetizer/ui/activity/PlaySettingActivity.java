/*
 * Settings screen for video playback. Three switches are each tied to a boolean AppPrefs key and
 * write it as soon as they are toggled. Two labels show the stored default play and cache
 * definitions. ConfigsManager fills both option lists, and a stored int preference is used as an
 * index into each list. Tapping a definition row opens an ArrayListDialog of the matching options,
 * with a listener that receives this activity and the dialog. The ButterKnife unbinder saved in
 * onCreate is released in onDestroy.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizer.ui.view.ArrayListDialog;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.ui.view.font.TypefaceManager;
import com.brarofen.eyepetizer.util.AppPrefs;

import java.util.ArrayList;

public class PlaySettingActivity extends BaseActivity {

    @BindView(R.id.tool_bar) ToolbarView tool_bar;
    @BindView(R.id.switch_wifi_auto_play) SwitchCompat switch_wifi_auto_play;
    @BindView(R.id.switch_mobile_network_auto_play) SwitchCompat switch_mobile_network_auto_play;
    @BindView(R.id.tv_play_clarity_select) TextView tv_play_clarity_select;
    @BindView(R.id.tv_cache_clarity_select) TextView tv_cache_clarity_select;
    @BindView(R.id.switchDetailAutoFull) SwitchCompat switchDetailAutoFull;
    @BindView(R.id.tvDetailAutoFull) TextView tvDetailAutoFull;
    private Unbinder unbinder;

    /**
     * Filled once in onCreate; the "change_play_definition" and "change_cache_definition"
     * preferences hold positions in these lists.
     */
    ArrayList<String> playClarityOptions = new ArrayList<>();
    ArrayList<String> cacheClarityOptions = new ArrayList<>();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_setting);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.2f);
        immersionBar.init();
        this.unbinder = ButterKnife.bind(this);
        // The lists must be filled before the stored indices below are looked up in them.
        ConfigsManager.getInstance().fillDefinitionOptions(playClarityOptions, cacheClarityOptions);

        this.tool_bar.setRightType(ToolbarView.RightIconType.EMPTY);
        this.tool_bar.setCenterText("播放设置");
        new TypefaceManager(this).applyTypeface(tool_bar.getCenterTextView(),
                TypefaceManager.FontType.HS_NORMAL);
        this.tool_bar.getCenterTextView().setTextSize(15);
        this.tool_bar.setLeftIconType(ToolbarView.LeftIconType.BACK);
        this.tool_bar.setLeftOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
            }
        });

        // Wi-Fi and cellular auto-play default to on; auto full screen on the detail page defaults
        // to off.
        bindSwitch(this.switch_wifi_auto_play, "ENABLE_AUTO_DOWNLOAD", true);
        bindSwitch(this.switch_mobile_network_auto_play, "ENABLE_CELLULAR_AUTO_PLAY", true);
        bindSwitch(this.switchDetailAutoFull, "change_detail_auto_full", false);

        // A stored index outside a list, for example 5 when the list has 3 entries, throws and is
        // caught here. The label then keeps its layout text, and when the play lookup fails the
        // cache label is skipped as well.
        try {
            int cindex = AppPrefs.getInt("change_play_definition", 0);
            this.tv_play_clarity_select.setText(this.playClarityOptions.get(cindex));
            int cindex2 = AppPrefs.getInt("change_cache_definition", 0);
            this.tv_cache_clarity_select.setText(this.cacheClarityOptions.get(cindex2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Releases the views bound in onCreate; unbinder is set only after setContentView and bind
        // succeed.
        this.unbinder.unbind();
    }

    /**
     * Shows the stored value, falling back to defaultValue, then saves every later toggle under
     * the same key straight away.
     */
    private void bindSwitch(SwitchCompat button, String key, boolean defaultValue) {
        button.setChecked(AppPrefs.getBoolean(key, defaultValue));
        button.setOnCheckedChangeListener((buttonView, isChecked) -> AppPrefs.putBoolean(key,
                isChecked));
    }

    /**
     * Opens the cache-definition picker; the array holds the options in list order, so a tapped
     * position matches the stored index scheme.
     */
    @OnClick(R.id.cachl_clarity) void setDefaultCacheClarity() {
        final ArrayListDialog dialog = new ArrayListDialog(PlaySettingActivity.this);
        dialog.setTitleText(getString(R.string.default_cache_clarity));
        dialog.setItems(this.cacheClarityOptions.toArray(
                new String[this.cacheClarityOptions.size()]),
                new CacheDefinitionClickListener(this, dialog));
        dialog.showDialog();
    }

    /**
     * Same as the cache picker, but it lists the play-definition options and uses
     * PlayDefinitionClickListener.
     */
    @OnClick(R.id.play_clarity) void setDefaultPlayClarity() {
        final ArrayListDialog dialog = new ArrayListDialog(PlaySettingActivity.this);
        dialog.setTitleText(getString(R.string.default_play_clarity));
        dialog.setItems(this.playClarityOptions.toArray(new String[this.playClarityOptions.size()])
                , new PlayDefinitionClickListener(this, dialog));
        dialog.showDialog();
    }

    /**
     * Opens this screen from any activity without extras.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PlaySettingActivity.class));
    }
}
