/*
 * When run, sets the fragment's infoText to a fixed string, and does nothing while infoText is
 * still null; callers post it to the UI thread.
 */
package com.brarofen.eyepetizerar;

class SetTextRunnable implements Runnable {

    final ArBaseFragment fragment;
    final String text;

    SetTextRunnable(ArBaseFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void run() {
        if (fragment.infoText != null) {
            fragment.infoText.setText(text);
        }
    }
}
