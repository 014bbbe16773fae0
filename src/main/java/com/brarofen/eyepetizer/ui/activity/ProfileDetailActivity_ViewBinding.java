/*
 * Connects ProfileDetailActivity to its layout. The constructor looks up each view by id, stores
 * it in the matching activity field, and wires the clickable rows to the activity's handler
 * methods through debouncing listeners. unbind reverses this: it nulls the activity fields and
 * detaches every listener, and it can run only once because the first call clears the target.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.AccountAvatarView;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;

public class ProfileDetailActivity_ViewBinding implements Unbinder {
  private ProfileDetailActivity target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners later.
   */
  private View avatarEditBtn;
  private View coverEditBtn;
  private View sexEditView;
  private View birthEditView;
  private View addressEditView;
  private View schoolEditView;
  private View professionEditView;
  private View rightTextView;
  private View leftTextView;

  /**
   * Each lookup requires the view to exist and, for the typed ones, to have the stated class. A
   * missing or mismatched view throws, and the quoted field or method name appears in the error.
   */
  @UiThread public ProfileDetailActivity_ViewBinding(ProfileDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mAvaterView = Utils.findRequiredViewAsType(source, R.id.profile_account_avater_view, "field 'mAvaterView'", AccountAvatarView.class);
    target.mAuthorIcon = Utils.findRequiredView(source, R.id.iv_author, "field 'mAuthorIcon'");
    target.mSuperIcon = Utils.findRequiredView(source, R.id.iv_super_vip, "field 'mSuperIcon'");
    target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mNameEdit'", EditText.class);
    target.mSetSexTx = Utils.findRequiredViewAsType(source, R.id.tv_set_sex, "field 'mSetSexTx'", TextView.class);
    target.mSetBirthTx = Utils.findRequiredViewAsType(source, R.id.tv_set_birth, "field 'mSetBirthTx'", TextView.class);
    target.mSetAddressTx = Utils.findRequiredViewAsType(source, R.id.tv_set_address, "field 'mSetAddressTx'", TextView.class);
    target.mSetSchoolTx = Utils.findRequiredViewAsType(source, R.id.tv_set_school, "field 'mSetSchoolTx'", TextView.class);
    target.mSetProfessionTx = Utils.findRequiredViewAsType(source, R.id.tv_set_profession, "field 'mSetProfessionTx'", TextView.class);
    target.mDetailEdit = Utils.findRequiredViewAsType(source, R.id.et_author_detail, "field 'mDetailEdit'", EditText.class);
    target.mCoverView = Utils.findRequiredViewAsType(source, R.id.sdv_cover, "field 'mCoverView'", EyepetizerSimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.ft_profile_avatar_btn, "method 'onAvatarEditBtnClick'");
    avatarEditBtn = view;
    // Every row uses ButterKnife's DebouncingOnClickListener, which shares one enabled flag across
    // all such listeners. After one click, further clicks on any row are ignored until the next
    // main-thread pass. Each doClick only forwards to the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarEditBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ft_profile_cover_btn, "method 'onCoverEditBtnClick'");
    coverEditBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCoverEditBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ft_set_sex, "method 'onSetSexTxtClick'");
    sexEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetSexTxtClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ft_set_birth, "method 'onSetBirthTxtClick'");
    birthEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetBirthTxtClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ft_set_address, "method 'onSetAddressTxtClick'");
    addressEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetAddressTxtClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ft_set_school, "method 'onSetSchoolTxtClick'");
    schoolEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetSchoolTxtClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ft_set_profession, "method 'onSetProfessionTxtClick'");
    professionEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetProfessionTxtClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ft_right_text, "method 'onRightTxtClick'");
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightTxtClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ft_left_text, "method 'onLeftTxtClick'");
    leftTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftTxtClick();
      }
    });
  }

  /**
   * The target is nulled first, so a second unbind finds it null and throws IllegalStateException
   * instead of clearing twice.
   */
  @Override
  @CallSuper public void unbind() {
    ProfileDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvaterView = null;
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

    // Listeners are removed because each one holds the target activity, and a view that outlives
    // the activity would otherwise keep it reachable.
    avatarEditBtn.setOnClickListener(null);
    avatarEditBtn = null;
    coverEditBtn.setOnClickListener(null);
    coverEditBtn = null;
    sexEditView.setOnClickListener(null);
    sexEditView = null;
    birthEditView.setOnClickListener(null);
    birthEditView = null;
    addressEditView.setOnClickListener(null);
    addressEditView = null;
    schoolEditView.setOnClickListener(null);
    schoolEditView = null;
    professionEditView.setOnClickListener(null);
    professionEditView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    leftTextView.setOnClickListener(null);
    leftTextView = null;
  }
}
