/*
 * Drives the account screen: phone-code and password login for users and authors, a merged
 * login/register variant, plain registration, phone binding and social login. setLoginMode is the
 * one switch for the screen's state: it stores the current AccountAction, clears every input,
 * hides all optional views and then shows the ones that mode needs. The shared text watcher, the
 * submit handler and back handling all branch on that stored action. Requests run on the io
 * scheduler and report back on the main thread. Success goes through saveAccount and failures
 * through dispatchLoginError, and both reach the AccountManager2 listeners, including this
 * activity's LoginCallback, which closes the loading dialog and either finishes the page or sets
 * its result. The layout must be bound in onCreate before any view field is read, and
 * confirmDialog exists only after the first onResume.
 */
package com.brarofen.eyepetizer.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.Group

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.brarofen.account.dto.AccountBean
import com.brarofen.account.dto.AccountError
import com.brarofen.account.dto.AccountResponse
import com.brarofen.account.dto.Platform
import com.brarofen.account.dto.WandouResponse
import com.brarofen.eyepetizer.R
import com.brarofen.eyepetizer.SdkInitializer
import com.brarofen.eyepetizer.account.AccountHelper
import com.brarofen.eyepetizer.account.AccountListener
import com.brarofen.eyepetizer.account.AccountListenerAdapter
import com.brarofen.eyepetizer.account.AccountManager2
import com.brarofen.eyepetizer.account.LoginResponse
import com.brarofen.eyepetizer.api.AccountApiResult
import com.brarofen.eyepetizer.api.ApiManager
import com.brarofen.eyepetizer.api.BaseSubscriber
import com.brarofen.eyepetizer.api.model.HeaderStorage
import com.brarofen.eyepetizer.cards.net.FastSubscriber
import com.brarofen.eyepetizer.cards.net.NetHelper
import com.brarofen.eyepetizer.cards.net.NetResult
import com.brarofen.eyepetizer.dialogs.AgreementDialog
import com.brarofen.eyepetizer.log.SensorsLogConst
import com.brarofen.eyepetizer.manager.CommonInitSettings
import com.brarofen.eyepetizer.manager.ConfigsManager
import com.brarofen.eyepetizer.manager.LoginTracker
import com.brarofen.eyepetizer.manager.ManagerUtils
import com.brarofen.eyepetizer.manager.version.model.CommonInitBean
import com.brarofen.eyepetizer.manager.version.model.ConfigsBean
import com.brarofen.eyepetizer.service.EyeIntentService
import com.brarofen.eyepetizer.ui.activity.teens.TeensPasswordSetActivity
import com.brarofen.eyepetizer.ui.activity.teens.TeensModeUtils
import com.brarofen.eyepetizer.ui.view.font.CustomFontTextView
import com.brarofen.eyepetizer.util.AppPrefs
import com.brarofen.eyepetizer.util.CommonUtils
import com.brarofen.eyepetizer.util.CountdownController
import com.brarofen.eyepetizer.util.CountdownListener
import com.brarofen.eyepetizer.util.DeepLinkHandler
import com.brarofen.eyepetizer.util.UiUtils
import com.brarofen.eyepetizer.widget.UserLoginTabView
import com.brarofen.eyepetizerar.ARActivity
import com.brarofen.eyepetizercard.widget.CaptchaDialog
import com.brarofen.logv3.model.packages.TaskEvent

import java.util.Objects
import java.util.regex.Pattern

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

open class AccountActivity : BaseActivity() {

    companion object {
        private val LOG_TAG: String = AccountActivity::class.java.simpleName


        /**
         * Sets both titles of each tab to the same entry title; lists of zero entries or of three
         * or more change nothing. For a one-entry list the caller in onCreate switches to a merged
         * mode first, since the merged tab is only shown in the MERGE modes.
         */
        fun setLoginPageTabs(activity: AccountActivity, tabsList: List<CommonInitBean.LoginPageNav>) {
            //  两项时设置用户/作者 tab，一项时设置合并 tab
            if (tabsList.size == 2) {
                activity.v_user_tab.setTitles(tabsList.get(0).title, tabsList.get(0).title)
                activity.v_author_tab.setTitles(tabsList.get(1).title, tabsList.get(1).title)

            } else if (tabsList.size == 1) {
                activity.v_merge_login_register_tab.setTitles(tabsList.get(0).title, tabsList.get(0).title)
            }
        }
    }

    /**
     * Screen modes. The stored value decides which fields setLoginMode shows, which inputs the
     * text watcher requires before enabling the login button, which request subLogin sends and
     * what back does. SOCAIL_LOGIN and WECHAT_SYNC have no branch in setLoginMode, so they leave
     * every optional view hidden.
     */
    enum class AccountAction {
        UGC_ACCOUNT_PWD_LOGIN, // ugc账号密码登录
        UGC_CODE_VERIFY_LOGIN, // ugc验证码登录
        AUTHOR_LOGIN, // 作者登录
        NORMAL_REGISTER, //普通注册
        SOCAIL_LOGIN,  // 三方登录
        BIND_PHONE,  // 绑定手机号
        WECHAT_SYNC,  // 微信同步
        MERGE_ACCOUNT_PWD_LOGIN, //账号密码登录注册合并
        MERGE_CODE_VERIFY_LOGIN //验证码登录注册合并
    }

    @BindView(R.id.username_txt)
    lateinit var mUserNametxt: TextView

    @BindView(R.id.password_txt)
    lateinit var mPasswordTxt: TextView

    @BindView(R.id.verify_code_txt)
    lateinit var mVerifyCodeTxt: TextView

    @BindView(R.id.account_tv_get_verify_code)
    lateinit var mReqVerifyCodeTxt: TextView

    @BindView(R.id.btn_close)
    lateinit var close: ImageView

    @BindView(R.id.btn_login)
    lateinit var mLoginBtn: TextView  // 登录

    @BindView(R.id.mSocailLoginView)
    lateinit var mSocailLoginView: LinearLayout // 第三方

    @BindView(R.id.account_forget_password)
    lateinit var mForgetPasswordView: View

    @BindView(R.id.account_verify_code)
    lateinit var mVerifyCodeView: View

    @BindView(R.id.v_register_user_tips)
    lateinit var v_register_user_tips: View

    @BindView(R.id.v_agreement_checkbox)
    lateinit var v_agreement_checkbox: CheckBox

    @BindView(R.id.v_bind_phone_tips)
    lateinit var v_bind_phone_tips: View

    @BindView(R.id.v_user_tab)
    lateinit var v_user_tab: UserLoginTabView

    @BindView(R.id.v_author_tab)
    lateinit var v_author_tab: UserLoginTabView

    @BindView(R.id.v_register_author_tips)
    lateinit var v_register_author_tips: CustomFontTextView

    @BindView(R.id.v_user_register_tab)
    lateinit var v_user_register_tab: UserLoginTabView

    @BindView(R.id.v_bind_phone_tab)
    lateinit var v_bind_phone_tab: UserLoginTabView

    @BindView(R.id.merge_login_register_tab)
    lateinit var v_merge_login_register_tab: UserLoginTabView

    @BindView(R.id.v_action_register)
    lateinit var v_action_register: CustomFontTextView

    @BindView(R.id.tv_login_type)
    lateinit var tv_login_type: CustomFontTextView

    @BindView(R.id.group)
    lateinit var code_group: Group

    @BindView(R.id.tv_login_tips)
    lateinit var tv_login_tips: TextView

    @BindView(R.id.tv_jump)
    lateinit var tv_jump: TextView

    @BindView(R.id.tv_country_code)
    lateinit var tv_country_code: TextView



    /**
     * Set by LoginCallback.onLogin only while null and cleared on success or on any response, so
     * at most one loading dialog is shown per attempt.
     */
    private var loadingDialog: Dialog? = null
    /**
     * Starts as sms and is replaced by the verifyType returned to SmsCodeSubscriber; the next code
     * request sends it, and updateVerifyCodeText picks the button label from it.
     */
    var verifyType: String = "sms" // sms voice

    /**
     * Changed only through setLoginMode, and read both when a request is sent and when its
     * response arrives.
     */
    private var accountAction = AccountAction.UGC_CODE_VERIFY_LOGIN
    private var intentAction: String? = null
    private var intentExtras: Bundle? = null

    /**
     * Registered with AccountManager2 in onCreate and removed in onDestroy, so a destroyed page no
     * longer receives login events.
     */
    val accountListener: AccountListener = LoginCallback()
    /**
     * Started for 60 seconds by SmsCodeSubscriber after a code is sent, and stopped on every mode
     * change and in onDestroy.
     */
    var countDownTimer = CountdownController() //验证码倒计时

    /**
     * Created anew on each onResume; reqVerifyCodeTextClick relies on onResume having run before
     * the button can be tapped.
     */
    private lateinit var confirmDialog: CaptchaDialog

    //青少年模式的密码设置结果
    private var teensPasswordLauncher: ActivityResultLauncher<Intent> = this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                // Only a returned mode of MODE_SET opens teens mode with the returned code. Any
                // other mode, such as the MODE_VERIFY_LOGIN launch from onCreate, leaves this page
                // as it is.
                val mode = result.data!!.getStringExtra("mode")
                val code = result.data!!.getStringExtra("code")
                if (mode!!.equals("MODE_SET")) {
                    TeensModeUtils.openTeensMode(code, AccountLoginCallback(this))
                    Log.i(LOG_TAG, "青少年模式设置成功")
                }
            }

            // Cancelling the password page closes this page too and passes RESULT_CANCELED back to
            // the caller; other result codes do nothing.
            Activity.RESULT_CANCELED -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    //国家区号
    private val countryCode: String
        get() {
            // The field holds the code with its plus sign, as written in onActivityResult, so the
            // first character is dropped: "+44" becomes "44". An empty field yields an empty
            // string.
            val countryCode = tv_country_code.text.toString()
            return if (!TextUtils.isEmpty(countryCode)) {
                countryCode.substring(1)
            } else {
                countryCode
            }
        }



    override fun pageUrl(): String {
        // Author login reports its own page name; every other mode shares one.
        return if (accountAction == AccountAction.AUTHOR_LOGIN) {
            "pgc_account_login"
        } else {
            "account_login"
        }
    }



    // 国家区号
    @OnClick(R.id.tv_country_code)
    fun gotoNumberCodeView() {
        val intent = Intent(this, RegionsActivity::class.java)
        // onActivityResult matches this request code to read the chosen region; results for other
        // request codes are forwarded to AccountManager2.
        startActivityForResult(intent, 10086)
    }

    // 设置
    @OnClick(R.id.btn_setting)
    fun gotoSettingView() {
        SettingsActivity.launch(this)
    }

    // 资质跳转
    @OnClick(R.id.tv_sec)
    fun gotoSec() {
        // requireNonNull throws when the qualification setting is absent; onCreate shows this view
        // only when that setting exists and is marked show.
        DeepLinkHandler.openLinkFromApp(Objects.requireNonNull(CommonInitSettings.getInstance().qualificationSetting).link)
    }

    // AR
    @OnClick(R.id.tv_ar)
    fun gotoAr() {
        ARActivity.openArPage(this)
    }


    // 切换登录方式
    @OnClick(R.id.tv_login_type)
    fun changeLoginType() {
        // Toggles between code and password login within the same family, plain UGC or merged. In
        // author, register or bind mode a tap does nothing.
        if (AccountAction.UGC_CODE_VERIFY_LOGIN == accountAction) {
            setLoginMode(AccountAction.UGC_ACCOUNT_PWD_LOGIN)
        } else if (AccountAction.UGC_ACCOUNT_PWD_LOGIN == accountAction) {
            setLoginMode(AccountAction.UGC_CODE_VERIFY_LOGIN)
        } else if (AccountAction.MERGE_CODE_VERIFY_LOGIN == accountAction) {
            setLoginMode(AccountAction.MERGE_ACCOUNT_PWD_LOGIN)
        } else if (AccountAction.MERGE_ACCOUNT_PWD_LOGIN == accountAction) {
            setLoginMode(AccountAction.MERGE_CODE_VERIFY_LOGIN)
        }
    }

    // tab 切换
    @OnClick(R.id.v_user_tab, R.id.v_author_tab)
    fun changeTab(view: View) {
        // Either tab resets the mode through setLoginMode, which also clears all typed text. The
        // user tab always lands on code login, not on the last-used UGC mode.
        if (view == v_user_tab) {
            v_user_tab.setChecked(true)
            v_author_tab.setChecked(false)
            setLoginMode(AccountAction.UGC_CODE_VERIFY_LOGIN)

            // 切换登录tab 逻辑
            ManagerUtils.logClickSimple(
                SensorsLogConst.ClickElement.BUTTON,
                SensorsLogConst.ClickAction.LOGIN,
                getString(R.string.login_phone_number),
                null
            )
        } else {
            v_user_tab.setChecked(false)
            v_author_tab.setChecked(true)
            setLoginMode(AccountAction.AUTHOR_LOGIN)

            // 切换登录tab 逻辑
            ManagerUtils.logClickSimple(
                SensorsLogConst.ClickElement.BUTTON,
                SensorsLogConst.ClickAction.LOGIN,
                getString(R.string.become_author_login),
                null
            )
        }

    }

    // 验证码
    @OnClick(R.id.account_tv_get_verify_code)
    fun reqVerifyCodeTextClick() {
        // Copied at tap time so the captcha callback, which may run later, uses the values current
        // when the user tapped.
        val verifyType = this.verifyType
        val userNameStr: String = mUserNametxt.text.toString().trim()
        // matches() needs the whole trimmed text to be digits, at least eight of them: "12345678"
        // passes, while "1234567" and "+12345678" fail.
        val pattern = Pattern.compile("^[0-9]{8,}")
        val matcher = pattern.matcher(userNameStr)
        if (TextUtils.isEmpty(userNameStr) || !matcher.matches()) {
            CommonUtils.showToast(R.string.wrong_phone_notice)
            return
        }

        val countryCode = this.countryCode
        val callback =
            VerifyCodeConsumer(this, countryCode, userNameStr, verifyType)
        // With captcha enabled, the request waits until the dialog hands a result to the consumer;
        // otherwise the consumer runs at once with null.
        if (CommonInitSettings.getInstance().captchaSetting != null &&
            CommonInitSettings.getInstance().captchaSetting.isOpen
        ) {
            confirmDialog.setCallback(callback)
            confirmDialog.show()
        } else {
            callback.accept(null)
        }
    }


    // 成为作者
    @OnClick(R.id.v_register_author_tips)
    fun goBecomeAuthor() {
        DeepLinkHandler.openLink(this, "https://open.creator-portal.example/")

        ManagerUtils.logClickSimple(
            SensorsLogConst.ClickElement.ICON,
            SensorsLogConst.ClickAction.REDIRECT,
            "成为作者",
            null
        )
    }


    // 登录 / 注册 / 绑定手机号
    @OnClick(R.id.btn_login)
    fun subLogin() {
        // 登录
        val userNameTxt = mUserNametxt.text

        // The toast for an empty name asks for a phone number in the code modes and for an account
        // name in the others.
        if (TextUtils.isEmpty(userNameTxt)) {
            if (AccountAction.UGC_CODE_VERIFY_LOGIN == accountAction || AccountAction.MERGE_CODE_VERIFY_LOGIN == accountAction) {
                CommonUtils.showToast(R.string.mobile_phone_hint)
            } else {
                CommonUtils.showToast(R.string.account_name_hint)
            }
            return
        }

        // 判断服务协议是否勾选
        if (!v_agreement_checkbox.isChecked) {
            CommonUtils.showToast(R.string.service_agreement_tips)
            return
        }

        val userName = userNameTxt.toString().trim()


        // 点击登录
        ManagerUtils.logClickSimple(
            SensorsLogConst.ClickElement.BUTTON,
            SensorsLogConst.ClickAction.LOGIN,
            "",
            ""
        )

        // Binding has no password field, so it returns before the password checks. A success sets
        // the phone on the current account, reports login success with that account, then runs
        // the callback given to startAccountActivity once and drops it.
        if (accountAction === AccountAction.BIND_PHONE) {
            val smsCode = mVerifyCodeTxt.text
            if (TextUtils.isEmpty(smsCode)) {
                CommonUtils.showToast(R.string.empty_verification_code)
                return
            }
            val verifyCode = smsCode.toString().trim()
            val countryCode = this.countryCode
            // Sends the same "login_sms" scene value that the code login uses.
            ApiManager.getLoginApi().bindMobile(userName, verifyCode, countryCode, "login_sms")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object :
                    FastSubscriber<AccountApiResult?>() {
                    override fun onError(code: Int, errorMsg: String) {
                        CommonUtils.showToast(errorMsg)
                    }

                    override fun onSuccess(t: NetResult<AccountApiResult?>?) {
                        super.onSuccess(t)
                        // Only code 0 changes any state; a non-zero code in a successful response
                        // shows nothing.
                        if (t?.getCode() == 0) {
                            AccountManager2.getInstance().setTelephone(userName)
                            AccountManager2.getInstance()
                                .notifyLoginSuccess(AccountManager2.getInstance().account)
                            AccountHelper.callback?.also { AccountHelper.callback = null }?.onAction()
                        }
                    }
                })
            return
        }

        val passwordTxt = mPasswordTxt.text
        // Password modes (author, UGC and merged password, and registration) need a password of at
        // least six characters after trimming: "12345" is refused, "123456" passes. Code modes
        // skip both checks, so passwd holds whatever the hidden password field contains, which is
        // normally empty after setLoginMode.
        if (AccountAction.UGC_CODE_VERIFY_LOGIN !== accountAction && AccountAction.MERGE_CODE_VERIFY_LOGIN != accountAction) {
            if (TextUtils.isEmpty(passwordTxt)) {
                CommonUtils.showToast(R.string.set_password)
                return
            }
        }
        val passwd = passwordTxt.toString().trim()
        if (AccountAction.UGC_CODE_VERIFY_LOGIN !== accountAction && AccountAction.MERGE_CODE_VERIFY_LOGIN != accountAction) {
            if (passwd.length < 6) {
                CommonUtils.showToast(R.string.short_password)
                return
            }
        }
        when (accountAction) {
            AccountAction.AUTHOR_LOGIN, AccountAction.UGC_ACCOUNT_PWD_LOGIN, AccountAction.MERGE_ACCOUNT_PWD_LOGIN -> {
                // Tells listeners that a login has started, so LoginCallback.onLogin shows the
                // loading dialog before the request goes out.
                AccountManager2.getInstance().notifyLogin()
                // Author login sends the pgc scope; the two other password modes send ugc.
                ApiManager.getLoginApi()
                    .passwordLogin(
                        userName, passwd,
                        if (accountAction === AccountAction.AUTHOR_LOGIN) "pgc" else "ugc"
                    )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(object :
                        FastSubscriber<LoginResponse>() {
                        override fun onError(code: Int, errorMsg: String) {
                            dispatchLoginError(code, errorMsg)
                        }

                        override fun onSuccess(nr: NetResult<LoginResponse>?) {
                            super.onSuccess(nr)
                            var response: AccountResponse? = null
                            // Success needs code 0, a result body and a conversion that returns
                            // non-null. Every other path ends in dispatchLoginError, with the
                            // server's message when one came back and (0, "") otherwise.
                            if (nr?.getCode() == 0) {
                                val loginResponse = nr.result
                                if (loginResponse != null) {
                                    response = loginResponse.convertAccountResponse()
                                    if (response == null) {
                                        dispatchLoginError(0, "")
                                        return
                                    }
                                    // Remembers whether the last password login was an author
                                    // login.
                                    ManagerUtils.putBooleanSetting(
                                        "pre_author_login",
                                        accountAction === AccountAction.AUTHOR_LOGIN
                                    )

                                    // saveAccount stores the account and notifies success, which
                                    // makes LoginCallback finish the activity.
                                    saveAccount(response)
                                    return
                                }
                            }
                            if (nr?.getMessage() != null) {
                                dispatchLoginError(nr.getCode(), nr.getMessage().content)
                            } else {
                                dispatchLoginError(0, "")
                            }
                        }
                    })

                // 使用账号密码登录
                ManagerUtils.logClickSimple(
                    SensorsLogConst.ClickElement.BUTTON,
                    SensorsLogConst.ClickAction.LOGIN,
                    "登录",
                    null
                )

            }
            // Registration sends no notifyLogin, so no loading dialog is shown for it.
            AccountAction.NORMAL_REGISTER -> {
                val smsCode2 = mVerifyCodeTxt.text
                if (TextUtils.isEmpty(smsCode2)) {
                    CommonUtils.showToast(R.string.empty_verification_code)
                    return
                }
                val verifyCode2 = smsCode2.toString().trim()
                ApiManager.getNormalAccountApi()
                    .normalRegister(userName, passwd, verifyCode2)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : BaseSubscriber<Any>() {
                        override fun onError(code: Int, errorMsg: String) {
                            dispatchLoginError(code, errorMsg)
                        }

                        override fun onSuccess(t: Any) {
                            // The result is cast to AccountResponse; success needs the SUCCESS
                            // error value and a non-null member.
                            val response = t as AccountResponse
                            if (response.getError() == AccountError.SUCCESS.error && response.getMember() != null) {
                                // An account created by registration is never an author login, so
                                // the flag is cleared.
                                ManagerUtils.putBooleanSetting("pre_author_login", false)
                                saveAccount(response)
                            } else {
                                // On failure the response's own error code and message go to the
                                // listeners.
                                dispatchLoginError(response.getError(), response.getMsg())
                            }
                        }
                    })
            }
            AccountAction.UGC_CODE_VERIFY_LOGIN, AccountAction.MERGE_CODE_VERIFY_LOGIN -> {
                val smsCode2 = mVerifyCodeTxt.text
                if (TextUtils.isEmpty(smsCode2)) {
                    CommonUtils.showToast(R.string.empty_verification_code)
                    return
                }
                val verifyCode2 = smsCode2.toString().trim()
                // The country code comes from the region field without its plus sign.
                val countryCode = this.countryCode

                AccountManager2.getInstance().notifyLogin()
                ApiManager.getLoginApi().smsLogin(userName, verifyCode2, countryCode, "login_sms")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(object :
                        FastSubscriber<LoginResponse>() {
                        override fun onError(code: Int, errorMsg: String) {
                            dispatchLoginError(code, errorMsg)
                        }

                        override fun onSuccess(nr: NetResult<LoginResponse>?) {
                            super.onSuccess(nr)
                            var response: AccountResponse? = null
                            if (nr?.getCode() == 0) {
                                val loginResponse: LoginResponse? = nr.result
                                if (loginResponse != null) {
                                    response = loginResponse.convertAccountResponse()
                                    if (response == null) {
                                        dispatchLoginError(0, "")
                                        return
                                    }
                                    // accountAction is read when the response arrives, so this
                                    // stores false unless the mode was switched to author login
                                    // while the request was pending.
                                    ManagerUtils.putBooleanSetting(
                                        "pre_author_login",
                                        accountAction === AccountAction.AUTHOR_LOGIN
                                    )
                                    saveAccount(response)
                                    return
                                }
                            }
                            if (nr?.getMessage() != null)
                                dispatchLoginError(
                                    nr.getCode(),
                                    nr.getMessage().content
                                )
                            else
                                dispatchLoginError(0, "")
                        }
                    })

                // 点击登录
                ManagerUtils.logClickSimple(
                    SensorsLogConst.ClickElement.BUTTON,
                    SensorsLogConst.ClickAction.LOGIN,
                    "登录",
                    null
                )
            }
            else -> {
            }
        }
    }


    /**
     * Wraps the error in a WandouResponse so that LoginCallback.onResponse closes the loading
     * dialog and records the failure. Callers pass (0, "") when the server gave no usable message.
     */
    private fun dispatchLoginError(code: Int, msg: String?) {
        AccountManager2.getInstance().notifyResponse(WandouResponse(code, msg))
    }

    // 保存用户信息
    private fun saveAccount(response: AccountResponse) {
        // The cookie is read from ApiManager's headers at the moment of the call. Account and
        // cookie are stored before notifyLoginSuccess, so listeners, including LoginCallback,
        // already see the new account.
        val cookie = AccountHelper.extractAuthCookie(ApiManager.getHeaders())
        AccountManager2.getInstance().setAccountAndToken(response.getMember(), cookie)
        AccountManager2.getInstance().notifyLoginSuccess(response.getMember())
    }

    // 微信
    @OnClick(R.id.btn_login_wechat)
    fun loginWechat() {
        // Each social login first requires the agreement box to be checked, then hands the
        // platform name to LoginTracker.
        if (!v_agreement_checkbox.isChecked) {
            CommonUtils.showToast(R.string.service_agreement_tips)
            return
        }

        ManagerUtils.logClickSimple(
            SensorsLogConst.ClickElement.ICON,
            SensorsLogConst.ClickAction.LOGIN,
            "WECHAT_FRIENDS",
            ""
        )

        LoginTracker.getInstance().login(this, Platform.WECHAT.name)
    }

    fun onSocialItemClick(init: CommonInitBean.CommonInit, sourceView: ImageView?, container: View) {
        // Types that parse to none of the three handled platforms are ignored.
        val type = ConfigsBean.LoginTypes.parse(init.type)
        when (type) {
            ConfigsBean.LoginTypes.WEIBO -> loginWeibo()
            ConfigsBean.LoginTypes.WECHAT -> {
                loginWechat()
            }
            ConfigsBean.LoginTypes.QQ -> {
                loginQQ()
            }
            else -> {
            }
        }
    }



    // 微博
    @OnClick(R.id.btn_login_weibo)
    fun loginWeibo() {
        if (!v_agreement_checkbox.isChecked) {
            CommonUtils.showToast(R.string.service_agreement_tips)
            return
        }

        ManagerUtils.logClickSimple(
            SensorsLogConst.ClickElement.ICON,
            SensorsLogConst.ClickAction.LOGIN,
            "WEIBO",
            ""
        )

        LoginTracker.getInstance().login(this, Platform.SINA.name)
    }


    // qq
    @OnClick(R.id.btn_login_qq)
    fun loginQQ() {
        if (!v_agreement_checkbox.isChecked) {
            CommonUtils.showToast(R.string.service_agreement_tips)
            return
        }
        ManagerUtils.logClickSimple(
            SensorsLogConst.ClickElement.ICON,
            SensorsLogConst.ClickAction.LOGIN,
            "QQ",
            ""
        )
        LoginTracker.getInstance().login(this, Platform.QQ.name)
    }



    fun onAgreementAccepted(view: View) {
        // Accepting copies the stored PermissionVersion (0 when absent) into AGREEMENT_VERSION and
        // saves "agreement", so onResume stops showing the dialog. It then initialises the SDKs
        // named in the stored SdkInitList.
        v_agreement_checkbox.isChecked = true
        AppPrefs.putLong(
            "AGREEMENT_VERSION",
            AppPrefs.getLong("PermissionVersion", 0)
        )
        ConfigsManager.saveUserAgreement("agreement")
        SdkInitializer.init(AppPrefs.getString("SdkInitList"))
    }

    fun onAgreementDeclined(view: View) {
        // Declining closes the page and stores "noAgreement", which differs from "agreement", so
        // the dialog comes back the next time this page resumes.
        finish()
        ConfigsManager.saveUserAgreement("noAgreement")
    }


    override fun onDestroy() {
        // Stopping the countdown and dropping its listener first keeps late ticks from touching
        // the views of a destroyed activity.
        countDownTimer.stopTimer()
        countDownTimer.setListener(null)
        super.onDestroy()
        AccountManager2.getInstance().removeAccountListener(accountListener)
    }

    override fun setStatusBar() {
        CommonUtils.setStatusBarColorAlpha(
            this,
            resources.getColor(R.color.transparent_30),
            0
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ImmersionBar.with(this)
            .init()

        // The layout must be bound before any view field is touched, because every lateinit view
        // below throws until ButterKnife has filled it.
        setContentView(R.layout.activity_user)
        ButterKnife.bind(this)
        // Added before anything below can call notifyLogin, so this activity's LoginCallback hears
        // every event.
        AccountManager2.getInstance().addAccountListener(accountListener)

        val isBind: Boolean = intent.getBooleanExtra("bind_phone", false)
        intentAction = getIntent().getStringExtra("action")
        intentExtras = getIntent().extras

        // 绑定手机号且非强制绑定时可跳过
        tv_jump.visibility = if ((isBind &&
                    (ConfigsManager.getInstance().mobileStatus == null ||
                    ConfigsManager.getInstance().mobileStatus.isForce != 1))
        ) View.VISIBLE else View.GONE


        // Close is the inverse of the skip view. In a bind that is not forced (no mobile status,
        // or isForce other than 1) skip shows and close hides; with isForce 1, or outside bind
        // mode, close shows and skip hides.
        close.visibility = if ((isBind &&
                    (ConfigsManager.getInstance().mobileStatus == null ||
                    ConfigsManager.getInstance().mobileStatus.isForce != 1))
        ) View.GONE else View.VISIBLE

        // 登录模式
        setLoginMode(if (isBind) AccountAction.BIND_PHONE else AccountAction.UGC_CODE_VERIFY_LOGIN)

        // 公共配置参数获取，添加tab合并功能的数据
        ConfigsManager.getInstance().getCommonInit(object :
            NetHelper.ResponseCallback<CommonInitBean>(CommonInitBean::class.java) {
            override fun onResponse(response: CommonInitBean?) {
                super.onResponse(response)
                // With two nav entries only the tab titles change. With one entry the screen
                // switches to the merged code mode (or stays in bind mode) and the merged tab is
                // renamed. This reply comes after the first setLoginMode, and setLoginMode clears
                // the inputs, so anything typed before it arrives is lost.
                if (response != null) {
                    val responseData: CommonInitBean = response as CommonInitBean
                    if (responseData.controlListX != null && ManagerUtils.isNotEmptyCollection(responseData.controlListX.loginPageNav)) {
                        if (responseData.controlListX.loginPageNav.size == 2) {
                            setLoginPageTabs(this@AccountActivity, responseData.controlListX.loginPageNav)
                        } else if (responseData.controlListX.loginPageNav.size == 1) {
                            setLoginMode(if (isBind) AccountAction.BIND_PHONE else AccountAction.MERGE_CODE_VERIFY_LOGIN)
                            setLoginPageTabs(this@AccountActivity, responseData.controlListX.loginPageNav)
                        }
                    }
                }
            }
        })


        val intent = intent
        if (intent != null) {
            // A platform extra starts that social login at once, as the page opens.
            val thirdPartyLogin = intent.getStringExtra("platform")
            if (!TextUtils.isEmpty(thirdPartyLogin)) {
                LoginTracker.getInstance().login(this, thirdPartyLogin)
            }
        }

        // One watcher serves all three inputs and, on each change, re-evaluates the login button
        // for the current mode. SOCAIL_LOGIN and WECHAT_SYNC have no branch here, so in those
        // modes the button keeps its previous state.
        val passwdWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                val username = mUserNametxt.text.toString().trim()
                val passwd = mPasswordTxt.text.toString().trim()
                val verifyCode = mVerifyCodeTxt.text.toString().trim()
                if (AccountAction.UGC_ACCOUNT_PWD_LOGIN == accountAction) {    // ugc 密码登录
                    mLoginBtn.isEnabled = !TextUtils.isEmpty(username) && !TextUtils.isEmpty(passwd)
                } else if (AccountAction.UGC_CODE_VERIFY_LOGIN == accountAction) {    // ugc验证码登录
                    mLoginBtn.isEnabled =
                        !TextUtils.isEmpty(username) && !TextUtils.isEmpty(verifyCode)
                } else if (AccountAction.AUTHOR_LOGIN == accountAction) {    // 作者登录
                    mLoginBtn.isEnabled = !TextUtils.isEmpty(username) && !TextUtils.isEmpty(passwd)
                } else if (AccountAction.NORMAL_REGISTER == accountAction) {
                    mLoginBtn.isEnabled =
                        (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(passwd) &&
                                !TextUtils.isEmpty(verifyCode))
                } else if (AccountAction.BIND_PHONE == accountAction) {
                    mLoginBtn.isEnabled =
                        (!TextUtils.isEmpty(username)) && !TextUtils.isEmpty(verifyCode)   // 手机号绑定基于验证码之上

                } else if (AccountAction.MERGE_ACCOUNT_PWD_LOGIN == accountAction) {
                    mLoginBtn.isEnabled =
                        !TextUtils.isEmpty(username) && !TextUtils.isEmpty(passwd)

                } else if (AccountAction.MERGE_CODE_VERIFY_LOGIN == accountAction) {
                    mLoginBtn.isEnabled =
                        !TextUtils.isEmpty(username) && !TextUtils.isEmpty(verifyCode)
                }
                // The background follows the enabled state: black when the button is enabled, the
                // other colour when it is disabled.
                if (mLoginBtn.isEnabled) {
                    mLoginBtn.setBackgroundColor(Color.BLACK)
                } else {
                    mLoginBtn.setBackgroundColor(Color.parseColor("#BBBBBB"))
                }
            }

            override fun afterTextChanged(s: Editable) {}
        }

        mUserNametxt.addTextChangedListener(passwdWatcher)
        mPasswordTxt.addTextChangedListener(passwdWatcher)
        mVerifyCodeTxt.addTextChangedListener(passwdWatcher)

        countDownTimer.setListener(object : CountdownListener {
            override fun onTick(millisUntilFinished: Long) {
                // Shows whole seconds left, rounded down: 59999 ms shows "59s". The button stays
                // unclickable until onFinish.
                mReqVerifyCodeTxt.text = "${millisUntilFinished / 1000}s"
                mReqVerifyCodeTxt.isClickable = false
                mReqVerifyCodeTxt.background = getDrawable(R.drawable.shape_login_rect_6_fill)
            }

            // Restores the label for the current verifyType and makes the button clickable again.
            override fun onFinish() {
                updateVerifyCodeText()
                mReqVerifyCodeTxt.isClickable = true
                mReqVerifyCodeTxt.background = getDrawable(R.drawable.shape_login_rect_6_stroke)
            }
        })


        // Underlines the become-author tip and the login-type switch.
        val paint = v_register_author_tips.paint
        paint.setARGB(125, 125, 125, 125)
        paint.flags = Paint.UNDERLINE_TEXT_FLAG
        v_register_author_tips.paintFlags = paint.flags
        tv_login_type.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        // Emptied before a second common-init request, whose SocialLoginIconLoader callback is
        // given this activity.
        mSocailLoginView.removeAllViews()
        ConfigsManager.getInstance()
            .getCommonInit(SocialLoginIconLoader(
                this,
                CommonInitBean::class.java
            ))

        // 青少年模式下跳转到密码验证页面
        if (TeensModeUtils.teensModeEnabled) {
            // With teens mode on, the password page opens over this one, and teensPasswordLauncher
            // handles its result.
            TeensPasswordSetActivity.launch(teensPasswordLauncher, this, "MODE_VERIFY_LOGIN")
        }

        // The qualification link shows only when its setting exists and is marked show; gotoSec
        // depends on this.
        if ((CommonInitSettings.getInstance().qualificationSetting != null && CommonInitSettings.getInstance()
                .qualificationSetting.show)
        ) {
            UiUtils.setViewVisible(
                findViewById(
                    R.id.tv_sec
                )
            )
        } else {
            UiUtils.setViewGone(
                findViewById(
                    R.id.tv_sec
                )
            )
        }

        // The AR entry shows when its setting exists and either show or enable is set.
        if (CommonInitSettings.getInstance().arSetting != null &&
            (CommonInitSettings.getInstance().arSetting.show ||
                    CommonInitSettings.getInstance().arSetting.enable)
        ) {
            UiUtils.setViewVisible(findViewById(R.id.tv_ar))
        } else {
            UiUtils.setViewGone(findViewById(R.id.tv_ar))
        }

    }

    override fun onResume() {
        super.onResume()

        confirmDialog = CaptchaDialog(
            this,
            R.style.ActionDialog
        )


        // The agreement dialog appears on every resume until "agreement" is stored. Outside
        // touches and back are disabled, so the user has to accept or decline.
        if (!TextUtils.equals(
                ConfigsManager.getUserAgreement(),
                "agreement"
            )
        ) { // 服务协议弹框
            val positiveListener: View.OnClickListener = View.OnClickListener { onAgreementAccepted(it) }
            val negativeListener: View.OnClickListener = View.OnClickListener { onAgreementDeclined(it) }

            val dialog = AgreementDialog(this)
            dialog.setNegativeListener(negativeListener)
            dialog.setPositiveListener(positiveListener)
            val builder = XPopup.Builder(
                this
            )
            builder.dismissOnTouchOutside(false)
            builder.dismissOnBackPressed(false)
            builder.asCustom(dialog)
            dialog.show()
        }

    }

    // 刷新获取验证码按钮文案
    fun refreshVerifyCodeText() {
        // Public entry point used by SmsCodeSubscriber to reset the label after a code request
        // fails.
        updateVerifyCodeText()
    }

    private fun updateVerifyCodeText() {
        // Only "sms" and "voice" change the label; any other verifyType keeps the current text.
        if ("sms".equals(verifyType)) {
            mReqVerifyCodeTxt.setText(R.string.get_code)
        } else if ("voice".equals(verifyType)) {
            mReqVerifyCodeTxt.setText(R.string.get_code_voice)
        }
    }


    private fun setLoginMode(accountAction: AccountAction) {
        // Resets the code button and clears all three fields. Clearing runs the text watcher while
        // the old mode is still set, and since every watcher branch needs a non-empty name, the
        // button ends disabled.
        countDownTimer.stopTimer()
        updateVerifyCodeText()
        mReqVerifyCodeTxt.isClickable = true

        mUserNametxt.setText("")
        mPasswordTxt.setText("")
        mVerifyCodeTxt.setText("")
        mUserNametxt.requestFocus()

        this.accountAction = accountAction
        // Every optional view is hidden first, so each branch below lists only what it shows.
        mPasswordTxt.visibility = View.GONE
        mVerifyCodeView.visibility = View.GONE
        mSocailLoginView.visibility = View.GONE
        mForgetPasswordView.visibility = View.GONE
        v_register_author_tips.visibility = View.GONE
        v_bind_phone_tab.visibility = View.GONE
        v_user_register_tab.visibility = View.GONE
        v_user_tab.visibility = View.GONE
        v_author_tab.visibility = View.GONE
        v_merge_login_register_tab.visibility = View.GONE
        v_action_register.visibility = View.GONE
        v_register_user_tips.visibility = View.GONE
        v_bind_phone_tips.visibility = View.GONE
        tv_login_type.visibility = View.GONE
        code_group.visibility = View.GONE
        when (accountAction) {

            AccountAction.UGC_ACCOUNT_PWD_LOGIN -> {  // ugc 账号密码登录
                v_user_tab.visibility = View.VISIBLE
                v_author_tab.visibility = View.VISIBLE
                mUserNametxt.hint = getString(R.string.account_name_hint)
                mLoginBtn.text = getString(R.string.Login)
                mPasswordTxt.hint = getString(R.string.set_password)
                v_action_register.text = getString(R.string.go_to_register)
                mPasswordTxt.visibility = View.VISIBLE
                mSocailLoginView.visibility = View.VISIBLE
                mForgetPasswordView.visibility = View.VISIBLE
                tv_login_type.visibility = View.VISIBLE
                tv_login_type.setText(R.string.use_sms_login)
            }

            // Author mode shows neither social login nor the login-type switch, so changeLoginType
            // cannot be reached from it.
            AccountAction.AUTHOR_LOGIN -> {  // 作者登录
                v_user_tab.visibility = View.VISIBLE
                v_author_tab.visibility = View.VISIBLE
                mLoginBtn.text = getString(R.string.Login)
                mUserNametxt.hint = getString(R.string.username)
                mPasswordTxt.hint = getString(R.string.set_password)
                v_action_register.text = getString(R.string.go_to_register)
                mPasswordTxt.visibility = View.VISIBLE
                mForgetPasswordView.visibility = View.GONE
                v_register_author_tips.visibility = View.VISIBLE
            }

            AccountAction.UGC_CODE_VERIFY_LOGIN -> {  // ugc 验证码登录

                // Code login shows the code group and the switch to password login. The user and
                // author tabs stay visible so changeTab can move between them.
                v_user_tab.visibility = View.VISIBLE
                v_author_tab.visibility = View.VISIBLE
                mUserNametxt.hint = getString(R.string.phone_number)
                mLoginBtn.text = getString(R.string.Login)
                mSocailLoginView.visibility = View.VISIBLE
                tv_login_type.visibility = View.VISIBLE
                tv_login_type.setText(R.string.use_password_login)
                code_group.visibility = View.VISIBLE
                mVerifyCodeView.visibility = View.VISIBLE
            }

            AccountAction.SOCAIL_LOGIN -> {

            }
            // Bind mode shows only the phone and code inputs, and subLogin sends bindMobile for
            // it.
            AccountAction.BIND_PHONE -> {  // 手机号绑定

                mLoginBtn.text = getString(R.string.try_login)
                mUserNametxt.hint = getString(R.string.choose_from_address_book)
                mVerifyCodeView.visibility = View.VISIBLE
                v_bind_phone_tab.visibility = View.VISIBLE
                v_action_register.visibility = View.GONE
                v_bind_phone_tips.visibility = View.VISIBLE
                code_group.visibility = View.VISIBLE

            }
            // Registration needs a name, a password and a code; the watcher enables the button
            // only when all three are filled.
            AccountAction.NORMAL_REGISTER -> {  // 普通注册

                mLoginBtn.text = getString(R.string.makesure_sign)
                mUserNametxt.hint = getString(R.string.mobile_phone_hint)
                mPasswordTxt.hint = getString(R.string.password_hint_sign)
                v_action_register.text = getString(R.string.return_to_login)
                v_user_register_tab.visibility = View.VISIBLE
                mPasswordTxt.visibility = View.VISIBLE
                mVerifyCodeView.visibility = View.VISIBLE

            }
            // Merged code login shows the merged tab and the become-author tip in place of the
            // user and author tabs.
            AccountAction.MERGE_CODE_VERIFY_LOGIN -> {   // 验证码登录注册合并

                v_merge_login_register_tab.visibility = View.VISIBLE
                mUserNametxt.hint = getString(R.string.mobile_phone_hint)
                mLoginBtn.text = getString(R.string.Login)
                mVerifyCodeView.visibility = View.VISIBLE
                mSocailLoginView.visibility = View.VISIBLE
                tv_login_type.visibility = View.VISIBLE
                tv_login_type.setText(R.string.use_password_login)
                code_group.visibility = View.VISIBLE
                v_register_author_tips.visibility = View.VISIBLE

            }

            AccountAction.MERGE_ACCOUNT_PWD_LOGIN -> {
                // 账号密码登录注册合并
                v_merge_login_register_tab.visibility = View.VISIBLE
                mUserNametxt.setHint(R.string.account_name_hint)
                mLoginBtn.text = getString(R.string.Login)
                mPasswordTxt.setHint(R.string.set_password)
                mPasswordTxt.visibility = View.VISIBLE
                mSocailLoginView.visibility = View.VISIBLE
                mForgetPasswordView.visibility = View.VISIBLE
                tv_login_type.visibility = View.VISIBLE
                tv_login_type.setText(R.string.use_sms_login)
                v_register_author_tips.visibility = View.VISIBLE
            }

            else -> {
            }
        }

        // 用户协议、隐私政策提示文案
        var tipSpanBuilder = SpannableStringBuilder()
        // Password and bind modes get the plain agreement tip, and the code modes also announce
        // automatic registration. Registration and the social and sync modes leave the builder
        // empty, so the previous tip text stays on screen.
        if ((accountAction == AccountAction.UGC_ACCOUNT_PWD_LOGIN) ||
            (accountAction == AccountAction.AUTHOR_LOGIN) ||
            (accountAction == AccountAction.MERGE_ACCOUNT_PWD_LOGIN) ||
            (accountAction == AccountAction.BIND_PHONE)
        ) {
            tipSpanBuilder.append("请阅读并同意《用户协议》和《隐私政策》")
        } else if ((accountAction == AccountAction.UGC_CODE_VERIFY_LOGIN) ||
            (accountAction == AccountAction.MERGE_CODE_VERIFY_LOGIN)
        ) {
            tipSpanBuilder.append("新手机号将自动注册\n请阅读并同意《用户协议》和《隐私政策》")
        }

        if (TextUtils.isEmpty(tipSpanBuilder) == false) {
            // Each bracketed title is six characters long, brackets included, so a span runs from
            // its index to index + 6. In the plain tip the user agreement covers 6..12 and the
            // privacy policy 13..19. In the code-login tip the 10-character first line, newline
            // included, shifts them to 16..22 and 23..29.
            tipSpanBuilder.setSpan(
                AccountAgreementSpan(this),
                tipSpanBuilder.toString().indexOf("《用户协议》"),
                6 + tipSpanBuilder.toString().indexOf("《用户协议》"),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            tipSpanBuilder.setSpan(
                PrivacyPolicySpan(this),
                tipSpanBuilder.toString().indexOf("《隐私政策》"),
                6 + tipSpanBuilder.toString().indexOf("《隐私政策》"),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // LinkMovementMethod lets the spans receive taps.
            tv_login_tips.movementMethod = LinkMovementMethod.getInstance()
            tv_login_tips.setText(tipSpanBuilder)
        }
    }

    /**
     * Reacts to AccountManager2 events for this page. onLogin shows one loading dialog,
     * onLoginSuccess finishes with RESULT_OK, and onResponse closes the dialog and records
     * failures while keeping the page open.
     */
    private inner class LoginCallback : AccountListenerAdapter() {
        override fun onLogin() {
            if (loadingDialog == null) {
                loadingDialog = UiUtils.showLoadingDialog(
                    this@AccountActivity,
                    getString(R.string.signing_in),
                    false
                )
            }
        }

        override fun onLoginSuccess(account: AccountBean) {
            val uid = account.getUid()
            val nick = account.getNick()
            val uidAndNick = uid.toString() + " " + nick
            // Registers the push client id once an account is signed in.
            EyeIntentService.registerClientId(HeaderStorage.getPushClientId())
            if (loadingDialog != null) {
                loadingDialog!!.dismiss()
                loadingDialog = null
            }
            LoginTracker.getInstance()
                .logLoginTask(
                    TaskEvent.Status.END, TaskEvent.Result.SUCCESS, "")
            // RESULT_OK is set before finish so the caller receives it, and teens status is
            // rechecked right before the page closes.
            setResult(RESULT_OK)
            TeensModeUtils.checkTeensStatus(true)
            this@AccountActivity.finish()
        }

        override fun onResponse(response: WandouResponse?) {
            val msg = if (response != null) response.getMsg() else ""
            if (loadingDialog != null) {
                loadingDialog!!.dismiss()
                loadingDialog = null
            }
            // Only real failures are logged and set RESULT_CANCELED; the success value and 1000010
            // are skipped. A failure leaves the page open for another try.
            if (response != null &&
                response.getError() != AccountError.SUCCESS.error &&
                response.getError() != 1000010
            ) {
                LoginTracker.getInstance()
                    .logLoginTask(
                        TaskEvent.Status.END,
                        TaskEvent.Result.FAIL, response.getError().toString() + ":" + response.getMsg())
                setResult(RESULT_CANCELED)
            }
        }


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A region pick with a non-empty value rewrites the field as "+" followed by the value. A
        // cancelled region pick, or any other request, is forwarded to AccountManager2.
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("value"))) {
                tv_country_code.text = "+" + data.getStringExtra("value")
            }
        } else {
            AccountManager2.getInstance().onActivityResult(requestCode, resultCode, data)
        }
    }


    override fun onBackPressed() {
        // Leaving from any login mode tells listeners that the login failed.
        if (AccountAction.UGC_ACCOUNT_PWD_LOGIN == accountAction || AccountAction.UGC_CODE_VERIFY_LOGIN == accountAction
            || AccountAction.AUTHOR_LOGIN == accountAction || AccountAction.MERGE_ACCOUNT_PWD_LOGIN == accountAction || AccountAction.MERGE_CODE_VERIFY_LOGIN == accountAction
        ) {
            AccountManager2.getInstance().notifyLoginFail()
        }

        // Register and author modes switch back to UGC password login, but super.onBackPressed
        // below still runs and closes the page.
        if (AccountAction.NORMAL_REGISTER == accountAction || AccountAction.AUTHOR_LOGIN == accountAction) {
            setLoginMode(AccountAction.UGC_ACCOUNT_PWD_LOGIN)
        }

        // Back is ignored in bind mode.
        if (accountAction != AccountAction.BIND_PHONE) {
            super.onBackPressed()
        }

    }


}
