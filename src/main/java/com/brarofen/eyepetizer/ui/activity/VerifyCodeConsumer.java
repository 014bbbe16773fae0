/*
 * Takes a captcha result JSON, reads its ticket and randstr fields, and requests an SMS login
 * verification code for the stored country code, phone number and token.
 */
package com.brarofen.eyepetizer.ui.activity;

import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.util.CommonUtils;

import java.util.function.Consumer;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VerifyCodeConsumer implements Consumer<JSONObject> {

  final AccountActivity activity;
  final String countryCode;
  final String phoneNumber;
  final String token;

  VerifyCodeConsumer(AccountActivity activity, String countryCode, String phoneNumber, String token) {
    this.activity = activity;
    this.countryCode = countryCode;
    this.phoneNumber = phoneNumber;
    this.token = token;
  }

  @Override
  public void accept(JSONObject obj) {
    JSONObject jsonObject = obj;
    // The empty defaults mean a null result still sends the request, only with blank ticket and
    // randstr.
    String ticket = "";
    String randstr = "";
    if (obj != null) {
      try {
        // optString returns the given empty fallback when a key is absent.
        ticket = jsonObject.optString("ticket", "");
        randstr = jsonObject.optString("randstr", "");
      } catch (Exception e) {
        CommonUtils.showToast("Captcha数据解析失败");
        return;
      }
    }
    // The response is handled on the main thread by SmsCodeSubscriber.
    ApiManager.getLoginApi().requestVerifyCode(countryCode, phoneNumber, "login_sms", token, ticket, randstr)
        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
        .subscribe(new SmsCodeSubscriber(this));
  }
}
