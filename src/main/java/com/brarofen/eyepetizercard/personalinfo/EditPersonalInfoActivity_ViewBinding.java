/*
 * Wires the edit-profile screen's views into an EditPersonalInfoActivity and routes taps on its
 * buttons to the activity's handler methods. The constructor looks up each view by id in the given
 * root and writes it into a field of the activity. For each tappable view it also installs a
 * debounced listener that calls one handler on the activity. Views that carry a listener are kept
 * in this object's own fields, because unbind needs them to detach those listeners after the
 * activity's fields are cleared. The constructor runs once, and unbind may run only once after it;
 * a second call throws.
 */
package com.brarofen.eyepetizercard.personalinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizercard.widget.AvatarView;
import com.brarofen.eyepetizercard.widget.LoadingView;
import com.brarofen.eyepetizercard.widget.NetErrorView;

public class EditPersonalInfoActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and that is how a repeat unbind call is
     * detected.
     */
    private EditPersonalInfoActivity target;
    /**
     * Each of these view fields holds a view that received a click listener, so unbind can reach
     * it and remove the listener. Views bound only to activity fields are not kept here.
     */
    private View coverEditView;
    private View backView;
    private View rightView;
    private View avatarEditView;
    private View addressView;
    private View birthView;
    private View professionView;
    private View schoolView;
    private View sexView;

    /**
     * Every lookup is required. A missing id or a view of the wrong class makes Utils throw,
     * naming the field or method from the description string, so the layout must contain all of
     * these ids.
     */
    @UiThread
    public EditPersonalInfoActivity_ViewBinding(final EditPersonalInfoActivity target, View source) {
        this.target = target;
        target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'mAvatarView'", AvatarView.class);
        target.mAuthorIcon = Utils.findRequiredView(source, R.id.author_icon, "field 'mAuthorIcon'");
        target.mSuperIcon = Utils.findRequiredView(source, R.id.super_icon, "field 'mSuperIcon'");
        target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'mNameEdit'", EditText.class);
        target.mSetSexTx = Utils.findRequiredViewAsType(source, R.id.set_sex_tx, "field 'mSetSexTx'", TextView.class);
        target.mSetBirthTx = Utils.findRequiredViewAsType(source, R.id.set_birth_tx, "field 'mSetBirthTx'", TextView.class);
        target.mSetAddressTx = Utils.findRequiredViewAsType(source, R.id.set_address_tx, "field 'mSetAddressTx'", TextView.class);
        target.mSetSchoolTx = Utils.findRequiredViewAsType(source, R.id.set_school_tx, "field 'mSetSchoolTx'", TextView.class);
        target.mSetProfessionTx = Utils.findRequiredViewAsType(source, R.id.set_profession_tx, "field 'mSetProfessionTx'", TextView.class);
        target.mDetailEdit = Utils.findRequiredViewAsType(source, R.id.detail_et, "field 'mDetailEdit'", EditText.class);
        // The cover button is both the mCoverView field and a click target. It is looked up once
        // as a plain View and cast to ImageView for the field, while the uncast reference is kept
        // for the listener.
        View view = Utils.findRequiredView(source, R.id.cover_edit_btn, "field 'mCoverView' and method 'onCoverEditBtnClick'");
        target.mCoverView = Utils.castView(view, R.id.cover_edit_btn, "field 'mCoverView'", ImageView.class);
        this.coverEditView = view;
        // DebouncingOnClickListener ignores further taps until it re-enables itself on the main
        // thread, so a quick double tap reaches onCoverEditBtnClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCoverEditBtnClick();
            }
        });
        target.v_loading_view = Utils.findRequiredViewAsType(source, R.id.v_loading_view, "field 'v_loading_view'", LoadingView.class);
        target.v_net_error_view = Utils.findRequiredViewAsType(source, R.id.v_net_error_view, "field 'v_net_error_view'", NetErrorView.class);
        target.tv_cover_verify_tips = Utils.findRequiredViewAsType(source, R.id.tv_cover_verify_tips, "field 'tv_cover_verify_tips'", TextView.class);
        target.tv_avatar_verify_tips = Utils.findRequiredViewAsType(source, R.id.tv_avatar_verify_tips, "field 'tv_avatar_verify_tips'", TextView.class);
        target.tv_all_verify_tips = Utils.findRequiredViewAsType(source, R.id.tv_all_verify_tips, "field 'tv_all_verify_tips'", TextView.class);
        target.v_top_verify = Utils.findRequiredView(source, R.id.v_top_verify, "field 'v_top_verify'");
        target.v_bottom_verify = Utils.findRequiredView(source, R.id.v_bottom_verify, "field 'v_bottom_verify'");
        // From here on, the buttons are only click targets. None is written to an activity field,
        // and each description names just the handler method.
        View avatarButton = Utils.findRequiredView(source, R.id.set_avater_btn_tx, "method 'onAvatarEditBtnClick'");
        this.avatarEditView = avatarButton;
        avatarButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAvatarEditBtnClick();
            }
        });
        View sexButton = Utils.findRequiredView(source, R.id.set_sex_tx_btn, "method 'onSetSexTxtClick'");
        this.sexView = sexButton;
        sexButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSetSexTxtClick();
            }
        });
        View birthButton = Utils.findRequiredView(source, R.id.set_birth_tx_btn, "method 'onSetBirthTxtClick'");
        this.birthView = birthButton;
        birthButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSetBirthTxtClick();
            }
        });
        View addressButton = Utils.findRequiredView(source, R.id.set_address_tx_btn, "method 'onSetAddressTxtClick'");
        this.addressView = addressButton;
        addressButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSetAddressTxtClick();
            }
        });
        View schoolButton = Utils.findRequiredView(source, R.id.set_school_tx_btn, "method 'onSetSchoolTxtClick'");
        this.schoolView = schoolButton;
        schoolButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSetSchoolTxtClick();
            }
        });
        View professionButton = Utils.findRequiredView(source, R.id.set_profession_tx_btn, "method 'onSetProfessionTxtClick'");
        this.professionView = professionButton;
        professionButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSetProfessionTxtClick();
            }
        });
        View rightButton = Utils.findRequiredView(source, R.id.tv_right, "method 'onRightTxtClick'");
        this.rightView = rightButton;
        rightButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRightTxtClick();
            }
        });
        // The iv_back view is stored in backView and calls onLeftTxtClick, so the field, id and
        // handler names do not match each other.
        View backButton = Utils.findRequiredView(source, R.id.iv_back, "method 'onLeftTxtClick'");
        this.backView = backButton;
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLeftTxtClick();
            }
        });
    }

    /**
     * Releases the bindings and throws IllegalStateException if called a second time. Subclasses
     * that override it must call this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        EditPersonalInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before anything else, so if a later step throws, a repeat call
        // still reports the bindings as already cleared instead of running again.
        this.target = null;
        target.mAvatarView = null;
        target.mAuthorIcon = null;
        target.mSuperIcon = null;
        target.mNameEdit = null;
        target.mSetSexTx = null;
        target.mSetBirthTx = null;
        target.mSetAddressTx = null;
        target.mSetSchoolTx = null;
        target.mSetProfessionTx = null;
        target.mDetailEdit = null;
        target.mCoverView = null;
        target.v_loading_view = null;
        target.v_net_error_view = null;
        target.tv_cover_verify_tips = null;
        target.tv_avatar_verify_tips = null;
        target.tv_all_verify_tips = null;
        target.v_top_verify = null;
        target.v_bottom_verify = null;
        // Removes the listener from each clickable view and drops the reference. The anonymous
        // listeners capture the activity, so this stops the view tree from keeping it reachable.
        this.coverEditView.setOnClickListener(null);
        this.coverEditView = null;
        this.avatarEditView.setOnClickListener(null);
        this.avatarEditView = null;
        this.sexView.setOnClickListener(null);
        this.sexView = null;
        this.birthView.setOnClickListener(null);
        this.birthView = null;
        this.addressView.setOnClickListener(null);
        this.addressView = null;
        this.schoolView.setOnClickListener(null);
        this.schoolView = null;
        this.professionView.setOnClickListener(null);
        this.professionView = null;
        this.rightView.setOnClickListener(null);
        this.rightView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
    }
}
