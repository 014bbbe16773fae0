/*
 * Lets the user view and edit a profile held in a PGCInfoModel passed in the launching intent.
 * onCreate fills the form from that model. Each row opens a dialog, the birthday picker or another
 * screen, and onActivityResult writes the returned values back into the same accountInfo object.
 * Images take two passes through onActivityResult: the picked image goes to ImageCropHelper, then
 * the cropped file is decoded into croppedBitmap, saved under a fresh name and uploaded.
 * isAvatarChange decides avatar or cover at every step. Saving sends all accountInfo fields in one
 * update request while a loading dialog shows.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.camera.core.impl.CameraValidator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.brarofen.base.utils.ClickableUtil;
import com.brarofen.base.utils.ImageUtil;
import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.base.utils.SystemUtil;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.api.result.UpdateAvaterResult;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.imagecrop.ExifRotationUtil;
import com.brarofen.eyepetizer.imagecrop.ImageCropHelper;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.PGCInfoModel;
import com.brarofen.eyepetizer.ui.view.AccountAvatarView;
import com.brarofen.eyepetizer.ui.view.ArrayListDialog;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.UiUtils;

import common.logger.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProfileDetailActivity extends BaseRxActivity {

  @BindView(R.id.iv_author) View mAuthorIcon;
  @BindView(R.id.iv_super_vip) View mSuperIcon;
  @BindView(R.id.et_name) EditText mNameEdit;

  @BindView(R.id.tv_set_sex) TextView mSetSexTx;
  @BindView(R.id.tv_set_birth) TextView mSetBirthTx;
  @BindView(R.id.tv_set_address) TextView mSetAddressTx;
  @BindView(R.id.tv_set_school) TextView mSetSchoolTx;
  @BindView(R.id.tv_set_profession) TextView mSetProfessionTx;

  @BindView(R.id.et_author_detail) EditText mDetailEdit;
  @BindView(R.id.profile_account_avater_view) AccountAvatarView mAvaterView;
  @BindView(R.id.sdv_cover) EyepetizerSimpleDraweeView mCoverView;

  /**
   * Built once in onCreate and reused, so the birthday row only has to show it; the click handler
   * still checks for null.
   */
  TimePickerView birthPicker;

  /**
   * The one mutable model that every edit writes into and that the save request reads. onCreate,
   * showAddress and the save handler use it without a null check, so the intent must carry the
   * "accountInfo" extra.
   */
  PGCInfoModel accountInfo;
  boolean isAuthor;
  boolean isSuper;

  /**
   * Created lazily on the first save and reused after that. The error callbacks and onDestroy
   * dismiss it.
   */
  Dialog loadingDialog;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_profile_detail);
    ButterKnife.bind(this);

    Calendar selectedDate = Calendar.getInstance();
    // Calendar months start at zero, so this is January 1, 1990, the date the picker opens on.
    selectedDate.set(1990, 0, 1);

    Calendar startDate = Calendar.getInstance();
    startDate.set(1950, 0, 1);

    // The upper bound is rebuilt from today's year, month and day, so the picker range runs from
    // January 1, 1950 up to today.
    Calendar endDate = Calendar.getInstance();
    int todayYear = Calendar.getInstance().get(Calendar.YEAR);
    int todayMonth = Calendar.getInstance().get(Calendar.MONTH);
    int todayDay = Calendar.getInstance().get(Calendar.DATE);
    Logger.debug("Taylor", "ccccccc:" + todayYear + " " + todayMonth + " " + todayDay);
    endDate.set(todayYear, todayMonth, todayDay);

    //时间选择器
    TimePickerBuilder pvTime =
        new TimePickerBuilder(this, new ProfileBirthdayPickListener(this));
    pvTime.setOutSideCancelable(false);
    pvTime.setDate(selectedDate);
    pvTime.isCyclic(false);
    pvTime.setRangeDate(startDate, endDate);
    pvTime.setTextColorCenter(Color.parseColor("#4A90E2"));
    pvTime.setTextColorOut(Color.parseColor("#444444"));
    pvTime.setContentTextSize(14);
    pvTime.setLineSpacingMultiplier(3.5f);
    pvTime.setLayoutRes(R.layout.layout_profile_date_picker, new ProfileDatePickerLayoutListener(this));
    // Only the first three flags are true, so only the date columns (year, month, day) are shown
    // and the time columns stay hidden.
    pvTime.setType(new boolean[] { true, true, true, false, false, false });

    pvTime.isCenterLabel(false);
    pvTime.setDividerColor(Color.parseColor("#EDEDED"));
    birthPicker = pvTime.build();

    // Both flags default to false when the extra is absent, which hides the matching badge.
    isAuthor = getIntent().getBooleanExtra("isAuthor", false);
    isSuper = getIntent().getBooleanExtra("isSuper", false);

    accountInfo = (PGCInfoModel) getIntent().getSerializableExtra("accountInfo");
    mAuthorIcon.setVisibility(isAuthor ? View.VISIBLE : View.GONE);
    mSuperIcon.setVisibility(isSuper ? View.VISIBLE : View.GONE);

    AccountHelper.loadAvatar(new ProfileAvatarLoadCallback(this));
    if (!TextUtils.isEmpty(accountInfo.getName())){
      mNameEdit.setText(accountInfo.getName());
    }
    // Only "male" or "男" shows the male label. Any other non-empty value, for example "female" or
    // "unknown", shows the female label.
    if (!TextUtils.isEmpty(accountInfo.getGender())) {
      String sex = getString(R.string.setting_sex_female);
      if ("male".equals(accountInfo.getGender()) || "男".equals(accountInfo.getGender())) {
        sex = getString(R.string.setting_sex_male);
      }
      mSetSexTx.setText(sex);
    }

    if (!TextUtils.isEmpty(accountInfo.getDescription())) {
      mDetailEdit.setText(accountInfo.getDescription());
    }
    ImageLoader.loadAnimatedImage(mCoverView, accountInfo.getCover(), false);

    // A birthday of 0 counts as unset and leaves the label at its layout text. Any other value is
    // read as epoch milliseconds and formatted.
    if (accountInfo.getBirthday() != 0){
      mSetBirthTx.setText(formatDate(new Date(accountInfo.getBirthday())));
    }

    showAddress();

    showUniversity();

    showJob();

  }

  /**
   * Dismissing here stops a still-showing loading dialog from outliving the activity's window.
   * Clearing the field drops the last reference to it.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    dismissLoading();
    loadingDialog = null;
  }

  /**
   * The flag is set before the dialog opens because both image stages in onActivityResult read it
   * to choose circle crop, 600-pixel decode and avatar upload.
   */
  @OnClick(R.id.ft_profile_avatar_btn) void onAvatarEditBtnClick() {
    isAvatarChange = true;
    ArrayListDialog arrayListDialog = new ArrayListDialog(this);
    String[] actions = { getString(R.string.choose_photo)};
    arrayListDialog.setItems(actions, new ProfileShareClickListener(this, arrayListDialog));
    arrayListDialog.setNegativeButton(getString(R.string.general_cancel), null);
    arrayListDialog.show();
    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.ICON, SensorsLogConst.ClickAction.CHANGE_AVATAR ,null,null);
  }

  @OnClick(R.id.ft_profile_cover_btn) void onCoverEditBtnClick(){
    // Same flow as the avatar button, but clearing the flag makes onActivityResult use a
    // rectangular crop, a 500 by 200 decode and the cover upload.
    isAvatarChange = false;
    ArrayListDialog arrayListDialog = new ArrayListDialog(this);
    String[] actions = { getString(2131952012) };
    arrayListDialog.setItems(actions, new ProfileDialogDismissListener(this, arrayListDialog));
    arrayListDialog.setNegativeButton(getString(R.string.general_cancel), null);
    arrayListDialog.show();
    ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.ICON, SensorsLogConst.ClickAction.CHANGE_AVATAR ,null,null);
  }

  @OnClick(R.id.ft_set_sex) void onSetSexTxtClick() {
    final ArrayListDialog arrayListDialog = new ArrayListDialog(this);
    final ArrayList<String> sexs = new ArrayList<String>();
    sexs.add(getString(R.string.setting_sex_male));
    sexs.add(getString(R.string.setting_sex_female));
    // The listener receives the dialog and the same list, whose order is male first, then female.
    arrayListDialog.setItems(sexs, new GenderSelectItemClickListener(this, arrayListDialog, sexs));
    arrayListDialog.setTitle(getString(R.string.general_cancel));
    arrayListDialog.setMessage(getString(R.string.profle_sex_message));
    arrayListDialog.show();
  }

  @OnClick(R.id.ft_set_birth) void onSetBirthTxtClick() {
    if (birthPicker != null) {
      birthPicker.show();
    }
  }

  @OnClick(R.id.ft_set_address) void onSetAddressTxtClick() {
    // The launch only happens when ClickableUtil.checkClickable(500) allows it. Request code 121
    // is the one onActivityResult reads country and city from.
    if (ClickableUtil.checkClickable(500)) {
      Intent intent = new Intent(getApplicationContext(), CountryActivity.class);
      startActivityForResult(intent, 121);
    }
  }

  @OnClick(R.id.ft_set_school) void onSetSchoolTxtClick() {
    if (ClickableUtil.checkClickable(500)) {
      SchoolSearchActivity.start(this);
    }
  }

  @OnClick(R.id.ft_set_profession)  void onSetProfessionTxtClick() {
    if (ClickableUtil.checkClickable(500)) {
      JobListActivity.start(this);
    }
  }

  /**
   * A name that is empty after trimming stops with a toast and changes nothing. Otherwise name and
   * description are written into accountInfo first, so the model keeps them whatever the request
   * returns. The request runs on the io scheduler and reports on the main thread.
   */
  @OnClick(R.id.ft_right_text) void onRightTxtClick() {
    String name = mNameEdit.getText().toString().trim();
    String detail = mDetailEdit.getText().toString().trim();
    if (TextUtils.isEmpty(name)) {
      CommonUtils.showToast(R.string.nickname_empty_hint);
    } else {
      accountInfo.setName(name);
      accountInfo.setDescription(detail);
      if (loadingDialog == null) {
        loadingDialog = UiUtils.showLoadingDialog(this, getString(R.string.profile_loading), false);
      } else {
        if (!loadingDialog.isShowing()) {
          loadingDialog.show();
        }
      }
      ApiManager.getAccountApi()
          .updateUserInfo(accountInfo.getName(), accountInfo.getGender(),
              accountInfo.getDescription(), accountInfo.getIcon(), accountInfo.getCover(),
              accountInfo.getBirthday(), accountInfo.getCountry(), accountInfo.getCity(),
              accountInfo.getUniversity(), accountInfo.getJob())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeOn(Schedulers.io())
          .subscribe(new ProfileUpdateSubscriber(this));
    }
  }

  @OnClick(R.id.ft_left_text) void onLeftTxtClick() {
    onBackPressed();
  }

  /**
   * A null job leaves the label as it is. An empty string still goes through and clears the label.
   */
  void showJob() {
    if (accountInfo == null
        || accountInfo.getJob() == null) {
      return;
    }
    mSetProfessionTx.setText(accountInfo.getJob());
  }

  void showUniversity() {
    if (accountInfo == null
        || accountInfo.getUniversity() == null) {
      return;
    }
    mSetSchoolTx.setText(accountInfo.getUniversity());
  }

  /**
   * Holds the last decoded crop. saveBitmap writes it to disk and the avatar success callback
   * shows it.
   */
  Bitmap croppedBitmap;

  /**
   * Defaults to true. The two edit buttons set it, and onActivityResult reads it both when
   * starting the crop and after the crop returns, so both stages use the same target.
   */
  boolean isAvatarChange = true;

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // First stage: the picked image URI is cropped into one fixed file, cropped.jpg, in the root
    // directory. Each pick reuses that path, and the second stage deletes the file after decoding
    // it.
    if (requestCode == 9162) {
      if (data == null) {
        CommonUtils.showToast(R.string.select_pic_error);
        return;
      }
      Uri oldUri = data.getData();
      File target = new File(CommonUtils.getRootDirectory(), "cropped.jpg");
      Uri cropPathUri = Uri.fromFile(target);

      if (isAvatarChange) {
        ImageCropHelper.create(oldUri, cropPathUri)
            .setCircleCrop()
            .startCrop(this);
      } else {
        ImageCropHelper.create(oldUri, cropPathUri)
            .setRectCrop()
            .startCrop(this);
      }
    } else if (requestCode == 6709) {
      if (data == null) {
        CommonUtils.showToast(R.string.select_pic_error);
        return;
      }

      // 网络判断, 提示
      if (!NetworkUtil.isNetworkConnected()) {
        CommonUtils.showToast(R.string.request_error_network);
        return;
      }

      File file = null;
      Uri uri = null;
      try {
        uri = data.getParcelableExtra("output");
        if (uri == null) {
          CommonUtils.showToast(R.string.select_pic_error);
          return;
        }
        // A URISyntaxException is only printed, which leaves file null while uri is set.
        file = new File(new URI(uri.toString()));
      } catch (URISyntaxException e) {
        e.printStackTrace();
      }
      if (uri == null) {
        CommonUtils.showToast(R.string.select_failed);
        return;
      }

      try {
        if (getContentResolver() != null) {
          // The avatar is decoded to fit 600 by 600 in RGB_565 and then squared. If squaring
          // returned a new bitmap, the old one is recycled at once to free its memory. EXIF
          // rotation is applied only when it is not a multiple of 360: 90 rotates the bitmap,
          // while 0 or 360 skip the rotate.
          int maxSize = 600;
          if (isAvatarChange) {
            croppedBitmap =
                ImageUtil.decodeBitmap(file.getPath(), maxSize, maxSize, Bitmap.Config.RGB_565);
            Bitmap temp = croppedBitmap;
            croppedBitmap = CameraValidator.cropCenterSquare(croppedBitmap);
            if (temp != croppedBitmap) {
              temp.recycle();
              SystemUtil.LogThreadStack();
            }
            int rotation = ExifRotationUtil.getExifRotation(file);
            if (rotation % 360 != 0) {
              croppedBitmap = ImageUtil.rotate(croppedBitmap, rotation);
            }
          } else {
            croppedBitmap = ImageUtil.decodeBitmap(file.getPath(), 500, 200, Bitmap.Config.RGB_565);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      // After decoding, croppedBitmap is the only copy of the image, so the temporary crop file
      // can go.
      if (file != null && file.exists()) {
        file.delete();
      }

      if (isAvatarChange) {
        // The millisecond prefix gives each upload its own name, such as
        // "<millis>avatar_file.jpg". saveBitmap writes nothing if croppedBitmap is null.
        File avatarFile = new File(CommonUtils.getRootDirectory(), System.currentTimeMillis() + "avatar_file.jpg");
        saveBitmap(avatarFile);

        RequestBody avatars = RequestBody.create(MediaType.parse("image/*"), avatarFile);
        ApiManager.getAccountApi()
            .updateAvater(avatars)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new BaseSubscriber<UpdateAvaterResult>() {
              @Override
              public void onSuccess(UpdateAvaterResult updateAvaterResult) {
                // The server URL is stored in accountInfo so a later save sends it. The view shows
                // the local bitmap instead of reloading the URL.
                accountInfo.setIcon(updateAvaterResult.getItem().getUrl());
                mAvaterView.setAvatarBitmap(croppedBitmap);
              }

              @Override public void onError(int code, String message) {
                dismissLoading();
                CommonUtils.showToast(message);
              }
            });
      } else {
        File coverFile = new File(CommonUtils.getRootDirectory(), System.currentTimeMillis() + "cover_file.jpg");
        saveBitmap(coverFile);

        RequestBody cover = RequestBody.create(MediaType.parse("image/*"), coverFile);
        ApiManager.getAccountApi()
            .updateCover(cover)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new BaseSubscriber<UpdateAvaterResult>() {
              @Override
              public void onSuccess(UpdateAvaterResult updateAvaterResult) {
                // The cover view is reloaded from the returned URL rather than from the local
                // bitmap.
                accountInfo.setCover(updateAvaterResult.getItem().getUrl());
                ImageLoader.loadAnimatedImage(mCoverView, accountInfo.getCover(), false);
              }

              @Override public void onError(int code, String message) {
                dismissLoading();
                CommonUtils.showToast(message);
              }
            });
      }
    } else if (requestCode == 121) {
      // Only a RESULT_OK result with data is used. City and country are both overwritten, becoming
      // null if an extra is missing.
      if (data != null && resultCode == Activity.RESULT_OK) {
        accountInfo.setCity(data.getStringExtra("city"));
        accountInfo.setCountry(data.getStringExtra("country"));
        showAddress();
      }
    } else if (requestCode == 124) {
      // The school (code 124) and job (code 125) branches both read a "text" extra and redraw
      // their row.
      if (data != null && resultCode == Activity.RESULT_OK) {
        String universityName = data.getStringExtra("text");
        accountInfo.setUniversity(universityName);
        showUniversity();
      }
    } else if (requestCode == 125) {
      if (data != null && resultCode == Activity.RESULT_OK) {
        String job = data.getStringExtra("text");
        accountInfo.setJob(job);
        showJob();
      }
    }
  }

  /**
   * Builds "country city". For example, China and Beijing give "China Beijing", only Beijing gives
   * "Beijing", and only China gives "China " with a trailing space. If both are empty, the label
   * keeps its current text.
   */
  void showAddress() {
    String address = "";
    if (!TextUtils.isEmpty(accountInfo.getCountry())) {
      address = address + accountInfo.getCountry() + " ";
    }
    if (!TextUtils.isEmpty(accountInfo.getCity())) {
      address = address + accountInfo.getCity();
    }
    if (!TextUtils.isEmpty(address)) {
      mSetAddressTx.setText(address);
    }
  }

  void dismissLoading() {
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }

  /**
   * Formats in the default locale and time zone as a four-digit year, then month and day, each two
   * digits, separated by slashes. A new formatter is made on each call.
   */
  final String formatDate(Date date) {
    Log.d("getTime()", "choice date millis: " + date.getTime());
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
    return sdf.format(date);
  }

  /**
   * Writes croppedBitmap as a JPEG at quality 95. Errors are only printed, so the caller still
   * uploads whatever the file holds.
   */
  void saveBitmap(File target) {
    try {
      if (croppedBitmap != null) {
        OutputStream out = new FileOutputStream(target);
        croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.flush();
        out.close();
      }
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
