/*
 * Handles the common-init response for the poster fragment by turning the AR QR link into a QR
 * bitmap with the supplied logo and showing it in the fragment's QR view; a failed request shows a
 * toast instead.
 */
package com.brarofen.eyepetizerar.share

import android.graphics.Bitmap

import qr.code.util.bitmap.QrCodeUtil

import com.brarofen.eyepetizer.cards.net.NetHelper
import com.brarofen.eyepetizer.manager.version.model.CommonInitBean
import com.brarofen.eyepetizer.util.CommonUtils

class QrCodeCallback(
    val bitmap: Bitmap?,
    private val fragment: ArSharePosterFragment,
    c: Class<CommonInitBean>
) : NetHelper.ResponseCallback<CommonInitBean?>(c) {
    override fun onFailure() {
        super.onFailure()
        CommonUtils.showToast("获取二维码链接失败")
    }

    override fun onResponse(t: CommonInitBean?) {
        super.onResponse(t)
        // A missing config, setting or link falls back to an empty string.
        val qrLink = t?.arSetting?.qrCodeLink?:""
        val qrCodeBitmap = QrCodeUtil.createQrCodeBitmap(qrLink, 500, "0", bitmap, 0.3f)
        if (qrCodeBitmap != null) {
            if (qrCodeBitmap.width > 0 && qrCodeBitmap.height > 0) {
                fragment.qrCodeView.setImageBitmap(qrCodeBitmap)
            }
        }
    }
}
