/*
 * Shows a recorded AR video as a share poster and, on download, renders a copy with logo, tag
 * animation and QR code overlaid by FFmpeg, then saves it to the gallery. onViewCreated binds the
 * views, loads a still frame of the video as background, starts the looping tag animation, asks
 * for the QR link through QrCodeCallback and starts playback with ArPlayerListener driving the
 * play icon. A download click checks or requests storage permissions before savePoster runs.
 * savePoster prepares the image inputs on a ThreadHelper task, then returns to the UI thread to
 * start FFmpeg. SaveProgressSubscriber restores the UI whether FFmpeg finishes, fails or is
 * cancelled.
 */
package com.brarofen.eyepetizerar.share

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.eyepetizer.aplayer.APlayer
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.luck.picture.lib.R
import com.brarofen.base.utils.ImageUtil
import com.brarofen.eyepetizer.manager.ConfigsManager
import com.brarofen.eyepetizer.manager.ManagerUtils
import com.brarofen.eyepetizer.manager.version.model.CommonInitBean
import com.brarofen.eyepetizer.download.StoragePaths
import com.brarofen.eyepetizer.ui.fragment.NetworkAwareFragment
import com.brarofen.eyepetizer.util.BitmapUtil
import com.brarofen.eyepetizer.util.CommonUtils
import com.brarofen.eyepetizer.util.saveToGallery
import com.brarofen.eyepetizer.util.ThreadHelper
import com.brarofen.eyepetizer.widget.ZipUtil
import com.brarofen.eyepetizercard.widget.LoadingView
import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionXUtil

import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.microshow.rxffmpeg.RxFFmpegSubscriber

import java.io.File
import java.io.FileOutputStream

class ArSharePosterFragment : NetworkAwareFragment(), ArShareBottom.ArShareBottomListener {

    private lateinit var shareBottom: ArShareBottom

    private lateinit var spaceView: View

    /**
     * Internal so ArPlayerListener can rewind it when playback ends.
     */
    internal lateinit var player: APlayer

    private lateinit var qrBackgroundView: ShapeableImageView

    /**
     * QrCodeCallback sets the generated code here; its container is later snapshotted into the QR
     * overlay image.
     */
    internal lateinit var qrCodeView: ImageView

    private lateinit var tagView: ImageView

    /**
     * Its icon is switched both by the click handler below and by ArPlayerListener.
     */
    internal lateinit var playView: ImageView

    private lateinit var qrCodeContainerView: View

    internal lateinit var loadingView: LoadingView

    private lateinit var backgroundView: ImageView

    /**
     * Path of a local video file: Glide loads it as a File, and it is passed to the player and as
     * FFmpeg's first input.
     */
    private var videoUrl: String? = null

    /**
     * Replaced by a new instance on each save, so onDestroy disposes the one subscribed most
     * recently.
     */
    lateinit var ffmpegSubscriber: SaveProgressSubscriber

    /**
     * Set on the background task in savePoster and read in SaveProgressSubscriber.onFinish after
     * FFmpeg has written the file.
     */
    lateinit var outputPath: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_ar_share_poster, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing the subscription stops FFmpeg callbacks from reaching this fragment's views
        // after it is destroyed.
        ffmpegSubscriber.dispose()
        loadingView.setLoading(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        shareBottom = view.findViewById(R.id.ar_share_bottom)
        spaceView = view.findViewById(R.id.space)
        player = view.findViewById(R.id.aplayer)
        qrBackgroundView = view.findViewById(R.id.iv_qr_bg)
        qrCodeView = view.findViewById(R.id.iv_qr_code)
        tagView = view.findViewById(R.id.iv_tag)
        playView = view.findViewById(R.id.iv_play)
        qrCodeContainerView = view.findViewById(R.id.view_qr_code)
        loadingView = view.findViewById(R.id.loading)
        backgroundView = view.findViewById(R.id.iv_background)
        // Becomes an empty string when the key is absent, and null only when the fragment has no
        // arguments; the Glide call below asserts non-null.
        videoUrl = arguments?.getString("url", "")

        // Sharing stays off: setCanShare(false) hides the share buttons, and their clicks do nothing.
        shareBottom.setCanShare(false)
        shareBottom.setArShareBottomListener(this)

        // The spacer is shown only when CommonUtils reports a notch.
        spaceView.visibility = if (CommonUtils.hasNotch(this)) View.VISIBLE else View.GONE

        // Rounds all four corners of the QR background by 5 dp, converted to pixels.
        val shapeAppearanceBuilder = ShapeAppearanceModel.Builder()
        shapeAppearanceBuilder.setAllCornerSizes(CommonUtils.dpToPx(5f).toFloat())
        qrBackgroundView.shapeAppearanceModel = shapeAppearanceBuilder.build()

        spaceView.visibility = if (CommonUtils.hasNotch(this)) View.VISIBLE else View.GONE

        // TARGET_FRAME is in microseconds, so 1000 * 1000 selects the frame at one second; memory
        // and disk caches are both bypassed for it.
        Glide.with(backgroundView)
            .asDrawable()
            .load(File(videoUrl!!))
            .centerCrop()
            .set(VideoDecoder.TARGET_FRAME, 1000 * 1000 * 1L)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(backgroundView)

        tagView.setImageResource(R.drawable.ar_share_tag)
        // The cast requires ar_share_tag to be an animation-list; isOneShot false makes it cycle
        // without end.
        val animationDrawable = tagView.drawable as AnimationDrawable
        animationDrawable.isOneShot = false
        animationDrawable.start()

        // The launcher icon goes to QrCodeUtil along with the QR link once the common-init config
        // arrives.
        val logoBitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher_tv)
        ConfigsManager.getInstance().getCommonInit(
            QrCodeCallback(logoBitmap, this, CommonInitBean::class.java)
        )

        // Toggles according to isPlaying at click time; ArPlayerListener also updates this icon
        // from onPlaying and onPause.
        playView.setOnClickListener {
            if (player.isPlaying()) {
                player.pause()
                playView.setImageResource(R.drawable.full_btn_pause)
            } else {
                player.start()
                playView.setImageResource(R.drawable.full_btn_play)
            }
        }

        player.setUrl(videoUrl)
        player.setClipEnabled(false)
        player.setVolume(1f)
        player.start()
        player.setPlaybackListener(ArPlayerListener(this))
        // This first subscriber means onDestroy always has an initialized lateinit to dispose,
        // even when no save was started.
        ffmpegSubscriber = SaveProgressSubscriber()
    }

    /**
     * The play button stays hidden and loading stays on for the whole save; each
     * SaveProgressSubscriber callback restores both.
     */
    private fun savePoster() {
        playView.visibility = View.GONE
        CommonUtils.showWarning("正在保存海报")
        loadingView.setLoading(true)

        ThreadHelper.execute {
            val eyepetizerDir = StoragePaths.getEyepetizerDir()
            val poseterVideoRootFile = File(eyepetizerDir)
            if (!poseterVideoRootFile.exists()) {
                poseterVideoRootFile.mkdirs()
            }
            // The millisecond timestamp gives each saved poster its own file name.
            outputPath = StringBuilder(eyepetizerDir)
                .append(File.separator)
                .append("arVideoPoster")
                .append(System.currentTimeMillis())
                .append(".mp4").toString()

            // 1. 准备 ar 海报需要的图片资源
            // (1)空镜头图片序列
            val rootDirPath = "${context?.filesDir?.path}${File.separator}minuteAr"
            // The working files live in the app's private files dir under minuteAr and are
            // recreated on each save.
            val file = File(rootDirPath)
            if (file.exists()) {
                file.delete()
            }
            file.mkdirs()

            // FFmpeg reads its inputs from file paths, so the bundled asset zip is copied out and
            // unzipped here.
            val targetFile = File(rootDirPath, "minuteArImageSequence.zip")
            if (targetFile.exists()) {
                targetFile.delete()
            }
            targetFile.createNewFile()

            val assetManager = resources.assets
            val inputStream = assetManager.open("ar/minuteArImageSequence.zip")
            ManagerUtils.copyStream(inputStream, FileOutputStream(targetFile), 8192, 0)
            ZipUtil.unzip(targetFile.path, rootDirPath)

            // The trailing separator lets the FFmpeg pattern %04d.png be appended directly, so
            // frames inside minuteArImageSequence must have four-digit zero-padded names such as
            // 0001.png.
            val tagDirPath =
                "${rootDirPath}${File.separator}minuteArImageSequence${File.separator}"

            // (2)logo
            val logoDirPath = File(rootDirPath, "arLogo.png")
            if (logoDirPath.exists()) {
                logoDirPath.delete()
            }
            logoDirPath.createNewFile()

            val resources = resources
            // The raw logo resource is copied to a file for the same reason: FFmpeg needs a path.
            val logoInputStream = resources.openRawResource(R.raw.icon_ar_logo)
            ManagerUtils.copyStream(logoInputStream, FileOutputStream(logoDirPath), 8192, 0)
            val logoPath = logoDirPath.absolutePath

            // (3)二维码
            val qrCodeDirPath = File(rootDirPath, "arQrCode.png")
            // Snapshots the on-screen QR container, including the code QrCodeCallback set, to
            // serve as the overlay image.
            val qrCodeBitmap = BitmapUtil.viewToBitmap(qrCodeContainerView)
            if (qrCodeBitmap != null) {
                if (qrCodeDirPath.exists()) {
                    qrCodeDirPath.delete()
                }
                qrCodeDirPath.createNewFile()

                val originWidth = qrCodeBitmap.width
                val originHeight = qrCodeBitmap.height
                val targetWidth = 232
                val targetHeight = 100

                val matrix = Matrix()
                // Scales each axis on its own to exactly 232 x 100 px; for example, a 464 x 200
                // snapshot gets factors 0.5 and 0.5, while other aspect ratios are stretched to
                // fit.
                matrix.postScale(targetWidth.toFloat() / originWidth, targetHeight.toFloat() / originHeight)
                val newBm = Bitmap.createBitmap(
                    qrCodeBitmap,
                    0,
                    0,
                    originWidth,
                    originHeight,
                    matrix,
                    true
                );

                ImageUtil.savePicToPath(
                    newBm,
                    qrCodeDirPath,
                    Bitmap.CompressFormat.PNG
                )
            }
            val qrCodePath = qrCodeDirPath.absolutePath

            // 2. 开启 ffmpeg 合成海报视频并保存
            val activity = activity
            // FFmpeg is started on the UI thread; nothing runs when activity is null.
            activity?.runOnUiThread {
                // Inputs are 0 the video, 1 the logo, 2 the tag frames looped without end at 15
                // fps, and 3 the QR image. The chained overlays place the logo top-right, 10 dp
                // from the right and 15 dp from the top. The tag goes bottom-left, with shortest=1
                // so the endless loop stops when the video ends. The QR code goes bottom-right, 10
                // dp from both edges.
                val command =
                    // 输入视频、logo、空镜图片序列、二维码图片
                    "ffmpeg -y -i ${videoUrl} -i ${logoPath} -loop 1 -framerate 15 -i ${tagDirPath}%04d.png -i ${qrCodePath} " +
                            "-filter_complex overlay=main_w-overlay_w-${CommonUtils.dpToPx(10f)}:${CommonUtils.dpToPx(15f)}," +
                            "overlay=${CommonUtils.dpToPx(10f)}:main_h-overlay_h-${CommonUtils.dpToPx(10f)}:shortest=1," +
                            "overlay=main_w-overlay_w-${CommonUtils.dpToPx(10f)}:main_h-overlay_h-${CommonUtils.dpToPx(10f)} " +
                            outputPath

                // Split on single spaces into FFmpeg's argument array, so no embedded path may
                // contain a space.
                val commands: Array<String> = command.split(" ").toTypedArray()
                // A new subscriber for each run is stored so that onDestroy can dispose this job.
                ffmpegSubscriber = SaveProgressSubscriber()
                val observable = RxFFmpegInvoke.getInstance().runCommandRxJava(commands)
                observable.subscribe(ffmpegSubscriber)

            }
        }
    }

    /**
     * An inner class, so the callbacks can read outputPath and the fragment's views.
     */
    inner class SaveProgressSubscriber : RxFFmpegSubscriber() {
        override fun onFinish() {
            // Hands the finished MP4 path to saveToGallery before reporting where it was written.
            saveToGallery(requireContext(), outputPath, true)
            CommonUtils.showToast("已成功保存到$outputPath")
            loadingView.setLoading(false)
            playView.visibility = View.VISIBLE
        }

        /**
         * Progress is ignored; the loading view alone shows that work is in progress.
         */
        override fun onProgress(progress: Int, progressTime: Long) {
        }

        override fun onCancel() {
            loadingView.setLoading(false)
            playView.visibility = View.VISIBLE
            CommonUtils.showToast("保存失败")
        }

        override fun onError(message: String) {
            loadingView.setLoading(false)
            playView.visibility = View.VISIBLE
            CommonUtils.showToast("保存失败")
        }
    }

    /**
     * Saves at once when both storage permissions are already held; otherwise it requests them and
     * saves only if all are granted, so a denial does nothing.
     */
    override fun onDownloadClick(fromBottomView: Boolean) {
        if (PermissionXUtil.hasPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
            )
        ) {
            savePoster()
        } else {
            PermissionXUtil().apply {
                fromFragment(this@ArSharePosterFragment)
                setPermissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                requestWithAgreement { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        savePoster()
                    }
                }
            }
        }
    }

    /**
     * Cancel finishes the whole host activity, not just this fragment.
     */
    override fun onCancelClick(fromBottomView: Boolean) {
        activity?.finish()
    }

    override fun onWechatClick(fromBottomView: Boolean) {
        // do nothing
    }

    override fun onMomentClick(fromBottomView: Boolean) {
        // do nothing
    }

    override fun onWeiboClick(fromBottomView: Boolean) {
        // do nothing
    }
}
