/*
 * Shows a centred permission prompt whose title, HTML body, button labels and negative-button
 * visibility are all supplied through setters before display. onCreate renders the HTML and swaps
 * every URLSpan for a PermissionLinkSpan, so links open through DeepLinkHandler, then wires the
 * two buttons. Either button closes the popup and then calls its matching listener.
 */
package com.brarofen.eyepetizer.dialogs

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.brarofen.eyepetizer.R
import com.brarofen.eyepetizer.util.DeepLinkHandler

/**
 * Every setter must be called before the view is built: onCreate() reads the title, content,
 * button texts and hideNegativeBtn once.
 */
class PermissionConfirmDialog(context: Context) : CenterPopupView(context) {

    /**
     * Must be set before a button is tapped; an unassigned lateinit listener throws when read.
     */
    private lateinit var negativeClickListener: View.OnClickListener
    private lateinit var positiveClickListener: View.OnClickListener
    private var title: String = ""
    private var content: String = ""
    private var positiveBtnText: String = ""
    private var negativeBtnText: String = ""
    /**
     * When true, the negative button and the divider named line are both set to GONE, leaving only
     * the positive button.
     */
    private var hideNegativeBtn: Boolean = false
    private lateinit var tv_content: TextView
    private lateinit var negative_button: TextView

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_permission
    }

    override fun onCreate() {
        findViewById<TextView>(R.id.title).setText(title)
        tv_content = findViewById<TextView>(R.id.tv_content)
        // An empty content string produces empty text. Each URLSpan is replaced over the same
        // start, end and flags; for example, <a href="x">settings</a> becomes a
        // PermissionLinkSpan("x") covering "settings".
        val spanBuilder = SpannableStringBuilder(Html.fromHtml(content))
        // The span array is a copy, so removing spans while looping over it is allowed.
        val urlSpans = spanBuilder.getSpans(0, spanBuilder.length, URLSpan::class.java)
        for (span in urlSpans) {
            val start = spanBuilder.getSpanStart(span)
            val end = spanBuilder.getSpanEnd(span)
            val flags = spanBuilder.getSpanFlags(span)
            val url = span.url
            spanBuilder.setSpan(PermissionLinkSpan(url), start, end, flags)
            spanBuilder.removeSpan(span)
        }
        tv_content.text = spanBuilder
        tv_content.highlightColor = Color.TRANSPARENT
        // Without LinkMovementMethod the ClickableSpans would never receive taps.
        tv_content.movementMethod = LinkMovementMethod.getInstance()
        negative_button = findViewById<TextView>(R.id.negative_button)
        findViewById<TextView>(R.id.btn_positive).text = positiveBtnText
        negative_button.text = negativeBtnText
        // Both branches set visibility explicitly, so the result matches the flag whatever the
        // layout's defaults are.
        if (hideNegativeBtn) {
            negative_button.visibility = GONE
            findViewById<View>(R.id.line).visibility = GONE
        } else {
            negative_button.visibility = VISIBLE
            findViewById<View>(R.id.line).visibility = VISIBLE
        }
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

    fun setContent(content: String) {
        this.content = content
    }

    fun setHideNegativeBtn(hideNegativeBtn: Boolean) {
        this.hideNegativeBtn = hideNegativeBtn
    }

    fun setNegativeBtnText(negativeBtnText: String) {
        this.negativeBtnText = negativeBtnText
    }

    fun setNegativeListener(listener: View.OnClickListener) {
        negativeClickListener = listener
    }

    fun setPositiveBtnText(positiveBtnText: String) {
        this.positiveBtnText = positiveBtnText
    }

    fun setPositiveListener(listener: View.OnClickListener) {
        positiveClickListener = listener
    }

    fun setTitle(title: String) {
        this.title = title
    }

    /**
     * Unlike the links in AgreementDialog, these are drawn underlined.
     */
    class PermissionLinkSpan constructor(private val url: String) : ClickableSpan() {

        override fun onClick(widget: View) {
            DeepLinkHandler.openLinkFromApp(url)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.parseColor("#0C69D6")
            ds.isUnderlineText = true
        }
    }
}
