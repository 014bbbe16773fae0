package com.brarofen.eyepetizercard.model.wrapper;

import com.brarofen.eyepetizercard.model.NotifyFavoriteUser;

/**
 * A page of the users who liked one item.
 */
public class FavoriteUsersWrapper extends ListWrapper<NotifyFavoriteUser> {
}
