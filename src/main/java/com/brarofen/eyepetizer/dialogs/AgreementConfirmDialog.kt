/*
 * Second-chance agreement popup with a positive and a negative button, each of which closes the
 * popup and then calls the listener the caller installed.
 */
package com.brarofen.eyepetizer.dialogs

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.brarofen.eyepetizer.R

class AgreementConfirmDialog(context: Context) : CenterPopupView(context) {

    /**
     * Both listeners must be set before either button is tapped; reading a lateinit property
     * before assignment throws.
     */
    private lateinit var negativeClickListener: View.OnClickListener
    private lateinit var positiveClickListener: View.OnClickListener

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_common
    }

    /**
     * Wires both buttons once the layout is inflated.
     */
    override fun onCreate() {
        findViewById<TextView>(R.id.btn_positive).setOnClickListener { view -> onPositiveClick(view) }
        findViewById<TextView>(R.id.negative_button).setOnClickListener { view -> onNegativeClick(view) }
    }

    private fun onPositiveClick(view: View) {
        dismiss()
        positiveClickListener.onClick(view)
    }

    private fun onNegativeClick(view: View) {
        dismiss()
        negativeClickListener.onClick(view)
    }

    fun setNegativeListener(listener: View.OnClickListener) {
        negativeClickListener = listener
    }

    fun setPositiveListener(listener: View.OnClickListener) {
        positiveClickListener = listener
    }
}
