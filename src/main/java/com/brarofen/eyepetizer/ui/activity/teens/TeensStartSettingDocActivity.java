/*
 * Shows the teens-mode intro screen and starts the flow that turns the mode on. Its next button
 * launches TeensPasswordSetActivity in MODE_SET through resultLauncher. When that screen returns
 * RESULT_OK with mode MODE_SET and the chosen code, openTeensMode is called, and
 * TeensStartSettingCallback then finishes this screen with RESULT_OK for whoever started it via
 * launch.
 */
package com.brarofen.eyepetizer.ui.activity.teens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.activity.BaseActivity;

public class TeensStartSettingDocActivity extends BaseActivity {
    public static String simpleClassName = TeensStartSettingDocActivity.class.getSimpleName();

    /**
     * Registered as a field initializer so it exists before the activity is started, which the
     * AndroidX result API requires.
     */
    private final ActivityResultLauncher<Intent> resultLauncher =
            registerForActivityResult(new
                            ActivityResultContracts.StartActivityForResult(),
                    (ActivityResultCallback<ActivityResult>) result -> {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            // Any other result code, or a mode other than MODE_SET, is ignored.
                            final String mode = result.getData().getStringExtra("mode");
                            final String code = result.getData().getStringExtra("code");
                            if (mode.equals("MODE_SET")) {
                                TeensModeUtils.openTeensMode(code, new TeensStartSettingCallback(TeensStartSettingDocActivity.this));
                            }
                        }
                    });

    /**
     * @param launcher 用于启动此activity
     * @param activity 发起启动的activity
     */
    public static void launch(ActivityResultLauncher<Intent> launcher, Activity activity) {
        launcher.launch(new Intent(activity, TeensStartSettingDocActivity.class), null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind and bindCloseButton, because both
        // look up views in it.
        setContentView(R.layout.activity_teens_start_setting);
        ImmersionBar.with(this).init();
        ButterKnife.bind(this);
        TeensModeUtils.bindCloseButton(this);
    }

    @OnClick(R.id.btn_next)
    public void startOpenTeensMode() {
        TeensPasswordSetActivity.launch(resultLauncher, this,"MODE_SET");
    }
}
