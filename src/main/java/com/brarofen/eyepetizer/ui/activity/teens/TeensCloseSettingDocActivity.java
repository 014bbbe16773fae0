/*
 * Teens-mode settings page offering two actions: change the password, or close teens mode. Each
 * action opens TeensPasswordSetActivity in a matching mode through one shared result launcher. The
 * mode string returned in the result decides whether TeensModeUtils closes teens mode or changes
 * the password, in both cases using the returned code.
 */
package com.brarofen.eyepetizer.ui.activity.teens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.activity.BaseActivity;

public class TeensCloseSettingDocActivity extends BaseActivity {

    /**
     * The caller's launcher is used so this screen's result goes back to the caller; the options
     * argument is null.
     */
    public static void launch(ActivityResultLauncher<Intent> launcher, Activity activity){
        Intent intent = new Intent(activity, TeensCloseSettingDocActivity.class);
        launcher.launch(intent,null);
    }

    private final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    String mode = result.getData().getStringExtra("mode");
                    String code = result.getData().getStringExtra("code");
                    // Example: a password change runs MODE_CHANGE, then MODE_CHANGE_SET, then the
                    // confirm screen. Each set screen relays the confirmed code upward under its
                    // own mode, so this callback receives mode MODE_CHANGE with the new password
                    // as code.
                    if (TeensPasswordSetActivity.CLOSE_TEENS_MODE.equals(mode)) {
                        TeensModeUtils.closeTeensMode(code, new TeensCloseToastCallback(this));
                    } else if ("MODE_CHANGE".equals(mode)) {
                        TeensModeUtils.changePassword(code,new TeensCloseFinishCallback(this));
                    }
                }
            }
    );
    @OnClick(R.id.btn_close_teens_change_password)
    public void changePassword(){
        TeensPasswordSetActivity.launch(resultLauncher,this, "MODE_CHANGE");
    }
    @OnClick(R.id.btn_close_teens_close_teens)
    public void closeTeensMode(){
        TeensPasswordSetActivity.launch(resultLauncher,this, TeensPasswordSetActivity.CLOSE_TEENS_MODE);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teens_close_setting_doc);
        ImmersionBar.with(this).init();
        ButterKnife.bind(this);
        TeensModeUtils.bindCloseButton(this);
    }
}
