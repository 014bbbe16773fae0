/*
 * Static helpers shared across screens: preference flags that pick the base URL and debug
 * features, cached screen and status-bar metrics, status bar styling, view sizing and animation,
 * toasts posted to the main thread, download and cache housekeeping, and small hashing and
 * inflation helpers. Three flags are nullable Booleans loaded lazily from AppPrefs on first read
 * and written back only when a setter changes them, so getters and setters share one in-memory
 * copy per process. Screen metrics are read from the application's resources on first use and then
 * kept. The decoded-image prefetch passes its URL through toHttpUrl before building a Fresco
 * request.
 */
package com.brarofen.eyepetizer.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.brarofen.base.config.GlobalConfig;
import com.brarofen.base.utils.ThreadPool;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.download.DownloadInfo;
import com.brarofen.eyepetizer.download.DownloadManager;
import com.brarofen.eyepetizer.download.StoragePaths;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.VideoModel;
import com.brarofen.eyepetizer.ui.view.listener.OneShotAnimatorListener;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public final class CommonUtils {
    /**
     * Null means not yet loaded from AppPrefs; the matching getter fills it on its first call.
     */
    private static Boolean randomCookie;
    private static Boolean showAdTrack;
    /**
     * Zero until the first getScreenWidth or getScreenHeight call stores the display size.
     */
    private static int screenWidth, screenHeight;
    /**
     * Cached pixel height; zero or less makes the next call read the resource again.
     */
    private static int statusBarHeight;
    private static Boolean urlOnline;
    /**
     * Time in ms of the latest isDoubleClick call, shared by every caller.
     */
    private static long lastClickTime;

    /**
     * Calling isUrlOnline first loads the stored value, so an unchanged setting skips both the
     * field update and the preference write.
     */
    public static void setUrlOnline(boolean online) {
        if (isUrlOnline() == online) {
            return;
        }

        urlOnline = online;
        AppPrefs.putBoolean("URL_PREFERENCE_ONLINE", urlOnline);
    }

    /**
     * Same pattern as setUrlOnline: returns early when the stored value already matches.
     */
    public static void setRandomCookie(boolean random) {
        if (isRandomCookie() == random) {
            return;
        }

        randomCookie = random;
        AppPrefs.putBoolean("IS_RANDOM_COOKIE", randomCookie);
    }

    public static boolean isRandomCookie() {
        if (randomCookie == null) {
            randomCookie = AppPrefs.getBoolean("IS_RANDOM_COOKIE", false);
        }
        Log.d("random cookie", "isRandomCookie: " + randomCookie);
        return randomCookie;
    }

    public static void setShowAdTrack(boolean show) {
        if (isShowAdTrack() == show) {
            return;
        }

        showAdTrack = show;
        AppPrefs.putBoolean("SHOW_AD_TRACK", showAdTrack);
    }

    public static boolean isShowAdTrack() {
        if (showAdTrack == null) {
            showAdTrack = AppPrefs.getBoolean("SHOW_AD_TRACK", false);
        }
        return showAdTrack;
    }

    /**
     * Unlike the other flags this one is not cached and is read from AppPrefs on every call.
     */
    public static boolean isDeveloperMode() {
        return AppPrefs.getBoolean("IN_DEVELOPER_MODE", false);
    }

    /**
     * Flips the stored developer mode. Turning it off also resets the settings it governs: ad
     * tracking off, online URL on, sensor log off.
     */
    public static void toggleDeveloperMode() {
        boolean developerMode = !isDeveloperMode();

        if (!developerMode) {
            setShowAdTrack(false);
            setUrlOnline(true);
            AppPrefs.putBoolean("SHOW_SENSOR_LOG", false);
        }

        showToast(String.format("%s 开发模式", developerMode ? "开启" : "关闭"));
        AppPrefs.putBoolean("IN_DEVELOPER_MODE", developerMode);
    }

    public static boolean isUrlOnline() {
        if (urlOnline == null) {
            // Defaults to true, so with nothing stored the online host is used.
            urlOnline = AppPrefs.getBoolean("URL_PREFERENCE_ONLINE", true);
        }
        return urlOnline;
    }

    public static String getBaseUrl() {
        // Chooses the host on each call, so a change made through setUrlOnline applies to the next
        // URL built.
        return isUrlOnline() ?
                "http://online.example" :
                "http://test.example";
    }

    public static int getStatusBarHeight() {
        // Looked up by name in the platform's dimen resources once; the pixel value is reused
        // afterwards.
        if (statusBarHeight <= 0) {
            Resources resources = EyepetizerApplication.getInstance().getResources();
            int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = resources.getDimensionPixelSize(resId);
        }
        return statusBarHeight;
    }

    public static int getScreenWidth() {
        // Read once and never reset, so later rotations or size changes are not reflected.
        if (screenWidth == 0) {
            screenWidth = EyepetizerApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
        }
        return screenWidth;
    }

    public static int getScreenHeight() {
        if (screenHeight == 0) {
            screenHeight = EyepetizerApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
        }
        return screenHeight;
    }

    /**
     * dp转px
     */
    public static int dpToPx(float dp) {
        // Zero returns at once without touching the resources.
        if (dp == 0) {
            return 0;
        }
        float scale = EyepetizerApplication.getInstance().getResources().getDisplayMetrics().density;
        return (int) ((dp + 0.5) * scale);
    }

    /**
     * 设置顶部区域可与状态栏融合
     */
    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag would override a custom status bar colour, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // Lets the layout extend under the status bar with stable insets, so content must leave
        // room itself, e.g. using getStatusBarHeight.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    @TargetApi(23)
    public static void setStatusBarDarkMode(Activity activity) {
        // The manufacturer check picks one path; the other path tries two vendor window APIs
        // through reflection and then sets the platform light-status-bar flag.
        if (Build.MANUFACTURER.equalsIgnoreCase("OPPO")) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int vis = window.getDecorView().getSystemUiVisibility();
            // ORs a bit into the existing visibility flags instead of replacing them.
            vis |= 0x00002000;
            window.getDecorView().setSystemUiVisibility(vis);
        } else {
            Class<? extends Window> clazz = activity.getWindow().getClass();
            // Each reflective attempt has its own try block, so a device lacking the class, field
            // or method throws, is ignored, and moves on to the next attempt.
            try {
                int darkModeFlag = 0;
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                extraFlagField.invoke(activity.getWindow(), darkModeFlag, darkModeFlag);
            } catch (Exception e) {
            }

            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag is a static field, hence getInt(null); it is ORed into the per-window
                // flags, which are written back with setAttributes.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                value |= bit;
                meizuFlags.setInt(lp, value);
                activity.getWindow().setAttributes(lp);
            } catch (Exception e) {
            }

            // Replaces all system UI visibility flags with the light status bar flag alone, so
            // layout flags set earlier, e.g. by setTransparentStatusBar, are cleared.
            activity.getWindow().getDecorView().setSystemUiVisibility
                    (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 沉浸下的状态栏上色
     */
    public static void setStatusBarColorAlpha(Activity activity, @ColorInt int color,
                                              @IntRange(from = 0, to = 255) int alpha){
        // Same flag order as setTransparentStatusBar; the colour comes from blendColorWithAlpha,
        // where alpha darkens the colour rather than making it see-through.
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(blendColorWithAlpha(color, alpha));
    }

    /**
     * 将color 以 alpha 透明度混合
     * @param color
     *          RGB数值,如 0x00FF00
     *
     * @param alpha
     *             透明度 0 - 255
     *
     * @return 混合后的RGB值；
     */
    private static int blendColorWithAlpha(@ColorInt int color, int alpha){
        // Alpha zero returns the input untouched, including its own alpha byte; any other value
        // yields an opaque colour.
        if (alpha == 0){
            return color;
        } else {
            // a is the share of each channel kept, scaling it toward black. Example: color
            // 0x00FF00, alpha 128 gives a = 127/255, green 255*a + 0.5 = 127.5 truncated to 127,
            // result 0xFF007F00.
            float a = 1 - alpha / 255f;
            int r = (color >> 16) & 0xff;
            int g = (color >> 8) & 0xff;
            int b = color & 0xff;

            r = (int) (r * a + 0.5);
            g = (int) (g * a + 0.5);
            b = (int) (b * a + 0.5);

            // Starts from 0xFF so the packed result is fully opaque, then shifts in red, green and
            // blue.
            int dest = 0xff;
            dest = (dest << 8) + r;
            dest = (dest << 8) + g;
            dest = (dest << 8) + b;

            return dest;
        }
    }

    /**
     * Asks the immersion bar library first when the fragment is attached; when detached, or when
     * that check says no, falls back to hasSamsungCutout.
     */
    public static boolean hasNotch(@NonNull Fragment fragment){
        if(fragment.getActivity() != null){
            if(com.gyf.immersionbar.NotchUtils.hasNotchScreen(fragment.getActivity())){
                return true;
            }
            return hasSamsungCutout();
        }
        return hasSamsungCutout();
    }


    private static boolean hasSamsungCutout() {
        boolean ret = false;
        // Only one manufacturer string is checked; other devices return false without reading
        // resources.
        if ("samsung".equals(Build.MANUFACTURER)) {
            try {
                Resources thisRes = EyepetizerApplication.getInstance().getResources();
                int resId = thisRes.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
                String spec = null;
                // getIdentifier returns 0 when the platform has no such string, leaving spec null
                // and the result false.
                if (resId > 0) {
                    spec = thisRes.getString(resId);
                }
                ret = spec != null && !TextUtils.isEmpty(spec);
            } catch (Exception e) {
                // Failures are swallowed and leave the result false.
                e.toString();
            }
        }
        return ret;
    }

    public static void rotateTo(View view, float degree, int duration) {
        if (view != null) {
            // view.animate() returns the single ViewPropertyAnimator each view owns, so clearing
            // the listener stops one set by fadeTo or translateXTo from firing at the end of this
            // rotation.
            view.animate().rotation(degree).setDuration(duration).setListener(null)
                    .start();
        }
    }

    public static void fadeTo(View view, float alpha, int duration, OneShotAnimatorListener
            listener) {
        if (view == null) {
            return;
        }
        // The listener stays on the view's shared animator until a later animate() call replaces
        // it, as rotateTo does with null.
        view.animate().alpha(alpha).setDuration(duration).setListener(listener).start();
    }

    public static void showView(View view) {
        // Null views are ignored and an already visible view is left alone.
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hideView(View view) {
        if (view != null && view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The view must already have layout params. Returns true only when a dimension changed, so
     * callers can tell whether a layout request was made.
     */
    public static boolean setViewSize(View view, int width, int height) {
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp.height != height || lp.width != width) {
            lp.height = height;
            lp.width = width;
            view.setLayoutParams(lp);
            return true;
        }
        return false;
    }

    public static boolean setViewHeight(View view, int height) {
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp.height != height) {
            lp.height = height;
            view.setLayoutParams(lp);
            return true;
        }
        return false;
    }

    /**
     * Builds, but does not start, a 500 ms set that slides translationY from its current value
     * and, for each dimension that differs from the current size, animates the layout params to
     * the target. Returns null for a null view.
     */
    @Nullable
    public static Animator createExpandAnimator(View view, float width, float height, float
            translationY) {
        if (view == null) {
            return null;
        }
        // Cancels any view Animation still running, such as one from slideDown, so it does not
        // fight the new values.
        view.clearAnimation();
        int oldHeight = view.getHeight();
        int oldWidth = view.getWidth();
        ValueAnimator slideAnimator;
        ValueAnimator widthAnimator = null;
        ValueAnimator heightAnimator = null;

        // Starts from the view's current translationY and ends at the given translationY.
        slideAnimator = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), translationY);

        // The int size is compared with the float target, so 300 against 300.5 counts as different
        // and animates to (int) 300.5 = 300.
        if (oldWidth != width) {
            widthAnimator = ValueAnimator.ofInt(oldWidth, (int) width);
            widthAnimator.addUpdateListener(animation -> {
                // ValueAnimator.ofInt yields Integer values; String.valueOf and parseInt turn each
                // into an int.
                final int val = Integer.parseInt(String.valueOf(animation.getAnimatedValue()));
                final ViewGroup.LayoutParams lp = view.getLayoutParams();
                // Skips setLayoutParams when the frame's value already equals the width, saving a
                // layout request; a view without params is left unchanged.
                if (lp != null && lp.width != val) {
                    lp.width = val;
                    view.setLayoutParams(lp);
                }
            });

            widthAnimator.setTarget(view);
        }
        if (oldHeight != height) {
            heightAnimator = ValueAnimator.ofInt(oldHeight, (int) height);
            heightAnimator.addUpdateListener(animation -> {
                final int val = Integer.parseInt(String.valueOf(animation.getAnimatedValue()));
                final ViewGroup.LayoutParams lp = view.getLayoutParams();
                if (lp != null && lp.height != val) {
                    lp.height = val;
                    view.setLayoutParams(lp);
                }
            });

            heightAnimator.setTarget(view);
        }

        AnimatorSet animatorSet = new AnimatorSet();
        // The set's duration overrides each child's, so all parts run for 500 ms.
        animatorSet.setDuration(500);
        // Height and width animators are added with the slide, so all start together.
        AnimatorSet.Builder animatorSetBuilder = animatorSet.play(slideAnimator);
        if (heightAnimator != null) {
            animatorSetBuilder.with(heightAnimator);
        }
        if (widthAnimator != null) {
            animatorSetBuilder.with(widthAnimator);
        }
        return animatorSet;
    }

    public static void translateXTo(View view, float translationX, int duration, OneShotAnimatorListener
            listener) {
        if (view == null) {
            return;
        }
        // x() animates the absolute horizontal position (left plus translation), so the value is a
        // target x, not a translation offset.
        view.animate().x(translationX).setDuration(duration).setListener(listener).start();
    }

    /**
     * Resolves the string through the application instance, so no activity is needed.
     */
    public static void showToastResource(int resId) {
        showToast(EyepetizerApplication.getInstance().getString(resId));
    }

    /*
     * showToastResource and showToast under the names other screens use.
     */
    public static void showToastRes(int resId) {
        showToastResource(resId);
    }

    public static void showToastById(int resId) {
        showToastResource(resId);
    }

    public static void showResToast(int resId) {
        showToastResource(resId);
    }

    /**
     * The int is a string resource id, not a number to show; counts go through showCountToast.
     */
    public static void showToast(int resId) {
        showToastResource(resId);
    }

    public static void showMessage(String message) {
        showToast(message);
    }

    /**
     * The string resource in the error style of showError.
     */
    public static void showErrorToast(int resId) {
        showError(EyepetizerApplication.getInstance().getString(resId));
    }

    public static void showToast(String message) {
        // Null or empty messages are dropped; others are posted to the main thread, so this can be
        // called from any thread.
        if (!TextUtils.isEmpty(message)) {
            ThreadHelper.runOnMainThread(new ShortToastRunnable(message));
        }
    }

    public static void showWarningResource(int resId) {
        showWarning(EyepetizerApplication.getInstance().getString(resId));
    }

    /**
     * showWarning, showError and showSuccess share showToast's empty check and main-thread
     * posting, differing only in the runnable class posted.
     */
    public static void showWarning(String message) {
        if (!TextUtils.isEmpty(message)) {
            ThreadHelper.runOnMainThread(new CenteredToastRunnable(message));
        }
    }

    public static void showError(String message) {
        if (!TextUtils.isEmpty(message)) {
            ThreadHelper.runOnMainThread(new LongToastRunnable(message));
        }
    }

    public static void showSuccess(String message) {
        if (!TextUtils.isEmpty(message)) {
            ThreadHelper.runOnMainThread(new StyledToastRunnable(message));
        }
    }

    public static void showCountToast(int count) {
        // Positive counts show the formatted count, zero shows the no-more text, negatives show
        // the reduce text; e.g. 5 formats common_count_text with 5.
        if (count > 0) {
            CommonUtils.showToast(EyepetizerApplication.getInstance().getString(R.string
                    .common_count_text, count));
        } else if (count == 0) {
            CommonUtils.showToast(EyepetizerApplication.getInstance().getString(R.string
                    .common_no_more_text));
        } else {
            CommonUtils.showToast(EyepetizerApplication.getInstance().getString(R.string
                    .common_count_reduce_text));
        }
    }

    public static String getRootDirectory() {
        // Built under the app's internal files directory, giving filesDir, the configured app root
        // and a trailing separator.
        String sdcardPath = EyepetizerApplication.getInstance().getFilesDir().getPath();
        Log.d("database", "getRootDirectory:sdcardPath:" + sdcardPath);

        String rootDir = sdcardPath + File.separatorChar + GlobalConfig.getAppRootDir()
                + File.separatorChar;
        Log.d("database", "createRootDir: rootDir" + rootDir);
        File root = new File(rootDir);
        if (!root.exists()) {
            // When the directories cannot be created the result becomes null, so callers must
            // handle a null root.
            if (!root.mkdirs()) {
                // failed, we don't know where to put the file.
                rootDir = null;
            }
        }

        // Stored on every call, including a null result, so the preference holds the latest
        // attempt.
        AppPrefs.putString("INTERNAL_LOCATION", rootDir);
        return rootDir;
    }

    public static String getIssueThumbPath(VideoModel videoModel) {
        // The path depends only on the model id, so the same video always maps to the same file.
        return StoragePaths.getIssuesDir() + "issue_thumb_" + videoModel.getModelId();
    }

    /**
     * Queues hidden downloads for the thumb videos of the given models and trims older
     * TOP_ISSUE_VIDEO tasks. Paths of current models, each also with a .wdt suffix, are collected
     * into a keep list that is finally handed to DeleteIssueThumbsTask on the thread pool. When
     * ManagerUtils.isEmpty reports the list empty, nothing runs.
     */
    public static void prefetchIssueThumbs(List<VideoModel> topIssueVideos) {
        final List<String> keepedIssueThumbs = new ArrayList<>();
        if (!ManagerUtils.isEmpty(topIssueVideos)) {
            for (VideoModel videoModel : topIssueVideos) {
                String thumbPath = getIssueThumbPath(videoModel);
                keepedIssueThumbs.add(thumbPath);
                keepedIssueThumbs.add(thumbPath + ".wdt");
                // Models without a thumb play URL still have their paths kept but queue no
                // download.
                if (!TextUtils.isEmpty(videoModel.getThumbPlayUrl())) {
                    List<String> urlList = new ArrayList<>();
                    urlList.add(videoModel.getThumbPlayUrl());
                    DownloadInfo downloadInfo = new
                            DownloadInfo(videoModel.getId(), DownloadInfo.Status.PAUSED, DownloadInfo.Type.TOP_ISSUE_VIDEO, urlList,
                            getIssueThumbPath(videoModel), null);
                    // Flags set on the paused task before it goes to the download manager.
                    downloadInfo.visible = false;
                    downloadInfo.spaceWarned = true;
                    EyepetizerApplication.getInstance().getDownloadManager().addTask(downloadInfo);
                }
            }
            DownloadManager downloadManager = EyepetizerApplication.getInstance().getDownloadManager();
            // Read after the new tasks are added, so the count includes them.
            ArrayList<DownloadInfo> downloadInfos = downloadManager.getTasksByType(DownloadInfo.Type.TOP_ISSUE_VIDEO);
            // deletes surplus tasks beyond the first five that are not in the current list
            int reserve = downloadInfos.size() - 5;
            // At most size minus 5 tasks are deleted. Example: 8 tasks, 3 matching current models,
            // gives a budget of 3, so the first 3 non-matching tasks in list order go; with 5 or
            // fewer tasks nothing is deleted.
            int reserReference = Math.max(0, reserve);
            for (DownloadInfo downloadInfo : downloadInfos) {
                if (!keepedIssueThumbs.contains(downloadInfo.filePath) && reserReference > 0) {
                    reserReference--;
                    // Adding the deleted path means a later task with the same path is neither
                    // counted nor deleted; the path also reaches DeleteIssueThumbsTask in the keep
                    // list.
                    keepedIssueThumbs.add(downloadInfo.filePath);
                    downloadManager.deleteTask(downloadInfo.type, downloadInfo.contentId);
                }
            }
            ThreadPool.execute(new DeleteIssueThumbsTask(keepedIssueThumbs));
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void prefetchSmallImage(String url, ImageLoadCallback loadCallback) {
        prefetchDecodedImage(CommonUtils.toHttpUrl(url), false, loadCallback);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void prefetchDecodedImage(String url, boolean isDefault, ImageLoadCallback
            loadCallback) {
        // toHttpUrl returns its input, so this check only stops a null url.
        final String realUrl = CommonUtils.toHttpUrl(url);
        if (realUrl == null) {
            return;
        }

        ImagePipeline imagePipeline = Fresco.getImagePipeline();

        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(realUrl));
        builder.setCacheChoice(ImageRequest.CacheChoice.DEFAULT);
        ImageRequest imageRequest = builder.build();

        // Results go to BitmapLoadSubscriber on the AsyncTask thread pool, so the callback runs
        // off the main thread.
        imagePipeline.fetchDecodedImage(imageRequest, null,
                ImageRequest.RequestLevel.FULL_FETCH, null, null)
                .subscribe(new BitmapLoadSubscriber(loadCallback, realUrl, isDefault),
                        AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void prefetchToDiskCache(String url, boolean isDefault, ImageLoadCallback loadCallback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        // isDefault picks Fresco's default disk cache; otherwise the small-image cache is used.
        builder.setCacheChoice(isDefault ? ImageRequest.CacheChoice.DEFAULT : ImageRequest.CacheChoice.SMALL);
        ImageRequest imageRequest = builder.build();

        Fresco.getImagePipeline().prefetchToDiskCache(imageRequest, null)
                .subscribe(new ImageFetchSubscriber(loadCallback, url), AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void clearWebViewCache() {
        try {
            Context context = EyepetizerApplication.getInstance();
            // Clears the WebView's stored preferences, then its GPU cache directory; exceptions
            // are logged and ignored.
            context.getSharedPreferences("WebViewChromiumPrefs", Context.MODE_PRIVATE).edit().clear().apply();

            deleteRecursively(new File(context.getDataDir() +
                    File.separator + "app_webview" + File.separator +
                    "GPUCache"));
        } catch (Exception e) {
            Log.i("Abi64WebViewCompat", e.getMessage());
        }
    }

    private static void deleteRecursively(@NonNull File fileOrDirectory) {
        // Children go first because a directory can only be deleted once empty; each delete result
        // is logged.
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursively(child);
            }
        }
        Log.i("Abi64WebViewCompat", "delete isSuccessDelete: " + fileOrDirectory.delete()
                + " fileName: " + fileOrDirectory);
    }

    public static void showClearCacheDialog(Context context) {
        // The loading dialog shows the success text at once and is handed to DismissDialogTask on
        // the thread pool.
        final Dialog dialog = UiUtils.showLoadingDialog(context,
                context.getString(R.string.setting_activity_clear_cache_success), false);
        ThreadPool.execute(new DismissDialogTask(dialog));
    }

    public static boolean isImageCached(String imageUri) {
        return isImageCachedIn(imageUri, true);
    }

    /**
     * Builds the encoded cache key Fresco uses for a plain request to this URI and checks a disk
     * cache for it without loading the image; empty URIs return false.
     */
    public static boolean isImageCachedIn(String imageUri, boolean isSmallCache) {
        if (TextUtils.isEmpty(imageUri)) {
            return false;
        }
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUri)).build();
        CacheKey key = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, null);
        if (isSmallCache) {
            return ImagePipelineFactory.getInstance().getMainFileCache().hasKey(key);
        } else {
            return ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(key);
        }
    }

    public static String toHttpUrl(String url) {
        // Returns the argument unchanged, including null.
        return url;
    }

    /**
     * Hashes the platform-default-charset bytes of value into 40 lowercase hex characters, or
     * returns null if SHA-1 is unavailable; a null value throws.
     */
    public static String sha1(String value) {
        try {
            MessageDigest mDigest = MessageDigest.getInstance("SHA-1");
            byte[] result = mDigest.digest(value.getBytes());
            return bytesToHex(result);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF maps a negative byte into 0 to 255, e.g. -1 becomes 255, shown as
            // ff; a single digit such as a is padded to 0a so each byte gives two characters.
            String str = Integer.toHexString(b & 0xFF);
            if (str.length() == 1) {
                sb.append('0').append(str);
            } else {
                sb.append(str);
            }
        }
        return sb.toString().toLowerCase();
    }

    public static void slideDown(View view, int duration) {
        // Moves the view down by its own full height, from 0 to 1 times its height, over duration
        // ms; the listener receives the view to act on when the animation ends.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        animation.setDuration(duration);
        animation.setAnimationListener(new HideOnAnimationEndListener(view));
        view.startAnimation(animation);
    }

    public static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        // Example: calls at 1000 and 1300 ms make the second true; a third at 1900 ms is 600 ms
        // after the last and gives false. The time is stored on every call, so each click is
        // measured against the previous one.
        boolean isDouble = currentTime - lastClickTime < 500;
        lastClickTime = currentTime;
        return isDouble;
    }

    public static View inflateView(Object container, int resource,
                                   @Nullable ViewGroup parent) {
        Context context = null;
        // A View supplies its own context, a Context is used directly, and anything else,
        // including null, returns null.
        if (container instanceof View) {
            context = ((View) container).getContext();
        } else if (container instanceof Context) {
            context = (Context) container;
        }
        // attachToRoot is false, so parent only supplies layout params and the caller must add the
        // view.
        return context != null ? LayoutInflater.from(context).inflate(resource, parent, false)
                : null;
    }
}
