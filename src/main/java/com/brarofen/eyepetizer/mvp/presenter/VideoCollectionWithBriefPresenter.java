package com.brarofen.eyepetizer.mvp.presenter;

/**
 * A collection under a brief card of its author; the header shows the author and the works scroll
 * below, so the header is all this adds.
 */
public class VideoCollectionWithBriefPresenter extends VideoCollectionWithCoverPresenter {
}
