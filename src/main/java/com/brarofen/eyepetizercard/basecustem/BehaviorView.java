/*
 * Declares callbacks a behavior view implements: a failed nav request, top cards, a page with its
 * navs and current nav key, a tab icon, a normal page and a modal list.
 */
package com.brarofen.eyepetizercard.basecustem;

import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.Modal;
import com.brarofen.eyepetizercard.model.NavInfo;
import com.brarofen.eyepetizercard.model.Page;

import java.util.List;

public interface BehaviorView extends BehaviorBaseView {
    void notifyRequestNavFailed();

    void notifyTopCardChanged(List<Card> topList);

    void notifyTabChanged(Page page, final List<NavInfo.Nav> navs, String currentNavKey);

    void notifyTabIconChanged(NavInfo.NavChild navChild);

    void notifyNormalListChanged(Page normalPage);

    void showInStationDialog(List<Modal> modalList);
}
