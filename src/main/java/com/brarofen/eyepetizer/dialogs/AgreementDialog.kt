/*
 * Shows the service-agreement and privacy prompt, fetching its title and HTML body from
 * ConfigsManager when the popup is created. Whether the fetch succeeds or fails, bindContent fills
 * the views with one of two texts: a built-in notice with two clickable agreement links, or the
 * server HTML with each link routed through DeepLinkHandler. Accepting closes the popup and calls
 * the positive listener. Declining closes it and opens AgreementConfirmDialog with the same two
 * listeners, so the caller's callbacks receive the final decision.
 */
package com.brarofen.eyepetizer.dialogs

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.brarofen.eyepetizer.EyepetizerApplication
import com.brarofen.eyepetizer.R
import com.brarofen.eyepetizer.cards.net.NetHelper
import com.brarofen.eyepetizer.manager.ConfigsManager
import com.brarofen.eyepetizer.ui.activity.WebViewActivity
import com.brarofen.eyepetizer.util.AppPrefs
import com.brarofen.eyepetizer.util.DeepLinkHandler
import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionInfo

class AgreementDialog(context: Context) : CenterPopupView(context) {

    /**
     * Set by the caller before the popup is shown; both are read when a button is tapped and are
     * passed on to the confirmation dialog.
     */
    private lateinit var negativeClickListener: View.OnClickListener
    private lateinit var positiveClickListener: View.OnClickListener
    /**
     * Filled from the fetched permission info; they stay empty on failure or on a missing field,
     * which selects the built-in text.
     */
    private var title: String = ""
    private var content: String = ""

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_agreement
    }

    override fun onCreate() {
        // Button listeners are attached inside bindContent, so the buttons do nothing until this
        // request answers one way or the other.
        ConfigsManager.getInstance().fetchPermissionInfo(object: NetHelper.ResponseCallback<PermissionInfo?>(PermissionInfo::class.java) {

            override fun onFailure() {
                super.onFailure()

                title = ""
                content = ""
                bindContent()
            }

            override fun onResponse(response: PermissionInfo?) {
                super.onResponse(response)

                // Any null link in the chain yields an empty string, so a missing upgradeModal
                // falls back to the built-in text.
                title = response?.privacyPolicy?.upgradeModal?.title?.toString() ?: ""
                content = response?.privacyPolicy?.upgradeModal?.content?.toString() ?: ""
                bindContent()
            }
        })
    }

    fun bindContent() {
        val titleView = findViewById<TextView>(butterknife.R.id.title)
        val contentView = findViewById<TextView>(com.brarofen.base.R.id.content)
        // Without server content or a stored agreement version, show the built-in text
        if (TextUtils.isEmpty(content) || AppPrefs.getLong("AGREEMENT_VERSION", 0L) == 0L) {
            titleView.text = "服务协议及隐私政策提示"
            val content = SpannableStringBuilder("欢迎您使用本应用！为了向您全面提供的内容和社区等服务，本应用将在一定情况下收集、使用和保护您的个人信息。请");
            content.apply {
                val agreementUrl = SpannableString("《用户协议》")
                // The range 0..6 covers all six characters of the bracketed link text, so the
                // whole label is clickable.
                agreementUrl.setSpan(UserAgreementSpan("《用户协议》"), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                val privacy = SpannableString("《隐私政策》")
                privacy.setSpan(PrivacyPolicySpan("《隐私政策》"), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                append(" 充")
                    .append(" 分")
                    .append(" 阅")
                    .append(" 读")
                    .append(" 并")
                    .append(" 同")
                    .append(" 意");
                append(agreementUrl);
                append("和");
                append(privacy);
                append("的全面内容，并基于您的真实需求使用本应用服务。阅读协议中如果您不同意相关协议或其中任何条款，请");
                append("停")
                    .append("止")
                    .append("登")
                    .append("录")
                    .append("程")
                    .append("序。感谢您的信任和青睐！");
            };
            contentView.text = content;
        } else {
            titleView.text = title;
            // Html.fromHtml turns <a href> tags into URLSpans. Each one is swapped for an
            // HtmlLinkSpan over the same range and flags, so a tap goes to DeepLinkHandler instead
            // of the default URL handling.
            val spanBuilder = SpannableStringBuilder(Html.fromHtml(content))
            // getSpans returns a separate array, so removing spans inside the loop does not
            // disturb the iteration.
            val urlSpans = spanBuilder.getSpans(0, spanBuilder.length, URLSpan::class.java)
            for (span in urlSpans) {
                val start = spanBuilder.getSpanStart(span)
                val end = spanBuilder.getSpanEnd(span)
                val flags = spanBuilder.getSpanFlags(span)
                val url = span.url
                spanBuilder.setSpan(HtmlLinkSpan(url), start, end, flags)
                spanBuilder.removeSpan(span)
            }
            contentView.text = spanBuilder
        }
        // LinkMovementMethod is what delivers taps to ClickableSpans; the transparent highlight
        // stops a tapped link from getting a coloured background.
        contentView.movementMethod = LinkMovementMethod.getInstance()
        contentView.highlightColor = Color.TRANSPARENT
        findViewById<TextView>(R.id.btn_positive).setOnClickListener { view -> onPositiveClick(view) }
        findViewById<TextView>(R.id.negative_button).setOnClickListener { view -> onNegativeClick(view) }
    }

    /**
     * Opens the URL taken from the server HTML, drawn in the link colour without an underline.
     */
    class HtmlLinkSpan constructor(private val url: String) : ClickableSpan() {

        override fun onClick(widget: View) {
            DeepLinkHandler.openLinkFromApp(url)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.parseColor("#0C69D6")
            ds.isUnderlineText = false
        }
    }

    /**
     * Fixed link that opens the user agreement page in WebViewActivity from the current activity,
     * with an empty title.
     */
    class UserAgreementSpan constructor(private val text: String) : ClickableSpan() {

        override fun onClick(widget: View) {
            WebViewActivity.start(EyepetizerApplication.getCurrentActivity(), "", "https://www.site.example/agreement.html")
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.parseColor("#0C69D6")
            ds.isUnderlineText = false
        }
    }

    /**
     * Works like UserAgreementSpan but opens the legal notices page.
     */
    class PrivacyPolicySpan constructor(private val text: String) : ClickableSpan() {

        override fun onClick(widget: View) {
            WebViewActivity.start(EyepetizerApplication.getCurrentActivity(), "", "https://www.site.example/legal_notices.html")
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.parseColor("#0C69D6")
            ds.isUnderlineText = false
        }
    }

    private fun onPositiveClick(view: View) {
        dismiss()
        positiveClickListener.onClick(view)
    }

    // Declining asks again through a confirmation dialog that cannot be dismissed
    private fun onNegativeClick(view: View) {
        dismiss()
        val context = context
        // The listeners are copied out so the confirmation dialog reports to the same callbacks
        // this dialog was given.
        val pListener = positiveClickListener
        val nListener = negativeClickListener

        XPopup.Builder(context).dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(AgreementConfirmDialog(context).also {
                it.setNegativeListener(nListener)
                it.setPositiveListener(pListener)
            })
            .show()
    }

    fun setNegativeListener(listener: View.OnClickListener) {
        negativeClickListener = listener
    }

    fun setPositiveListener(listener: View.OnClickListener) {
        positiveClickListener = listener
    }
}
