/*
 * Reacts to the result of closing teens mode with a code. When that fails, it shows the error
 * message it receives as a toast.
 */
package com.brarofen.eyepetizer.ui.fragment.teens;

import com.brarofen.eyepetizer.ui.activity.teens.TeensModeUtils;
import com.brarofen.eyepetizer.util.CommonUtils;

class CodeVerifyCallback implements TeensModeUtils.TeensModeCallback{

    CodeVerifyCallback(TeensAccountEmptyFragment teensAccountEmptyFragment) {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailed(String errMsg) {
        CommonUtils.showToast(errMsg);
    }
}
