package com.brarofen.eyepetizercard.model.wrapper;

import com.brarofen.eyepetizercard.model.NotifyFavorite;

/**
 * A page of favorite (like) notices.
 */
public class FavoriteListWrapper extends ListWrapper<NotifyFavorite> {
}
