/*
 * Full-screen viewer for a single image, opened through start with a serializable ViewData and no
 * transition animation. onCreate wraps that one item in a list for the ImageViewer widget and
 * loads it with Glide, GIF URLs straight into the view and others through a CustomTarget. The
 * activity finishes 300 ms after the widget calls listener method a. The download icon saves the
 * image URL through ImageSaver.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.liyi.viewer.a.ImageLoader;
import com.liyi.viewer.data.ViewData;
import com.liyi.viewer.widget.ImageViewer;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.image.ImageSaver;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.util.CommonUtils;

import java.util.ArrayList;

public class ImageViewerActivity
extends BaseActivity {
    /**
     * Both fields are filled in by ButterKnife.bind in onCreate through
     * ImageViewerActivity_ViewBinding.
     */
    @BindView(value=2131428248)
    ImageViewer imageViewer;
    @BindView(value=2131428321)
    ImageView ivDownload;

    static void downloadImage(ImageViewerActivity activity, String imageUrl) {
        ImageSaver.saveImage(imageUrl, activity);
    }

    /**
     * Does nothing for a null context. The open transition is switched off only when the context
     * is an Activity, since overridePendingTransition is an Activity method.
     */
    public static void start(Context context, ViewData viewData) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ImageViewerActivity.class);
        intent.putExtra("view_data", viewData);
        context.startActivity(intent);
        if (context instanceof Activity) {
            Activity activity = (Activity)context;
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * Zero transitions here match start, so the viewer also closes without animation.
     */
    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(2131624015);
        ButterKnife.bind(this);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Without extras there is nothing to show, so the activity finishes before touching the
        // viewer.
        if (this.getIntent() == null || this.getIntent().getExtras() == null) {
            this.finish();
            return;
        }
        // May be null when the extra is absent; the download listener checks for that before
        // saving.
        ViewData viewData = (ViewData)this.getIntent().getExtras().getSerializable("view_data");
        // One-item list, so 0 is the only valid start position.
        ArrayList<ViewData> arrayList = new ArrayList<ViewData>();
        arrayList.add(viewData);
        this.imageViewer.setStartPosition(0);
        this.imageViewer.setImageData(arrayList);
        this.imageViewer.setViewData(arrayList);
        this.imageViewer.setImageLoader(new ImageLoader(){

            @Override
            public void displayImage(int position, Object object, ImageView imageView) {
                if (object instanceof ViewData) {
                    ViewData itemData = (ViewData)object;
                    String imageUrl = itemData.getImageUrl();
                    if (TextUtils.isEmpty(imageUrl)) {
                        return;
                    }
                    // normalizeUrl is used only for the extension test; Glide still loads the raw
                    // URL. GIFs go straight into the view, while other images go through a
                    // CustomTarget that sets the drawable when it is ready and ignores failures
                    // and clears.
                    if (ManagerUtils.normalizeUrl(imageUrl).endsWith(".gif")) {
                        Glide.with(EyepetizerApplication.getInstance()).load(Uri.parse(imageUrl)).into(imageView);
                    } else {
                        Uri uri = Uri.parse(itemData.getImageUrl());
                        Glide.with(EyepetizerApplication.getInstance()).load(uri).into(new CustomTarget<Drawable>(){

                            @Override
                            public void onResourceReady(Drawable drawable, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                                imageView.setImageDrawable(drawable);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable drawable) {
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable drawable) {
                            }
                        });
                    }
                }
            }
        });
        this.imageViewer.setOnWatchStatusListener(new com.liyi.viewer.b.OnWatchStatusListener(){

            @Override
            public void a(int position) {
                ManagerUtils.postToExecutorDelayed(new Runnable(){

                    @Override
                    public void run() {
                        ImageViewerActivity.this.finish();
                    }
                }, 300L);
            }

            @Override
            public void b(ImageView imageView) {
            }

            @Override
            public void c(int position, ImageView imageView) {
            }

            @Override
            public void d(int position, int state, ImageView imageView) {
            }
        });
        // Called after the loader and watch listener are set, so both are in place when display
        // begins.
        this.imageViewer.watch();
        this.ivDownload.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                if (viewData == null) {
                    return;
                }
                if (TextUtils.isEmpty(viewData.getImageUrl())) {
                    return;
                }
                ImageViewerActivity.downloadImage(ImageViewerActivity.this, viewData.getImageUrl());
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Keys go to the viewer first, and the method returns true in every case, so no key
        // reaches the activity's default handling.
        boolean handled = this.imageViewer.onKeyDown(keyCode, keyEvent);
        if (handled) {
            return handled;
        }
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Replaces the base status-bar set-up with a color resource at alpha 0.
     */
    @Override
    protected void setStatusBar() {
        CommonUtils.setStatusBarColorAlpha(this, this.getResources().getColor(2131099700), 0);
    }

}
