/*
 * Lets a user view and edit a profile: it loads the profile for the uid given to start, fills the
 * form from it, gathers edits into the shared personInfo object and sends that object to the
 * server on save. A successful load copies fields into the views, builds the birthday picker and
 * sets the review tips from validate_label; a failed load shows the error view, whose retry runs
 * the load again. Avatar and cover changes go permission request, picker dialog, gallery pick,
 * crop, decode into pendingBitmap, file write and upload, and isAvatarMode, set by the permission
 * callback, picks the branch at each step. Address, school and job come back through
 * onActivityResult by request code and are written into personInfo. The save and gender handlers
 * return early until a profile has loaded.
 */
package com.brarofen.eyepetizercard.personalinfo;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.core.impl.CameraValidator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.brarofen.base.utils.ImageUtil;
import com.brarofen.base.utils.NetworkUtil;
import com.brarofen.base.utils.SystemUtil;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.cards.net.FastSubscriber;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizer.image.ImageLoader;
import com.brarofen.eyepetizer.imagecrop.ExifRotationUtil;
import com.brarofen.eyepetizer.imagecrop.ImageCropHelper;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.PublishManager;
import com.brarofen.eyepetizer.ui.activity.BaseActivity;
import com.brarofen.eyepetizer.ui.activity.CountryActivity;
import com.brarofen.eyepetizer.ui.activity.JobListActivity;
import com.brarofen.eyepetizer.ui.activity.SchoolSearchActivity;
import com.brarofen.eyepetizer.ui.view.ArrayListDialog;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizer.util.UiUtils;
import com.brarofen.eyepetizercard.personalinfo.bean.PersonInfoBean;
import com.brarofen.eyepetizercard.widget.AvatarView;
import com.brarofen.eyepetizercard.widget.LoadingView;
import com.brarofen.eyepetizercard.widget.NetErrorView;
import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionXUtil;

import common.logger.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The ButterKnife fields below are usable only between bind in onCreate and unbind in onDestroy.
 */
public class EditPersonalInfoActivity extends BaseActivity {
  /**
   * onActivityResult reads results under this code as the gallery pick and under the next one as
   * the crop, for both the avatar and the cover.
   */
  private static final int REQUEST_CODE_CHOOSE_IMAGE = 9162;
  private static final int REQUEST_CODE_CROP = 6709;
  /**
   * The address picker is started here with 121; 124 and 125 are the codes onActivityResult
   * expects from the school and job pickers, which are started through their own start methods.
   */
  private static final int SET_ADDRESS_REQUESTCODE = 121;
  private static final int SET_PROFILE_REQUESTCODE = 124;
  private static final int SET_PROFESSION_REQUESTCODE = 125;
    @BindView(R.id.v_net_error_view)
    NetErrorView v_net_error_view;
    @BindView(R.id.avatar_view)
    AvatarView mAvatarView;
    @BindView(R.id.cover_view)
    ImageView mCoverView;
    @BindView(R.id.edit_name_edit)
    EditText mNameEdit;
    @BindView(R.id.edit_detail_edit)
    EditText mDetailEdit;
    @BindView(R.id.edit_set_sex_tx)
    TextView mSetSexTx;
    @BindView(R.id.edit_set_address_tx)
    TextView mSetAddressTx;
    @BindView(R.id.edit_set_school_tx)
    TextView mSetSchoolTx;
    @BindView(R.id.edit_set_profession_tx)
    TextView mSetProfessionTx;
    @BindView(R.id.edit_set_birth_tx)
    TextView mSetBirthTx;
    @BindView(R.id.author_icon)
    View mAuthorIcon;
    @BindView(R.id.super_icon)
    View mSuperIcon;
    @BindView(R.id.loading_view)
    LoadingView v_loading_view;
    @BindView(R.id.tv_cover_verify_tips)
    TextView tv_cover_verify_tips;
    @BindView(R.id.tv_avatar_verify_tips)
    TextView tv_avatar_verify_tips;
    @BindView(R.id.tv_all_verify_tips)
    TextView tv_all_verify_tips;
    @BindView(R.id.v_top_verify)
    View v_top_verify;
    @BindView(R.id.v_bottom_verify)
    View v_bottom_verify;
    /**
     * Released last in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Holds the profile from the last successful load and stays null until one arrives. Edits and
     * uploaded image URLs are written into it, onRightTxtClick sends it, and SaveInfoSubscriber
     * posts this same object.
     */
    PersonInfoBean personInfo;
    /**
     * Both flags are set on each successful load and only decide whether the author and expert
     * icons show.
     */
    boolean isPgc;
  boolean isExpert;
  /**
   * Read from the intent on every load and passed to each image upload.
   */
  private String userId;
  /**
   * Kept so onDestroy can stop a load that is still pending.
   */
  private Subscription userInfoSubscription;

    /**
     * Built by initDatePicker after each successful load; while it is null, tapping the birthday
     * row does nothing.
     */
    TimePickerView pickerView;
    Dialog loadingDialog;

    /**
     * A null context is ignored. The id travels as the "uid" extra, and loadUserInfo closes the
     * page if it is missing or empty.
     */
    public static void start(Context context, String userId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, EditPersonalInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("uid", userId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_personal_info);
        unbinder = ButterKnife.bind(this);
        CommonUtils.setStatusBarColorAlpha(this, getResources().getColor(R.color.app_theme_color), 0);
        CommonUtils.setStatusBarDarkMode(this);
        // The load runs after binding because its callbacks write into the bound views.
        loadUserInfo();
        v_net_error_view.setRetryClicker(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadUserInfo();
            }
        });
    }

    /**
     * Reads uid from the intent again on each call, so a retry asks for the same user. A missing
     * bundle or an empty uid closes the page before any request is made.
     */
    private void loadUserInfo() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        userId = bundle.getString("uid");
        if (TextUtils.isEmpty(userId)) {
            finish();
            return;
        }
        v_loading_view.setLoading(true);
        // Each call replaces the stored subscription. On any success reply the spinner and error
        // view are hidden, but the form is filled only when the code is 0 and the body is present.
        userInfoSubscription = ApiManager.getPersonInfoApi().getEditUserInfo(userId).subscribe(new FastSubscriber<PersonInfoBean>() {
            @Override
            public void onSuccess(NetResult<PersonInfoBean> result) {
                super.onSuccess(result);
                v_loading_view.setLoading(false);
                v_net_error_view.setVisibility(View.GONE);
                if (result != null && result.getCode() == 0 && result.getResult() != null) {
                    personInfo = result.getResult();
                    // The account type is compared with the literal "pgc"; any other value,
                    // including null, counts as not pgc.
                    isPgc = "pgc".equals(personInfo.type);
                    isExpert = personInfo.expert;

                    //初始化时需要刷新选择器参数
                    initDatePicker(EditPersonalInfoActivity.this);

                    mAuthorIcon.setVisibility(isPgc ? View.VISIBLE : View.GONE);
                    mSuperIcon.setVisibility(isExpert ? View.VISIBLE : View.GONE);

                    // Avatar, nickname, description and cover come from the validate_label
                    // entries, each only when its entry and text or URL exist; otherwise the view
                    // keeps its layout default.
                    if (personInfo.validate_label != null) {
                      if (personInfo.validate_label.avatar != null && !TextUtils.isEmpty(personInfo.validate_label.avatar.url)) {
                        mAvatarView.setAvatar(personInfo.validate_label.avatar.url, "");
                      }
                    }

                    if (personInfo.validate_label != null) {
                      if (personInfo.validate_label.nick != null && !TextUtils.isEmpty(personInfo.validate_label.nick.text)) {
                        mNameEdit.setText(personInfo.validate_label.nick.text);
                      }
                    }

                    // "male" or "男" show as male, "female" or "女" as female; any other non-empty
                    // value shows the unknown label. An empty gender leaves the label unchanged.
                    if (!TextUtils.isEmpty(personInfo.gender)) {
                        String sex = getString(R.string.community_unknown_sex);
                        if ("male".equals(personInfo.gender) || "男".equals(personInfo.gender)) {
                            sex = getString(R.string.community_male_sex);
                        } else if ("female".equals(personInfo.gender) || "女".equals(personInfo.gender)) {
                            sex = getString(R.string.community_female_sex);
                        }
                        mSetSexTx.setText(sex);
                    }

                    if (personInfo.validate_label != null) {
                      if (personInfo.validate_label.description != null && !TextUtils.isEmpty(personInfo.validate_label.description.text)) {
                        mDetailEdit.setText(personInfo.validate_label.description.text);
                      }
                    }

                    if(personInfo.validate_label != null){
                      if (personInfo.validate_label.cover != null && !TextUtils.isEmpty(personInfo.validate_label.cover.url)) {
                        ImageLoader.loadAnimatedImage(mCoverView, personInfo.validate_label.cover.url, false);
                      }
                    }

                    // birthday is in seconds, and multiplying by 1000L makes the product a long in
                    // milliseconds. For example, 946684800 becomes 946684800000, which is
                    // 2000-01-01T00:00Z and is formatted in the device's default time zone. A
                    // value of 0 leaves the label unchanged.
                    if (personInfo.birthday != 0) {
                        Date date = new Date(personInfo.birthday * 1000L);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
                        mSetBirthTx.setText(dateFormat.format(date));
                    }

                    // Must run after personInfo is assigned, since refreshAddress reads it
                    // directly.
                    refreshAddress();

                    if (personInfo != null && personInfo.university != null) {
                        mSetSchoolTx.setText(personInfo.university);
                    }

                    if (personInfo != null && personInfo.job != null) {
                        mSetProfessionTx.setText(personInfo.job);
                    }


                    // A status of true shows a tip. The avatar and cover tips each follow their
                    // own status and show the image message. Description and nickname share the
                    // overall tip; the nickname check runs after the description check, and the
                    // isValidate check after both decides the overall tip's final visibility.
                    if (personInfo != null && personInfo.validate_label != null){
                      PersonInfoBean.ValidateInfo avatar = personInfo.validate_label.avatar;
                      PersonInfoBean.ValidateInfo cover = personInfo.validate_label.cover;
                      PersonInfoBean.ValidateInfo description = personInfo.validate_label.description;
                      PersonInfoBean.ValidateInfo nick = personInfo.validate_label.nick;
                      if(avatar != null){
                        if(!avatar.status){
                          tv_avatar_verify_tips.setVisibility(View.GONE);
                        } else {
                          tv_avatar_verify_tips.setVisibility(View.VISIBLE);
                          tv_avatar_verify_tips.setText(personInfo.validate_label.imageValidateMsg);
                        }
                      }

                      if(cover != null){
                        if(!cover.status){
                          tv_cover_verify_tips.setVisibility(View.GONE);
                        } else {
                          tv_cover_verify_tips.setVisibility(View.VISIBLE);
                          tv_cover_verify_tips.setText(personInfo.validate_label.imageValidateMsg);
                        }
                      }

                      if(description != null){
                        if(!description.status){
                          tv_all_verify_tips.setVisibility(View.GONE);
                        } else {
                          tv_all_verify_tips.setVisibility(View.VISIBLE);
                          tv_all_verify_tips.setText(personInfo.validate_label.overallValidateMsg);
                        }
                      }

                      if(nick != null){
                        if(!nick.status){
                          tv_all_verify_tips.setVisibility(View.GONE);
                        } else {
                          tv_all_verify_tips.setVisibility(View.VISIBLE);
                          tv_all_verify_tips.setText(personInfo.validate_label.overallValidateMsg);
                        }
                      }

                      if(personInfo.validate_label.isValidate){
                        tv_all_verify_tips.setVisibility(View.GONE);
                      } else{
                        tv_all_verify_tips.setVisibility(View.VISIBLE);
                        tv_all_verify_tips.setText(personInfo.validate_label.overallValidateMsg);
                      }

                      // These tap areas are wired only when the profile is not validated, and each
                      // tap repeats its message as a toast.
                      if(!personInfo.validate_label.isValidate){
                         v_top_verify.setVisibility(View.VISIBLE);
                         v_bottom_verify.setVisibility(View.VISIBLE);

                         v_top_verify.setOnClickListener(v -> onAvatarVerifyTipClick(v));
                         v_bottom_verify.setOnClickListener(v -> onOverallVerifyTipClick(v));
                      }
                    }

                }
            }

            // Only the spinner and error view change, so a retry starts from the form as it was.
            @Override
            public void onError(int status, String msg) {
                super.onError(status, msg);
                v_loading_view.setLoading(false);
                v_net_error_view.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Joins country and city with a space: country "A" and city "B" give "A B", country alone
     * gives "A " with a trailing space, and two empty values leave the label as it was.
     */
    void refreshAddress() {
        String address = "";
        if (!TextUtils.isEmpty(personInfo.country)) {
            address += personInfo.country + " ";
        }
        if (!TextUtils.isEmpty(personInfo.city)) {
            address += personInfo.city;
        }
        if (!TextUtils.isEmpty(address)) {
            mSetAddressTx.setText(address);
        }
    }
    /**
     * Wired to v_top_verify, and only when validate_label has already been read.
     */
    public void onAvatarVerifyTipClick(View view){
      CommonUtils.showToast(personInfo.validate_label.imageValidateMsg);
    }

    public void onOverallVerifyTipClick(View view){
      CommonUtils.showToast(personInfo.validate_label.overallValidateMsg);
    }

    /**
     * The dialog is dismissed while its window still exists. Unsubscribing keeps a late reply from
     * writing into views that unbind is about to release.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoadingDialog();
        loadingDialog = null;
        if (userInfoSubscription != null) {
            userInfoSubscription.unsubscribe();
        }
        unbinder.unbind();
    }

    /**
     * Opens the picker built in initDatePicker; before the first successful load this does
     * nothing.
     */
    @OnClick(R.id.edit_set_birthday)
    void onSetBirthTxtClick() {
        if (pickerView != null) {
            pickerView.show();
        }
    }

    /**
     * Set by the permission callbacks before the gallery opens. onActivityResult reads it at both
     * the crop and the upload step, so one value steers the whole avatar or cover flow.
     */
    boolean isAvatarMode = true;

    /**
     * The avatar and cover buttons share one permission request and differ only in the callback
     * that runs once it is granted.
     */
    void onAvatarEditBtnClick() {
        requestImagePermissions(avatarPermissionCallback);
    }

    void onCoverEditBtnClick() {
        requestImagePermissions(coverPermissionCallback);
    }

    /**
     * The picker reads the gallery, so both storage permissions are asked for; the callback opens
     * the picker dialog for the avatar or the cover.
     */
    private void requestImagePermissions(PermissionXUtil.RequestPermissionCallback callback) {
        PermissionXUtil permissionXUtil = new PermissionXUtil();
        permissionXUtil.fromActivity(this);
        permissionXUtil.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionXUtil.requestWithAgreement(callback);
    }

    /**
     * Male first, then female, the order onGenderItemClick reads. Before the profile has loaded
     * there is no gender to set.
     */
    void onSetSexTxtClick() {
        if (personInfo == null) {
            return;
        }
        final List<String> items = Arrays.asList(getString(R.string.community_male_sex), getString(R.string.community_female_sex));
        final ArrayListDialog dialog = new ArrayListDialog(this);
        // The tapped position is passed on with the same list, so onGenderItemClick can take its
        // label from it.
        dialog.setItems(items, (parent, view, position, id) -> onGenderItemClick(dialog, items, parent, view, position, id));
        dialog.setCancelButton(getString(R.string.recommend_item_button_cancel), null);
        dialog.display();
    }

    // The pickers answer in onActivityResult under the request code each one is started with.
    void onSetAddressTxtClick() {
        startActivityForResult(new Intent(this, CountryActivity.class), SET_ADDRESS_REQUESTCODE);
    }

    /**
     * Its result comes back under SET_PROFILE_REQUESTCODE.
     */
    void onSetSchoolTxtClick() {
        SchoolSearchActivity.start(this);
    }

    /**
     * Its result comes back under SET_PROFESSION_REQUESTCODE.
     */
    void onSetProfessionTxtClick() {
        JobListActivity.start(this);
    }

    /**
     * Saves the page: the typed nickname and introduction join the choices made on the page, and
     * SaveInfoSubscriber closes the page once the server has taken them.
     */
    void onRightTxtClick() {
        if (personInfo == null) {
            return;
        }
        // The trimmed text overwrites personInfo before sending, so a nickname of only spaces is
        // sent as an empty string.
        personInfo.nick = mNameEdit.getText().toString().trim();
        personInfo.description = mDetailEdit.getText().toString().trim();
        // Any earlier dialog is closed before a new one replaces the single loadingDialog
        // reference.
        dismissLoadingDialog();
        loadingDialog = UiUtils.showLoadingDialog(this, getString(R.string.loading_toast), false);
        // The avatar is sent as personInfo.avatar.url, or null when there is no avatar object,
        // while the cover field is already a URL string. The request runs on the io scheduler and
        // results are delivered on the main thread, because the subscriber updates the UI and
        // finishes the activity.
        ApiManager.getPersonInfoApi().saveUserInfo(personInfo.nick, personInfo.description, personInfo.gender,
                personInfo.birthday, personInfo.country, personInfo.city, personInfo.university, personInfo.job,
                personInfo.avatar != null ? personInfo.avatar.url : null, personInfo.cover)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new SaveInfoSubscriber(this));
    }

    void onLeftTxtClick() {
        finish();
    }

    /**
     * A denial does nothing. The dialog holds one entry, so any tap opens the gallery;
     * isAvatarMode is set before the dialog appears.
     */
    PermissionXUtil.RequestPermissionCallback avatarPermissionCallback = new PermissionXUtil.RequestPermissionCallback() {
        @Override
        public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
            if (allGranted) {
                isAvatarMode = true;
                final ArrayListDialog dialog = new ArrayListDialog(EditPersonalInfoActivity.this);
                dialog.setItems(new String[] {getString(R.string.notification_seting_notification_preference_custom_choose_image)},
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id) {
                            // 从系统相册选择
                            ImageCropHelper.pickImage(EditPersonalInfoActivity.this);
                            dialog.close();
                        }
                    });
                dialog.setCancelButton(getString(R.string.recommend_item_button_cancel),
                    null);
                dialog.display();
                ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.ICON,
                    SensorsLogConst.ClickAction.CHANGE_AVATAR, null, null);
            }
        }
    };

    /**
     * Same flow as the avatar callback, except it sets isAvatarMode to false so the later crop,
     * decode and upload use the cover branch.
     */
    PermissionXUtil.RequestPermissionCallback coverPermissionCallback = new PermissionXUtil.RequestPermissionCallback() {
        @Override
        public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
            if (allGranted) {
                isAvatarMode = false;
                final ArrayListDialog dialog = new ArrayListDialog(EditPersonalInfoActivity.this);
                dialog.setItems(new String[] {getString(R.string.upload_activity_action_choose_cover)},
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id) {
                            // 从系统相册选择
                            ImageCropHelper.pickImage(EditPersonalInfoActivity.this);
                            dialog.close();
                        }
                    });
                dialog.setCancelButton(getString(R.string.recommend_item_button_cancel),
                    null);
                dialog.display();
                ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.ICON,
                    SensorsLogConst.ClickAction.CHANGE_AVATAR, null, null);
            }
        }
    };

  // 性别列表的点击处理：第一项为男，其余为女
  public void onGenderItemClick(ArrayListDialog dialog, List items, AdapterView parent, View view, int position,
      long id) {
    dialog.close();
    personInfo.gender = (position == 0 ? "male" : "female");
    // The label shown is the tapped item's own text, while the stored value sent to the server
    // stays "male" or "female".
    mSetSexTx.setText((CharSequence) items.get(position));
  }


    /**
     * resultCode is checked only in the address, school and job branches; the pick and crop
     * branches only check for a non-null data.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE_IMAGE) {
        if (data == null) {
            CommonUtils.showToastRes(R.string.chose_default_cover);
            return;
        }
        Uri uri = data.getData();
        // Every crop writes to the same cropped.jpg in the root directory, and the crop branch
        // deletes that file once it has been decoded.
        Uri destinationUri = Uri.fromFile(new File(CommonUtils.getRootDirectory(), "cropped.jpg"));
        // The avatar and cover crops differ only in forAvatar or forCover on the helper.
        if (isAvatarMode) {
            ImageCropHelper imgCrop = ImageCropHelper.of(uri, destinationUri);
            imgCrop.forAvatar();
            imgCrop.start(this);
        } else {
            ImageCropHelper imgCrop = ImageCropHelper.of(uri, destinationUri);
            imgCrop.forCover();
            imgCrop.start(this);
        }
      }else if (requestCode == REQUEST_CODE_CROP) {
            if (data == null) {
            CommonUtils.showToastRes(R.string.chose_default_cover);
            return;
        }
        // Checked before decoding, because the decoded image is uploaded right away.
        if (!NetworkUtil.isNetworkConnected()) {
            CommonUtils.showToastRes(R.string.network_not_available);
            return;
        }
        File result = null;
        Uri uri = null;
        try {
            // The crop returns its file Uri in the "output" extra; it goes through java.net.URI so
            // it can be turned into a File.
            uri = data.getParcelableExtra("output");
            if (uri == null) {
                CommonUtils.showToastRes(R.string.chose_default_cover);
                return;
            }
            URI uri1 = new URI(uri.toString());
            result = new File(uri1);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        if (uri == null) {
            CommonUtils.showToastRes(R.string.notification_setting_notification_preference_custom_load_failed);
            return;
        }
        try {
            //更新用户头像
            if (getContentResolver() != null) {
                if (isAvatarMode) {
                    // Asks ImageUtil for about 600x600 in RGB_565, which uses 2 bytes per pixel,
                    // so a 600x600 bitmap takes 720,000 bytes. cropCenterSquare is then applied to
                    // that decode.
                    Bitmap decodedBitmap = ImageUtil.decodeBitmap(result.getPath(), 600, 600, Bitmap.Config.RGB_565);
                    pendingBitmap = decodedBitmap;
                    pendingBitmap = CameraValidator.cropCenterSquare(decodedBitmap);
                    // Recycle the first decode only when cropCenterSquare handed back a different
                    // bitmap; if it returned the same object, pendingBitmap still points at it and
                    // must stay usable.
                    if (decodedBitmap != pendingBitmap) {
                        decodedBitmap.recycle();
                        SystemUtil.LogThreadStack();
                    }
                    // The rotation comes from the cropped file's EXIF data. Only angles that are
                    // not multiples of 360 rotate: 90 rotates and 360 does not.
                    int degree = ExifRotationUtil.getRotationDegree(result);
                    if (degree % 360 != 0) {
                        Bitmap rotateBitmap = ImageUtil.rotate(pendingBitmap, degree);
                        pendingBitmap = rotateBitmap;
                    }
            } else {
                // Cover images are decoded at about 500x200 and are neither squared nor rotated.
                pendingBitmap = ImageUtil.decodeBitmap(result.getPath(), 500, 200, Bitmap.Config.RGB_565);
              }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The temporary crop output is removed whether or not the decode succeeded.
        if (result != null && result.exists()) {
                result.delete();
            }
            if (isAvatarMode) {
            // The millisecond timestamp prefix gives each upload its own file name, such as
            // <millis>avatar_file.jpg.
            File file = new File(CommonUtils.getRootDirectory(), System.currentTimeMillis() + "avatar_file.jpg");
            saveBitmapToFile(file);
            PublishManager.getInstance().uploadImage(userId, file.getAbsolutePath(), new PublishManager.UploadCallback() {
                @Override
                public void onUrlReady(String url) {
                }

                @Override
                public void onUploadProgress(long contentWritten, long contentLength) {

                }

                // The new URL is stored only when an avatar object exists. The view shows the
                // local pendingBitmap instead of reloading from the URL.
                @Override
                public void onUploadComplete(PublishManager.UploadSuccessBean successBean) {
                  if (personInfo != null && personInfo.avatar != null) {
                    personInfo.avatar.url = successBean.getImageUrls();
                  }
                  mAvatarView.setAvatarBitmap(pendingBitmap);
                }

                @Override
                public void onUploadFailed() {
                    // The failure path closes any loading dialog and shows a toast; personInfo
                    // keeps its old image URL.
                    dismissLoadingDialog();
                    CommonUtils.showToast("上传失败");
                }
            });
        } else {
            File file = new File(CommonUtils.getRootDirectory(), System.currentTimeMillis() + "cover_file.jpg");
            saveBitmapToFile(file);
            PublishManager.getInstance().uploadImage(userId, file.getAbsolutePath(), new PublishManager.UploadCallback() {
                @Override public void onUrlReady(String url) {

                }

                @Override public void onUploadProgress(long contentWritten, long contentLength) {

                }

                // The uploaded URL replaces personInfo.cover, so the next save sends it, and the
                // cover view reloads from that URL.
                @Override public void onUploadComplete(PublishManager.UploadSuccessBean successBean) {
                  personInfo.cover = successBean.getImageUrls();
                  ImageLoader.loadAnimatedImage(mCoverView, personInfo.cover, false);
                }

                @Override public void onUploadFailed() {
                    dismissLoadingDialog();
                    CommonUtils.showToast("上传失败");
                }
            });
        }
      } else if (requestCode == SET_ADDRESS_REQUESTCODE) {
            // Both extras are replaced together; a missing extra becomes null, and refreshAddress
            // then leaves that part out.
            if (data != null && resultCode == RESULT_OK) {
                personInfo.city = data.getStringExtra("city");
                personInfo.country = data.getStringExtra("country");
                refreshAddress();
            }
      } else if (requestCode == SET_PROFILE_REQUESTCODE && data != null && resultCode == RESULT_OK && personInfo != null) {
            personInfo.university = data.getStringExtra("text");
            if (personInfo != null && personInfo.university != null) {
                mSetSchoolTx.setText(personInfo.university);
            }
        // 编辑职业并返回
      } else if(requestCode == SET_PROFESSION_REQUESTCODE && data != null && resultCode == RESULT_OK) {
            // The job uses the same "text" extra as the school picker; the request code tells the
            // two apart.
            personInfo.job = data.getStringExtra("text");
            if (personInfo != null && personInfo.job != null) {
                mSetProfessionTx.setText(personInfo.job);
            }
        }
    }


    /**
     * Writes pendingBitmap as a JPEG at quality 95. When pendingBitmap is null no file is created.
     * Failures are printed and not reported to the caller.
     */
    void saveBitmapToFile(File file) {
        FileOutputStream fileOutputStream = null;
        try {
            if (pendingBitmap != null) {
                fileOutputStream = new FileOutputStream(file);
                pendingBitmap.compress(Bitmap.CompressFormat.JPEG, 95, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the latest decoded avatar or cover bitmap, shared by the decode in onActivityResult,
     * saveBitmapToFile and the avatar upload callback that displays it.
     */
    Bitmap pendingBitmap;

    /**
     * Can be called when no dialog exists or when it is already hidden.
     */
    void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Builds the birthday picker with a range from 1950-01-01 to today and a starting value of
     * 1990-01-01; Calendar months are zero-based, so set(1990, 0, 1) means January 1. The result
     * is stored in activity.pickerView, replacing the old picker on every successful load.
     */
    static void initDatePicker(final EditPersonalInfoActivity activity) {
        //控制时间范围
        Calendar calendar = Calendar.getInstance();
        calendar.set(1990, 0, 1);
        
        Calendar startDate = Calendar.getInstance();
        startDate.set(1950, 0, 1);
        Calendar endDate = Calendar.getInstance();

        int year;
        int month;
        int day;

            // Today's date ends the range, so no birthday later than today can be picked.
            year = Calendar.getInstance().get(Calendar.YEAR);
            month = Calendar.getInstance().get(Calendar.MONTH);
            day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

            Logger.log("Robin", "ccccccc:" + year +  " " + month + " " + day);
        endDate.set(year, month, day);

        PickerViewClickListener clickListener = new PickerViewClickListener(activity);
        BirthdayPickListener timeSelectListener = new BirthdayPickListener(activity);
        TimePickerBuilder builder = new TimePickerBuilder(activity, timeSelectListener);
        builder.setOutSideCancelable(false);
        builder.setDate(calendar);
        builder.isCyclic(false);
        builder.setRangeDate(startDate, endDate);//起始终止年月日设定
        builder.setTextColorCenter(Color.parseColor("#4A90E2"));
        builder.setTextColorOut(Color.parseColor("#444444"));
        builder.setContentTextSize(14);
        builder.setLineSpacingMultiplier(3.5f);
        builder.setLayoutRes(R.layout.layout_pick_view, clickListener);
        builder.setType(new boolean []{true, true, true, false, false, false}); // 年月日时分秒
        builder.isCenterLabel(false);
        builder.setDividerColor(Color.parseColor("#EDEDED"));
        activity.pickerView = builder.build();
    }
}
