package com.brarofen.eyepetizer.mvp.presenter;

/**
 * A collection of follow cards under a header; the collection's item view draws each follow card,
 * so the header is all this adds.
 */
public class VideoCollectionOfFollowPresenter extends VideoCollectionWithCoverPresenter {
}
