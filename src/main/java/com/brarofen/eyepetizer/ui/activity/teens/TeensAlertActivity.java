/*
 * Alert screen for teens mode, started by showIfNeeded when TeensUsageUtils reports the daily
 * alert as due. Its set button opens the teens-mode setting flow through a result launcher, and a
 * RESULT_OK from that flow closes the alert.
 */
package com.brarofen.eyepetizer.ui.activity.teens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.activity.BaseActivity;
import com.brarofen.eyepetizer.util.AppPrefs;

public class TeensAlertActivity extends BaseActivity {
    
    private static final String TAG = TeensAlertActivity.class.getSimpleName();

    public static void showIfNeeded(Activity activity){
        if (TeensUsageUtils.isEverydayAlertDue()){
            Intent intent = new Intent(activity, TeensAlertActivity.class);
            activity.startActivity(intent);
            // Today's date is stored under TEENS_EVERYDAY_ALERT_SHOW_DATE right after the screen
            // is started, recording the day the alert was shown.
            AppPrefs.put("TEENS_EVERYDAY_ALERT_SHOW_DATE", TeensUsageUtils.getTodayDate());
        }
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED. Any result other than RESULT_OK, such as the user backing out,
     * leaves the alert open.
     */
    private final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if(result.getResultCode() == Activity.RESULT_OK){
            finish();
            Log.i(TAG, "青少年模式设置成功");
        }
    });


    @OnClick(R.id.btn_combine_login_login)
    public void doTeenSet(){
        // Passing this activity's launcher makes the setting screen's result come back to the
        // callback above.
        TeensStartSettingDocActivity.launch(resultLauncher, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teens_alert);
        ImmersionBar.with(this).init();
        ButterKnife.bind(this);
        TeensModeUtils.bindCloseButton(this);
    }

}
