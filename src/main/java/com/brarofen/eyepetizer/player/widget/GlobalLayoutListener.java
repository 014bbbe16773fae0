/*
 * Layout observer that asks the auto-play controller container to recompute its controller
 * visibility on every global layout pass of the view tree.
 */
package com.brarofen.eyepetizer.player.widget;

import android.view.ViewTreeObserver;

final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AutoPlayControllerContainer container;

    GlobalLayoutListener(AutoPlayControllerContainer autoPlayControllerContainer) {
        this.container = autoPlayControllerContainer;
    }

    @Override
    public void onGlobalLayout() {
        this.container.updateControllerVisibility();
    }
}
