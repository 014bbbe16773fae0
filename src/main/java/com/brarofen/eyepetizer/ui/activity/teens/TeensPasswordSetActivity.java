/*
 * Password entry screen whose behaviour is chosen by the mode intent extra; it sets, changes or
 * verifies the teens-mode password. In set and change-set modes, submit() sends the code to
 * TeensPasswordConfirmActivity. In change mode it opens another copy of itself in change-set mode,
 * and in close and verify modes it returns the code straight to the caller. Results from those
 * child screens arrive in resultLauncher, which calls finishWithCode to pass the code upward under
 * this screen's own mode.
 */
package com.brarofen.eyepetizer.ui.activity.teens;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.raycoarana.codeinputview.CodeInputView;
import com.raycoarana.codeinputview.OnDigitInputListener;
import com.brarofen.base.utils.KeyboardUtils;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.activity.BaseActivity;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.UiUtils;

public class TeensPasswordSetActivity extends BaseActivity {

    @BindView(R.id.et_password)
    CodeInputView etPassword;

    @BindView(R.id.btn_next)
    CustomFontTextView btnNext;

    @BindView(R.id.btn_teen_change_pass_tips)
    View btnChangePassTips;

    @BindView(R.id.tv_teen_set_title)
    CustomFontTextView teensDocTitle;

    @BindView(R.id.tv_teens_set_password_content)
    CustomFontTextView teensSetPasswordContent;

    /**
     * Replaced in onCreate by the mode extra; finishWithCode, submit and onBackPressed all branch
     * on it.
     */
    public String mode = "MODE_SET";
    /**
     * Shared mode names; TeensCloseSettingDocActivity, for one, compares a result's mode with
     * CLOSE_TEENS_MODE.
     */
    public static String VERIFY_MODE = "MODE_VERIFY";
    public static String VERIFY_TIME_TOO_LONG_MODE = "MODE_VERIFY_TIME_TOO_LONG";
    public static String CLOSE_TEENS_MODE = "MODE_CLOSE_TEENS";

    /**
     * Receives RESULT_OK from the confirm screen or from a nested change-set screen and forwards
     * the returned code. Other result codes are ignored and this screen stays open.
     */
    private final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if(result.getResultCode() == Activity.RESULT_OK){
            finishWithCode(result.getData().getStringExtra("code"));
        }
    });

    public static void launch(ActivityResultLauncher<Intent> launcher, Activity activity, String mode){
        Intent intent = new Intent(activity, TeensPasswordSetActivity.class);
        intent.putExtra("mode",mode);
        // With a null launcher the screen is started plainly and no result comes back to the
        // caller.
        if(launcher!=null){
            launcher.launch(intent,null);
        }else{
            activity.startActivity(intent);
        }
    }
    
    public void enableNextButton(String input){
        btnNext.setEnabled(true);
        btnNext.setBackgroundColor(Color.parseColor("#000000"));
    }

    /**
     * Only MODE_SET, MODE_CHANGE and MODE_CHANGE_SET produce a result; for any other mode this
     * does nothing. Example: in MODE_SET the confirm screen returns code 1234, so this sets
     * RESULT_OK with mode MODE_SET and code 1234, finishes and shows a success toast.
     */
    public void finishWithCode(String code){
        Intent intent = new Intent();
        intent.putExtra("mode", mode);
        intent.putExtra("code", code);
        if (mode.equals("MODE_SET")) {
            setResult(Activity.RESULT_OK,intent);
            finish();
            CommonUtils.showToast("青少年模式开启成功");
        }else if(mode.equals("MODE_CHANGE")){
            setResult(Activity.RESULT_OK,intent);
            finish();
        }else if(mode.equals("MODE_CHANGE_SET")){
            setResult(Activity.RESULT_OK,intent);
            finish();
        }
    }

    /**
     * In MODE_VERIFY_SLEEP and the too-long verify mode, back is refused with a toast, so pressing
     * back does not leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (mode.equals("MODE_VERIFY_SLEEP") ||
                mode.equals(TeensPasswordSetActivity.VERIFY_TIME_TOO_LONG_MODE)){
            CommonUtils.showToast("请输入正确的密码");
        }else{
            super.onBackPressed();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teens_set_password);
        ImmersionBar.with(this).init();
        ButterKnife.bind(this);
        // The button starts grey and disabled until the input reports a complete code.
        btnNext.setEnabled(false);
        btnNext.setBackgroundColor(Color.parseColor("#BDBDBD"));
        mode = getIntent().getStringExtra("mode");
        // Each mode sets its own title, description and change-password-tips visibility; an
        // unknown mode keeps the layout defaults.
        if ("MODE_SET".equals(mode)){
            teensDocTitle.setText(R.string.teens_title_5);
            teensSetPasswordContent.setText(R.string.teens_title_6);
            UiUtils.setViewInvisible(btnChangePassTips);
        }
        else if ("MODE_CHANGE".equals(mode)){
            teensDocTitle.setText(2131952889);
            teensSetPasswordContent.setText(R.string.teens_title_10);
            UiUtils.setViewVisible(btnChangePassTips);
        }
        else if ("MODE_CHANGE_SET".equals(mode)){
            teensDocTitle.setText(R.string.teens_title_14);
            teensSetPasswordContent.setText(R.string.teens_title_11);
            UiUtils.setViewGone(btnChangePassTips);
        }
        else if (TeensPasswordSetActivity.CLOSE_TEENS_MODE.equals(mode)){
            teensDocTitle.setText(R.string.teens_title_15);
            teensSetPasswordContent.setText(R.string.teens_title_2);
            UiUtils.setViewVisible(btnChangePassTips);
        }
        else if (TeensPasswordSetActivity.VERIFY_MODE.equals(mode)){
            teensDocTitle.setText(R.string.teens_title_8);
            teensSetPasswordContent.setText(R.string.teens_title_3);
            // Verify modes relabel the next button.
            btnNext.setText("立即验证");
            UiUtils.setViewVisible(btnChangePassTips);
        }
        else if ("MODE_VERIFY_LOGIN".equals(mode)){
            teensDocTitle.setText(R.string.teens_title_8);
            teensSetPasswordContent.setText(R.string.teens_title_7);
            btnNext.setText("立即验证");
            UiUtils.setViewVisible(btnChangePassTips);
        }
        else if ("MODE_VERIFY_SLEEP".equals(mode)){
            teensDocTitle.setText(R.string.teens_title_17);
            teensSetPasswordContent.setText(2131952902);
            btnNext.setText("立即验证");
            UiUtils.setViewVisible(btnChangePassTips);
            // The sleep and too-long modes also hide the teens_title_3 view.
            UiUtils.setViewInvisible(findViewById(R.id.teens_title_3));
        }
        else if (TeensPasswordSetActivity.VERIFY_TIME_TOO_LONG_MODE.equals(mode)){
            teensDocTitle.setText(R.string.teens_title_16);
            teensSetPasswordContent.setText(2131952905);
            btnNext.setText("立即验证");
            UiUtils.setViewVisible(btnChangePassTips);
            UiUtils.setViewInvisible(findViewById(R.id.teens_title_3));
        }
        
        etPassword.addOnCompleteListener(this::enableNextButton);
        etPassword.addOnDigitInputListener(new OnDigitInputListener() {
            @Override
            public void onDelete() {
                // The length is read 500 ms after the delete; if fewer than 4 digits remain then,
                // the button is disabled.
                etPassword.postDelayed(() -> {
                    if(etPassword.getCode().length() < 4){
                        disableNextButton(TeensPasswordSetActivity.this);
                    }
                }, 500);
            }

            @Override
            public void onInput(char c) {
                // While the code is shorter than 4 digits, each input keeps the button disabled;
                // enabling is left to the complete listener.
                if(etPassword.getCode().length() < 4){
                    btnNext.setEnabled(false);
                    btnNext.setBackgroundColor(Color.parseColor("#BDBDBD"));
                }
            }
        });
        etPassword.setOnClickListener(v -> {
            etPassword.setEditable(true);
        });
        TeensModeUtils.bindCloseButton(this);
    }

    /**
     * Same disabling as in onInput, applied to the given activity's button.
     */
    static void disableNextButton(TeensPasswordSetActivity instance) {
        instance.btnNext.setEnabled(false);
        instance.btnNext.setBackgroundColor(Color.parseColor("#BDBDBD"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        etPassword.setEditable(true);
        // Posted so the keyboard request runs after onResume returns.
        etPassword.post(() -> {
            KeyboardUtils.showKeyBoard(etPassword);
        });
    }

    /**
     * Example: in MODE_CHANGE the entered code is not passed on. Instead a second screen opens in
     * MODE_CHANGE_SET; its confirmed code comes back through resultLauncher, and finishWithCode
     * returns it with mode MODE_CHANGE.
     */
    public void submit(){
        if (mode.equals("MODE_SET")) {
            // The confirm screen gets this code as inPass along with mode MODE_SET, which it turns
            // into MODE_SET_CONFIRM.
            TeensPasswordConfirmActivity.launch(resultLauncher, this, etPassword.getCode(), mode);
        }else if(mode.equals("MODE_CHANGE")){
            TeensPasswordSetActivity.launch(resultLauncher, this, "MODE_CHANGE_SET");
        }else if(mode.equals("MODE_CHANGE_SET")){
            TeensPasswordConfirmActivity.launch(resultLauncher, this, etPassword.getCode(), mode);
        }else if(mode.equals(TeensPasswordSetActivity.CLOSE_TEENS_MODE)
                || mode.equals(TeensPasswordSetActivity.VERIFY_MODE)
                || mode.equals("MODE_VERIFY_LOGIN")
                || mode.equals("MODE_VERIFY_SLEEP")
                || mode.equals(TeensPasswordSetActivity.VERIFY_TIME_TOO_LONG_MODE)){
            // Close and verify modes return the entered code without checking it here; the caller
            // decides what the code means.
            Intent intent = new Intent();
            intent.putExtra("mode", mode);
            intent.putExtra("code", etPassword.getCode());
            setResult(Activity.RESULT_OK,intent);
            finish();
        }
    }
    
}
