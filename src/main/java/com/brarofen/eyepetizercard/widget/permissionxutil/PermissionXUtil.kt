/*
 * Runs a runtime-permission request behind two gates, a stored user-agreement flag and a
 * server-fetched privacy configuration, and remembers refusals in AppPrefs. A caller sets a host,
 * the permissions and the redirect flag on an instance, then calls requestWithAgreement. That call
 * may show an agreement dialog before requestFromServer, which throttles, fetches PermissionInfo
 * and then shows a settings or consent dialog or calls requestPermissions through PermissionX.
 * Refusals are stored per normalized permission as a "denied" marker plus a timestamp:
 * requestFromServer reads them to choose between the settings dialog and a fresh request, and
 * recheckPermissions clears them. openPermissionSettings opens a vendor-specific permission
 * screen.
 */
package com.brarofen.eyepetizercard.widget.permissionxutil

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import androidx.camera.core.impl.CameraValidator
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.XPopup
import com.permissionx.guolindev.PermissionMediator
import com.brarofen.eyepetizer.EyepetizerApplication
import com.brarofen.eyepetizer.cards.net.NetHelper
import com.brarofen.eyepetizer.dialogs.AgreementDialog
import com.brarofen.eyepetizer.dialogs.PermissionConfirmDialog
import com.brarofen.eyepetizer.manager.ConfigsManager
import com.brarofen.eyepetizer.manager.ManagerUtils
import com.brarofen.eyepetizer.util.AppPrefs
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.HashSet

/**
 * Configured through chained setters (fromActivity or fromFragment, setPermissions,
 * allowSettingsRedirect) that each return this; outcomes reach the caller only through the
 * RequestPermissionCallback handed to the request methods.
 */
class PermissionXUtil {
    /**
     * A FragmentActivity or a Fragment; any other value makes currentActivity return null and
     * requestPermissions report failure. The last fromActivity or fromFragment call wins.
     */
    private var host: Any? = null
    /**
     * When false, a request whose permission was refused before reports failure instead of showing
     * the settings dialog. Defaults to true.
     */
    private var settingsRedirectAllowed = true
    /**
     * Order matters: the first entry picks the privacy-setting label in requestFromServer.
     * Normalized copies of the entries are the keys for stored refusals.
     */
    @JvmField
    var permissions: MutableList<String>? = null

    /**
     * Null when no host is set, or when the Fragment host is not attached to an activity. The
     * dialog methods and requestWithAgreement dereference this with !!, so they need a host that
     * has an activity.
     */
    fun currentActivity(): Activity? {
        return when (host) {
            is FragmentActivity -> host as FragmentActivity
            is Fragment -> (host as Fragment).activity
            else -> null
        }
    }

    /**
     * Refusal state lives in AppPrefs under "permission_denied_prefix" and
     * "permission_denied_timestamp_prefix" followed by a normalized permission name, so it
     * outlives any one PermissionXUtil instance.
     */
    companion object {

        /**
         * Checks each permission against the application instance and stops at the first missing
         * one; with no arguments it returns true.
         */
        @JvmStatic
        fun hasPermissions(vararg perms: String): Boolean {
            for (perm in perms) {
                if (!CameraValidator.hasPermission(EyepetizerApplication.getInstance(), perm)) {
                    return false
                }
            }
            return true
        }

        /**
         * For the return from the settings page: the denial stored for each permission that is
         * granted now is dropped, so a later request no longer counts it as refused. True when all
         * are granted.
         */
        @JvmStatic
        fun recheckPermissions(vararg perms: String): Boolean {
            // The loop goes over normalized names, so perms = [READ_EXTERNAL_STORAGE] checks both
            // WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE, and each one's marker is cleared
            // only if that name itself is granted.
            for (permission in normalize(perms.toList())) {
                if (hasPermissions(permission)) {
                    saveStatus(permission, 0)
                }
            }
            // The result is computed on the raw names passed in, not on the normalized set.
            return hasPermissions(*perms)
        }

        /**
         * Status 1 stores the permission (a normalized key) as refused, with the time for the
         * one-second throttle; any other status clears the refusal.
         */
        @JvmStatic
        fun saveStatus(key: String, status: Int) {
            if (status == 1) {
                AppPrefs.putString("permission_denied_prefix$key", "denied")
                AppPrefs.putLong("permission_denied_timestamp_prefix$key", System.currentTimeMillis())
            } else {
                // Only the marker is cleared; the timestamp stays, so requestFromServer still
                // refuses a request within one second of the last stored refusal.
                AppPrefs.putString("permission_denied_prefix$key", "")
            }
        }

        /**
         * Picks a permission screen from the exact, case-sensitive value of Build.MANUFACTURER and
         * starts it for a result with requestCode; vendors without a branch, and branches whose
         * launch fails, use the standard app details screen.
         */
        @JvmStatic
        fun openPermissionSettings(activity: Activity, requestCode: Int) {
            when (Build.MANUFACTURER) {
                "HUAWEI" -> {
                    try {
                        // The package name only fills the action string; the explicit component
                        // set below decides which activity opens.
                        val localIntent = Intent(activity.packageName)
                        localIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        localIntent.component = ComponentName(
                            "com.huawei.systemmanager",
                            "com.huawei.permissionmanager.ui.MainActivity"
                        )
                        activity.startActivityForResult(localIntent, requestCode)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Any exception from building or starting the intent falls back to the app
                        // details screen.
                        openAppSettings(activity, requestCode)
                    }
                }

                "vivo" -> openAppSettings(activity, requestCode)
                "OPPO" -> openAppSettings(activity, requestCode)
                "Coolpad", "YuLong" -> openAppSettings(activity, requestCode)
                "Meizu" -> {
                    try {
                        val intent = Intent("com.meizu.safe.security.SHOW_APPSEC")
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        intent.putExtra("packageName", activity.packageName)
                        activity.startActivityForResult(intent, requestCode)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                        openAppSettings(activity, requestCode)
                    }
                }

                "Xiaomi" -> {
                    val prop = "ro.miui.ui.version.name"
                    var line: String? = null
                    var input: BufferedReader? = null
                    try {
                        // Reads the MIUI version name from the system property through a getprop
                        // process; only its first output line is used.
                        val p = Runtime.getRuntime().exec("getprop $prop")
                        input = BufferedReader(InputStreamReader(p.inputStream), 1024)
                        line = input.readLine()
                    } catch (ex: IOException) {
                        // On failure line stays null, which matches none of the versions below and
                        // so leads to the app details screen.
                        ex.printStackTrace()
                    } finally {
                        try {
                            input?.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                    val localIntent = Intent()
                    // V6 and V7 open AppPermissionsEditorActivity, V8 and V9 open
                    // PermissionsEditorActivity; any other value, such as V10 or null, returns
                    // early after opening the app details screen.
                    if ("V6" == line || "V7" == line) {
                        localIntent.action = "miui.intent.action.APP_PERM_EDITOR"
                        localIntent.setClassName(
                            "com.miui.securitycenter",
                            "com.miui.permcenter.permissions.AppPermissionsEditorActivity"
                        )
                        localIntent.putExtra("extra_pkgname", activity.packageName)
                    } else if ("V8" == line || "V9" == line) {
                        localIntent.action = "miui.intent.action.APP_PERM_EDITOR"
                        localIntent.setClassName(
                            "com.miui.securitycenter",
                            "com.miui.permcenter.permissions.PermissionsEditorActivity"
                        )
                        localIntent.putExtra("extra_pkgname", activity.packageName)
                    } else {
                        openAppSettings(activity, requestCode)
                        return
                    }
                    activity.startActivityForResult(localIntent, requestCode)
                }
                "samsung" -> openAppSettings(activity, requestCode)
                "Sony" -> {
                    try {
                        val localIntent = Intent(activity.packageName)
                        localIntent.component = ComponentName(
                            "com.sonymobile.cta",
                            "com.sonymobile.cta.SomcCTAMainActivity"
                        )
                        activity.startActivityForResult(localIntent, requestCode)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        openAppSettings(activity, requestCode)
                    }
                }

                "LG" -> {
                    try {
                        val localIntent = Intent(activity.packageName)
                        localIntent.component = ComponentName(
                            "com.android.settings",
                            "com.android.settings.Settings\$AccessLockSummaryActivity"
                        )
                        activity.startActivityForResult(localIntent, requestCode)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        openAppSettings(activity, requestCode)
                    }
                }

                else -> openAppSettings(activity, requestCode)
            }
        }

        /**
         * Opens the system details page for this package through a package: URI; if even that
         * cannot start, the error is only printed and nothing else happens.
         */
        private fun openAppSettings(activity: Activity, requestCode: Int) {
            val i = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            i.data = Uri.fromParts("package", activity.packageName, null)
            try {
                activity.startActivityForResult(i, requestCode)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Shown when a permission was refused before, with OK and Close buttons (确定, 关闭); title
         * and content may both be empty, since the caller does not check them on this path.
         */
        private fun showSettingsDialog(
            p: PermissionXUtil,
            title: String,
            content: String,
            positiveListener: View.OnClickListener,
            negativeListener: View.OnClickListener,
        ) {
            val activity = p.currentActivity()!!

            val dialog = PermissionConfirmDialog(activity)
            dialog.setTitle(title)
            dialog.setContent(content)
            dialog.setPositiveBtnText("确定")
            dialog.setNegativeBtnText("关闭")
            dialog.setNegativeListener(negativeListener)
            dialog.setPositiveListener(positiveListener)
            // The builder blocks dismissal by an outside touch or the back key; asCustom attaches
            // those options to the dialog, so it has to run before show.
            val builder = XPopup.Builder(activity)
            builder.dismissOnTouchOutside(false)
            builder.dismissOnBackPressed(false)
            builder.asCustom(dialog)
            dialog.show()
        }

        /**
         * Shown before a first request when the server asks for a custom modal, with Agree and
         * continue (同意并继续) and Disagree (不同意) buttons; it differs from showSettingsDialog only in
         * these labels.
         */
        private fun showConsentDialog(
            p: PermissionXUtil,
            title: String,
            content: String,
            positiveListener: View.OnClickListener,
            negativeListener: View.OnClickListener,
        ) {
            val activity = p.currentActivity()!!
            val dialog = PermissionConfirmDialog(activity)
            dialog.setTitle(title)
            dialog.setContent(content)
            dialog.setPositiveBtnText("同意并继续")
            dialog.setNegativeBtnText("不同意")
            dialog.setPositiveListener(positiveListener)
            dialog.setNegativeListener(negativeListener)
            val builder = XPopup.Builder(activity)
            builder.dismissOnTouchOutside(false)
            builder.dismissOnBackPressed(false)
            builder.asCustom(dialog)
            dialog.show()
        }

        /**
         * Runs the PermissionX request for p's host and permissions. Without a host, with a null
         * or empty list, or with a host of another type, the callback gets (false, null,
         * permissions) and no system prompt is shown.
         */
        private fun requestPermissions(p: PermissionXUtil, callback: RequestPermissionCallback?) {
            val builder = if (p.host == null || ManagerUtils.isEmptyCollection(p.permissions)) {
                null
            } else {
                when (p.host) {
                    is FragmentActivity -> {
                        PermissionMediator(p.host as FragmentActivity)
                    }

                    is Fragment -> {
                        PermissionMediator(p.host as Fragment)
                    }

                    else -> null
                }
            }
            if (builder == null) {
                callback?.onResult(false, null, p.permissions)
                return
            }
            builder.permissions(p.permissions!!)
                .request { allGranted, grantedList, deniedList ->
                    if (!allGranted && ManagerUtils.isNotEmptyCollection(deniedList)) {
                        val normalizePermission: List<String> = normalize(deniedList)
                        for (permission in normalizePermission) {
                            AppPrefs.putString("permission_denied_prefix$permission", "denied")
                            AppPrefs.putLong(
                                "permission_denied_timestamp_prefix$permission",
                                System.currentTimeMillis()
                            )
                        }
                    }
                    // The markers are written before the callback runs, so code in the callback
                    // already sees them.
                    callback?.onResult(allGranted, grantedList, deniedList)
                }
        }

        /**
         * Maps permissions to refusal keys: the read and write pairs of storage, location,
         * contacts and calendar collapse to one name each, and a HashSet drops duplicates.
         * Example: [ACCESS_FINE_LOCATION, CAMERA] gives ACCESS_COARSE_LOCATION, CAMERA and
         * ACCESS_FINE_LOCATION, the last from the raw first entry. A null list gives an empty
         * list. The result follows the set's iteration order, not the input order.
         */
        private fun normalize(deniedList: List<String>?): MutableList<String> {
            // 使用 Set 进行去重
            val normalizedSet: MutableSet<String> = HashSet()
            //统一将存储相关的权限转换为 WRITE_EXTERNAL_STORAGE
            deniedList?.let { permissions ->
                val size = permissions.size
                for (index in 0..<size) {
                    val permission = permissions[index]
                    if (permission == Manifest.permission.READ_EXTERNAL_STORAGE || permission == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                        normalizedSet.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }
                    //统一将地理授权相关的权限转换为 ACCESS_COARSE_LOCATION
                    if (permission == Manifest.permission.ACCESS_COARSE_LOCATION || permission == Manifest.permission.ACCESS_FINE_LOCATION) {
                        normalizedSet.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                    }
                    //统一将读写通讯录权限转换为 READ_CONTACTS
                    if (permission == Manifest.permission.READ_CONTACTS || permission == Manifest.permission.WRITE_CONTACTS) {
                        normalizedSet.add(Manifest.permission.READ_CONTACTS)
                    }
                    //统一将读写日历权限转换为 READ_CALENDAR
                    if (permission == Manifest.permission.READ_CALENDAR || permission == Manifest.permission.WRITE_CALENDAR) {
                        normalizedSet.add(Manifest.permission.READ_CALENDAR)
                    }
                    //其余权限按原样记录
                    if (permission !in listOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                            Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR
                        )
                    ) {
                        normalizedSet.add(permission)
                    }
                }
                // A permission outside the four merged pairs (CAMERA, RECORD_AUDIO,
                // READ_PHONE_STATE) is recorded as it is, wherever it comes. The raw first entry
                // is always added as well. A non-null empty list makes this index throw.
                normalizedSet.add(permissions[0])
            }
            // 转换回 List 并返回
            return ArrayList(normalizedSet)
        }

    }

    /**
     * Gates a request: first a one-second throttle after the last stored refusal, then a fetch of
     * PermissionInfo whose privacySetting entries supply dialog texts per label. Every early exit
     * and a failed fetch report (false, null, permissions).
     */
    private fun requestFromServer(callback: RequestPermissionCallback?) {
        if (ManagerUtils.isNotEmptyCollection(normalize(permissions))) {
            // The timestamp key is the first element of the normalized list; with no stored
            // refusal the default 0 lets the request through. Example: refusal stored at 10_000
            // ms, call at 10_400 ms, 400 < 1000, so failure is reported without a fetch.
            val permissTime = AppPrefs.getLong(
                "permission_denied_timestamp_prefix" + normalize(
                    permissions
                )[0], 0
            )
            //被拒绝后1秒内不再请求
            if (System.currentTimeMillis() - permissTime < 1000) {
                callback?.onResult(false, null, permissions)
                return
            }
        }
        ConfigsManager.getInstance().fetchPermissionInfo(object : NetHelper.ResponseCallback<PermissionInfo?>(
            PermissionInfo::class.java
        ) {
            override fun onFailure() {
                super.onFailure()
                callback?.onResult(false, null, permissions)
            }

            override fun onResponse(model: PermissionInfo?) {
                super.onResponse(model)
                // The host, its activity and permissions are checked again because this runs
                // after the asynchronous fetch.
                if (host == null || currentActivity() == null || ManagerUtils.isEmptyCollection(permissions)) {
                    callback?.onResult(false, null, permissions)
                    return
                }

                var settingLabel: String? = null
                // The label comes from the raw first permission, so read and write variants of one
                // group share a label; any other permission gets "", which only an entry whose
                // label is "" would match.
                when (permissions!![0]) {
                    Manifest.permission.ACCESS_COARSE_LOCATION -> {
                        settingLabel = "location"
                    }

                    Manifest.permission.ACCESS_FINE_LOCATION -> {
                        settingLabel = "location"
                    }

                    Manifest.permission.RECORD_AUDIO -> {
                        settingLabel = "audio"
                    }

                    Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                        settingLabel = "storage"
                    }

                    Manifest.permission.READ_EXTERNAL_STORAGE -> {
                        settingLabel = "storage"
                    }

                    Manifest.permission.READ_PHONE_STATE -> {
                        settingLabel = "phone_state"
                    }

                    Manifest.permission.CAMERA -> {
                        settingLabel = "camera"
                    }

                    Manifest.permission.READ_CONTACTS -> {
                        settingLabel = "contacts"
                    }

                    Manifest.permission.WRITE_CONTACTS -> {
                        settingLabel = "contacts"
                    }

                    Manifest.permission.READ_CALENDAR -> {
                        settingLabel = "calendar"
                    }

                    Manifest.permission.WRITE_CALENDAR -> {
                        settingLabel = "calendar"
                    }

                    else -> {
                        settingLabel = ""
                    }
                }
                var alreadyRefused = false
                var refusedOrSplit: String? = null
                // The refused path is taken if any normalized permission carries the "denied"
                // marker; the first such one in the set's order decides the phone-state check
                // below.
                for (permission in normalize(permissions)) {
                    if ("denied" == AppPrefs.getStringWithDefault(
                            "permission_denied_prefix$permission",
                            ""
                        )
                    ) {
                        alreadyRefused = true
                        refusedOrSplit = permission
                        break
                    }
                }


                if (alreadyRefused) {
                    //手机号直接拒绝 不进入弹框逻辑
                    if (Manifest.permission.READ_PHONE_STATE == refusedOrSplit) {
                        callback?.onResult(false, null, permissions)
                        return
                    } else {
                        // With redirection turned off a refused request fails at once and the user
                        // is not prompted again.
                        if (!settingsRedirectAllowed) {
                            callback?.onResult(false, null, permissions)
                            return
                        }
                        var title = ""
                        var content = ""
                        val filter =
                            model?.privacySetting?.firstOrNull { t -> settingLabel == t.settingLabel }
                        if (filter != null) {
                            title = filter.modalSetting.modalTitle
                            content = filter.modalSetting.modalContent
                        }
                        // Both listeners get a RequestState holding this util and the callback, so
                        // the outcome of the settings dialog is reported from them.
                        showSettingsDialog(
                            this@PermissionXUtil,
                            title,
                            content,
                            DenyClickListener(RequestState(this@PermissionXUtil, callback)),
                            CancelClickListener(RequestState(this@PermissionXUtil, callback))
                        )
                    }
                } else {
                    var title = ""
                    var content = ""
                    val filter =
                        model?.privacySetting?.firstOrNull { t -> settingLabel == t.settingLabel }
                    if (filter != null) {
                        title = filter.modalSetting.modalTitle
                        content = filter.modalSetting.modalContent
                    }
                    // With no matching privacy setting, or one with empty texts, no prompt is
                    // shown at all and the request fails.
                    if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
                        callback?.onResult(false, null, permissions)
                        return
                    }
                    // With showCustomModal the system prompt only follows a tap on the agree
                    // button; the disagree button gets NoOpClickListener, which is not given the
                    // callback.
                    if (filter != null && filter.modalSetting.showCustomModal) {
                        showConsentDialog(
                            this@PermissionXUtil,
                            title,
                            content,
                            View.OnClickListener { requestPermissions(this@PermissionXUtil, callback) },
                            NoOpClickListener.instance
                        )
                    } else {
                        // Without a custom modal the texts only serve as the gate above, and the
                        // system prompt is shown directly.
                        requestPermissions(this@PermissionXUtil, callback)
                    }
                }
            }
        })
    }

    /**
     * Replaces any earlier host; it has to run before requestWithAgreement, which needs an
     * activity from the host.
     */
    fun fromFragment(fragment: Fragment): PermissionXUtil {
        this.host = fragment
        return this
    }

    fun fromActivity(activity: FragmentActivity): PermissionXUtil {
        this.host = activity
        return this
    }

    /**
     * Read only on the refused path of requestFromServer.
     */
    fun allowSettingsRedirect(allow: Boolean): PermissionXUtil {
        this.settingsRedirectAllowed = allow
        return this
    }

    /**
     * On acceptance the current PermissionVersion (0 if unset) is stored as AGREEMENT_VERSION and
     * the agreement flag is saved before the request goes on, so later requestWithAgreement calls
     * skip the dialog.
     */
    fun saveAgreementAndRequest(callback: RequestPermissionCallback?, v: View) {
        // 用户同意
        AppPrefs.putLong("AGREEMENT_VERSION", AppPrefs.getLong("PermissionVersion", 0))
        ConfigsManager.saveUserAgreement("agreement")
        requestFromServer(callback)
    }

    /**
     * Copies the arguments into a new list, replacing any earlier one; the first argument sets the
     * label and the throttle key.
     */
    fun setPermissions(vararg perms: String): PermissionXUtil {
        this.permissions = perms.toMutableList()
        return this
    }

    /**
     * Entry point: asks for the user agreement first unless ConfigsManager already holds
     * "agreement", then continues with requestFromServer.
     */
    fun requestWithAgreement(callback: RequestPermissionCallback?) {
        if (!TextUtils.equals(ConfigsManager.getUserAgreement(), "agreement")) {
            // Failure is reported when the agreement is declined. Accepting runs
            // requestFromServer with the same callback.
            val activity = currentActivity()!!
            val clickListener: View.OnClickListener =
                View.OnClickListener { v: View -> this.saveAgreementAndRequest(callback, v) }
            val clickListener1: View.OnClickListener = View.OnClickListener { v: View ->
                NoAgreementClickListener.instance.onClick(v)
                callback?.onResult(false, null, permissions)
            }

            // The agreement dialog cannot be dismissed by an outside touch or the back key, so
            // only its two buttons end it.
            val dialog = AgreementDialog(activity)
            dialog.setNegativeListener(clickListener1)
            dialog.setPositiveListener(clickListener)
            val builder = XPopup.Builder(activity)
            builder.dismissOnTouchOutside(false)
            builder.dismissOnBackPressed(false)
            builder.asCustom(dialog)
            dialog.show()
        } else {
            requestFromServer(callback)
        }
    }

    /**
     * The key a refusal of this request is stored under: its first permission, normalized; "" for
     * a request without permissions.
     */
    fun getPermissionKey(): String {
        // Because normalize returns its set's iteration order, the key for [ACCESS_FINE_LOCATION]
        // may be ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION; requestPermissions stores a
        // refusal under every normalized denied name, so both carry it.
        return if (permissions.isNullOrEmpty()) "" else normalize(permissions)[0]
    }

    /**
     * A running request: the util and the callback that hears its outcome.
     */
    class RequestState(@JvmField val util: PermissionXUtil, @JvmField val callback: RequestPermissionCallback?)

    /**
     * Receives the outcome. On each failure this class reports itself, grantedList is null and
     * deniedList is the requested permissions; only a finished PermissionX request passes its own
     * lists.
     */
    fun interface RequestPermissionCallback {
        fun onResult(
            allGranted: Boolean,
            grantedList: List<String?>?,
            deniedList: List<String?>?
        )
    }
}
