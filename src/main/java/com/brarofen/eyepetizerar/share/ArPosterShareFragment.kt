/*
 * Builds a poster from an image URL and lets the user share it to chat, moment or weibo targets,
 * or save it as a PNG. View setup loads the same URL into a center-cropped background and into the
 * poster picture, and requests a QR code link. QrCodeCallback2 then draws that link into
 * qrCodeView. PosterImageTarget resizes picView to the loaded bitmap. Every share and save click
 * goes through createPosterBitmap, which renders posterLayout and keeps the result once the QR
 * code is present.
 */
package com.brarofen.eyepetizerar.share

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.brarofen.base.utils.ImageUtil
import com.brarofen.eyepetizer.R
import com.brarofen.eyepetizer.communityshare.ShareUtil
import com.brarofen.eyepetizer.download.StoragePaths
import com.brarofen.eyepetizer.manager.ConfigsManager
import com.brarofen.eyepetizer.manager.ManagerUtils
import com.brarofen.eyepetizer.manager.version.model.CommonInitBean
import com.brarofen.eyepetizer.mvp.model.ShareModel
import com.brarofen.eyepetizer.ui.fragment.NetworkAwareFragment
import com.brarofen.eyepetizer.util.BitmapUtil
import com.brarofen.eyepetizer.util.CommonUtils
import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionXUtil
import java.io.File

class ArPosterShareFragment : NetworkAwareFragment(), ArShareBottom.ArShareBottomListener {
    private lateinit var shareBottom: ArShareBottom
    private lateinit var spaceView: View
    private lateinit var qrBgView: ShapeableImageView

    // 图片
    lateinit var picView: ImageView
        /**
         * Readable by PosterImageTarget, which resizes it to the loaded bitmap. Only this fragment
         * assigns it.
         */
        private set

    // 二维码
    lateinit var qrCodeView: ImageView
        /**
         * QrCodeCallback2 sets its bitmap. A non-null drawable here is what makes
         * createPosterBitmap keep its result.
         */
        private set

    // 海报
    private lateinit var posterLayout: ConstraintLayout

    // 背景图
    private lateinit var backgroundView: ImageView

    /**
     * Last rendered poster. It is rendered again on each request until posterComplete is true.
     */
    private var posterBitmap: Bitmap? = null
    private var posterComplete = false
    private lateinit var shareDetail: ShareModel.ShareDetail
    private var imageUrl: String? = null

    /**
     * canShare is ignored. If the picture has not loaded yet, there is no bitmap and the click
     * does nothing.
     */
    override fun onWechatClick(canShare: Boolean) {
        createPosterBitmap()?.let { bitmap ->
            ShareUtil.shareToWeiXinChat(context as Activity?, null, bitmap, shareDetail)
        }
    }

    override fun onWeiboClick(canShare: Boolean) {
        createPosterBitmap()?.let { bitmap ->
            ShareUtil.shareToSinaWithLocalImage(context as Activity?, bitmap, shareDetail)
        }
    }

    override fun onMomentClick(canShare: Boolean) {
        createPosterBitmap()?.let { bitmap ->
            ShareUtil.shareToWeiXinMoment(context as Activity?, null, bitmap, shareDetail)
        }
    }

    /**
     * Before the picture has arrived the poster has no size, and nothing is rendered. After that
     * the poster is rendered again on each share or save until the QR code has arrived too, and
     * then cached.
     */
    private fun createPosterBitmap(): Bitmap? {
        if (picView.drawable == null) {
            return null
        }
        if (posterBitmap == null || !posterComplete) {
            // Read before rendering, so a true value means the rendered bitmap already holds the
            // QR code.
            posterComplete = qrCodeView.drawable != null
            posterBitmap = BitmapUtil.viewToBitmap(posterLayout)
        }
        return posterBitmap
    }

    private fun savePoster() {
        createPosterBitmap()?.let { bitmap ->
            val pictureFile = File(StoragePaths.getEyepetizerDir(),
                    "arPoster" + System.currentTimeMillis().toString() + ".png")
            // Removes any existing entry at that path before writing.
            if (pictureFile.exists() || pictureFile.isDirectory) {
                pictureFile.delete()
            }
            if (ImageUtil.savePicToPath(bitmap, pictureFile,
                            Bitmap.CompressFormat.PNG)
            ) {
                // Asks the media scanner to index the new file, so it appears in gallery apps.
                ManagerUtils.scanMediaFile(pictureFile.absolutePath)
                CommonUtils.showToast("已成功保存到" + pictureFile.path)
            } else {
                CommonUtils.showToast("保存失败")
            }
        }
    }

    override fun onDownloadClick(canShare: Boolean) {
        // Saves at once when both storage permissions are already held. Otherwise it requests them
        // and saves only if all are granted.
        if (PermissionXUtil.hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
        ) {
            savePoster()
        } else {
            val permissionUtil = PermissionXUtil()
            permissionUtil.fromFragment(this)
            permissionUtil.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
            permissionUtil.requestWithAgreement { allGranted, _, _ ->
                if (allGranted) {
                    savePoster()
                }
            }
        }
    }

    override fun onCancelClick(canShare: Boolean) {
        // Closes the hosting activity, which ends the whole share screen.
        activity?.finish()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ar_poster_share, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        shareBottom = view.findViewById(R.id.ar_share_bottom)
        spaceView = view.findViewById(R.id.space)
        picView = view.findViewById(R.id.iv_pic)
        qrBgView = view.findViewById(R.id.iv_qr_bg)
        qrCodeView = view.findViewById(R.id.iv_qr_code)
        posterLayout = view.findViewById(R.id.cl_poster)
        backgroundView = view.findViewById(R.id.iv_background)

        // Falls back to an empty string when the key is absent. It is null when the fragment has
        // no arguments.
        imageUrl = arguments?.getString("url", "")
        // Marks the share payload as an image. The poster bitmap itself is passed to each share
        // call.
        shareDetail = ShareModel.ShareDetail().apply {
            setItemType(ShareModel.ShareDetail.ItemType.IMAGE.name)
        }

        // Passing true leaves all buttons as they are. Only false hides the share buttons.
        shareBottom.setCanShare(true)
        shareBottom.setArShareBottomListener(this)

        // Rounds all four corners of the QR background by 5 dp, converted to pixels.
        val shapeAppearanceModel = ShapeAppearanceModel.Builder()
            .setAllCornerSizes(CommonUtils.dpToPx(5f).toFloat())
            .build()

        qrBgView.shapeAppearanceModel = shapeAppearanceModel

        // The spacer is shown only on notched screens, which pushes the content below the cutout.
        if (CommonUtils.hasNotch(this)) {
            spaceView.visibility = View.VISIBLE
        } else {
            spaceView.visibility = View.GONE
        }

        Glide.with(backgroundView)
            .load(imageUrl)
            .centerCrop()
            .into(backgroundView)

        // Loads the picture as a Bitmap through PosterImageTarget. picView gets a drawable and a
        // size only then, and createPosterBitmap needs both.
        Glide.with(picView)
            .asBitmap()
            .load(imageUrl)
            .into(PosterImageTarget(this, picView))

        // Logo drawn inside the QR code by QrCodeCallback2.
        val logoBitmap = BitmapFactory.decodeResource(resources, R.drawable.img_eye_logo)

        // The QR code arrives asynchronously. Until it does, posters are rendered without it and
        // are not cached.
        ConfigsManager.getInstance().getCommonInit(
            QrCodeCallback2(
                logoBitmap,
                this,
                CommonInitBean::class.java
            )
        )
    }
}
