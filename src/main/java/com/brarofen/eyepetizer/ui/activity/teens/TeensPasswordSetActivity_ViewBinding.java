/*
 * Wires TeensPasswordSetActivity to its layout. The constructor looks up the code input, the next
 * button, the title, the content text and the change-password tips view, stores them in the
 * activity's fields and attaches click handlers; unbind reverses all of that. The next button's
 * handler routes by activity.mode, either submitting directly or first verifying the entered code
 * through TeensModeUtils, with a callback deciding whether to submit. Each required lookup fails
 * at bind time if the layout lacks the view.
 */
package com.brarofen.eyepetizer.ui.activity.teens;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raycoarana.codeinputview.CodeInputView;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView;
import com.brarofen.eyepetizer.util.AppPrefs;
import com.brarofen.eyepetizer.util.CommonUtils;

public class TeensPasswordSetActivity_ViewBinding implements Unbinder {
    private TeensPasswordSetActivity target;

    @UiThread
    public TeensPasswordSetActivity_ViewBinding(TeensPasswordSetActivity activity, View view) {
        this.target = activity;
        activity.etPassword = Utils.findRequiredViewAsType(view, R.id.et_password, "field 'etPassword'", CodeInputView.class);
        View findRequiredView = Utils.findRequiredView(view, R.id.btn_next, "field 'btnNext' and method 'startOpenTeensMode'");
        activity.btnNext = Utils.castView(findRequiredView, R.id.btn_next, "field 'btnNext'", CustomFontTextView.class);
        // Kept so that unbind can detach the listener; the activity separately receives the cast
        // reference as btnNext.
        nextButtonView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view) {
                // The code is read once per click. Each branch below compares mode with equals, so
                // a mode that matches none of them makes the click do nothing.
                String code = activity.etPassword.getCode();
                if (activity.mode.equals("MODE_SET")) {
                    activity.submit();
                } else if (activity.mode.equals("MODE_CHANGE")) {
                    // Changing the password requires the current one first;
                    // TeensPasswordSetCallback submits on success or re-enables the input on
                    // failure.
                    TeensModeUtils.verifyPassword(code, new TeensPasswordSetCallback(activity));
                } else if (activity.mode.equals("MODE_CHANGE_SET")) {
                    // Rejects a new password equal to the one stored for the current login state.
                    // Logged out, the first part is true when code matches the local code, so the
                    // test fails and the duplicate toast shows. Logged in, the second part fails
                    // when code matches the online code. Example: logged out with local code 1234,
                    // input 1234 gives the toast, while input 5678 submits.
                    if (!(!AccountManager2.getInstance().isLoggedIn() && code.equals(AppPrefs.getString("teens_mode_code"))) && (!AccountManager2.getInstance().isLoggedIn() || !code.equals(AppPrefs.getString("teens_mode_code_online")))) {
                        activity.submit();
                    } else {
                        CommonUtils.showToast("密码重复，请重新输入");
                    }
                } else if (activity.mode.equals("MODE_CLOSE_TEENS") || activity.mode.equals("MODE_VERIFY") || activity.mode.equals("MODE_VERIFY_LOGIN") || activity.mode.equals("MODE_VERIFY_SLEEP") || activity.mode.equals("MODE_VERIFY_TIME_TOO_LONG")) {
                    // All verification modes share one path: submit only after verifyPassword
                    // succeeds.
                    TeensModeUtils.verifyPassword(code, new TeensPasswordVerifyCallback(activity));
                }
            }
        });
        activity.teensDocTitle = Utils.findRequiredViewAsType(view, R.id.teens_doc_title, "field 'teensDocTitle'", CustomFontTextView.class);
        activity.teensSetPasswordContent = Utils.findRequiredViewAsType(view, R.id.teens_setpassword_content, "field 'teensSetPasswordContent'", CustomFontTextView.class);
        View findRequiredView2 = Utils.findRequiredView(view, R.id.btn_change_pass_tips, "field 'btnChangePassTips' and method 'changePasswordTips'");
        activity.btnChangePassTips = findRequiredView2;
        changePassTipsView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view) {
                if (activity != null) {
                    TeensGetBackPasswordActivity.start(activity);
                    return;
                }
                throw null;
            }
        });
    }

    private View nextButtonView;

    private View changePassTipsView;

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        // target doubles as the bound flag: clearing it first makes a second unbind reach the
        // exception below.
        TeensPasswordSetActivity activity = this.target;
        if (activity != null) {
            this.target = null;
            activity.etPassword = null;
            activity.btnNext = null;
            activity.teensDocTitle = null;
            activity.teensSetPasswordContent = null;
            activity.btnChangePassTips = null;
            nextButtonView.setOnClickListener(null);
            nextButtonView = null;
            changePassTipsView.setOnClickListener(null);
            changePassTipsView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
