/*
 * Uploads media to two storage services and then publishes the work to the server. Single images
 * and image batches go to Qiniu, each with a token fetched for its own key; a video upload sends
 * the cover to Qiniu and the video to Aliyun VOD at the same time, adding both byte counts for
 * progress. Each upload method stores its caller in the shared listener field, and every uploader
 * callback goes through forwardingListener, which relays to whatever listener is stored when the
 * event fires. publish sends the imageWidth and imageHeight that the upload methods fill in, so it
 * belongs after an upload has succeeded.
 */
package com.brarofen.eyepetizer.manager;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.common.OSSLog;
import com.aliyun.common.utils.MD5Util;
import com.sysavan.aliyunuploadsdk.VodUploader;
import com.sysavan.qiniuuploadlib.QiniuUploadManager;
import com.brarofen.base.utils.FileUtil;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.api.result.GetAliTokenResult;
import com.brarofen.eyepetizer.api.result.GetQiniuTokenResult;
import com.brarofen.eyepetizer.api.result.PublishResult;
import com.brarofen.eyepetizer.cards.net.FastSubscriber;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizer.mvp.model.UploadInfoModel;
import com.brarofen.eyepetizer.util.BitmapUtil;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.udid.UdidHelper;

import common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PublishManager {
    /**
     * Created on the first getInstance call; every later call returns the same object, so all
     * upload state below is shared by every caller.
     */
    private static PublishManager instance = null;
    private VodUploader aliyunUploader;
    private QiniuUploadManager qiniuUploader;
    /**
     * Byte total of every file in the current upload, used as the denominator of each progress
     * report.
     */
    private long totalSize;
    /**
     * Latest byte counts of the Qiniu and Aliyun uploads; the single-image and video paths report
     * their sum, and both are reset to 0 when such an upload starts.
     */
    private long qiniuProgress;
    private long aliyunProgress;

    /**
     * Set only by publish; it receives the publish result alongside listener.
     */
    private PublishCallback callback;
    /**
     * Set by every upload method and read by forwardingListener at event time, so starting a new
     * upload also redirects events of an upload that is still running.
     */
    private UploadCallback listener;
    /**
     * Filled from the first finished image of a batch or from a video's cover, and sent by
     * publish; uploadImages and uploadVideoAndImage reset them to 0, while uploadImage leaves them
     * as they were.
     */
    private int imageWidth;
    private int imageHeight;

    /**
     * Guards progressTracker and the shared result bean in the batch upload callbacks.
     */
    private Object lock = new Object();
    /**
     * Bookkeeping for the latest uploadImages batch, replaced on each call.
     */
    private UploadProgress progressTracker;

    /**
     * Both uploaders are created once here and reused by every later upload; release stops them
     * without creating new ones.
     */
    private PublishManager() {
        aliyunUploader = VodUploader.getInstance(EyepetizerApplication.getInstance());
        qiniuUploader = new QiniuUploadManager(EyepetizerApplication.getInstance());
    }

    public static PublishManager getInstance(){
        if (instance == null) {
            instance = new PublishManager();
        }
        return instance;
    }

    /**
     * Stops the Aliyun upload and cancels the Qiniu one; listener stays set, so any event still
     * delivered keeps reaching it.
     */
    public void release() {
        if (aliyunUploader != null) {
            aliyunUploader.stop();
        }

        if (qiniuUploader != null) {
            qiniuUploader.cancel();
        }
    }

    /**
     * Chooses the request fields by media type and delivers the result on the main thread to both
     * callback and listener; a type that is neither IMAGE nor VIDEO sends no request and no
     * callback ever fires.
     */
    public void publish(UploadInfoModel uploadInfo, String imageUrls, String videoUrl, String coversUrl, PublishCallback callback) {
        this.callback = callback;

        if (uploadInfo.getType() == UploadInfoModel.TYPE.IMAGE) {
            // Image works send imageUrls with no video, no cover and a duration of 0; the
            // watermark flag becomes 1 or 0.
            ApiManager.getPushApi().publishWorks(null, imageUrls,
                    uploadInfo.isAddWatermark() ? 1 : 0,
                    uploadInfo.getDescription(), imageHeight, imageWidth, uploadInfo.getTagIds(),
                    uploadInfo.getLongitude(), uploadInfo.getLatitude(), null, 0, uploadInfo.getArea(), uploadInfo.getCity())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<PublishResult>() {
                        @Override
                        public void onError(int code, String msg) {
                            // The error reaches both the publish callback and the last upload
                            // listener, so an upload screen that is still attached also learns the
                            // outcome.
                            if (PublishManager.this.callback != null) {
                                PublishManager.this.callback.onError(code, msg);
                            }

                            if (PublishManager.this.listener != null) {
                                PublishManager.this.listener.onError(code, msg);
                            }
                        }

                        @Override
                        public void onSuccess(PublishResult result) {
                            if (PublishManager.this.callback != null) {
                                PublishManager.this.callback.onPublished(result.getResult());
                            }

                            if (PublishManager.this.listener != null) {
                                PublishManager.this.listener.onPublished(result.getResult());
                            }
                        }
                    });
        } else if (uploadInfo.getType() == UploadInfoModel.TYPE.VIDEO){
            // Video works send videoUrl and coversUrl with no image list; the duration is divided
            // by 1000 with integer division, so 65432 becomes 65.
            ApiManager.getPushApi().publishWorks(videoUrl, null,
                    uploadInfo.isAddWatermark() ? 1 : 0,
                    uploadInfo.getDescription(), imageHeight, imageWidth, uploadInfo.getTagIds(),
                    uploadInfo.getLongitude(), uploadInfo.getLatitude(), coversUrl, uploadInfo.getDuration() / 1000, uploadInfo.getArea(), uploadInfo.getCity())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<PublishResult>() {
                        @Override
                        public void onError(int code, String msg) {
                            if (PublishManager.this.callback != null) {
                                PublishManager.this.callback.onError(code, msg);
                            }

                            if (PublishManager.this.listener != null) {
                                PublishManager.this.listener.onError(code, msg);
                            }
                        }

                        @Override
                        public void onSuccess(PublishResult result) {
                            if (PublishManager.this.callback != null) {
                                PublishManager.this.callback.onPublished(result.getResult());
                            }

                            if (PublishManager.this.listener != null) {
                                PublishManager.this.listener.onPublished(result.getResult());
                            }
                        }
                    });
        }
    }

    /**
     * Asks the server for a Qiniu token for a newly built key, then uploads the file under that
     * key; a failed or empty token response and a failed upload all end in onUploadFailed. On
     * success the bean's imageUrls holds the key, not the url Qiniu returns.
     */
    public void uploadImage(final String uid, final String imagePath, final UploadCallback listener) {
        Logger.debug("Alden", "uploadPicture  start...");
        // Both progress counters are reset so the Aliyun term stays 0 and progress equals the
        // Qiniu bytes alone.
        totalSize = FileUtil.getFileSize(imagePath);
        qiniuProgress = 0;
        aliyunProgress = 0;
        this.listener = listener;
        // The key is uid, a slash, the MD5 of device id plus path plus current milliseconds, then
        // .gif or .png; any path not ending in .gif gets .png, and the time term gives repeated
        // uploads of one file distinct keys.
        String key = "";
        if (imagePath.endsWith(".gif")) {
            key = uid + "/" + MD5Util.getMD5(UdidHelper.getUdid(EyepetizerApplication.getInstance()) + imagePath + System.currentTimeMillis()) + ".gif";

        } else {
            key = uid + "/" + MD5Util.getMD5(UdidHelper.getUdid(EyepetizerApplication.getInstance()) + imagePath + System.currentTimeMillis()) + ".png";
        }
        final String finalKey = key;
        // subscribeOn moves the token request to the io scheduler while observeOn brings its
        // result back to the main thread.
        ApiManager.getTfPublishApi().queryQiniuToken(key)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new FastSubscriber<GetQiniuTokenResult>() {
                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        Logger.error("Alden", "uploadVideoAndImage  qiniutoken onError" + code + " " + msg);
                        if (forwardingListener != null) {
                            forwardingListener.onUploadFailed();
                        }
                    }

                    @Override
                    public void onSuccess(NetResult<GetQiniuTokenResult> data) {
                        super.onSuccess(data);
                        GetQiniuTokenResult res = data.getResult();
                        Logger.debug("Alden", "uploadVideoAndImage  qiniutoken onSuccess");
                        // A response without a token is handled like a request error.
                        if (TextUtils.isEmpty(res.token)) {
                            Logger.error("Alden", "uploadVideoAndImage  onSuccess, but the params of res is null  ");
                            if (forwardingListener != null) {
                                Logger.error("Alden", "qiniu upload onUploadFailed SecurityToken is null");
                                forwardingListener.onUploadFailed();
                            }
                        } else {
                            qiniuUploader.upload(imagePath, finalKey, res.token, new QiniuUploadManager.QiniuUploadCallback() {
                                @Override
                                public void onProgress(long pro, String key) {
                                    // Each progress report replaces the stored Qiniu count rather
                                    // than adding to it, so the reported total stays the latest
                                    // byte count.
                                    if (forwardingListener != null) {
                                        qiniuProgress = pro;
                                        forwardingListener.onUploadProgress(qiniuProgress + aliyunProgress, totalSize);
                                    }
                                }

                                @Override
                                public void onSuccess(String key, String url) {
                                    Logger.debug("Alden", "qiniu upload Success ");
                                    if (forwardingListener != null) {
                                        forwardingListener.onUploadComplete(new UploadSuccessBean(key));
                                    }
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    if (forwardingListener != null) {
                                        Logger.error("Alden", "qiniu upload onUploadFailed " + code + " errMsg=" + msg);
                                        forwardingListener.onUploadFailed();
                                    }
                                }
                            });
                        }
                    }

                });
    }

    /**
     * Tracks one uploadImages batch: pendingKeys in input order, the entries of finished files,
     * and the latest byte count per key; the upload callbacks change it only while holding lock.
     */
    class UploadProgress {
        public int successCount = 0;
        public List<String> pendingKeys = new ArrayList<>();
        public List<String> uploadedUrls = new ArrayList<>();
        Map<String, Long> progressByKey = new HashMap<>();
        private StringBuilder urlBuilder;

        /**
         * Joins finished entries with commas in pendingKeys order rather than completion order:
         * for each pending key it takes the first uploaded entry containing that key. With pending
         * [a, b] and uploaded [b, a] the result is "a,b"; with nothing matched it is the empty
         * string.
         */
        public String getUploadedUrls() {
            urlBuilder = new StringBuilder();
            for (String key : pendingKeys) {
                for (String url : uploadedUrls) {
                    if (url.contains(key)) {
                        urlBuilder.append(url);
                        urlBuilder.append(",");
                        break;
                    }
                }
            }

            //截取逗号
            int len = urlBuilder.toString().length();
            // Drops the trailing comma; the length check keeps an empty builder from an
            // out-of-range delete.
            if (len > 0) {
                urlBuilder.delete(len - 1, len);
            }
            return urlBuilder.toString();
        }

        /**
         * Adds the latest value stored for each key; since each report overwrites its key's entry,
         * repeated reports are not counted twice. Entries a=300 and b=500 give 800.
         */
        public long getUploadedBytes() {
            long result = 0L;
            for (Map.Entry<String, Long> entry : progressByKey.entrySet()) {
                result += entry.getValue().longValue();
            }
            return result;
        }
    }

    /**
     * Starts one token request and one Qiniu upload per path, all at once. Completion fires once
     * every upload has succeeded; each single failure calls onUploadFailed while the others keep
     * running, so it can fire more than once per batch. An empty list starts nothing and no
     * callback ever fires.
     */
    public void uploadImages(final String uid, final List<String> imagePaths, final UploadCallback listener) {
        Logger.debug("Alden", "uploadPicture  start...");
        // Sizes are summed before any upload starts, so every progress report uses the same
        // denominator.
        totalSize = 0;
        imageWidth = 0;
        imageHeight = 0;
        // One bean shared by every upload of the batch; its resultMap is a LinkedHashMap keyed by
        // local path, so it keeps completion order.
        UploadSuccessBean uploadSuccessBean = new UploadSuccessBean();
        for (int i = 0; i < imagePaths.size(); i++) {
            totalSize += FileUtil.getFileSize(imagePaths.get(i));
        }
        progressTracker = new UploadProgress();
        this.listener = listener;
        String key = "";
        for (int i = 0; i < imagePaths.size(); i++) {
            final String tempImagePath = imagePaths.get(i);
            if (tempImagePath.endsWith(".gif")) {
                key = uid + "/" + MD5Util.getMD5(UdidHelper.getUdid(EyepetizerApplication.getInstance()) + tempImagePath + System.currentTimeMillis()) + ".gif";
            } else {
                key = uid + "/" + MD5Util.getMD5(UdidHelper.getUdid(EyepetizerApplication.getInstance()) + tempImagePath + System.currentTimeMillis()) + ".png";
            }

            // Keys are recorded in input order before any upload starts, which is what
            // getUploadedUrls later sorts by.
            progressTracker.pendingKeys.add(key);
            Logger.debug("Alden", "setCurrentUploadProgress " + key + " 2333:" + FileUtil.getFileSize(imagePaths.get(i)) + " " + imagePaths.get(i));

            final String finalTempKey = key;
            // subscribeOn and observeOn appear in the other order here; the request still runs on
            // io and the result still arrives on the main thread.
            ApiManager.getTfPublishApi().queryQiniuToken(key)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FastSubscriber<GetQiniuTokenResult>() {
                        @Override
                        public void onError(int code, String msg) {
                            super.onError(code, msg);
                            // For code 420 the server message is also shown as a toast before the
                            // failure is forwarded.
                            if (code == 420) {
                                CommonUtils.showToast(msg);
                            }
                            Logger.error("Alden", "uploadVideoAndImage  qiniutoken onError" + code + " " + msg);

                            if (forwardingListener != null) {
                                forwardingListener.onUploadFailed();
                            }
                        }

                        @Override
                        public void onSuccess(NetResult<GetQiniuTokenResult> data) {
                            super.onSuccess(data);
                            GetQiniuTokenResult res = data.getResult();
                            Logger.debug("Alden", "uploadVideoAndImage  qiniutoken onSuccess");
                            if (TextUtils.isEmpty(res.token)) {
                                Logger.error("Alden", "uploadVideoAndImage  onSuccess, but the params of res is null  ");
                                if (forwardingListener != null) {
                                    Logger.error("Alden", "qiniu upload onUploadFailed SecurityToken is null");
                                    forwardingListener.onUploadFailed();
                                }
                            } else {
                                qiniuUploader.upload(tempImagePath, finalTempKey, res.token, new QiniuUploadManager.QiniuUploadCallback() {
                                    @Override
                                    public void onProgress(long pro, String key) {
                                        if (forwardingListener != null) {
                                            // Several uploads report into the same map, so the
                                            // update and the sum are done under lock.
                                            synchronized (lock) {
                                                progressTracker.progressByKey.put(key, pro);
                                                // The summed bytes can pass totalSize, so the report
                                                // is capped: 1100 uploaded of 1000 is sent as 1000
                                                // of 1000.
                                                if (progressTracker.getUploadedBytes() > totalSize) {
                                                    forwardingListener.onUploadProgress(totalSize, totalSize);
                                                } else {
                                                    forwardingListener.onUploadProgress(progressTracker.getUploadedBytes(), totalSize);
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onSuccess(String key, String url) {
                                        Logger.debug("Alden", "qiniu upload Success " + key);
                                        // Counter, entry list and result map change together under
                                        // lock, so the completion check below sees a consistent
                                        // count.
                                        synchronized (lock) {
                                            progressTracker.successCount++;
                                            progressTracker.uploadedUrls.add(key);
                                            uploadSuccessBean.resultMap.put(tempImagePath, new UploadedFile(key, url));
                                            // Dimensions come from whichever image finishes first,
                                            // which need not be the first path in the list.
                                            if (progressTracker.successCount == 1) {
                                                int[] options = BitmapUtil.getImageSize(tempImagePath);
                                                imageWidth = options[0];
                                                imageHeight = options[1];
                                            }
                                            // Equality, not greater-or-equal, makes completion
                                            // fire once, on the last success; imageUrls then holds
                                            // the batch keys in input order, such as
                                            // "u/a.png,u/b.png".
                                            if (progressTracker.successCount == imagePaths.size() && forwardingListener != null) {
                                                Logger.debug("Alden", "the last url:" + progressTracker.getUploadedUrls());
                                                uploadSuccessBean.imageUrls = progressTracker.getUploadedUrls();
                                                forwardingListener.onUploadComplete(uploadSuccessBean);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                        if (forwardingListener != null) {
                                            Logger.error("Alden", "qiniu upload onUploadFailed " + code + " errMsg=" + msg);
                                            forwardingListener.onUploadFailed();
                                        }
                                    }
                                });
                            }
                        }

                    });
        }
    }

    /**
     * Runs two chains side by side: the cover goes to Qiniu and the video to Aliyun VOD, each
     * after its own token request. Completion is split in two: the cover's success calls
     * onUploadComplete with its key and the video's success calls onUrlReady, so a caller needs
     * both before publishing. Either side's failure calls onUploadFailed on its own.
     */
    public void uploadVideoAndImage(final String uid, final String videoPath, final String imagePath,
                                    final UploadCallback listener) {
        Logger.debug("Alden", "uploadVideoAndImage  start...");

        long videoTotalSize = FileUtil.getFileSize(videoPath);
        long imageTotalSize = FileUtil.getFileSize(imagePath);
        // Progress reports add both byte counts against this combined size, for example 300 cover
        // bytes plus 700 video bytes of 2000.
        totalSize = videoTotalSize + imageTotalSize;
        qiniuProgress = 0;
        aliyunProgress = 0;
        this.listener = listener;
        imageWidth = 0;
        imageHeight = 0;

        // The cover key always ends in .png, whatever the file type.
        final String key = uid + "/" + MD5Util.getMD5(UdidHelper.getUdid(EyepetizerApplication.getInstance()) + imagePath + System.currentTimeMillis()) + ".png";
        ApiManager.getTfPublishApi().queryQiniuToken(key)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new FastSubscriber<GetQiniuTokenResult>() {
                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        Logger.error("Alden", "uploadVideoAndImage  qiniutoken onError" + code + " " + msg);
                        if (forwardingListener != null) {
                            forwardingListener.onUploadFailed();
                        }
                    }

                    @Override
                    public void onSuccess(NetResult<GetQiniuTokenResult> data) {
                        super.onSuccess(data);
                        GetQiniuTokenResult res = data.getResult();
                        Logger.debug("Alden", "uploadVideoAndImage  qiniutoken onSuccess");
                        if (TextUtils.isEmpty(res.token)) {
                            Logger.error("Alden", "uploadVideoAndImage  onSuccess, but the params of res is null  ");
                            if (forwardingListener != null) {
                                Logger.error("Alden", "qiniu upload onUploadFailed SecurityToken is null");
                                forwardingListener.onUploadFailed();
                            }
                        } else {
                            qiniuUploader.upload(imagePath, key, res.token, new QiniuUploadManager.QiniuUploadCallback() {
                                @Override
                                public void onProgress(long pro, String key) {
                                    if (forwardingListener != null) {
                                        qiniuProgress = pro;
                                        forwardingListener.onUploadProgress(qiniuProgress + aliyunProgress, totalSize);
                                    }
                                }

                                @Override
                                public void onSuccess(String key, String url) {
                                    Logger.debug("Alden", "qiniu upload Success ");
                                    // Dimensions are set before onUploadComplete fires, so a
                                    // publish triggered by that event sends them.
                                    int[] options = BitmapUtil.getImageSize(imagePath);
                                    imageWidth = options[0];
                                    imageHeight = options[1];
                                    if (forwardingListener != null) {
                                        forwardingListener.onUploadComplete(new UploadSuccessBean(key));
                                    }
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    if (forwardingListener != null) {
                                        Logger.error("Alden", "qiniu upload onUploadFailed " + code + " errMsg=" + msg);
                                        forwardingListener.onUploadFailed();
                                    }
                                }
                            });
                        }
                    }

                });

        // The Aliyun token request runs at the same time as the Qiniu one above; neither waits for
        // the other.
        ApiManager.getTfPublishApi().queryAliToken()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new FastSubscriber<GetAliTokenResult>() {
                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        Logger.error("Alden", "uploadVideoAndImage onError " + code + " " + msg);
                        if (forwardingListener != null) {
                            forwardingListener.onUploadFailed();
                        }
                    }

                    @Override
                    public void onSuccess(NetResult<GetAliTokenResult> res) {
                        super.onSuccess(res);
                        GetAliTokenResult data = res.getResult();
                        data.getAccessKeyId();
                        // Access key id, secret, security token and expiration must all be
                        // non-empty, or the upload fails before it starts.
                        if (TextUtils.isEmpty(data.getAccessKeyId()) || TextUtils.isEmpty(data.getAccessKeySecret()) || TextUtils.isEmpty(data.getSecurityToken()) || TextUtils.isEmpty(data.getExpiration())) {
                            if (forwardingListener != null) {
                                forwardingListener.onUploadFailed();
                            }
                        } else {
                            // Turns on logging in the OSS SDK before the uploader is set up.
                            OSSLog.enableLog();
                            aliyunUploader.init(uid, data.getAccessKeyId(), data.getAccessKeySecret(), data.getSecurityToken(),
                                    data.getSecurityToken());
                            aliyunUploader.setListener(new VodUploader.VodUploadListener() {
                                @Override
                                public void onUploadSucceed(String s) {
                                    // The string Aliyun returns for the finished video is
                                    // forwarded as the video url.
                                    if (forwardingListener != null) {
                                        forwardingListener.onUrlReady(s);
                                    }
                                }

                                @Override
                                public void onUploadFailed() {
                                    if (forwardingListener != null) {
                                        Logger.error("Alden", "aliyun upload onUploadFailed");
                                        forwardingListener.onUploadFailed();
                                    }
                                }

                                @Override
                                public void onUploadProgress(long progress, long total) {
                                    if (forwardingListener != null) {
                                        // Only the Aliyun count is replaced; the Qiniu count from
                                        // the cover upload stays in the sum.
                                        aliyunProgress = progress;
                                        forwardingListener.onUploadProgress(aliyunProgress + qiniuProgress, totalSize);
                                    }
                                }

                                @Override
                                public void onUploadTokenExpired() {
                                    ApiManager.getTfPublishApi().queryAliToken()
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribeOn(Schedulers.io())
                                            .subscribe(new FastSubscriber<GetAliTokenResult>() {
                                                @Override
                                                public void onError(int code, String msg) {
                                                    super.onError(code, msg);
                                                    if (forwardingListener != null) {
                                                        forwardingListener.onUploadFailed();
                                                    }
                                                }

                                                @Override
                                                public void onSuccess(NetResult<GetAliTokenResult> res) {
                                                    super.onSuccess(res);
                                                    GetAliTokenResult tempData = res.result;
                                                    tempData.getAccessKeyId();
                                                    if (TextUtils.isEmpty(tempData.getAccessKeyId()) || TextUtils.isEmpty(tempData.getAccessKeySecret()) || TextUtils.isEmpty(tempData.getSecurityToken()) || TextUtils.isEmpty(tempData.getExpiration())) {
                                                        Logger.debug("Alden", "onUploadTokenExpired  onSuccess, but the params of res is null  ");
                                                    } else {
                                                        aliyunUploader.resume(tempData.getAccessKeyId(), tempData.getAccessKeySecret(), tempData.getSecurityToken(), tempData.getSecurityToken());
                                                    }
                                                }
                                            });
                                }
                            }).addFile(videoPath).start();
                        }
                    }
                });
    }

    /**
     * Result of an upload: imageUrls holds a single key for one-file uploads or comma-joined keys
     * for a batch, and resultMap, filled only by uploadImages, maps each local path to its key and
     * url.
     */
    public static class UploadSuccessBean {
        String imageUrls;
        Map<String, UploadedFile> resultMap = new LinkedHashMap<>();

        public UploadSuccessBean() {
        }

        public UploadSuccessBean(String imageUrls) {
            this.imageUrls = imageUrls;
        }

        public String getImageUrls() {
            return imageUrls;
        }

        public Map<String, UploadedFile> getResultMap() {
            return resultMap;
        }

        /**
         * Two beans are equal when both imageUrls and resultMap are equal, with null-safe checks;
         * map equality ignores entry order.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof UploadSuccessBean)) {
                return false;
            }
            UploadSuccessBean other = (UploadSuccessBean) o;
            Object this$imageUrls = this.imageUrls;
            Object other$imageUrls = other.imageUrls;
            if (this$imageUrls == null ? other$imageUrls != null : !this$imageUrls.equals(other$imageUrls)) {
                return false;
            }
            Object this$resultMap = this.resultMap;
            Object other$resultMap = other.resultMap;
            return this$resultMap == null ? other$resultMap == null : this$resultMap.equals(other$resultMap);
        }

        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            Object $imageUrls = this.imageUrls;
            result = result * PRIME + ($imageUrls == null ? 43 : $imageUrls.hashCode());
            Object $resultMap = this.resultMap;
            result = result * PRIME + ($resultMap == null ? 43 : $resultMap.hashCode());
            return result;
        }

        @Override
        public String toString() {
            return "PublishManager.UploadSuccessBean(imageUrls=" + this.imageUrls + ", resultMap=" +
                    this.resultMap + ")";
        }
    }

    /**
     * Key and url pair that Qiniu reports for one finished file.
     */
    public static class UploadedFile {
        public String key;
        public String url;

        public UploadedFile(String key, String url) {
            this.key = key;
            this.url = url;
        }
    }

    /**
     * Every method is a no-op by default, so an implementer overrides only the events it needs.
     */
    public interface PublishCallback {

        default void onError(int code, String msg) {
        }

        default void onPublished(PublishResult.ShareInfo res) {
        }
    }

    /**
     * Adds the upload events to the publish ones, so one listener object can follow a work from
     * upload through publish.
     */
    public interface UploadCallback extends PublishCallback {

        default void onUploadFailed() {
        }

        default void onUploadComplete(UploadSuccessBean imageUrl) {
        }

        default void onUploadProgress(long progress, long total) {
        }

        default void onUrlReady(String url) {
        }
    }

    // Forwards upload events to whichever listener is currently set
    private UploadCallback forwardingListener = new UploadCallback() {

        // Each relay reads listener at the moment of the event and checks it for null, so an
        // upload started with a null listener runs without notifying anyone.
        @Override
        public void onUrlReady(String url) {
            if (listener != null) {
                listener.onUrlReady(url);
            }
        }

        @Override
        public void onUploadFailed() {
            if (listener != null) {
                listener.onUploadFailed();
            }
        }

        @Override
        public void onUploadComplete(UploadSuccessBean url) {
            if (listener != null) {
                listener.onUploadComplete(url);
            }
        }

        @Override
        public void onError(int code, String msg) {
            if (PublishManager.this.listener != null) {
                PublishManager.this.listener.onError(code, msg);
            }
        }

        @Override
        public void onPublished(PublishResult.ShareInfo res) {
            if (PublishManager.this.listener != null) {
                PublishManager.this.listener.onPublished(res);
            }
        }

        @Override
        public void onUploadProgress(long progress, long total) {
            if (PublishManager.this.listener != null) {
                PublishManager.this.listener.onUploadProgress(progress, total);
            }
        }
    };
}
