/*
 * Receives the QQ login result for AccountBindingActivity. On completion it reads access_token and
 * asks the activity to bind with platform "qq". Cancel and error show a toast, and warnings are
 * ignored.
 */
package com.brarofen.eyepetizercard.accountbinding

import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import com.brarofen.eyepetizer.util.CommonUtils
import org.json.JSONException
import org.json.JSONObject

class QqAuthListener(private val activity: AccountBindingActivity) : IUiListener {
    override fun onCancel() {
        CommonUtils.showToast("已取消")
    }

    override fun onComplete(obj: Any?) {
        // The cast is outside the try, so a null or non-JSONObject result throws. The catch only
        // covers a missing access_token.
        val jsonObject = obj as JSONObject
        try {
            val tid = jsonObject.getString("access_token")
            AccountBindingActivity.requestUnionAuth(activity, "", tid, "qq")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    override fun onError(uiError: UiError?) {
        CommonUtils.showToast(uiError?.errorMessage ?: "授权失败")
    }

    override fun onWarning(code: Int) {
    }

}
