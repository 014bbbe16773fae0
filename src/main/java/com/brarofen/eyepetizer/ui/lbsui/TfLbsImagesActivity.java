/*
 * Shows one location group of local images from LbsImageStore, picked by the EXT_GROUP_INDEX
 * extra, as a list of sub-groups plus a pager over the selected images, and publishes that
 * selection. Publishing may first check the description with a signed request. It then builds an
 * LbsUploadInfo and passes it to the shared LbsUploadManager, whose listener shows an upload
 * overlay and, on success, marks the sub-group published and resets the store. The upload view is
 * added to the manager in onCreate and onResume and removed in onDestroy. EventBus registration
 * follows onStart and onStop, and finish refuses to close while the overlay is visible.
 */
package com.brarofen.eyepetizer.ui.lbsui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.R;

import com.amap.api.services.core.PoiItem;
import com.google.common.collect.ImmutableList;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.brarofen.base.utils.FileUtil;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.api.result.PublishResult;
import com.brarofen.eyepetizer.mvp.model.PosterModel;
import com.brarofen.eyepetizer.mvp.model.UploadInfoModel;
import com.brarofen.eyepetizer.ui.lbsui.adapter.LbsImageAdapter;
import com.brarofen.eyepetizer.ui.lbsui.adapter.LbsPagerAdapter;
import com.brarofen.eyepetizer.ui.lbsui.beans.CheckResultBean;
import com.brarofen.eyepetizer.ui.lbsui.beans.Item;
import com.brarofen.eyepetizer.ui.lbsui.beans.LbsImageGroup;
import com.brarofen.eyepetizer.ui.lbsui.beans.LbsImageSubGroup;
import com.brarofen.eyepetizer.ui.lbsui.beans.LbsItem;
import com.brarofen.eyepetizer.ui.lbsui.event.ChangeDescEvent;
import com.brarofen.eyepetizer.ui.lbsui.event.ChangeLocationEvent;
import com.brarofen.eyepetizer.ui.lbsui.event.ImageSelectionChangedEvent;
import com.brarofen.eyepetizer.ui.lbsui.event.SubAlbumChangedEvent;
import com.brarofen.eyepetizer.ui.lbsui.poi.TitleBarHelper;
import com.brarofen.eyepetizer.ui.lbsui.poi.UrlSigner;
import com.brarofen.eyepetizer.ui.lbsui.store.LbsConfig;
import com.brarofen.eyepetizer.ui.lbsui.store.LbsImageStore;
import com.brarofen.eyepetizer.ui.lbsui.store.LbsUploadInfo;
import com.brarofen.eyepetizer.ui.lbsui.store.LbsUploadManager;
import com.brarofen.eyepetizer.ui.lbsui.widget.LbsInputTextMsgDialog;
import com.brarofen.eyepetizer.upload.UploadManager2;
import com.brarofen.eyepetizer.upload.UploadView;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.widget.bottomlistdialog.BottomListDialog;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.BlurViewFacade;
import eightbitlab.com.blurview.RenderScriptBlur;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TfLbsImagesActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Looked up from LbsImageStore by groupIndex in onCreate. The list adapter, refreshPages,
     * location results and the upload all work on this group.
     */
    LbsImageGroup imageGroup;

    /**
     * publish and publishAlbum read this sub-group's description and display POI, so it must be
     * set before the publish button is pressed.
     */
    LbsImageSubGroup selectedGroup;
    int groupIndex = 0;

    @BindView(2131429463)
    FrameLayout mTopGallery;

    @BindView(2131430112)
    ViewPager mViewPagerMain;

    @BindView(2131428274)
    RecyclerView mImageRecyclerview;

    @BindView(R.id.title)
    TextView mTitle;

    LbsImageAdapter imageAdapter;
    LbsPagerAdapter pagerAdapter;
    /**
     * Images shown in the pager and sent by publish. Its size sets the starting pager position and
     * whether the page indicator is visible.
     */
    List<Item> selectedImages = new ArrayList<>();

    @BindView(2131428760)
    TextView mPagerIndicator;

    protected LbsInputTextMsgDialog inputDialog;

    @BindView(2131429773)
    UploadView uploadView;

    /**
     * The visibility of this view doubles as the upload-in-progress flag. The upload listener
     * shows it on start and hides it on error or after publishing, and finish reads it.
     */
    @BindView(2131429774)
    View uploadViewWrapper;

    /**
     * Blocks closing during an upload and otherwise asks for confirmation. Only choosing the
     * single list item in the bottom dialog calls super.finish(). The publish screen's bound close
     * button comes through this same check.
     */
    @OnClick(2131427534)
    @Override
    public void finish() {
        if(uploadViewWrapper.getVisibility() == View.VISIBLE) {
            CommonUtils.showToast("正在上传不可打断");
            return;
        }
        BottomListDialog dialog = new BottomListDialog(this);
        final String[] items = {
                "确定"
        };
        dialog.setItems(Arrays.asList(items), (item, position) -> {
            dialog.hide();
            // This must be super.finish(); calling finish() here would run this override again and
            // reopen the dialog.
            super.finish();
        });
        dialog.setBottomText(getString(2131951982), null);
        dialog.setTitle(getString(2131952042));
        dialog.show();
    }

    /**
     * Handles a result with request code 111. The returned PoiItem becomes the new POI of the
     * sub-group at EXT_SUB_GROUP_INDEX, and the list is then redrawn to show it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 111 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getParcelableExtra("extra_current_location") != null) {
                // A missing index defaults to 0, so the first sub-group is updated. An index past
                // the end of the list makes get throw IndexOutOfBoundsException.
                int index = data.getIntExtra("EXT_SUB_GROUP_INDEX", 0);
                PoiItem newPostion = data.getParcelableExtra("extra_current_location");
                LbsImageSubGroup subGroup = imageGroup.getLbsImageSubGroups().get(index);
                subGroup.setUiNewPoi(newPostion);
                imageAdapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ImmersionBar immersionbar = ImmersionBar.with(this);
        immersionbar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR);
        immersionbar.statusBarDarkFont(true, 0.2f);
        immersionbar.init();
        setContentView(2131624019);
        TitleBarHelper.adjustForStatusBar(findViewById(2131429058),TfLbsImagesActivity.this );
        ButterKnife.bind(this);
        // Defaults to group 0 when the extra is missing, for example when the activity is started
        // without going through start().
        groupIndex = getIntent().getIntExtra("EXT_GROUP_INDEX", 0);
        // clearImageGroup runs before getImageGroup below, so the group read afterwards reflects
        // the clearing.
        LbsImageStore.clearImageGroup(groupIndex);
        LbsUploadManager.getInstance().addView(uploadView);


        imageGroup = LbsImageStore.getImageGroup(groupIndex);
        // getImageGroup must return a group for this index; a null would throw here on
        // getLocationTitle.
        mTitle.setText(imageGroup.getLocationTitle());

        mImageRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        imageAdapter = new LbsImageAdapter(this,mImageRecyclerview,groupIndex);
        mImageRecyclerview.setAdapter(imageAdapter);
        pagerAdapter = new LbsPagerAdapter(this,selectedImages);
        mViewPagerMain.setAdapter(pagerAdapter);

        mViewPagerMain.addOnPageChangeListener(new PageChangeListener(this));

        // Needs both adapters created above, because it updates the pager adapter, moves the pager
        // and refreshes the indicator.
        refreshPages();

        if(inputDialog != null) {
            if(inputDialog.isShowing()) {
                inputDialog.dismiss();
            }
            inputDialog.cancel();
        }
        if(inputDialog == null) {
            inputDialog = new LbsInputTextMsgDialog(this, 2132018020);
        }
        inputDialog.setTrackListener((first, second, third, fourth, fifth, sixth) -> {});


        uploadView.setUpload(new UploadViewCallback(this));
        uploadView.setBgColor(2131100100);

        // The BlurView draws a blurred copy of this content container. The window background is
        // set as the frame-clear drawable, so transparent areas are filled before blurring.
        ViewGroup contentContainer = (ViewGroup) findViewById(2131429058);
        BlurView blurView = (BlurView) findViewById(2131427562);

        Drawable windowBackground = getWindow().getDecorView().getBackground();

        BlurViewFacade blurViewController = blurView.setupWith(contentContainer);
        blurViewController.setFrameClearDrawable(windowBackground);
        blurViewController.setBlurAlgorithm(new RenderScriptBlur(TfLbsImagesActivity.this));
        // 25 is the largest radius that RenderScript's blur intrinsic accepts.
        blurViewController.setBlurRadius(25f);
        // Auto update blurs again whenever the container redraws, so the blur follows changing
        // content. The fixed-matrix flag lets BlurView skip recomputing its own position on every
        // frame.
        blurViewController.setBlurAutoUpdate(true);
        blurViewController.setHasFixedTransformationMatrix(true);
        // The album response goes to ImagesIdSubscriber, which is given this activity.
        ApiManager
                .getTfPublishApi()
                .getPhotoAlbum()
                .subscribe(new ImagesIdSubscriber(this));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addView calls in onCreate and onResume, so the shared manager stops
        // holding this view once the activity is destroyed.
        LbsUploadManager.getInstance().removeView(uploadView);
    }

    /**
     * Enables the pager only when every sub-group is published. For example, sub-groups
     * [published, unpublished] give cleared = false and a disabled pager, while an empty sub-group
     * list leaves cleared true. It then refreshes the adapter, jumps to the last selected image
     * and syncs the indicator.
     */
    private void refreshPages() {
        boolean cleared = true;
        for(LbsImageSubGroup subGroup : imageGroup.getLbsImageSubGroups()) {
            if(!subGroup.isUiPublished()) {
                cleared  = false;
            }
        }
        onSelectionUpdated();
        if ((selectedImages == null || !cleared)) {
            pagerAdapter.enabled = false;
        } else {
            pagerAdapter.enabled = true;
        }
        pagerAdapter.notifyDataSetChanged();
        // With an empty selection this asks for item -1. ViewPager never goes below 0, and
        // updatePageIndicator hides the indicator anyway because the size is 0.
        mViewPagerMain.setCurrentItem(selectedImages.size() - 1);



        updatePageIndicator(mViewPagerMain.getCurrentItem());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SubAlbumChangedEvent event) {
        Log.i("cxtest", "SubAlbumChangedEvent track");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ImageSelectionChangedEvent event) {
        Log.i("cxtest", "ImageSelectionChangedEvent track");
        throw null;
    }

    public void onSelectionUpdated() {

    }

    @Override
    public void onClick(View view) {
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toChangeLocation(ChangeLocationEvent event) {
        throw null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toChangeDesc(ChangeDescEvent event) {
        throw null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        LbsUploadManager.getInstance().addView(uploadView);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means the @Subscribe handlers run
        // only while the activity is visible. EventBus rejects register for a class with no
        // @Subscribe methods, and this class has several.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(2131428849)
    public void publish() {
        // An empty selection stops here with a toast, before any file path is looked up.
        if (selectedImages.size() == 0) {
            CommonUtils.showToast("请选择图片");
            return;
        }
        // The map ties each file path to its item in selection order, while the list collects the
        // same paths for the upload.
        LinkedHashMap<String, LbsItem> mediaPicturesMap = new LinkedHashMap<>();
        LinkedList<String> mediaPicturesPaths = new LinkedList<>();
        for (Item media : selectedImages) {
            String pathName = FileUtil.getRealPathFromURI(this, media.contentUri);
            // push adds at the front, so the list ends up in reverse selection order. Selecting A,
            // B, C gives [C, B, A], which makes get(0) the last selected image; that image is
            // compressed and later used as the header and media URL.
            mediaPicturesPaths.push(pathName);
            // Every selected Item must be an LbsItem or this cast throws ClassCastException. A
            // path selected twice keeps one map entry, holding the later item, but appears twice
            // in the list.
            mediaPicturesMap.put(pathName, (LbsItem)media);
        }
        List<String> savePictures = ImmutableList.of(mediaPicturesPaths.get(0));
        UploadManager2.compressPictures(savePictures);
        String mediaDesc = selectedGroup.getUiDescription();
        // A non-empty description is checked by the server first. An empty one skips the check and
        // publishes right away below.
        if(!TextUtils.isEmpty(mediaDesc)) {
            int timestamp = (int) (System.currentTimeMillis() / 1000);
            String nickname = AccountManager2.getInstance().getNickname();
            PackageManager pm = getPackageManager();
            // If the package lookup fails, version stays empty and still goes into the signature.
            String version = "";
            try {
                PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
                version = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The signature combines nickname, version, timestamp and description. Only the
            // description, timestamp and signature are sent to checkDesc.
            String signStr = UrlSigner.sign(nickname, version, timestamp, mediaDesc);
            // The request runs on the IO scheduler and its result comes back on the main thread,
            // where publishAlbum touches views.
            ApiManager
                    .getPushApi()
                    .checkDesc(mediaDesc, timestamp, signStr)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber() {
                        @Override
                        public void onSuccess(Object response) {
                            NewApiResult<CheckResultBean> result = (NewApiResult<CheckResultBean>) response;
                            if (result.getResult() != null) {
                                CheckResultBean checkResultBean = result.getResult();
                                // Only a true status publishes. A false status, a null result or
                                // an error returns without publishing.
                                if (checkResultBean.status) {
                                    publishAlbum(mediaPicturesMap, mediaPicturesPaths);
                                } else {
                                    return;
                                }
                            } else {
                                return;
                            }
                        }

                        @Override
                        public void onError(int code, String message) {
                            return;
                        }
                    });
            // Returning here keeps publishAlbum from also running right away; on this path it runs
            // only from the check's callback.
            return;
        }
        publishAlbum(mediaPicturesMap, mediaPicturesPaths);

    }

    /**
     * Builds the upload description from the selected sub-group, the group and the collected
     * paths, then starts the upload through the shared LbsUploadManager. The listener controls the
     * overlay and, once publishing succeeds, clears the selection and resets the store.
     */
    private void publishAlbum(LinkedHashMap<String, LbsItem> mediaPicturesMap, LinkedList<String> mediaPicturesPaths) {
        PosterModel postUrl = new PosterModel();
        postUrl.setName(selectedGroup.getDisplayPoiItem().getTitle());
        postUrl.setDescription(selectedGroup.getUiDescription());
        postUrl.setHeaderImage(mediaPicturesPaths.get(0));
        postUrl.setPushJumpURLSchema("");
        postUrl.setQrcodeLink("");
        postUrl.setShareLinkUrl("");

        LbsUploadInfo lbsUploadInfo = new LbsUploadInfo();
        lbsUploadInfo.setAccount(AccountManager2.getInstance().getAccount());
        // Index 0 is the last selected image, because publish pushes each path to the front.
        lbsUploadInfo.setMediaUrl(mediaPicturesPaths.get(0));
        lbsUploadInfo.setPicsCompressed(false);
        lbsUploadInfo.setPicturePaths(mediaPicturesPaths);
        lbsUploadInfo.setTag("");
        lbsUploadInfo.setTagId("");
        lbsUploadInfo.setType(UploadInfoModel.TYPE.IMAGE);
        lbsUploadInfo.setLbsItemsMap(mediaPicturesMap);
        lbsUploadInfo.setImageGroup(imageGroup);
        lbsUploadInfo.setSubImageGroup(selectedGroup);
        // The POI grouping range comes from the shared LbsConfig value.
        lbsUploadInfo.setPoiRange(LbsConfig.poiGroupRange);

        LbsUploadManager.getInstance().upload(lbsUploadInfo, new LbsUploadManager.UploadListener() {

            @Override
            public void onStart() {
                uploadViewWrapper.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(int sUploadingCount, String errorMsg) {
                uploadViewWrapper.setVisibility(View.GONE);

            }

            @Override
            public void onPublished(PublishResult.ShareInfo shareInfo) {
                CommonUtils.showToast("发布成功");
                // The sub-group is marked published before refreshPages runs, so its all-published
                // check sees the new state and may enable the pager.
                selectedGroup.setUiPublished(true);
                imageAdapter.notifyDataSetChanged();
                selectedImages.clear();
                LbsImageStore.reset();

                refreshPages();
                // Hiding the overlay last lets finish close the screen again.
                TfLbsImagesActivity.this.uploadViewWrapper.setVisibility(View.GONE);

            }
        });
    }


    /**
     * Starts this screen for the group at groupIndex in LbsImageStore; TfLbsAlbumActivity calls it
     * with the index of the tapped album.
     */
    public static void start(Activity activity, int groupIndex) {
        Intent intent = new Intent(activity, TfLbsImagesActivity.class);
        intent.putExtra("EXT_GROUP_INDEX", groupIndex);
        activity.startActivity(intent);
    }

    /**
     * Shows current/total with a one-based position, so position 0 of 3 images reads 1/3. With
     * zero or one image the indicator is hidden and its text cleared.
     */
    public void updatePageIndicator(int position) {
        if (selectedImages.size() <= 1) {
            this.mPagerIndicator.setVisibility(View.GONE);
            this.mPagerIndicator.setText("");
        } else {
            this.mPagerIndicator.setVisibility(View.VISIBLE);
            this.mPagerIndicator.setText(String.format("%d/%d", position + 1, selectedImages.size()));
        }
    }
}
