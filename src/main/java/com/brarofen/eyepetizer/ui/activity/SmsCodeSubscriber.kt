/*
 * Handles the reply to a verification-code request. An error shows the server's message, and a
 * reply without code 0 or without a body resets the button label. Otherwise the returned
 * verifyType is stored on the activity; a true status then starts a 60-second countdown and
 * focuses the code field.
 */
package com.brarofen.eyepetizer.ui.activity

import com.brarofen.eyepetizer.bean.SmsCode
import com.brarofen.eyepetizer.cards.net.FastSubscriber
import com.brarofen.eyepetizer.cards.net.NetResult
import com.brarofen.eyepetizer.util.CommonUtils

class SmsCodeSubscriber(private val consumer: VerifyCodeConsumer) : FastSubscriber<SmsCode>() {

    override fun onError(code: Int, errorMsg: String) {
        CommonUtils.showToast(errorMsg)
    }

    override fun onSuccess(nr: NetResult<SmsCode>?) {
        super.onSuccess(nr)

        if (nr == null || nr.getCode() != 0 || nr.result == null) {
            consumer.activity.refreshVerifyCodeText()
            return
        }
        val smsCode = nr.result
        consumer.activity.verifyType = smsCode.verifyType
        if (smsCode.status) {
            val activity = consumer.activity
            activity.countDownTimer.startTimer(60000L)
            activity.mVerifyCodeTxt.requestFocus()
        } else {
            consumer.activity.refreshVerifyCodeText()
        }
    }
}
