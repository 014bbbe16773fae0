package com.brarofen.eyepetizerlive.login;

import com.google.gson.Gson;
import com.brarofen.account.dto.AccountBean;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;
import com.brarofen.eyepetizerlive.api.model.UserInfoResult;
import com.brarofen.eyepetizerlive.common.net.TCHTTPMgr;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The user as the live rooms know them: the app account's id, and the name and avatar the live
 * service gave at loginInternal (the account's own until then).
 */
public class TCUserMgr {

    private static TCUserMgr instance;

    private String nickname;
    private String avatar;

    private TCUserMgr() {
    }

    public static synchronized TCUserMgr getInstance() {
        if (instance == null) {
            instance = new TCUserMgr();
        }
        return instance;
    }

    /**
     * The signed-in account's uid, "" when signed out.
     */
    public String getUserId() {
        AccountBean account = AccountManager2.getInstance().getAccount();
        return account == null ? "" : String.valueOf(account.getUid());
    }

    public String getNickname() {
        if (nickname != null) {
            return nickname;
        }
        AccountBean account = AccountManager2.getInstance().getAccount();
        return account == null ? "" : account.getNick();
    }

    public String getAvatar() {
        if (avatar != null) {
            return avatar;
        }
        AccountBean account = AccountManager2.getInstance().getAccount();
        return account == null ? "" : account.getAvatar();
    }

    /**
     * Signs the account in to the live service (v1/live/user/token), keeps the name and avatar it
     * answers and passes the whole answer on as JSON. Without an account the callback gets
     * -1.
     */
    public void loginInternal(AccountBean account, final TCHTTPMgr.Callback callback) {
        if (account == null) {
            callback.onFailure(-1, "not signed in");
            return;
        }
        String appName = EyepetizerApplication.getInstance().getPackageName();
        ApiManager.getLiveRoomApi().getUserToken(appName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<NewApiResult<UserInfoResult>>() {
                    @Override
                    public void onSuccess(NewApiResult<UserInfoResult> result) {
                        UserInfoResult info = result == null ? null : result.getResult();
                        if (info == null) {
                            callback.onFailure(-1, "no user info");
                            return;
                        }
                        nickname = info.getNickname();
                        avatar = info.getAvatar();
                        try {
                            callback.onSuccess(new JSONObject(new Gson().toJson(info)));
                        } catch (JSONException e) {
                            callback.onFailure(-1, e.getMessage());
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        callback.onFailure(code, message);
                    }
                });
    }
}
