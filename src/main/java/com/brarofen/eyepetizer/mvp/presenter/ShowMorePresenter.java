/*
 * Makes a show-more row clickable. A tap turns off further clicks on the root view and posts an
 * RxEvent with code 155 on the RxBus.
 */
package com.brarofen.eyepetizer.mvp.presenter;

import android.view.View;

import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.mvp.model.ShowMoreModel;
import com.brarofen.nirvana.framework.ui.ViewPresenter;

public class ShowMorePresenter extends ViewPresenter {
    @Override
    protected void bind(Object model) {
        if (model instanceof ShowMoreModel) {
            view().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clickability is turned off before posting so that repeated taps on the same
                    // view do not post the event again.
                    view().setClickable(false);
                    RxBus.getInstance().post(new RxEvent(155));
                }
            });
        }
    }

}
