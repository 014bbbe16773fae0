/*
 * Lists new-follower notifications on top of the shared notification list activity, supplying its
 * own title, presenter, page url and adapter. The adapter uses a notification footer for both the
 * header and footer view types and seeds it with the adapter's current footer status. Every other
 * row gets a favorite-user card.
 */
package com.brarofen.eyepetizercard.notify.fans;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brarofen.eyepetizercard.base.BaseCardHolder;
import com.brarofen.eyepetizercard.base.BasePresenter2;
import com.brarofen.eyepetizercard.base.CardListAdapter;
import com.brarofen.eyepetizercard.holders.footer.FooterHolder;
import com.brarofen.eyepetizercard.holders.footer.NotifyFooter;
import com.brarofen.eyepetizercard.holders.metro.NotifyFavoriteUserHolder;
import com.brarofen.eyepetizercard.model.Notify;
import com.brarofen.eyepetizercard.notify.base.NotifyBaseActivity;

public class FansActivity extends NotifyBaseActivity {

    @Override protected void initView() {
        super.initView();
        v_fitbar.setTitle("\u65b0\u589e\u7c89\u4e1d");
    }

    @Override protected BasePresenter2 createPresenter() {
        return new FansPresenter();
    }

    @Override protected void prepareAdapter() {
        // Created only once, so later calls keep the existing adapter and its rows.
        if(adapter == null) {
            adapter = new FansAdapter(true);
            FansAdapter fansAdapter = (FansAdapter) adapter;
            v_list.setAdapter(fansAdapter);
        }
    }

    @Override public String pageUrl() {
        return "fans/list";
    }

    static class FansAdapter extends CardListAdapter<Notify> {

        public FansAdapter(boolean animForFirstBind) {
            super(animForFirstBind);
        }

        @Override
        public BaseCardHolder<Notify> createHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER || viewType == TYPE_HEADER) {
                FooterHolder<Notify> footer = new NotifyFooter(parent);
                // Seeds the new footer with whatever status the adapter holds when the holder is
                // created.
                footer.setStatus(footerStatus);
                return footer;
            }
            return new NotifyFavoriteUserHolder(parent);
        }
    }
}
