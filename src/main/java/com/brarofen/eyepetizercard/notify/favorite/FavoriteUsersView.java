package com.brarofen.eyepetizercard.notify.favorite;

import com.brarofen.eyepetizercard.notify.base.NotifyBaseView;

import java.util.Map;

public interface FavoriteUsersView extends NotifyBaseView {
    /**
     * Query params for the favorite-users request. The presenter may add "last_item_id" to the
     * returned map. Not named getParams, which an activity has had from Context since API 31.
     */
    Map<String, Object> getRequestParams();
}
