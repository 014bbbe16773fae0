/*
 * Receives the Weibo SSO result for AccountBindingActivity. It builds an Oauth2AccessToken from
 * the returned token and expiry, and asks for a "weibo" bind only when that token is a valid
 * session. Cancel and exceptions show a toast.
 */
package com.brarofen.eyepetizercard.accountbinding

import android.os.Bundle
import com.sina.weibo.sdk.auth.Oauth2AccessToken
import com.sina.weibo.sdk.auth.WeiboAuthListener
import com.sina.weibo.sdk.exception.WeiboException
import com.brarofen.eyepetizer.util.CommonUtils

class WeiboAuthListener2(private val activity: AccountBindingActivity) : WeiboAuthListener {
    override fun onCancel() {
        CommonUtils.showToast("已取消")
    }

    override fun onComplete(bundle: Bundle?) {
        val nick = ""
        // A null bundle or a missing key becomes an empty string, and an empty token does not pass
        // isSessionValid, so no bind is sent.
        val tid = bundle?.getString("access_token") ?: ""
        val expire = bundle?.getString("expires_in") ?: ""
        val accessToken = Oauth2AccessToken(tid, expire)
        if (accessToken.isSessionValid) {
            AccountBindingActivity.requestUnionAuth(activity, nick, tid, "weibo")
        }
    }

    override fun onWeiboException(e: WeiboException?) {
        CommonUtils.showToast(e?.message ?: "授权失败")
    }

}
