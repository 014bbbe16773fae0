/*
 * Stateless click handler that records the string "noAgreement" as the user agreement through
 * ConfigsManager each time its view is tapped.
 */
package com.brarofen.eyepetizercard.widget.permissionxutil;

import android.view.View;

import com.brarofen.eyepetizer.manager.ConfigsManager;

public final class NoAgreementClickListener implements View.OnClickListener {
    /**
     * One shared instance, and the private constructor prevents others.
     */
    public static final NoAgreementClickListener instance = new NoAgreementClickListener();

    private NoAgreementClickListener() {
    }

    @Override
    public final void onClick(View v) {
        ConfigsManager.saveUserAgreement("noAgreement");
    }
}
