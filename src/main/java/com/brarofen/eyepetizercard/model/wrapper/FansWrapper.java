package com.brarofen.eyepetizercard.model.wrapper;

import com.brarofen.eyepetizercard.model.NotifyFans;

/**
 * A page of new fan notices.
 */
public class FansWrapper extends ListWrapper<NotifyFans> {
}
