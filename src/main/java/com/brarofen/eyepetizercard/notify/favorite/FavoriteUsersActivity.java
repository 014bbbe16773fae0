/*
 * Lists the users who liked a notification, building its request params from the intent extras.
 * Each refresh rebuilds the shared params map, renaming "id" to "notice_id", before the base
 * refresh runs. The presenter reads the same map through getRequestParams and adds its paging
 * cursor to it. The adapter uses notification footers for the header and footer types and
 * favorite-user cards for other rows.
 */
package com.brarofen.eyepetizercard.notify.favorite;

import android.os.Bundle;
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

import java.util.HashMap;
import java.util.Map;

public class FavoriteUsersActivity extends NotifyBaseActivity implements FavoriteUsersView {

    /**
     * getRequestParams() returns this same map, so the "last_item_id" the presenter writes for
     * paging also lands here.
     */
    Map<String, Object> params = new HashMap<>();

    @Override public Map<String, Object> getRequestParams() {
        return params;
    }

    @Override protected void refresh() {
        // Clearing first also drops any "last_item_id" left from earlier paging, so a refresh
        // starts with no cursor in the map.
        params.clear();
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // intent extras become request params; "id" is sent as "notice_id"
            for (String key : bundle.keySet()) {
                // For example, extras {id: "42", k: "v"} become params {notice_id: "42", k: "v"}.
                if("id".equals(key)){
                    params.put("notice_id", bundle.get(key));
                }else{
                    params.put(key, bundle.get(key));
                }
            }
        }
        // Called after the map is rebuilt, so anything it triggers sees the new params.
        super.refresh();
    }

    @Override protected void initView() {
        super.initView();
        v_fitbar.setTitle("\u6700\u8fd1\u70b9\u8d5e\u7528\u6237\u5217\u8868");
    }

    @Override protected BasePresenter2 createPresenter() {
        return new FavoriteUsersPresenter();
    }

    @Override protected void prepareAdapter() {
        // Built once; later calls keep the existing adapter.
        if(adapter == null) {
            adapter = new FavoriteUsersAdapter(true);
            FavoriteUsersAdapter fansAdapter = (FavoriteUsersAdapter) adapter;
            v_list.setAdapter(fansAdapter);
        }
    }

    @Override public String pageUrl() {
        return "favorite/users";
    }

    static class FavoriteUsersAdapter extends CardListAdapter<Notify> {

        public FavoriteUsersAdapter(boolean animForFirstBind) {
            super(animForFirstBind);
        }

        @Override
        public BaseCardHolder<Notify> createHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER || viewType == TYPE_HEADER) {
                FooterHolder<Notify> footer = new NotifyFooter(parent);
                footer.setStatus(footerStatus);
                return footer;
            }
            return new NotifyFavoriteUserHolder(parent);
        }
    }
}
