/*
 * Provides the bottom bar of the AR share screen with five text buttons: wechat, moment, weibo,
 * download and cancel. Each click is forwarded to a single ArShareBottomListener together with the
 * current canShare flag. setCanShare(false) hides the three share buttons and relabels download.
 */
package com.brarofen.eyepetizerar.share

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brarofen.eyepetizer.R

class ArShareBottom : ConstraintLayout {

    private var canShare = false
    private var listener: ArShareBottomListener? = null

    private lateinit var tvWechat: TextView
    private lateinit var tvMoment: TextView
    private lateinit var tvWeibo: TextView
    private lateinit var tvDownload: TextView
    private lateinit var tvCancel: TextView

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Inflates the layout into this view. The five lookups below need those ids in
        // view_ar_share_bottom.
        val view = LayoutInflater.from(context).inflate(R.layout.view_ar_share_bottom, this, true)
        val view_wechat: TextView = view .findViewById(R.id.tv_wechat)
        val view_moment: TextView = view .findViewById(R.id.tv_moment)
        val view_weibo: TextView = view .findViewById(R.id.tv_weibo)
        val view_download: TextView = view .findViewById(R.id.tv_download)
        val view_cancel: TextView = view .findViewById(R.id.tv_cancel)
        tvWechat = view_wechat
        tvMoment = view_moment
        tvWeibo = view_weibo
        tvDownload = view_download
        tvCancel = view_cancel
        // Every click goes through a dispatch method, which forwards it to the listener.
        view_wechat.setOnClickListener { view -> dispatchWechatClick(view) }
        view_moment.setOnClickListener { view -> dispatchMomentClick(view) }
        view_weibo.setOnClickListener { view -> dispatchWeiboClick(view) }
        view_download.setOnClickListener { view -> dispatchDownloadClick(view) }
        view_cancel.setOnClickListener { view -> dispatchCancelClick(view) }
    }

    /**
     * Does nothing until setArShareBottomListener has been called. The clicked view is not used.
     */
    private fun dispatchWechatClick(view: View) {
        listener?.onWechatClick(canShare)
    }
    private fun dispatchMomentClick(view: View) {
        listener?.onMomentClick(canShare)
    }
    private fun dispatchWeiboClick(view: View) {
        listener?.onWeiboClick(canShare)
    }
    private fun dispatchDownloadClick(view: View) {
        listener?.onDownloadClick(canShare)
    }
    private fun dispatchCancelClick(view: View) {
        listener?.onCancelClick(canShare)
    }

    /**
     * Only false changes the UI. Calling it later with true does not show the hidden buttons
     * again.
     */
    fun setCanShare(canShare: Boolean) {
        this.canShare = canShare
        if (!canShare) {
            tvWechat.visibility = GONE
            tvMoment.visibility = GONE
            tvWeibo.visibility = GONE
            // With sharing off, saving is the only action left, so the download button is
            // relabeled as saving the video poster.
            tvDownload.text = "保存视频海报"
        }
    }

    fun setArShareBottomListener(listener: ArShareBottomListener) {
        this.listener = listener
    }

    /**
     * Each callback gets the flag that was last passed to setCanShare, so the receiver can tell
     * which mode the bar is in.
     */
    interface ArShareBottomListener {
        fun onWechatClick(canShare: Boolean)
        fun onMomentClick(canShare: Boolean)
        fun onWeiboClick(canShare: Boolean)
        fun onDownloadClick(canShare: Boolean)
        fun onCancelClick(canShare: Boolean)
    }
}
