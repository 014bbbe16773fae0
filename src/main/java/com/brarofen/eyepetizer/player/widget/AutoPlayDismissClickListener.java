/*
 * Click handler that closes the auto-play info overlay. It first makes the play icon unclickable,
 * so taps during the hide animation are not taken as clicks, then hides the overlay with
 * animation.
 */
package com.brarofen.eyepetizer.player.widget;

import android.view.View;

final class AutoPlayDismissClickListener implements View.OnClickListener {
    final AutoPlayInfoContainer container;

    AutoPlayDismissClickListener(AutoPlayInfoContainer autoPlayInfoContainer) {
        this.container = autoPlayInfoContainer;
    }

    @Override
    public void onClick(View view) {
        AutoPlayInfoContainer autoPlayInfoContainer = this.container;
        autoPlayInfoContainer.playIcon.setClickable(false);
        autoPlayInfoContainer.hideWithAnimation();
    }
}
