/*
 * Handles the config response for the AR poster. It builds a QR code bitmap with the logo in the
 * center from the returned link and places it in the fragment's qrCodeView, or shows a toast when
 * the request fails.
 */
package com.brarofen.eyepetizerar.share

import android.graphics.Bitmap
import com.brarofen.eyepetizer.cards.net.NetHelper
import com.brarofen.eyepetizer.manager.version.model.CommonInitBean
import com.brarofen.eyepetizer.util.CommonUtils
import qrcode.core.encode.util.QrCodeUtil

class QrCodeCallback2(private val logo: Bitmap,
                      private val fragment: ArPosterShareFragment,
                      clz: Class<CommonInitBean>) : NetHelper.ResponseCallback<CommonInitBean>(clz) {

    override fun onFailure() {
        super.onFailure()
        CommonUtils.showToast("获取二维码链接失败")
    }

    override fun onResponse(t: CommonInitBean?) {
        super.onResponse(t)
        // Falls back to an empty string when the bean, its arSetting or the link is null.
        val qrCodeLink = t?.arSetting?.qrCodeLink ?: ""
        val bitmap = QrCodeUtil.createQrCodeBitmap(qrCodeLink, 500, "0",
                logo, 0.3f)
        // Only a non-empty bitmap is set. Otherwise the view stays empty, and the poster is
        // rendered again without caching on each request.
        if (bitmap != null && bitmap.width > 0 && bitmap.height > 0) {
            fragment.qrCodeView.setImageBitmap(bitmap)
        }
    }
}
