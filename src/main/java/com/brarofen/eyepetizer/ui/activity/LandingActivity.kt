/*
 * Runs the app's launch flow. A repeated launcher start on a task that already has a root is
 * dropped. Otherwise, permission info is fetched and the user-agreement choice is resolved,
 * through a dialog when none is saved. Permission checks or requests follow, and then next()
 * starts a start-page landing fragment or opens the main detail page, depending on the start-page
 * ad style. The steps share state through AppPrefs keys and the companion's
 * permissionRequestInterval: onCreate -> checkAgreement -> onAgreeClick/onDisagreeClick or
 * requestPermissions -> proceedAfterPermissions -> next -> showStartPageAd.
 */
package com.brarofen.eyepetizer.ui.activity

import com.brarofen.eyepetizer.R
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.style.URLSpan
import android.util.Log
import android.view.View
import androidx.camera.core.impl.CameraValidator
import androidx.fragment.app.Fragment
import com.eyepetizer.astore.PushManager2
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.brarofen.base.utils.NetworkUtil
import com.brarofen.eyepetizer.EyepetizerApplication
import com.brarofen.eyepetizer.SdkInitializer
import com.brarofen.eyepetizer.api.AuthTools
import com.brarofen.eyepetizer.cards.net.NetHelper
import com.brarofen.eyepetizer.dialogs.AgreementDialog
import com.brarofen.eyepetizer.helper.AdCacheHelper
import com.brarofen.eyepetizer.log.SensorsLogConst
import com.brarofen.eyepetizer.log.SensorsLogManager
import com.brarofen.eyepetizer.manager.ConfigsManager
import com.brarofen.eyepetizer.manager.ManagerUtils
import com.brarofen.eyepetizer.manager.version.model.ConfigsBean
import com.brarofen.eyepetizer.model.SettingsHolder
import com.brarofen.eyepetizer.mvp.model.VideoAdInfo
import com.brarofen.eyepetizer.service.AlarmService
import com.brarofen.eyepetizer.ui.fragment.AdvertiseLandingFragment
import com.brarofen.eyepetizer.ui.fragment.CommonLandingFragment
import com.brarofen.eyepetizer.ui.fragment.GravityAdvertiseFragment
import com.brarofen.eyepetizer.ui.fragment.GroupLandingFragment
import com.brarofen.eyepetizer.ui.fragment.VideoAdvertiseLandingFragment
import com.brarofen.eyepetizer.ui.fragment.VideoLandingFragment
import com.brarofen.eyepetizer.util.AppPrefs
import com.brarofen.eyepetizer.util.DeepLinkHandler
import com.brarofen.eyepetizer.util.VideoLinkageController
import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionInfo
import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionXUtil

class LandingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).init()
        // When this activity is not the task root and was started as MAIN with the LAUNCHER
        // category, it finishes at once, so the launch flow is not run a second time on top of an
        // existing task.
        if (!isTaskRoot) {
            val intent = intent
            if (intent != null) {
                val action = intent.action
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                    finish()
                    return
                }
            }
        }
        // Both onResponse and onFailure end in checkAgreement, so the flow continues without
        // network. On success, SdkInitList and PermissionVersion are stored first; next() and
        // onAgreeClick read them later.
        ConfigsManager.getInstance().fetchPermissionInfo(object : NetHelper.ResponseCallback<PermissionInfo>(PermissionInfo::class.java) {
            override fun onResponse(data: PermissionInfo?) {
                if (data != null) {
                    // The launch SDK list is stored as a JSON string, and next() hands it to
                    // SdkInitializer.init.
                    AppPrefs.putString("SdkInitList", Gson().toJson(data.sdkListInitOnLaunch))
                    // PermissionVersion is written only when privacyPolicy is present; otherwise
                    // the earlier stored value stays.
                    data.privacyPolicy?.let { AppPrefs.putLong("PermissionVersion", it.latestVersion) }
                }
                checkAgreement(this@LandingActivity)
            }

            override fun onFailure() {
                super.onFailure()
                checkAgreement(this@LandingActivity)
            }
        })
    }

    /**
     * Runs in this order: token read (the value is discarded), common init, SDK init from the
     * stored list, start-page choice, then nav info fetch.
     */
    private fun next() {
        AuthTools.getInstance().tokenSync
        ConfigsManager.getInstance().getCommonInit(null)
        SdkInitializer.init(AppPrefs.getString("SdkInitList"))
        showStartPageAd()
        ConfigsManager.getInstance().fetchNavInfo(null)
    }

    /**
     * Replaces whatever is in android.R.id.content with the common landing fragment, without a tag
     * or animation; every fallback in showStartPageAd ends here.
     */
    private fun showCommonLanding() {
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        val landingFragment = CommonLandingFragment()
        transaction.replace(android.R.id.content, landingFragment, null)
        transaction.commit()
    }

    /**
     * Chooses the launch screen from configs.startPageAd.style. Missing configs, a missing ad or
     * style, and unknown styles show the common landing. Image styles show their own fragments.
     * Video and interaction styles open the main detail page and finish. Gravity ads need every
     * video already cached.
     */
    private fun showStartPageAd() {
        // When PushManager2.getInstance() returns null, a NullPointerException is thrown here and
        // no landing screen is chosen.
        if (PushManager2.getInstance() == null) {
            throw NullPointerException()
        }
        val configs = ConfigsManager.getConfigs()
        if (configs == null) {
            VideoLinkageController.setStackSlideEnabled(true)
            showCommonLanding()
            return
        }
        VideoLinkageController.setStackSlideEnabled(true)
        val startPageAd = configs.startPageAd
        // The cached path is logged and otherwise used only by the home_page_linkage_ad branch.
        val adFilePath = AdCacheHelper.getStartPageAdCachedPath()
        if (startPageAd != null) {
            Log.i("cxtest ad", "" + startPageAd.style + "   " + adFilePath)
        } else {
            Log.i("cxtest ad", "null")
        }
        if (startPageAd == null || startPageAd.style == null) {
            showCommonLanding()
        } else {
            // The style string is passed to VideoLinkageController before any branch is taken, so
            // it is set even when the common landing is shown.
            VideoLinkageController.setVideoUrl(startPageAd.style)
            // single_image_ad turns SettingsHolder.enabled on before the fragment is added, with
            // fade_in_landing as both the enter and exit animation.
            if (TextUtils.equals(startPageAd.style, "single_image_ad")) {
                SettingsHolder.getInstance().enabled = true
                val manager = supportFragmentManager
                val transaction = manager.beginTransaction()
                transaction.setCustomAnimations(R.anim.fade_in_landing, R.anim.fade_in_landing)
                val landingFragment = AdvertiseLandingFragment()
                transaction.replace(android.R.id.content, landingFragment, null)
                transaction.commit()
            } else if (TextUtils.equals(startPageAd.style, "multi_image_ad")) {
                val manager = supportFragmentManager
                val transaction = manager.beginTransaction()
                val groupLandingFragment = GroupLandingFragment()
                transaction.replace(android.R.id.content, groupLandingFragment, null)
                transaction.commit()
            } else if (TextUtils.equals(startPageAd.style, "video_ad")
                || TextUtils.equals(startPageAd.style, "x_shaped_interaction_ad")
                || TextUtils.equals(startPageAd.style, "animation_interaction_ad")) {
                // For these two styles, body must be non-null; its animationFileUrl is put into
                // SettingsHolder.label before the main detail page opens.
                if (TextUtils.equals(startPageAd.style, "x_shaped_interaction_ad")
                    || TextUtils.equals(startPageAd.style, "animation_interaction_ad")) {
                    SettingsHolder.getInstance().label = startPageAd.body!!.animationFileUrl
                }
                VideoLinkageController.setStackSlideEnabled(true)
                // Finishing after opening the page removes this activity from the back stack.
                DeepLinkHandler.openMainDetailPage(this, false)
                finish()
            } else if (TextUtils.equals(startPageAd.style, "home_page_linkage_ad")) {
                // setVrActive(true) is called when a cached ad file path exists, or when
                // NetworkUtil reports type 1. For example, no cached file with type 1 turns it on,
                // while no cached file with type 2 opens the page without it.
                if (!TextUtils.isEmpty(adFilePath)) {
                    VideoLinkageController.setVrActive(true)
                    DeepLinkHandler.openMainDetailPage(this, false)
                    finish()
                } else {
                    val networkType = NetworkUtil.getNetworkType()
                    if (networkType != 1) {
                        DeepLinkHandler.openMainDetailPage(this, false)
                        finish()
                    } else {
                        VideoLinkageController.setVrActive(true)
                        DeepLinkHandler.openMainDetailPage(this, false)
                        finish()
                    }
                }
            } else if (TextUtils.equals(startPageAd.style, "gravity_rotation_ad")) {
                // The gravity ad is shown only when every video body has a usable, already cached file.
                val bodyList = startPageAd.bodyList
                // showLanding starts true. It is cleared by an empty bodyList, by a video body
                // whose URL cannot be built or is empty (the loop stops at the first such body),
                // or by any cached video that is not readable.
                var showLanding = true
                if (!ManagerUtils.isEmptyCollection(bodyList)) {
                    val adInfoList = ArrayList<VideoAdInfo>()
                    for (body in bodyList!!) {
                        // Bodies that are not of type video are skipped and never added. A
                        // bodyList with only non-video bodies leaves adInfoList empty and
                        // showLanding true, so the gravity fragment is still shown.
                        if ("video".equals(body.type)) {
                            var adInfo: VideoAdInfo? = null
                            try {
                                adInfo = VideoAdInfo()
                                adInfo.url = AdCacheHelper.getAdaptiveVideoUrl(body)
                                adInfo.id = body.dropId
                                // An exception while building the info sets adInfo to null, which
                                // the next check treats like an empty URL.
                                adInfo.loadingMode = 0
                            } catch (e: Exception) {
                                e.printStackTrace()
                                adInfo = null
                            }
                            if (adInfo == null || TextUtils.isEmpty(adInfo.url)) {
                                showLanding = false
                                break
                            }
                            adInfoList.add(adInfo!!)
                        }
                    }
                    if (showLanding && !ManagerUtils.isEmptyCollection(adInfoList)) {
                        // This loop does not break. Every unreadable file gets
                        // preloadVideoAd(adInfo, false), so all missing videos start caching while
                        // this launch falls back to the common landing.
                        for (adInfo in adInfoList) {
                            val path = AdCacheHelper.getAdVideoPath(adInfo)
                            if (!AdCacheHelper.isFileReadable(path)) {
                                AdCacheHelper.preloadVideoAd(adInfo, false)
                                showLanding = false
                            }
                        }
                    }
                } else {
                    showLanding = false
                }
                if (showLanding) {
                    val manager = supportFragmentManager
                    val transaction = manager.beginTransaction()
                    val advertiseLandingFragment = GravityAdvertiseFragment(startPageAd)
                    transaction.replace(android.R.id.content, advertiseLandingFragment, null)
                    transaction.commit()
                } else {
                    showCommonLanding()
                }
            } else {
                showCommonLanding()
            }
        }
    }

    /**
     * Copies the stored PermissionVersion into AGREEMENT_VERSION and saves "agreement", so later
     * launches skip the dialog and go straight to requestPermissions through checkAgreement.
     */
    fun onAgreeClick(view: View?) {
        val localVersion = AppPrefs.getLong("PermissionVersion", 0L)
        AppPrefs.putLong("AGREEMENT_VERSION", localVersion)
        ConfigsManager.saveUserAgreement("agreement")
        requestPermissions()
    }

    /**
     * Saving "noAgreement" makes this and later launches skip every permission step and go
     * directly to next().
     */
    fun onDisagreeClick(view: View?) {
        ConfigsManager.saveUserAgreement("noAgreement")
        next()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back is routed to the fragment in android.R.id.content so that it skips itself. For
     * fragments not listed here, such as the common or gravity landings, the default back handling
     * runs.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(android.R.id.content)
        if (fragment is AdvertiseLandingFragment) {
            fragment.skipIfSkippable()
        } else if (fragment is VideoLandingFragment) {
            fragment.skipVideo()
        } else if (fragment is VideoAdvertiseLandingFragment) {
            fragment.skipAd()
        } else if (fragment is GroupLandingFragment) {
            fragment.skipLanding()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun setStatusBar() {}

    /**
     * A URLSpan with a null URL whose click opens PrivacyWebActivity. The activity field must be
     * set before a click, because onClick dereferences it with !!.
     */
    protected class PrivacySpan : URLSpan((null as String?)) {
        var activity: LandingActivity? = null
        override fun onClick(widget: View) {
            val intent = Intent(activity, PrivacyWebActivity::class.java)
            activity!!.startActivity(intent)
        }
    }

    companion object {
        val TAG = LandingActivity::class.java.simpleName
        /**
         * 1000 * 60 * 60 * 12 = 43,200,000 ms (12 hours). The value lives in the companion, and
         * requestPermissions overwrites it when a privacyPolicy arrives, so the new value holds
         * for later checks in the same process.
         */
        private var permissionRequestInterval: Long = 1000 * 60 * 60 * 12

        /**
         * Three cases on the saved agreement. "noAgreement" goes to next(). "agreement" goes to
         * requestPermissions(). Anything else shows AgreementDialog, whose buttons call
         * onAgreeClick or onDisagreeClick, with touch-outside and back dismissal turned off in the
         * XPopup builder.
         */
        private fun checkAgreement(activity: LandingActivity) {
            val agreement = ConfigsManager.getUserAgreement()
            AppPrefs.getLong("PermissionVersion", 0L)
            AppPrefs.getLong("AGREEMENT_VERSION", 0L)
            if (TextUtils.equals(agreement, "noAgreement")) {
                activity.next()
            } else if (TextUtils.equals(agreement, "agreement")) {
                activity.requestPermissions()
            } else {
                val agreeListener = View.OnClickListener { view -> activity.onAgreeClick(view) }
                val disagreeListener = View.OnClickListener { view ->  activity.onDisagreeClick(view) }
                val dialog = AgreementDialog(activity)
                dialog.setNegativeListener(disagreeListener)
                dialog.setPositiveListener(agreeListener)
                val xPopup = XPopup.Builder(activity)
                xPopup.dismissOnTouchOutside(false)
                xPopup.dismissOnBackPressed(false)
                xPopup.asCustom(dialog)
                dialog.show()
            }
        }

        /**
         * Used on every path that ends a permission step. It logs the current phone-state and
         * write-storage status, whatever the user granted, then runs next(), then logs the first
         * launch with the launching intent and its extras.
         */
        private fun proceedAfterPermissions(activity: LandingActivity) {
            val phonePermission = CameraValidator.hasPermission(activity, "android.permission.READ_PHONE_STATE")
            SensorsLogManager.getInstance().logTaskStatus(SensorsLogConst.Tasks.IMEI_PERMISSION, phonePermission)
            CameraValidator.hasPermission(activity, "android.permission.READ_EXTERNAL_STORAGE")
            val storagePermission = CameraValidator.hasPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE")
            SensorsLogManager.getInstance().logTaskStatus(SensorsLogConst.Tasks.STORAGE_PERMISSION, storagePermission)
            activity.next()
            val intent = activity.intent
            SensorsLogManager.getInstance().getLaunchLogger().logFirstLaunch(activity, intent, intent.extras)
        }

        /**
         * The request is due when more than permissionRequestInterval ms have passed since the
         * stored timestamp, and the default of 0 makes the first check due. For example, with a
         * 43,200,000 ms interval and a request 36,000,000 ms ago, it is not due.
         */
        private fun isPermissionRequestDue(activity: LandingActivity): Boolean {
            val prevRequestMillisecond = AppPrefs.getLong("key_landing_request_permission_millisecond", 0L)
            val currentMillisecond = System.currentTimeMillis()
            return (currentMillisecond - prevRequestMillisecond) > permissionRequestInterval
        }
    }

    /**
     * Schedules AlarmService, then checks phone-state and write-storage. When both are granted, it
     * calls next() directly and returns true, without the first-launch logging in
     * proceedAfterPermissions. Otherwise it fetches permission info and returns false before the
     * callback runs.
     */
    private fun requestPermissions(): Boolean {
        AlarmService.scheduleStart(EyepetizerApplication.getInstance())
        val imeiGranted = CameraValidator.hasPermission(this, "android.permission.READ_PHONE_STATE")
        SensorsLogManager.getInstance().logTaskStatus(SensorsLogConst.Tasks.IMEI_PERMISSION, imeiGranted)
        CameraValidator.hasPermission(this, "android.permission.READ_EXTERNAL_STORAGE")
        val storageGranted = CameraValidator.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
        SensorsLogManager.getInstance().logTaskStatus(SensorsLogConst.Tasks.STORAGE_PERMISSION, storageGranted)
        if (storageGranted && imeiGranted) {
            next()
            return true
        }
        // On failure, or when the response carries no privacySetting, the flow proceeds without
        // asking for anything.
        ConfigsManager.getInstance().fetchPermissionInfo(object : NetHelper.ResponseCallback<PermissionInfo>(PermissionInfo::class.java) {

            override fun onFailure() {
                super.onFailure()
                proceedAfterPermissions(this@LandingActivity)
            }

            override fun onResponse(data: PermissionInfo?) {
                super.onResponse(data)
                if (data != null && data.privacySetting != null) {
                    var storageOnLaunch = false
                    var phoneStateOnLaunch = false
                    // Labels are compared exactly; if a label appears more than once, the last
                    // entry wins.
                    for (privacySetting: PermissionInfo.PrivacySetting in data.privacySetting!!) {
                        if ("storage".equals(privacySetting.settingLabel)) {
                            storageOnLaunch = privacySetting.getPermissionOnLaunch
                        }
                        if ("phone_state".equals(privacySetting.settingLabel)) {
                            phoneStateOnLaunch = privacySetting.getPermissionOnLaunch
                        }
                    }
                    if (data.privacyPolicy != null) {
                        // getPermissionIntervalOnLaunch is multiplied by 1000 into milliseconds;
                        // for example, 3600 becomes 3,600,000 ms, one hour between requests.
                        permissionRequestInterval = data.privacyPolicy!!.getPermissionIntervalOnLaunch * 1000L
                    }
                    // When both groups are flagged, storage is asked first, and the phone-state
                    // request starts only inside its result callback. Any request that ends
                    // without all permissions granted stores the current time, which starts a new
                    // interval wait.
                    if (storageOnLaunch && phoneStateOnLaunch) {
                        if (isPermissionRequestDue(this@LandingActivity)) {
                            // Storage is requested first, then the phone state.
                            val util = PermissionXUtil()
                            util.fromActivity(this@LandingActivity)
                            util.setPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                            util.requestWithAgreement { all, grant, deny ->
                                if (!all) {
                                    AppPrefs.putLong("key_landing_request_permission_millisecond", System.currentTimeMillis())
                                }
                                val phoneUtil = PermissionXUtil()
                                phoneUtil.fromActivity(this@LandingActivity)
                                phoneUtil.setPermissions("android.permission.READ_PHONE_STATE")
                                phoneUtil.requestWithAgreement { phoneAll, phoneGrant, phoneDeny ->
                                    if (!phoneAll) {
                                        AppPrefs.putLong("key_landing_request_permission_millisecond", System.currentTimeMillis())
                                    }
                                    proceedAfterPermissions(this@LandingActivity)
                                }
                            }
                        } else {
                            // Within the interval, nothing is asked and the flow continues with
                            // the current grants.
                            proceedAfterPermissions(this@LandingActivity)
                        }
                    } else if (storageOnLaunch) {
                        if (isPermissionRequestDue(this@LandingActivity)) {
                            val instance = PermissionXUtil()
                            instance.fromActivity(this@LandingActivity)
                            instance.setPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                            instance.requestWithAgreement { all, grant, deny ->
                                if (!all) {
                                    AppPrefs.putLong("key_landing_request_permission_millisecond", System.currentTimeMillis())
                                }
                                proceedAfterPermissions(this@LandingActivity)
                            }
                        } else {
                            proceedAfterPermissions(this@LandingActivity)
                        }
                    } else if (phoneStateOnLaunch) {
                        if (isPermissionRequestDue(this@LandingActivity)) {
                            val instance = PermissionXUtil()
                            instance.fromActivity(this@LandingActivity)
                            instance.setPermissions("android.permission.READ_PHONE_STATE")
                            instance.requestWithAgreement { all, grant, deny ->
                                if (!all) {
                                    AppPrefs.putLong("key_landing_request_permission_millisecond", System.currentTimeMillis())
                                }
                                proceedAfterPermissions(this@LandingActivity)
                            }
                        } else {
                            proceedAfterPermissions(this@LandingActivity)
                        }
                    } else {
                        // Neither group is flagged for launch, so no request is made.
                        proceedAfterPermissions(this@LandingActivity)
                    }
                } else {
                    proceedAfterPermissions(this@LandingActivity)
                }
            }
        })
        return false
    }
}
