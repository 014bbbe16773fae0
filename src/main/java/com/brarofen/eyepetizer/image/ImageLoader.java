/*
 * Chooses which URL to load into an image view and starts the load with Fresco. loadImage and
 * loadAnimatedImage both go through loadImageInternal, which does this in order: it parks the
 * request on an EyepetizerSimpleDraweeView that is not laid out yet; otherwise it uses a cached
 * raw URL, then a cached original-size form, then a thumbnail sized to the view or the screen.
 * SimpleDraweeView targets get a controller with a fallback request and a ControllerImageListener;
 * a plain ImageView gets a pipeline decode whose result BitmapLoadCallback posts back to the
 * calling thread. The screen size is read once and kept in static fields shared by all calls.
 */
package com.brarofen.eyepetizer.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.R;
import com.brarofen.eyepetizer.ui.view.EyepetizerSimpleDraweeView;
import com.brarofen.eyepetizer.util.CommonUtils;

public class ImageLoader {
    /**
     * Zero means not read yet; getScreenWidth, buildScreenThumbnailUrl and loadImageInternal call
     * initScreenSize on demand, and the values are never refreshed after that.
     */
    private static int screenWidth;
    private static int screenHeight;

    /**
     * Default load: compressed cache lookup, no placeholder on failure and no fade-in.
     */
    public static void loadImage(ImageView target, String rawUrl, int placeholderResId, LoadCallback listener) {
        loadImageInternal(target, rawUrl, placeholderResId, true, false, false, listener);
    }

    /**
     * The steps run in a fixed order: null check, parking until layout, URL choice, an optional
     * exit that only shows the placeholder, then the load. Every path derives url from the
     * non-null rawUrl, so url is never null once chosen.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void loadImageInternal(ImageView target,
                                         String rawUrl,
                                         int placeholderResId,
                                         boolean compressImage,
                                         boolean errorShowDefault,
                                         boolean animate,
                                         @Nullable LoadCallback listener) {
        String url = rawUrl;
        // A null URL clears a plain ImageView, since resource 0 removes its image, and leaves a
        // drawee untouched; the listener is not called.
        if (rawUrl == null) {
            showPlaceholder(target, 0);
            return;
        }
        // While isLaidOut() is false the whole request is parked on the view as pending data and
        // nothing loads now.
        if (target instanceof EyepetizerSimpleDraweeView && !((EyepetizerSimpleDraweeView) target).isLaidOut()) {
            ((EyepetizerSimpleDraweeView) target).setPendingImageData(new ImageLoadRequest(rawUrl, placeholderResId, compressImage, errorShowDefault, animate, listener));
            return;
        }
        // A raw URL that is already cached is used unchanged; only an uncached one is rewritten.
        if (!CommonUtils.isImageCachedIn(rawUrl, compressImage)) {
            // Derive the original-size url from a sized one
            if (!TextUtils.isEmpty(rawUrl)) {
                // Example: a name ending abc_640_360.jpg splits off the extension .jpg, drops its
                // last two underscore segments and becomes abc_0_0.jpg, the original-size form.
                // With fewer than two underscores before the dot, url stays equal to rawUrl.
                if (rawUrl.startsWith("http://img.cdn.example/image/")) {
                    int pointIndex = rawUrl.lastIndexOf('.');
                    if (pointIndex != -1) {
                        String ext = rawUrl.substring(pointIndex);
                        String headStr = rawUrl.substring(0, pointIndex);

                        int underscoreIndex = headStr.lastIndexOf('_');
                        if (underscoreIndex != -1) {
                            String suffix = headStr.substring(0, underscoreIndex);
                            int underscoreIndex2 = suffix.lastIndexOf('_');
                            if (underscoreIndex2 != -1) {
                                suffix = suffix.substring(0, underscoreIndex2);
                                url = suffix + "_0_0" + ext;
                            }
                        }
                    }
                } else {
                    int thumbnailIndex;
                    // For a quality/N URL that contains thumbnail/, everything from thumbnail/
                    // onward is cut, so quality/80/thumbnail/300x200 becomes quality/80/.
                    if (rawUrl.matches(".+quality[/]\\d{1,3}[/]*.*") && (thumbnailIndex = rawUrl.indexOf("thumbnail/")) != -1) {
                        url = rawUrl.substring(0, thumbnailIndex);
                    }
                }
            }
            // The derived original is used only if it differs from rawUrl and is cached; otherwise
            // a thumbnail is chosen.
            if (rawUrl.equals(url) || !CommonUtils.isImageCachedIn(url, compressImage)) {
                // If the view spans the screen width, the condition itself sets url to a
                // screen-width thumbnail of height width/1.725 (1080 gives 626) and keeps it when
                // that is cached. If that thumbnail is not cached, or the view is narrower, a
                // thumbnail is built from rawUrl at the view's size.
                int measuredWidth = target.getMeasuredWidth();
                // Fall back to a thumbnail sized to the view
                if (measuredWidth != getScreenWidth()
                        || !CommonUtils.isImageCached(url = ImageLoader.buildThumbnailUrl(url, measuredWidth, (int) (measuredWidth / 1.725f)))) {
                    // Before layout, width and height are 0, so the screen size is used instead
                    // and the thumbnail may be larger than the view.
                    int targetWidth = target.getWidth();
                    if (targetWidth == 0) {
                        targetWidth = getScreenWidth();
                    }
                    int targetHeight = target.getHeight();
                    if (targetHeight == 0) {
                        if (screenHeight > 0) {
                            targetHeight = screenHeight;
                        } else {
                            initScreenSize();
                            targetHeight = screenHeight;
                        }
                    }
                    url = ImageLoader.buildThumbnailUrl(rawUrl, targetWidth, targetHeight);
                    if (rawUrl.equals(url)) {
                        url = rawUrl;
                    }
                }
            }
        } else {
            url = rawUrl;
        }
        // With errorShowDefault nothing is fetched from the network. If neither the raw URL nor
        // the chosen URL is cached, the placeholder is shown and the listener is not called; a
        // cached raw URL takes priority over the thumbnail.
        if (errorShowDefault) {
            if (!CommonUtils.isImageCachedIn(rawUrl, compressImage) && !CommonUtils.isImageCachedIn(url, compressImage)) {
                showPlaceholder(target, placeholderResId);
                return;
            } else if (CommonUtils.isImageCachedIn(rawUrl, compressImage)) {
                url = rawUrl;
            }
        }

        if (target instanceof SimpleDraweeView) {
            final SimpleDraweeView draweeView = (SimpleDraweeView) target;
            // The fade-in is added only when the view has no animation, so repeated loads keep the
            // one already set.
            if (animate && draweeView.getAnimation() == null) {
                draweeView.setAnimation(AnimationUtils.loadAnimation(draweeView.getContext(), R.anim.fade_in_50));
            }
            // When url differs from rawUrl, Fresco gets the chosen URL first and rawUrl second and
            // loads the first available image in that order. Only the chosen URL renders
            // progressively; otherwise a single request for url is used.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setFirstAvailableImageRequests(url != null && !rawUrl.equals(url) ? new ImageRequest[] {
                            ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setProgressiveRenderingEnabled(true).build(),
                            rawUrl.length() != 0 && Uri.parse(rawUrl) != null ? ImageRequestBuilder.newBuilderWithSource(Uri.parse(rawUrl)).build() : null} :
                            new ImageRequest[] { ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setProgressiveRenderingEnabled(true).build()})
                    .setControllerListener(new ControllerImageListener(listener, target))
                    .setAutoPlayAnimations(true)
                    .build();

            // A placeholder id of 0 keeps the hierarchy's current placeholder. A missing hierarchy
            // is first built from the view's resources.
            if (placeholderResId != 0) {
                GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
                if (hierarchy == null) {
                    GenericDraweeHierarchyBuilder builder =
                            new GenericDraweeHierarchyBuilder(draweeView.getResources());
                    hierarchy = builder.build();
                    draweeView.setHierarchy(hierarchy);
                }
                hierarchy.setPlaceholderImage(placeholderResId);
            }
            draweeView.setController(controller);
        } else {
            // For a plain ImageView the placeholder shows at once, then the pipeline decodes on
            // the thread pool. BitmapLoadCallback sets the result through a handler on the calling
            // thread's looper, so the calling thread needs a looper.
            if (placeholderResId != 0) {
                target.setImageResource(placeholderResId);
            }
            if (url == null) return;
            Handler handler = new Handler(Looper.myLooper());
            ImagePipeline mImagePipeline = Fresco.getImagePipeline();
            ImageRequest imageRequestWithResizeOptions = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build();
            mImagePipeline.fetchDecodedImage(imageRequestWithResizeOptions, null ,
                    ImageRequest.RequestLevel.FULL_FETCH, null, null)
                    .subscribe(new BitmapLoadCallback(target, handler, listener), AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Loads with no placeholder and no callback; animate controls the fade-in on drawee views.
     */
    public static void loadAnimatedImage(ImageView target, String rawUrl, boolean animate) {
        loadImageInternal(target, rawUrl, 0, true, false, animate, null);
    }

    /**
     * Returns url unchanged when it matches neither URL form, and returns an empty or null url as
     * given. In the CDN form the last two underscore segments become width_height, so abc_0_0.jpg
     * at 300x200 gives abc_300_200.jpg. In the quality/N form, thumbnail/WxH is appended after a
     * slash (quality/80 gives quality/80/thumbnail/300x200); this is skipped when either size is 0
     * or the URL already contains thumbnail/.
     */
    public static String buildThumbnailUrl(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String thumbnailUrl = url;
        if (url.startsWith("http://img.cdn.example/image/")) {
            int pointIndex = url.lastIndexOf('.');
            if (pointIndex != -1) {
                String ext = url.substring(pointIndex);
                String headStr = url.substring(0, pointIndex);

                int underscoreIndex = headStr.lastIndexOf('_');
                if (underscoreIndex != -1) {
                    String suffix = headStr.substring(0, underscoreIndex);
                    int underscoreIndex2 = suffix.lastIndexOf('_');
                    if (underscoreIndex2 != -1) {
                        suffix = suffix.substring(0, underscoreIndex2);
                        thumbnailUrl = suffix + "_" + width + "_" + height + ext;
                    }
                }
            }
        } else if (url.matches(".+quality[/]\\d{1,3}[/]*.*") && width != 0 && height != 0 && url.indexOf("thumbnail/") == -1) {
            if (!url.endsWith("/")) {
                thumbnailUrl = url + "/";
            }
            thumbnailUrl += "thumbnail/" + width + "x" + height;
        }

        return thumbnailUrl;
    }

    /**
     * Builds a thumbnail URL sized to the full screen, reading the screen size on first use.
     */
    public static String buildScreenThumbnailUrl(String url) {
        int width = getScreenWidth();
        int height;
        if (screenHeight > 0) {
            height = screenHeight;
        } else {
            initScreenSize();
            height = screenHeight;
        }
        String thumbnailUrl = buildThumbnailUrl(url, width, height);

        return thumbnailUrl;
    }

    public static int getScreenWidth() {
        if (screenWidth > 0) {
            return screenWidth;
        } else {
            initScreenSize();
            return screenWidth;
        }
    }

    /**
     * Reads the default display size through the application context. It runs only while the
     * cached values are 0, so later rotations are not picked up.
     */
    private static void initScreenSize() {
        WindowManager wm = (WindowManager) EyepetizerApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        Display display = wm.getDefaultDisplay();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
    }
    
    /**
     * A drawee given id 0 is left unchanged; a plain ImageView given id 0 has its image cleared.
     */
    public static void showPlaceholder(ImageView target, int placeholderResId) {
    	if (target instanceof SimpleDraweeView) {
            if (placeholderResId == 0) {
                return;
            }

    	    SimpleDraweeView draweeView = (SimpleDraweeView) target;
            GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
            if (hierarchy == null) {
                GenericDraweeHierarchyBuilder builder =
                    new GenericDraweeHierarchyBuilder(draweeView.getResources());
                hierarchy = builder.build();
                draweeView.setHierarchy(hierarchy);
            }
            // Set as the actual image at full progress and shown immediately without a fade, not
            // as the hierarchy's placeholder layer.
            hierarchy.setImage(target.getResources().getDrawable(placeholderResId), 1.0f, true);
    	} else {
            target.setImageResource(placeholderResId);
    	}
    }
}
