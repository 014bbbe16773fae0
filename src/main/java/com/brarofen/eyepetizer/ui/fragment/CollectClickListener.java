package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;

import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.mvp.model.VideoModel;

/**
 * The vertical ad card's like button: a liked card is unliked, any other is liked, through the
 * fragment's requestLike. Logged-out users get the login dialog and no request is sent.
 */
class CollectClickListener implements View.OnClickListener {
    final VerticalDetailControlFragment fragment;
    final VideoModel model;

    CollectClickListener(VerticalDetailControlFragment fragment, VideoModel model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        if (AccountManager2.getInstance().isLoggedIn()) {
            fragment.requestLike(model, !model.isCollected(), model.getResourceType());
        } else {
            AccountHelper.showLoginDialog(fragment.getActivity(), -1);
        }
    }
}
