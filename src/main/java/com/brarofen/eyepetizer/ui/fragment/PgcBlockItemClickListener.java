/*
 * Item click handler for the block/unblock dialog on an author detail page. Only the item whose
 * tag equals the stored tag acts. It logs the click and toggles the author's shield state through
 * the shield API. When logged out, it instead stores the pending request in the fragment arguments
 * and opens the login dialog with request code 100. The dialog closes on every click, matching or
 * not.
 */
package com.brarofen.eyepetizer.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.brarofen.eyepetizer.account.AccountHelper;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.ui.view.ArrayListDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class PgcBlockItemClickListener implements AdapterView.OnItemClickListener {
    final PgcDetailTabFragment fragment;
    final String tag;
    final ArrayListDialog dialog;

    PgcBlockItemClickListener(PgcDetailTabFragment pgcDetailTabFragment, String str, ArrayListDialog arrayListDialog) {
        this.fragment = pgcDetailTabFragment;
        this.tag = str;
        this.dialog = arrayListDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (this.tag.equals(view.getTag())) {
            boolean isShielded = this.fragment.model.getShield().isShielded();
            // The logged action mirrors the current state: a shielded author logs UN_BLOCK,
            // otherwise BLOCK, with the tag as the element text.
            ManagerUtils.logClickSimple(SensorsLogConst.ClickElement.BUTTON, isShielded ? SensorsLogConst.ClickAction.UN_BLOCK : SensorsLogConst.ClickAction.BLOCK, this.tag, "");
            PgcDetailTabFragment pgcDetailTabFragment = this.fragment;
            int id = pgcDetailTabFragment.model.getId();
            if (pgcDetailTabFragment == null) {
                throw null;
            }
            if (!AccountManager2.getInstance().isLoggedIn()) {
                // Remember the pending block request so it can be completed after login
                pgcDetailTabFragment.getArguments().putBoolean("isShielded", isShielded);
                pgcDetailTabFragment.getArguments().putString("itemType", "author");
                pgcDetailTabFragment.getArguments().putInt("itemId", id);
                AccountHelper.showLoginDialog(pgcDetailTabFragment.getActivity(), 100);
            } else if (isShielded) {
                // Each shield call is subscribed on the io scheduler and delivers its result on
                // the main thread; cancel and add use different subscriber classes.
                ApiManager.getShieldApi().cancelShield("author", id).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new PgcDetailShieldSubscriber(pgcDetailTabFragment));
            } else {
                ApiManager.getShieldApi().addShield("author", id).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new PgcDetailShieldSubscriber2(pgcDetailTabFragment));
            }
        }
        this.dialog.close();
    }
}
