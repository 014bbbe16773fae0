/*
 * Lists received-like notifications on top of the shared notification list activity, supplying its
 * own title, presenter, page url and adapter. Header and footer view types both get a notification
 * footer, and every other row gets a favorite card.
 */
package com.brarofen.eyepetizercard.notify.favorite;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brarofen.eyepetizercard.base.BaseCardHolder;
import com.brarofen.eyepetizercard.base.BasePresenter2;
import com.brarofen.eyepetizercard.base.CardListAdapter;
import com.brarofen.eyepetizercard.holders.footer.NotifyFooter;
import com.brarofen.eyepetizercard.holders.metro.NotifyFavoriteHolder;
import com.brarofen.eyepetizercard.model.Notify;
import com.brarofen.eyepetizercard.notify.base.NotifyBaseActivity;

public class FavoriteListActivity extends NotifyBaseActivity {

    @Override protected void initView() {
        super.initView();
        v_fitbar.setTitle("\u6536\u5230\u7684\u8d5e");
    }

    @Override protected BasePresenter2 createPresenter() {
        return new FavoriteListPresenter();
    }

    @Override protected void prepareAdapter() {
        // Built once; repeated calls leave the existing adapter and its rows in place.
        if(adapter == null) {
            adapter = new FavoriteListAdapter(true);
            FavoriteListAdapter fansAdapter = (FavoriteListAdapter) adapter;
            v_list.setAdapter(fansAdapter);
        }
    }

    @Override public String pageUrl() {
        return "favorite/list";
    }

    static class FavoriteListAdapter extends CardListAdapter<Notify> {

        public FavoriteListAdapter(boolean animForFirstBind) {
            super(animForFirstBind);
        }

        @Override
        public BaseCardHolder<Notify> createHolder(@NonNull ViewGroup parent, int viewType) {
            // Header and footer rows share a single holder type, so one footer class serves both
            // ends of the list.
            if (viewType == TYPE_FOOTER || viewType == TYPE_HEADER) {
                return new NotifyFooter(parent);
            }
            return new NotifyFavoriteHolder(parent);
        }
    }
}
