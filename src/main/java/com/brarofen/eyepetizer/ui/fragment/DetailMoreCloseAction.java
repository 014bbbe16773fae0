/*
 * Rx action that closes the detail-more screen: on any event it triggers back on the fragment's
 * activity and then logs a back/close click.
 */
package com.brarofen.eyepetizer.ui.fragment;

import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;

import rx.functions.Action1;

class DetailMoreCloseAction implements Action1 {
    final DetailMoreFragment fragment;

    DetailMoreCloseAction(DetailMoreFragment detailMoreFragment) {
        this.fragment = detailMoreFragment;
    }

    @Override
    public void call(Object obj) {
        Void v = (Void) obj;
        this.fragment.getActivity().onBackPressed();
        ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BACK, SensorsLogConst.ClickAction.CLOSE, (String) null, (String) null);
    }
}
