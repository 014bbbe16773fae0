/*
 * Shows a detail page for a single UGC item of picture, video or text type, named by the
 * resource_id and resource_type intent extras. onCreate sends a detail request for the item on an
 * IO thread and handles the reply on the main thread. On a usable reply it puts the item under the
 * "data" extra and calls showDetailFragment, which copies all extras into the fragment arguments
 * and adds the fragment with slide animations. Any other type, a failed request or an empty reply
 * finishes the activity. The request subscription is kept so that onDestroy can cancel a request
 * still in flight.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.cards.net.FastSubscriber;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.fragment.UgcDetailFragment;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionXUtil;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * detailFragment stays null until a detail request succeeds. selectPosition depends on this, and
 * it does nothing before then.
 */
public class UgcDetailActivity extends BaseActivity {

    // view binding
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @BindView(R.id.content_container)
    FrameLayout contentContainer;

    private ArrayList<VideoModel> videoModels;
    private UgcDetailFragment detailFragment;
    private String resourceId;
    private String resourceType;
    String pictureIndex;
    private Subscription detailSubscription;

    /**
     * Copies every intent extra, including the "data" entry just put there by the caller, into the
     * fragment arguments. The "data" entry must therefore be put into the intent before this call.
     * It also paints the status and navigation bars black at the moment the detail appears.
     */
    static void showDetailFragment(UgcDetailActivity activity) {
        Bundle bundle = activity.getIntent().getExtras();
        Bundle args = new Bundle();
        if (bundle != null) {
            args.putAll(bundle);
        }

        CommonUtils.setStatusBarColorAlpha(activity, activity.getResources().getColor(R.color.black), 0);

        activity.getWindow().setNavigationBarColor(Color.BLACK);
        UgcDetailFragment detailFragment = new UgcDetailFragment();
        detailFragment.setArguments(args);
        activity.detailFragment = detailFragment;
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // The same enter and exit pair is used for both the forward transaction and a back-stack
        // pop.
        transaction.setCustomAnimations(R.anim.fragment_slide_in_from_bottom, R.anim.fragment_slide_out_from_top,
                R.anim.fragment_slide_in_from_bottom, R.anim.fragment_slide_out_from_top);
        // add places the fragment in fragment_container; contentContainer is left as it is.
        transaction.add(R.id.fragment_container, detailFragment);
        transaction.commit();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * 获取集合数据
     */
    public ArrayList<VideoModel> getVideoModels() {
        return videoModels;
    }


    /**
     * 选中position
     */
    public void selectPosition(int position) {
        // A call made before the detail has loaded is dropped.
        if (detailFragment != null) {
            detailFragment.selectAdapterItem(position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1010, the two storage permissions are checked again when the result
        // returns.
        if (requestCode == 1010) {
            PermissionXUtil.recheckPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_ugc_detail);
        ButterKnife.bind(this);

        // Stops before any extras are read if the intent is absent or the activity is already
        // finishing.
        if (getIntent() == null || isFinishing()) {
            finish();
            return;
        }

        // This guarantees a non-null extras bundle for the getString calls below. Those calls
        // return null for missing keys, and a null type then reaches the final else and finishes.
        if (getIntent().getExtras() == null) {
            getIntent().putExtras(new Bundle());
        }

        resourceId = getIntent().getExtras().getString("resource_id");
        resourceType = getIntent().getExtras().getString("resource_type");
        pictureIndex = getIntent().getExtras().getString("pictureIndex");

        if ("ugc_picture".equals(resourceType)) {
            // subscribeOn runs the request on an IO thread, and observeOn delivers both callbacks
            // on the main thread, where they show toasts and commit the fragment.
            detailSubscription = ApiManager
                    .getCardApi()
                    .getItemDetail(resourceId, resourceType)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new FastSubscriber<Metro.MetroData>() {
                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            CommonUtils.showToast("该作品已删除");
                            finish();
                        }

                        @Override
                        public void onSuccess(NetResult<Metro.MetroData> result) {
                            super.onSuccess(result);
                            Metro.MetroData data = result.getResult();
                            data.getUgcDetailInfo();
                            VideoModel model = data.covertVideoModel();
                            // A picture item needs at least one URL; a null model or an empty URL
                            // list is shown as deleted.
                            if (model != null && model.getUrls() != null && !model.getUrls().isEmpty()) {
                                int pageIndex = 0;
                                // Example: pictureIndex "2" gives page 2. A null or non-numeric
                                // value throws NumberFormatException, and the page stays 0.
                                try {
                                    pageIndex = Integer.parseInt(pictureIndex, 10);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                model.setPageIndex(pageIndex);
                                model.setPosition(0);
                                getIntent().putExtra("data", model);
                                showDetailFragment(UgcDetailActivity.this);
                            } else {
                                CommonUtils.showToast("该作品已删除");
                                finish();
                            }
                        }
                    });
        } else if ("ugc_video".equals(resourceType)) {
            //读取视频UGC详情
            detailSubscription = ApiManager
                    .getCardApi()
                    .getItemDetail(resourceId, resourceType)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new FastSubscriber<Metro.MetroData>() {
                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            CommonUtils.showToast("该作品已删除");
                            finish();
                        }

                        @Override
                        public void onSuccess(NetResult<Metro.MetroData> result) {
                            super.onSuccess(result);
                            Metro.MetroData data = result.getResult();
                            data.getUgcDetailInfo();
                            VideoModel model = data.covertVideoModel();
                            // Unlike the picture branch, a video item needs an owner and does not
                            // check URLs.
                            if (model == null || model.getOwner() == null) {
                                CommonUtils.showToast("该作品已删除");
                                finish();
                            } else {
                                model.setPosition(0);
                                getIntent().putExtra("data", model);
                                showDetailFragment(UgcDetailActivity.this);
                            }
                        }
                    });
        } else if ("ugc_text".equals(resourceType)) {
            detailSubscription = ApiManager
                    .getCardApi()
                    .getItemDetail(resourceId, resourceType)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new FastSubscriber<Metro.MetroData>() {
                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            // Text failures are only logged, with no toast, before the activity
                            // closes.
                            Log.i("Lifecycle", "onError: " + errorMsg);
                            finish();
                        }

                        @Override
                        public void onSuccess(NetResult<Metro.MetroData> result) {
                            super.onSuccess(result);
                            Metro.MetroData data = result.getResult();
                            HashMap<String, Object> map = data.getUgcDetailInfo();
                            // Both a null value and a value whose string form is empty count as
                            // missing text, and either one closes the activity.
                            if (map.get("text") == null || TextUtils.isEmpty(String.valueOf(map.get("text")))) {
                                finish();
                            } else {
                                // The whole info map is passed as the serializable "data" extra
                                // instead of a VideoModel.
                                getIntent().putExtra("data", map);
                                showDetailFragment(UgcDetailActivity.this);
                            }
                        }
                    });
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the request stops a late reply from calling finish or committing a fragment
        // after the activity is destroyed.
        if (detailSubscription != null) {
            detailSubscription.unsubscribe();
        }
        videoModels = null;
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
    }
}
