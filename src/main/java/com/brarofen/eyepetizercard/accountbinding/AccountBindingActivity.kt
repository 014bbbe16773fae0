/*
 * Shows the user's third-party account bindings in a list and lets them bind or unbind each one.
 * onCreate registers for EventBus and loads the list from the server into BindingAdapter. A tap on
 * a row opens a link for "mobile", asks before unbinding a bound row, or starts the WeChat, QQ or
 * Weibo SDK login for an unbound row. Results come back by different routes: WeChat through a
 * MessageEvent with code 12, QQ through onActivityResult to QqAuthListener, and Weibo through
 * ssoHandler to WeiboAuthListener2. The listeners call requestUnionAuth, and a successful bind or
 * unbind reloads the list.
 */
package com.brarofen.eyepetizercard.accountbinding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.XPopup
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.auth.sso.SsoHandler
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.brarofen.base.utils.AppUtils
import com.brarofen.eyepetizer.EyepetizerApplication
import com.brarofen.eyepetizer.R
import com.brarofen.eyepetizer.api.ApiManager
import com.brarofen.eyepetizer.cards.net.FastSubscriber
import com.brarofen.eyepetizer.cards.net.NetResult
import com.brarofen.eyepetizer.communityshare.ShareUtil
import com.brarofen.eyepetizer.eventbus.MessageEvent
import com.brarofen.eyepetizer.ui.activity.BaseActivity
import com.brarofen.eyepetizer.ui.view.ToolbarView
import com.brarofen.eyepetizer.util.CommonUtils
import com.brarofen.eyepetizer.util.DeepLinkHandler
import com.brarofen.eyepetizercard.model.UnionList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class AccountBindingActivity : BaseActivity() {

    private lateinit var toolBar: ToolbarView
    private lateinit var bindingRv: RecyclerView
    private lateinit var adapter: BindingAdapter
    /**
     * Set just before the QQ login starts, so onActivityResult can give the result to that same
     * listener; it stays null until then.
     */
    private var uiListener: IUiListener? = null
    /**
     * Set only when a Weibo bind starts; onActivityResult passes every result to it, and the ?.
     * call skips this while it is null.
     */
    private var ssoHandler: SsoHandler? = null

    /**
     * Work runs on an IO thread and results arrive on the main thread. On success the whole list
     * is fetched again through refreshUnionList, so the row shows the state the server now holds.
     */
    private fun bindUnionAuth(access: String, expirationTime: String, platformType: String) {
        ApiManager.getLoginApi().bindUnionAuth(access, expirationTime, platformType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : FastSubscriber<Any>() {
                    override fun onSuccess(result: NetResult<Any>) {
                        refreshUnionList(this@AccountBindingActivity)
                    }

                    override fun onError(errCode: Int, errMsg: String?) {

                    }
                })
    }

    /**
     * setList replaces the adapter's contents. This runs at start-up, after each successful bind
     * or unbind, and when event code 14 arrives.
     */
    private fun loadUnionList() {
        ApiManager.getLoginApi().unionInfoList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : FastSubscriber<UnionList>() {
                    override fun onSuccess(result: NetResult<UnionList>) {
                        adapter.setList(result.result.itemList)
                    }

                    override fun onError(errCode: Int, errMsg: String?) {
                    }
                })
    }

    /**
     * Only request code 11101 goes to the Tencent SDK, but every request code goes to ssoHandler
     * once it exists.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // request code of the QQ login
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, uiListener)
        }
        super.onActivityResult(requestCode, resultCode, data)
        ssoHandler?.authorizeCallBack(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_binding)
        // Registration lasts until onDestroy, so onMessageEvent can fire any time the activity is
        // alive.
        EventBus.getDefault().register(this)
        intent.getStringExtra("type")
        toolBar = findViewById(R.id.tool_bar)
        bindingRv = findViewById(R.id.rv_account_binding)
        toolBar.setLeftIconType(ToolbarView.LeftIconType.BACK)
        toolBar.setCenterText("账号与绑定")
        toolBar.setLeftOnClickListener {
            onBackClick(it)
        }
        adapter = BindingAdapter()
        bindingRv.run {
            layoutManager = LinearLayoutManager(this@AccountBindingActivity)
            // Inside run, a bare `adapter` would mean the RecyclerView's own property, so the
            // activity's field needs the this@ qualifier.
            adapter = this@AccountBindingActivity.adapter
        }
        adapter.run {
            setOnItemClickListener { _, view, position ->
                onItemClick(view, position)
            }
        }
        loadUnionList()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Checks run in a fixed order: a "mobile" row only opens its link, a bound row (status true)
     * only offers to unbind, and an unbound row starts its platform's login. For example, "qq"
     * with status false starts the QQ login, while "qq" with status true shows the unbind dialog.
     */
    private fun onItemClick(view: View, position: Int) {
        val item = adapter.data[position]
        val platform = item.platform
        val thirdPartyUid = item.thirdPartyUid
        if (platform == "mobile") {
            DeepLinkHandler.openLink(this, item.link)
            return
        }
        if (item.status) {
            val builder = XPopup.Builder(this)
            // Touching outside or pressing back cannot close the dialog, so it closes only through
            // its two buttons, and only the confirm button unbinds.
            builder.dismissOnTouchOutside(false)
            builder.dismissOnBackPressed(false)
            builder.asConfirm("解绑提示", "解除绑定后你无法继续使用它登录该开眼账号", "我再想想", "确定解绑", {
                        unbindUnionAuth(this, platform, thirdPartyUid)
                    }, null, false, R.layout.layout_no_gravity_bottom_pop)
                    .show()
            return
        }
        when (platform) {
            "wechat" -> {
                val api = WXAPIFactory.createWXAPI(EyepetizerApplication.getInstance(), "WECHAT_APP_ID", true)
                // The app is registered before sendReq. The request returns nothing here, and this
                // screen binds WeChat only when a MessageEvent with code 12 arrives.
                api.registerApp("WECHAT_APP_ID")
                if (!api.isWXAppInstalled) {
                    CommonUtils.showToastRes(R.string.wechat_not_installed)
                } else {
                    val req = SendAuth.Req()
                    req.scope = "snsapi_userinfo"
                    req.state = "xsh_union_auth"
                    api.sendReq(req)
                }
            }
            "qq" -> {
                if (!ShareUtil.isQQClientAvailable(EyepetizerApplication.getInstance())) {
                    CommonUtils.showToastRes(R.string.qq_not_installed)
                } else {
                    val tencent = Tencent.createInstance("QQ_APP_ID", applicationContext)
                    // If SSO login is not supported, the tap does nothing.
                    if (tencent.isSupportSSOLogin(this)) {
                        uiListener = QqAuthListener(this)
                        tencent.login(this, "get_simple_userinfo", uiListener)
                    }
                }
            }
            "weibo" -> {
                if (!AppUtils.isAppInstalled(EyepetizerApplication.getInstance(), "com.sina.weibo")) {
                    CommonUtils.showToastRes(R.string.weibo_not_installed)
                } else {
                    try {
                        val authInfo = AuthInfo(this, "WEIBO_APP_KEY", "http://account.example/v1/user/?do=platform_sina", "all")
                        // Kept in the field so onActivityResult can hand the Weibo result back to
                        // it.
                        ssoHandler = SsoHandler(this, authInfo)
                        ssoHandler?.authorize(WeiboAuthListener2(this))
                    } catch (e: Exception) {
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Handled on the main thread. For code 12, event.object is cast to String, and anything else
     * throws. That string goes to bindUnionAuth with an empty expiration time and platform
     * "wechat".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if (12 == event.code) {
            bindUnionAuth(event.`object` as String, "", "wechat")
        }
        if (14 == event.code) {
            loadUnionList()
        }
    }

    /**
     * A bound row shows its nickname, and an unbound row shows a fixed label.
     */
    class BindingAdapter : BaseQuickAdapter<UnionList.UnionBean, BaseViewHolder>(R.layout.item_account_binding, null) {
        override fun convert(helper: BaseViewHolder, item: UnionList.UnionBean) {
            helper.setText(R.id.account_iv, item.platformText)
                    .setText(R.id.item_desc, if (item.status) item.nick else "关联")
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context?) {
            val intent = Intent(context, AccountBindingActivity::class.java)
            context?.startActivity(intent)
        }

        /**
         * Lives in the companion, so it takes the activity as an argument. On success it reloads
         * that activity's list.
         */
        private fun unbindUnionAuth(activity: AccountBindingActivity, platform: String, thirdPartyUid: String) {
            ApiManager.getLoginApi().unbindUnionAuth(platform, thirdPartyUid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : FastSubscriber<Any>() {
                        override fun onSuccess(result: NetResult<Any>) {
                            refreshUnionList(activity)
                        }

                        override fun onError(errCode: Int, errMsg: String?) {

                        }
                    })
        }

        @JvmStatic
        fun refreshUnionList(activity: AccountBindingActivity) {
            activity.loadUnionList()
        }

        @JvmStatic
        fun getAdapter(activity: AccountBindingActivity): BindingAdapter {
            return activity.adapter
        }

        /**
         * The arguments go by position to bindUnionAuth's access, expirationTime and platformType,
         * whatever their names are here.
         */
        @JvmStatic
        fun requestUnionAuth(activity: AccountBindingActivity, nick: String, tid: String, type: String) {
            activity.bindUnionAuth(nick, tid, type)
        }
    }
}
