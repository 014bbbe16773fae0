/*
 * Action2 that passes control back to HomePageActivity, calling its runStartupTasks each time it
 * is executed.
 */
package com.brarofen.eyepetizer.ui.activity;

import com.brarofen.eyepetizer.ui.click.Action2;

public final class HomePageDismissListener implements Action2 {
    public final HomePageActivity activity;

    public HomePageDismissListener(HomePageActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void execute() {
        this.activity.runStartupTasks();
    }
}
