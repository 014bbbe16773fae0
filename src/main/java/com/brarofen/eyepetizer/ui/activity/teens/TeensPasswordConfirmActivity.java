/*
 * Second step of password entry: it receives the first entry and a mode from
 * TeensPasswordSetActivity and asks the user to type the code again. Only when both entries match
 * does it return RESULT_OK with the mode and code to the launcher's callback. The next button
 * stays grey and disabled until the code input reports completion, and the keyboard is opened on
 * every resume.
 */
package com.brarofen.eyepetizer.ui.activity.teens;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.raycoarana.codeinputview.CodeInputView;
import com.brarofen.base.utils.KeyboardUtils;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.activity.BaseActivity;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.util.CommonUtils;

public class TeensPasswordConfirmActivity extends BaseActivity {
    
    @BindView(R.id.et_password)
    CodeInputView etPassword;

    @BindView(R.id.btn_next)
    CustomFontTextView btnNext;

    @BindView(R.id.tv_teen_set_title)
    CustomFontTextView teensDocTitle;

    @BindView(R.id.tv_teens_set_password_content)
    CustomFontTextView teensSetPasswordContent;
    
    public String mode = "MODE_SET_CONFIRM";
    public String password = "";

    /**
     * The mode gets a _CONFIRM suffix, so MODE_SET arrives as MODE_SET_CONFIRM; the first entry
     * travels as inPass.
     */
    public static void launch(ActivityResultLauncher<Intent> launcher, Activity activity,
                              String password, String mode){
        Intent intent = new Intent(activity, TeensPasswordConfirmActivity.class);
        intent.putExtra("mode", mode + "_CONFIRM");
        intent.putExtra("inPass",password);
        launcher.launch(intent,null);
    }
    
    /**
     * The completed code itself is not used; only the button's enabled state and colour change.
     */
    public void enableNextButton(String input){
        btnNext.setEnabled(true);
        btnNext.setBackgroundColor(Color.parseColor("#000000"));
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teens_set_confirm_password);
        ImmersionBar.with(this).init();
        ButterKnife.bind(this);
        btnNext.setEnabled(false);
        btnNext.setBackgroundColor(Color.parseColor("#BDBDBD"));
        mode = getIntent().getStringExtra("mode");
        password = getIntent().getStringExtra("inPass");
        // Each known mode sets the title and content text; any other mode keeps the layout's
        // defaults.
        if ("MODE_SET_CONFIRM".equals(mode)){
            teensDocTitle.setText(R.string.teens_title_4);
            teensSetPasswordContent.setText("");
        }
        if ("MODE_CHANGE_CONFIRM".equals(mode)){
            teensDocTitle.setText(2131952891);
            teensSetPasswordContent.setText(R.string.teens_title_9);
        }
        if ("MODE_CLOSE_TEENS_CONFIRM".equals(mode)){
            teensDocTitle.setText(R.string.teens_title_4);
            teensSetPasswordContent.setText("");
        }
        etPassword.addOnCompleteListener(this::enableNextButton);
        etPassword.setOnClickListener(v -> {
            etPassword.setEditable(true);
        });
        TeensModeUtils.bindCloseButton(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        etPassword.setEditable(true);
        // Posted to the view's queue so the keyboard request runs after onResume returns.
        etPassword.post(() -> {
            KeyboardUtils.showKeyBoard(etPassword);
        });
    }

    // Called from the view binding when btnNext is clicked.
    void onBtnNext(){
        // Compares the retyped code with inPass; if inPass was missing, password is null and this
        // never matches. On a mismatch the screen stays open after the toast.
        if (etPassword.getCode().equals(password)) {
            Intent intent = new Intent();
            intent.putExtra("mode", mode);
            intent.putExtra("code", etPassword.getCode());
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            CommonUtils.showToast("密码不一致，请重新输入");
        }
    }
    
}
