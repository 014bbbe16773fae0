package com.brarofen.eyepetizer.mvp.base.interfaces;

import com.brarofen.eyepetizer.mvp.model.FollowModel;

/**
 * A card with a follow button; the follow model says what is followed and whether it already is.
 */
public interface FollowButtonModel {
  FollowModel getFollow();
}
