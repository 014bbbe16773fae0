/*
 * Runnable that attaches SearchActivity's pagerAdapter to its viewpager when run, so the activity
 * can defer that step.
 */
package com.brarofen.eyepetizer.ui.activity;

class SearchSetAdapterRunnable implements Runnable {
    final SearchActivity activity;

    SearchSetAdapterRunnable(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void run() {
        this.activity.viewpager.setAdapter(this.activity.pagerAdapter);
    }
}
