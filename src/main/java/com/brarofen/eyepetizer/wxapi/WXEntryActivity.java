/*
 * Receives the callbacks of the WeChat OpenSDK. On creation or on a new intent, a fresh
 * WeChatClient handles the intent with this activity as the event handler, and the activity then
 * finishes at once. Requests coming from WeChat become deep-link navigation. Replies to the app's
 * own requests are routed by type: auth results go to AccountManager2 or the event bus, and share
 * results go to ShareUtil according to the transaction text.
 */
package com.brarofen.eyepetizer.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.brarofen.base.utils.TextUtil;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.communityshare.ShareUtil;
import com.brarofen.eyepetizer.communityshare.WeChatClient;
import com.brarofen.eyepetizer.eventbus.MessageEvent;
import com.brarofen.eyepetizer.mvp.model.ShareModel;
import com.brarofen.eyepetizer.util.DeepLinkHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调入口：处理微信发来的消息请求以及登录、分享等操作的响应
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        Intent intent = getIntent();
        if (intent != null) {
            WeChatClient weChatClient = new WeChatClient();
            // handleIntent gets this activity as the IWXAPIEventHandler, so the parsed callback
            // arrives in onReq or onResp below.
            weChatClient.handleIntent(intent, this);
        }
        // The activity has no screen of its own and finishes right after dispatching, whether or
        // not an intent was present.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Intent intentNow = getIntent();
        if (intentNow != null) {
            WeChatClient weChatClient = new WeChatClient();
            weChatClient.handleIntent(intentNow, this);
        }
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        //微信向本应用发起的请求
        if (baseReq.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
            // Only a ShowMessageFromWX.Req carries a message, so any other object with this type
            // code is ignored.
            if (!(baseReq instanceof ShowMessageFromWX.Req)) {
                return;
            }
            ShowMessageFromWX.Req req = (ShowMessageFromWX.Req) baseReq;
            WXMediaMessage wxMsg = req.message;
            if (wxMsg == null) {
                return;
            }
            WXMediaMessage.IMediaObject wxMediaObject = wxMsg.mediaObject;
            // Only app-extend media carries a path in extInfo; any other media kind does nothing.
            if (wxMediaObject instanceof WXAppExtendObject) {
                WXAppExtendObject extendObject = (WXAppExtendObject) wxMediaObject;
                String deepLinkPath = extendObject.extInfo;
                // An empty extInfo opens the main detail page with false; otherwise extInfo is
                // handed to DeepLinkHandler as the link to open.
                if (TextUtil.isEmpty(deepLinkPath)) {
                    DeepLinkHandler.openMainDetailPage(this, false);
                } else {
                    DeepLinkHandler.openLink(this, deepLinkPath);
                }
            }

        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        //微信对本应用所发请求的响应
        baseResp.getType();
        switch (baseResp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                // The success branch needs both ERR_OK and a SendAuth.Resp; anything else shows
                // "errCode errStr" through the account manager.
                if (baseResp.errCode == BaseResp.ErrCode.ERR_OK && baseResp instanceof SendAuth.Resp) {
                    SendAuth.Resp sendAuthResp = (SendAuth.Resp) baseResp;
                    String code = sendAuthResp.code;
                    String url = sendAuthResp.url;
                    String state = sendAuthResp.state;
                    // The state xsh_union_auth posts the code on the event bus as MessageEvent 12
                    // and returns, so no WeChat login runs for it.
                    if (state.equals("xsh_union_auth")) {
                        EventBus.getDefault().post(new MessageEvent(12, code));
                        return;
                    }
                    // The url prefix picks the app id that loginWithWeChat gets with the code; an
                    // empty url, or one matching neither prefix, does nothing.
                    if (!TextUtil.isEmpty(url)) {
                        if (url.startsWith("WECHAT_APP_ID_PLACEHOLDER_1")) {
                            AccountManager2.getInstance().loginWithWeChat(code, "WECHAT_APP_ID_PLACEHOLDER_1");
                        } else if (url.startsWith("WECHAT_APP_ID_PLACEHOLDER_2")) {
                            AccountManager2.getInstance().loginWithWeChat(code, "WECHAT_APP_ID_PLACEHOLDER_2");
                        }
                    }
                } else {
                    AccountManager2.getInstance().showError(baseResp.errCode + " " + baseResp.errStr);
                }
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                //微信分享成功
                String transaction = baseResp.transaction;
                // A null or empty transaction returns without reporting any share.
                if (TextUtils.isEmpty(transaction)) {
                    return;
                }
                // The session check comes first, so a transaction containing both session and
                // moment counts as a chat share, and one with neither reports nothing.
                if (transaction.contains("session")) {
                    //分享到微信好友
                    ShareUtil.onShareSuccess(ShareModel.ShareDetail.SharePlatform.WEIXIN_CHAT);
                } else if (transaction.contains("moment")) {
                    //分享到微信朋友圈
                    ShareUtil.onShareSuccess(ShareModel.ShareDetail.SharePlatform.WEIXIN_MOMENTS);
                }
                break;
            case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
                WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) baseResp;
                break;
        }
    }
}
