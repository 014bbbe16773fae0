/*
 * Result handler for a UGC submission. On success it shows a toast, posts MessageEvent 15 on the
 * default EventBus, and closes the host activity. On error it reacts to the code: 200 shows the
 * success string, -3 shows the server message, and any other code is only logged.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.util.Log;

import helpers.outlined.strings.common.StringUtil;

import com.brarofen.eyepetizer.api.ApiResultSubscriber;
import com.brarofen.eyepetizer.eventbus.MessageEvent;
import com.brarofen.eyepetizer.util.CommonUtils;

import org.greenrobot.eventbus.EventBus;

class UgcSubmitSubscriber
  extends ApiResultSubscriber<Void>
{
  final UgcDetailControlFragment fragment;
  
  UgcSubmitSubscriber(UgcDetailControlFragment paramUgcDetailControlFragment)
  {
    fragment = paramUgcDetailControlFragment;
  }
  
  @Override
  public void onError(int paramInt, String paramString)
  {
    // Code 200 gets the same toast text as onSuccess, but the activity stays open.
    if (paramInt == 200) {
      CommonUtils.showToast(fragment.getString(2131952959));
    } else if (paramInt == -3) {
      CommonUtils.showToast(paramString);
    } else {
      Log.e(UgcDetailControlFragment.TAG, "onError: errCode : " + paramInt + " errMsg : " + paramString);
    }
  }
  
  @Override
  public void onSuccess(String paramString)
  {
    StringUtil.logJoined("onSuccess: ", paramString, UgcDetailControlFragment.TAG);
    CommonUtils.showToast(fragment.getString(2131952959));
    MessageEvent event = new MessageEvent(15);
    EventBus.getDefault().post(event);
    // Closing the activity here means the fragment must still be attached when the result arrives.
    fragment.getActivity().finish();
  }
}
