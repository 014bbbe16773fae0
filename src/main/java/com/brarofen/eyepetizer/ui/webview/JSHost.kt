/*
 * Bridges a WebView page to native features: the page calls postMessage with a custom-scheme URL,
 * UrlParser splits it into an action, a callback name and query parameters, and postMessage hands
 * the result to one handler per action. Each handler answers through callback, sendCallback and
 * evaluateJs, which call the page's global callback function with the callback name, an error code
 * and a JSON payload built by buildResponse. Replies that wait on another screen (login,
 * permission settings) park their callback name in pendingCallbacks under a request code. The
 * hosting activity must forward results to onActivityResult so those callbacks are answered.
 */
package com.brarofen.eyepetizer.ui.webview

import android.app.Activity
import android.content.Context
import android.os.AsyncTask
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.camera.core.impl.CameraValidator
import androidx.fragment.app.FragmentActivity
import common.util.collection.map.StringUtil
import com.alibaba.fastjson.JSON
import com.permissionx.guolindev.PermissionMediator
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils
import com.brarofen.account.dto.Platform
import com.brarofen.base.utils.NetworkUtil
import com.brarofen.eyepetizer.DeviceInfo
import com.brarofen.eyepetizer.EyepetizerApplication
import com.brarofen.eyepetizer.account.AccountHelper
import com.brarofen.eyepetizer.account.AccountManager2
import com.brarofen.eyepetizer.account.ResultListener
import com.brarofen.eyepetizer.api.ApiManager
import com.brarofen.eyepetizer.api.model.HeaderStorage
import com.brarofen.eyepetizer.cards.net.FastSubscriber
import com.brarofen.eyepetizer.cards.net.NetHelper
import com.brarofen.eyepetizer.cards.net.NetResult
import com.brarofen.eyepetizer.cards.tracking.TrackingManager
import com.brarofen.eyepetizer.eventbus.MessageEvent
import com.brarofen.eyepetizer.manager.CommonInitSettings
import com.brarofen.eyepetizer.manager.ConfigsManager
import com.brarofen.eyepetizer.manager.LocationManager
import com.brarofen.eyepetizer.manager.ManagerUtils
import com.brarofen.eyepetizer.manager.version.model.DynamicBean
import com.brarofen.eyepetizer.util.AppPrefs
import com.brarofen.eyepetizer.util.CommonUtils
import com.brarofen.eyepetizer.util.DeepLinkHandler
import com.brarofen.eyepetizer.util.ThreadHelper
import com.brarofen.eyepetizercard.model.CardApi
import com.brarofen.eyepetizercard.personalinfo.bean.StatusBean
import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionInfo
import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionXUtil
import com.brarofen.udid.UdidHelper
import java.net.URLDecoder
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class JSHost {
    /**
     * Taken from the WebView at construction; closeActivity, callPermission and callVibrate use
     * it, and the first two cast it to Activity.
     */
    private val context: Context
    /**
     * Read once, in the constructor, as the name under which this object is exposed to page
     * scripts; changing it later does not re-register the object.
     */
    var interfaceName = "_EYEPETIZER"
    /**
     * Never null after the constructor, which substitutes a no-op listener.
     */
    private var listener: ShareListener? = null
    /**
     * Maps a request code, as a string ("1324" for login, "1325" for permission settings), to the
     * page callback name waiting for that activity result; a second request with the same code
     * replaces the first name.
     */
    private val pendingCallbacks: MutableMap<String, String> = HashMap()
    private val webView: WebView

    class UrlParser {
        var action = ""
        var target = ""
        var params: JSONObject? = null
        fun parse(url: String): UrlParser {
            // trailing empty parts are dropped, as java.lang.String.split does
            val prefixAndPath: Array<String> = url.split("://").dropLastWhile { it.isEmpty() }.toTypedArray()
            // The scheme part is split off but not used; isJsbUrl has already checked it.
            val prefix: String = prefixAndPath[0]
            val path: String = prefixAndPath[1]
            // params is created only in this branch, so callers see null for URLs without a query.
            if (path.contains("?")) {
                params = JSONObject()
                val actionAndParams: Array<String> = path.split("?").dropLastWhile { it.isEmpty() }.toTypedArray()
                val query: String = actionAndParams[1]
                // Only the first two ":"-separated parts are used: "login:cb:x" gives target "cb".
                val actionWithTarget: Array<String> = actionAndParams[0].split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
                action = actionWithTarget[0]
                target = actionWithTarget[1]
                // A single pair is handled by the else branch; several pairs are split on "&"
                // here.
                if (query.contains("&")) {
                    val paramsArr: Array<String> = query.split("&").dropLastWhile { it.isEmpty() }.toTypedArray()
                    for (param in paramsArr) {
                        // Pairs without "=" are skipped.
                        if (param.contains("=")) {
                            val nameAndValue: Array<String> = param.split("=").dropLastWhile { it.isEmpty() }.toTypedArray()
                            // "a=" splits to just ["a"] after trailing empties are dropped, so
                            // empty values are skipped; in "a=b=c" only "b" is kept.
                            if (nameAndValue.size > 1) {
                                try {
                                    params?.put(nameAndValue[0], URLDecoder.decode(nameAndValue[1]))
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                } else {
                    val nameAndValue: Array<String> = query.split("=").dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (nameAndValue.size > 1) {
                        try {
                            params?.put(nameAndValue[0], URLDecoder.decode(nameAndValue[1]))
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }
            } else {
                val actionWithTarget: Array<String> = path.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
                action = actionWithTarget[0]
                target = actionWithTarget[1]
            }
            return this
        }
    }

    /**
     * host is accepted but not stored.
     */
    constructor(webView: WebView, host: WebViewHost?, listener: ShareListener?) {
        this.webView = webView
        // A no-op default lets later code call listener without a null check; share is also a
        // no-op by default.
        this.listener = listener ?: object : ShareListener {
            override fun setShareVisible(visible: Boolean) { }
        }
        context = webView.context
        // Registers this instance with the WebView so page scripts can call its
        // @JavascriptInterface method postMessage.
        this.webView.addJavascriptInterface(this, interfaceName)
    }

    /**
     * Entry point for page scripts; WebView calls JavascriptInterface methods on a background
     * thread, so all handling is posted to the UI thread, where the WebView and the handlers below
     * may be used.
     */
    @JavascriptInterface
    fun postMessage(url: String?) {
        webView.post(Runnable {
            Log.i("cxtest", url!!)
            // URLs with another scheme are ignored and get no reply.
            if (isJsbUrl(url)) {
                val urlParser: UrlParser = UrlParser().parse(url)
                // Actions match case-insensitively; an unknown action gets no callback. Handlers
                // reached with params!! need the URL to carry a query string.
                if ("login".equals(urlParser.action, ignoreCase = true)) {
                    login(urlParser.target, urlParser.params)
                } else if ("logout".equals(urlParser.action, ignoreCase = true)) {
                    logout(urlParser.target)
                } else if ("callAuth".equals(urlParser.action, ignoreCase = true)) {
                    callAuth(urlParser.target, urlParser.params!!)
                } else if ("callRefreshUser".equals(urlParser.action, ignoreCase = true)) {
                    callRefreshUser(urlParser.target)
                } else if ("closeActivity".equals(urlParser.action, ignoreCase = true)) {
                    closeActivity(urlParser.target)
                } else if ("callActivity".equals(urlParser.action, ignoreCase = true)) {
                    callActivity(urlParser.target, urlParser.params!!)
                } else if ("callShare".equals(urlParser.action, ignoreCase = true)) {
                    callShare(urlParser.target, urlParser.params!!)
                } else if ("callVibrate".equals(urlParser.action, ignoreCase = true)) {
                    callVibrate(urlParser.target)
                } else if ("getUA".equals(urlParser.action, ignoreCase = true)) {
                    getUA(urlParser.target)
                } else if ("getToken".equals(urlParser.action, ignoreCase = true)) {
                    getToken(urlParser.target)
                } else if ("getUID".equals(urlParser.action, ignoreCase = true)) {
                    getUID(urlParser.target)
                } else if ("getAccount".equals(urlParser.action, ignoreCase = true)) {
                    getAccount(urlParser.target)
                } else if ("getSystem".equals(urlParser.action, ignoreCase = true)) {
                    getSystem(urlParser.target)
                } else if ("request".equals(urlParser.action, ignoreCase = true)) {
                    request(urlParser.target, urlParser.params!!)
                } else if ("tracking".equals(urlParser.action, ignoreCase = true)) {
                    tracking(urlParser.target, urlParser.params!!)
                } else if ("updateAuth".equals(urlParser.action, ignoreCase = true)) {
                    updateAuth(urlParser.target, urlParser.params!!)
                } else if ("closeDialog".equals(urlParser.action, ignoreCase = true)) {
                    closeDialog(urlParser.target, urlParser.params)
                } else if ("callShareModal".equals(urlParser.action, ignoreCase = true)) {
                    callShareModal(urlParser.target, urlParser.params)
                } else if ("getLocation".equals(urlParser.action, ignoreCase = true)) {
                    getLocation(urlParser.target, urlParser.params)
                } else if ("getPermissionList".equals(urlParser.action, ignoreCase = true)) {
                    getPermissionList(urlParser.target)
                } else if ("callPermission".equals(urlParser.action, ignoreCase = true)) {
                    callPermission(urlParser.target, urlParser.params)
                } else if ("logoffComplete".equals(urlParser.action, ignoreCase = true)) {
                    logoffComplete(urlParser.target)
                } else if ("callCustomerService".equals(urlParser.action, ignoreCase = true)) {
                    callCustomerService(urlParser.target)
                } else if ("updateDynamicInfo".equals(urlParser.action, ignoreCase = true)) {
                    updateDynamicInfo(urlParser.target)
                } else if ("callCaptcha".equals(urlParser.action, ignoreCase = true)) {
                    callCaptcha(urlParser.target, urlParser.params!!)
                } else if ("getCaptchaId".equals(urlParser.action, ignoreCase = true)) {
                    // Answers directly with the appId from CommonInitSettings as {"id": ...} in
                    // the data field.
                    callback(
                        urlParser.target,
                        "",
                        buildResultWithMap(0, "", object : HashMap<String, Any?>() {
                            init {
                                put("id", CommonInitSettings.getInstance().commonInit.appId)
                            }
                        })
                    )
                }
            }
        })
    }

    /**
     * The page is answered before the logout runs, so its reply does not depend on the logout.
     */
    private fun logoffComplete(callback: String) {
        callback(callback, "", buildResult(0, ""))
        AccountManager2.getInstance().logout()
    }

    /**
     * With all three location permissions already held, it asks LocationManager for a fix;
     * otherwise it asks for the coarse and fine permissions and continues in
     * handleLocationPermission.
     */
    private fun getLocation(callback: String?, data: JSONObject?) {
        if (CameraValidator.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")
            && CameraValidator.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")
            && CameraValidator.hasPermission(
                context,
                "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS"
            )
        ) {
            // The listener answers the page once a location arrives; latitude and longitude stay
            // empty strings unless the location is non-null and its error code is 0.
            LocationManager.getInstance().setExternalListener { location ->
                val params = StringUtil.createMap("latitude", "", "longitude", "")
                if (location != null && location.getErrorCode() == 0) {
                    params["latitude"] = location.latitude
                    params["longitude"] = location.longitude
                }
                callback(callback, "", buildResultWithMap(0, "", params))
            }
            LocationManager.getInstance().requestLocation()
        } else {
            // Assumes the current activity is a FragmentActivity, as PermissionMediator needs one
            // here.
            val activity = EyepetizerApplication.getCurrentActivity() as FragmentActivity
            PermissionMediator(activity)
                .permissions(listOf("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"))
                .request { allGranted, grantedList, deniedList ->
                    handleLocationPermission(
                        callback,
                        data,
                        allGranted,
                        grantedList,
                        deniedList
                    )
                }
        }
    }

    /**
     * Continues getLocation after the permission prompt; anything short of all permissions
     * granted, including a partial grant, answers with the failure result.
     */
    fun handleLocationPermission(
        callback: String?,
        data: JSONObject?,
        allGranted: Boolean,
        grantedList: List<String?>?,
        deniedList: List<String?>?
    ) {
        if (allGranted) {
            LocationManager.getInstance().setExternalListener { location ->
                val params = StringUtil.createMap("latitude", "", "longitude", "")
                if (location != null && location.getErrorCode() == 0) {
                    params["latitude"] = location.latitude
                    params["longitude"] = location.longitude
                }
                callback(callback, "", buildResultWithMap(0, "", params))
            }
            LocationManager.getInstance().requestLocation()
        } else {
            notifyFailure(callback)
        }
    }

    /**
     * Replies before the dynamic settings are fetched, so the page is not told whether the fetch
     * worked; VersionUpdateCallback receives this host.
     */
    private fun updateDynamicInfo(callback: String?) {
        callback(callback, "", buildResult(0, ""))
        ConfigsManager.getInstance()
            .fetchDynamicSetting(VersionUpdateCallback(this, DynamicBean::class.java))
    }

    /**
     * Answers success at once, then passes the raw captcha params to EventBus subscribers in a
     * MessageEvent with code 17.
     */
    private fun callCaptcha(callback: String, captcha: JSONObject?) {
        Log.i("cxtest", captcha.toString())
        callback(callback, "", buildResult(0, ""))
        val messageEvent = MessageEvent(17, captcha)
        EventBus.getDefault().post(messageEvent)
    }

    /**
     * Replies first, then opens the customer service deep link from inside the app.
     */
    private fun callCustomerService(callback: String?) {
        callback(callback, "", buildResult(0, ""))
        DeepLinkHandler.openLinkFromApp("eyepetizer://customerService")
    }

    /**
     * type "setting" opens the system permission screen and answers later from onActivityResult;
     * type "switch" stores the on/off state on the server; any other type, or null data, gets no
     * reply.
     */
    private fun callPermission(callback: String, data: JSONObject?) {
        if (data == null) return
        val permissionName = data.optString("permissionName")
        val permissionOpenState = data.optBoolean("permissionOpenState")
        val type = data.optString("type")
        if ("setting" == type) {
            // Parked under request code 1325, the same code the settings screen is started with,
            // so onActivityResult can find it.
            pendingCallbacks[1325.toString()] = callback
            PermissionXUtil.openPermissionSettings(context as Activity, 1325)
        } else if ("switch" == type) {
            // permissionOpenState true is sent as "on", false or missing as "off".
            ApiManager.getPersonInfoApi().addExtInfo(
                permissionName,
                if (permissionOpenState) "on" else "off"
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : FastSubscriber<StatusBean>() {
                    override fun onError(code: Int, msg: String) {
                        super.onError(code, msg)
                        notifyFailure(callback)
                    }

                    override fun onSuccess(result: NetResult<StatusBean>?) {
                        super.onSuccess(result)
                        // Success needs a non-null result whose code is 0 and whose status is
                        // true; anything else is reported as failure.
                        if (result == null || result.getResult() == null
                            || result.getCode() != 0 || !result.getResult().status
                        ) {
                            notifyFailure(callback)
                        } else {
                            notifySuccess(callback)
                        }
                    }
                })
        }
    }

    /**
     * JsArrayCallback carries the page callback name, and PermissionSettingsCallback wraps it so
     * the fetched permission info can be handed back to the page.
     */
    private fun getPermissionList(callback: String) {
        val permissionSettingsCallback = JsArrayCallback(this, JSONArray::class.java, callback)
        ConfigsManager.getInstance().fetchPermissionInfo(
            PermissionSettingsCallback(
                PermissionInfo::class.java,
                permissionSettingsCallback
            )
        )
    }

    /**
     * The page is answered before share_info is read; a missing key or null data leaves shareInfo
     * as "", which is still passed to listener.share.
     */
    private fun callShareModal(callback: String, data: JSONObject?) {
        var shareInfo: String? = ""
        callback(callback, "", buildResult(0, ""))
        try {
            shareInfo = data?.getString("share_info") ?: ""
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val info = shareInfo
        ThreadHelper.runOnMainThread { listener?.share(info) }
    }

    /**
     * Replies, then posts a MessageEvent with code 11 carrying page_id, or "" when data is null or
     * lacks the key.
     */
    private fun closeDialog(callback: String, data: JSONObject?) {
        var id = ""
        callback(callback, "", buildResult(0, ""))
        if (data != null) {
            try {
                id = data.getString("page_id")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        val messageEvent = MessageEvent(11, id)
        EventBus.getDefault().post(messageEvent)
    }

    /**
     * Swallows JSONException and returns the same object; with Android's JSONObject a null value
     * removes the key, so null fields are simply absent.
     */
    fun putSafe(data: JSONObject, key: String?, value: Any?): JSONObject {
        try {
            data.put(key, value)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return data
    }

    /**
     * Must be called by the hosting activity with its activity results. Each parked callback is
     * removed before it is answered, so it fires at most once, and nothing is sent when no
     * callback is parked for the code.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int) {
        if (requestCode == 1324) {
            val requestIndex: String = 1324.toString()
            val callback = pendingCallbacks[requestIndex].orEmpty()
            pendingCallbacks.remove(requestIndex)
            if (!TextUtils.isEmpty(callback)) {
                // A result other than RESULT_OK still counts as success if the account manager
                // reports a logged-in user, for example after a dialog closed once login
                // completed.
                if (resultCode == Activity.RESULT_OK) callback(
                    callback,
                    "",
                    buildResult(0, "")
                ) else if (AccountManager2.getInstance()
                        .isLoggedIn
                ) callback(callback, "", buildResult(0, "")) else callback(
                    callback,
                    "",
                    buildResult(-1, "Login Failed")
                )
            }
        } else if (requestCode == 1325) {
            // The permission settings screen gives no useful result code, so any return from it is
            // reported as success.
            val requestIndex: String = 1325.toString()
            val callback: String = pendingCallbacks.get(requestIndex).orEmpty()
            pendingCallbacks.remove(requestIndex)
            if (!TextUtils.isEmpty(callback)) {
                notifySuccess(callback)
            }
        }
    }

    /**
     * Starts a login through AccountManager2 with Platform.WECHAT regardless of the platform
     * param, and answers through a one-shot result listener.
     */
    private fun callAuth(callback: String, data: JSONObject) {
        val platform = data.optString("platform")
        val label = data.optString("app_label")
        val accountManager = AccountManager2.getInstance()
        // Each listener removes itself on its first success or failure, so repeated calls do not
        // pile up listeners on the shared AccountManager2.
        accountManager.addResultListener(object : ResultListener {
            override fun onSuccess(result: Any?) {
                accountManager.removeResultListener(this)
                var data = JSONObject()
                try {
                    data.put("code", result)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // Success data is {"code": result}, with result placed as given.
                callback(callback, "", buildResponse(0, "", data))
            }

            override fun onFail(msg: Any?) {
                accountManager.removeResultListener(this)
                // Failure passes "-1" as the error code argument and 100 as the result code, with
                // the message converted by toString.
                callback(callback, "-1", buildResult(100, msg.toString()))
            }
        })
        accountManager.setFlagAndLogin(context, Platform.WECHAT.name, label)
    }

    /**
     * The refresh is only started; the page is answered at once without waiting for new account
     * data.
     */
    private fun callRefreshUser(callback: String) {
        AccountManager2.getInstance().refreshAccountInfo()
        callback(callback, "", buildResult(0, ""))
    }

    /**
     * Only the exact lowercase string "true" shows the share control; a missing or empty show
     * counts as "false".
     */
    private fun callShare(callback: String, data: JSONObject) {
        var show = data.optString("show")
        if (TextUtils.isEmpty(show)) {
            show = "false"
        }
        listener!!.setShareVisible("true" == show)
        callback(callback, "", buildResult(0, ""))
    }

    private fun callVibrate(callback: String) {
        ManagerUtils.vibrate(context, 500, true)
        callback(callback, "", buildResult(0, ""))
    }

    /**
     * Finishes the activity only when the WebView's context is an Activity; the reply is still
     * queued afterwards.
     */
    private fun closeActivity(callback: String) {
        if (context is Activity) {
            (context as Activity).finish()
        }
        callback(callback, "", buildResult(0, ""))
    }

    /**
     * Opens the deep link in the scheme param; an empty scheme and a link DeepLinkHandler cannot
     * open both get code -1, with different messages.
     */
    private fun callActivity(callback: String, data: JSONObject) {
        val url = data.optString("scheme")
        if (TextUtils.isEmpty(url)) {
            callback(callback, "", buildResult(-1, "Params are illegal"))
            return
        }
        val launch = DeepLinkHandler.openLink(context, url)
        if (launch) {
            callback(callback, "", buildResult(0, ""))
        } else {
            callback(callback, "", buildResult(-1, "Request failed"))
        }
    }

    /**
     * Every handler's reply passes through here; the JSONObject is serialized and placed as the
     * third argument of the page callback.
     */
    fun callback(callback: String?, error_code: String?, jsonObject: JSONObject) {
        sendCallback(callback, error_code, jsonObject.toString())
    }

    /**
     * An empty or null code becomes "0". Example: callback "cb1", code "" and {"code":0} run the
     * script javascript:window._EYEBACKES('cb1','0',{"code":0}). json is inserted unquoted, so it
     * must be JSON text; request passes the raw response body.
     */
    fun sendCallback(callback: String?, code: String?, json: Any?) {
        @Suppress("NAME_SHADOWING") var code: String? = code
        if (TextUtils.isEmpty(code)) {
            code = "0"
        }

        Log.i("cxtest", String.format("callback %s code %s", callback, code))
        evaluateJs(String.format("javascript:window._EYEBACKES('%s','%s',%s);", callback, code, json))
    }

    /**
     * Posted to the WebView's thread because evaluateJavascript must be called on the UI thread;
     * the script's return value is ignored.
     */
    fun evaluateJs(js: String?) {
        webView.post({
            webView.evaluateJavascript(js) { js ->
            }
        })
    }

    /**
     * Expects a non-null URL; only URLs starting with the custom bridge scheme are handled.
     */
    fun isJsbUrl(url: String?): Boolean {
        return if (url!!.startsWith("eyepetizerjsb://")) true else false
    }

    /**
     * Not gated by the host check below, so any loaded page can read the user agent string.
     */
    private fun getUA(callback: String) {
        val ua = HeaderStorage.getThefairUa()
        val data = JSONObject()
        putSafe(data, "ua", ua)
        callback(callback, "", buildResponse(0, "", data))
    }

    private fun getToken(callback: String) {
        // Pages whose current URL ApiManager.isOwnHost rejects get the failure result instead of
        // the token; the URL is read on the UI thread, where this runs.
        if (!ApiManager.isOwnHost(webView.url)) return notifyFailure(callback)
        val token = HeaderStorage.getThefairAuth()
        val data = JSONObject()
        putSafe(data, "token", token)
        callback(callback, "", buildResponse(0, "", data))
    }

    /**
     * Same host gate as getToken, for the user id.
     */
    private fun getUID(callback: String) {
        if (!ApiManager.isOwnHost(webView.url)) return notifyFailure(callback)
        val uid = AccountManager2.getInstance().userId
        val data = JSONObject()
        putSafe(data, "uid", uid)
        callback(callback, "", buildResponse(0, "", data))
    }

    /**
     * Collects account identity fields for allowed hosts; per putSafe, fields that are null are
     * left out of the payload.
     */
    private fun getAccount(callback: String) {
        if (!ApiManager.isOwnHost(webView.url)) return notifyFailure(callback)
        val uid = AccountManager2.getInstance().userId
        val auth = AccountManager2.getInstance().token
        val udid = UdidHelper.getUdid(context)
        val token = HeaderStorage.getThefairAuth()
        val avatar = AccountManager2.getInstance().userAvatar
        val nick = AccountManager2.getInstance().userNickname
        val telephone = AccountManager2.getInstance().telephone
        val data = JSONObject()
        putSafe(data, "uid", uid)
        putSafe(data, "auth", auth)
        putSafe(data, "udid", udid)
        putSafe(data, "token", token)
        putSafe(data, "avatar", avatar)
        putSafe(data, "nick", nick)
        putSafe(data, "telephone", telephone)
        callback(callback, "", buildResponse(0, "", data))
    }

    private fun getSystem(callback: String) {
        val VERSION_NAME = DeviceInfo.VERSION_NAME
        // The version field is always this fixed string, not a value read from the device info.
        val version = "7.7.10"
        val device = DeviceInfo.MODEL
        val osName = DeviceInfo.OS_NAME
        val osVersion = DeviceInfo.OS_VERSION
        val platform = "android"
        val site = DeviceInfo.REGION
        val source = AppPrefs.getChannel()
        val locale = DeviceInfo.LOCALE
        val screenSize = DeviceInfo.getScreenSize(context)
        val renderEngine = "native"
        val renderEngineVersion = "1.0"
        val statusBarHeight = CommonUtils.getStatusBarHeight()
        val carrier = SensorsDataUtils.getCarrier(context)
        // String.valueOf turns a null network type name into the string "null", so network_type is
        // always present.
        val networkTypeName = java.lang.String.valueOf(NetworkUtil.getNetworkTypeName(context))
        val os_mode = Build.MODEL
        val ISP = NetworkUtil.getISP(context)
        val data = JSONObject()
        putSafe(data, "product", "EYEPETIZER")
        putSafe(data, "version", version)
        putSafe(data, "device", device)
        putSafe(data, "os", osName)
        putSafe(data, "os_version", osVersion)
        putSafe(data, "platform", platform)
        putSafe(data, "site", site)
        putSafe(data, "source", source)
        putSafe(data, "lang", locale)
        putSafe(data, "resolution", screenSize)
        putSafe(data, "render_engine", renderEngine)
        putSafe(data, "render_engine_version", renderEngineVersion)
        putSafe(data, "status_bar_height", statusBarHeight)
        // carrier is left out entirely when empty, so the page must treat it as optional.
        if (!TextUtils.isEmpty(carrier)) {
            putSafe(data, "carrier", carrier)
        }
        putSafe(data, "network_type", networkTypeName)
        putSafe(data, "model", os_mode)
        putSafe(data, "mobile_operators", ISP)
        callback(callback, "", buildResponse(0, "", data))
    }

    /**
     * Runs an HTTP call described by the page, for allowed hosts only, and hands the raw response
     * body back without the code/msg/data envelope used elsewhere.
     */
    private fun request(callback: String, data: JSONObject) {
        if (!ApiManager.isOwnHost(webView.url)) return notifyFailure(callback)
        // api_request is itself a JSON string, parsed with fastjson into CardApi below.
        val api_json = data.optString("api_request")
        try {
            data.toString()
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
        if (TextUtils.isEmpty(api_json)) {
            callback(callback, "", buildResult(-1, "Params are illegal"))
            return
        }
        val cardApi: CardApi = JSON.parseObject(api_json, CardApi::class.java)
        if (TextUtils.isEmpty(cardApi.url)) {
            callback(callback, "", buildResult(-1, "Params are illegal"))
            return
        }
        // The method defaults to "post" when the page leaves it empty.
        val method = if (TextUtils.isEmpty(cardApi.method)) "post" else cardApi.method
        val helper = NetHelper()
        helper.setMethod(method)
        helper.setUrl(cardApi.url)
        // The page-supplied header value is forwarded under this fixed header name.
        helper.addHeader("X-THEFAIR-H5HEADER", cardApi.header)
        helper.setParams(cardApi.params)
        helper.execute(object : NetHelper.ResponseCallback<String>(String::class.java) {
            override fun onFailure() {
                super.onFailure()
                notifyFailure(callback)
            }

            override fun onResponse(response: String?) {
                super.onResponse(response)
                try {
                    // The response body is placed as-is in the callback script; any exception here
                    // turns into the failure result.
                    sendCallback(callback, "", response)
                } catch (e: Exception) {
                    e.printStackTrace()
                    notifyFailure(callback)
                }
            }

            override fun onComplete() {
                super.onComplete()
            }
        })
    }

    /**
     * event names the tracking event; data is a JSON string, and a missing or malformed one is
     * tracked as an empty object, for example an absent field gives "" and JSONObject("") throws.
     */
    private fun tracking(callback: String, data: JSONObject) {
        val event = data.optString("event")
        val json = data.optString("data")
        var data: JSONObject? = null
        try {
            data = JSONObject(json)
        } catch (e: JSONException) {
            data = JSONObject()
        }
        TrackingManager.getInstance().trackEvent(event, data)
        callback(callback, "", buildResult(0, ""))
    }

    /**
     * Both ky_auth and token must be non-empty. The auth value is stored locally before the server
     * confirms it, and the server's reply is then passed back to the page.
     */
    private fun updateAuth(callback: String, data: JSONObject) {
        val tf_auth = data.optString("ky_auth")
        val tf_token = data.optString("token")
        if (TextUtils.isEmpty(tf_auth) || TextUtils.isEmpty(tf_token)) {
            callback(callback, "", buildResult(-1, "Params are illegal"))
            return
        }
        AccountManager2.getInstance().token = tf_auth
        // Builds a relative URL such as v1/api/oauth/check_login?tf_auth=A&tf_token=B; the values
        // are appended without URL encoding.
        val url = StringBuilder("v1/api/oauth/check_login?")
            .append("tf_auth=").append(tf_auth)
            .append("&tf_token=").append(tf_token)
        // doInBackground runs the blocking request off the main thread; onPostExecute runs back on
        // the main thread, where the callback is sent.
        object : AsyncTask<Any?, Any?, Any?>() {
            protected override fun doInBackground(vararg params: Any?): Any? {
                return ApiManager.httpAccountGet(url.toString())
            }

            override fun onPostExecute(result: Any?) {
                // A non-null result is sent to the page unchanged as the payload, while null gets
                // the failure result.
                val res = result as JSONObject?
                if (res != null) {
                    callback(callback, "", res)
                } else {
                    notifyFailure(callback)
                }
            }
        }.execute()
    }

    /**
     * Shared replies: success is {"code":0,"msg":"","data":{}}, failure is
     * {"code":-1,"msg":"Request failed","data":{}}.
     */
    fun notifySuccess(callback: String?) {
        callback(callback, "", buildResult(0, ""))
    }

    fun notifyFailure(callback: String?) {
        callback(callback, "", buildResult(-1, "Request failed"))
    }

    /**
     * Wraps an empty data object, so every plain result still carries a data field.
     */
    fun buildResult(code: Int, msg: String): JSONObject {
        return buildResponse(code, msg, JSONObject())
    }

    /**
     * Builds the envelope {"code":code,"msg":msg,"data":data} that every reply other than request
     * and updateAuth uses.
     */
    fun buildResponse(code: Int, msg: String, data: JSONObject): JSONObject {
        val json = JSONObject()
        try {
            json.put("code", code)
            json.put("msg", msg)
            json.put("data", data)
        } catch (e: JSONException) {
            // If a put fails, code is overwritten with -1 so the page sees a failure, and any
            // fields already added remain.
            try {
                json.put("code", -1)
            } catch (e1: JSONException) {
                e1.printStackTrace()
            }
        }
        return json
    }

    /**
     * Copies the map into a JSONObject entry by entry; an entry that fails to convert is skipped,
     * and null values drop out per JSONObject.put.
     */
    fun buildResultWithMap(code: Int, msg: String, data: Map<String, Any?>): JSONObject {
        val jsonObject = JSONObject()
        for ((key, value) in data) {
            try {
                jsonObject.put(key, value)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return buildResponse(code, msg, jsonObject)
    }

    /**
     * When already logged in, it answers success right away, first opening the account screen if
     * bindPhone is "1"; when not logged in, the answer waits for the login dialog's activity
     * result.
     */
    private fun login(callback: String, data: JSONObject?) {
        if (AccountManager2.getInstance().isLoggedIn) {
            // Null data is treated as bindPhone "0"; a missing key gives "".
            val bind_phone = if (data != null) data.optString("bindPhone") else "0"
            if ("1".equals(bind_phone, ignoreCase = true)) {
                AccountHelper.startAccountActivity(
                    webView.context as Activity,
                    true,
                    null,
                    null,
                    null
                )
                callback(callback, "", buildResult(0, ""))
            } else {
                callback(callback, "", buildResult(0, ""))
            }
        } else {
            // Parked under 1324, the request code the login dialog is started with, so
            // onActivityResult can answer the page after login.
            pendingCallbacks[1324.toString()] = callback
            AccountHelper.showLoginDialog(webView.context as Activity, 1324)
        }
    }

    /**
     * Logs out first, then answers with code 0 and the message "Logout Confirm".
     */
    private fun logout(callback: String) {
        AccountManager2.getInstance().logout()
        callback(callback, "", buildResult(0, "Logout Confirm"))
    }

    /**
     * Receives share-related requests from the page: setShareVisible from callShare and share from
     * callShareModal.
     */
    interface ShareListener {
        fun setShareVisible(visiable: Boolean)
        /**
         * Has an empty default body, so implementers may override only setShareVisible.
         */
        fun share(url: String?) { }
    }

    /**
     * Declares no members; in this file it appears only as the type of the constructor's unused
     * host parameter.
     */
    interface WebViewHost
}
