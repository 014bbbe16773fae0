/*
 * Follow-request callback for a HorizontalHolder.MetroAdapter. On success it passes the id and
 * extra from the response straight to the adapter's static replaceUserMetro.
 */
package com.brarofen.eyepetizercard.holders.card;

import com.brarofen.eyepetizercard.widget.request.CardAPIUtil;

class HorizontalFollowListener implements CardAPIUtil.CardAPIUtilListener {
    final HorizontalHolder.MetroAdapter holder;

    HorizontalFollowListener(HorizontalHolder.MetroAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void doFollowSuccess(String id, String extra) {
        HorizontalHolder.MetroAdapter.replaceUserMetro(this.holder, id, extra);
    }
}
