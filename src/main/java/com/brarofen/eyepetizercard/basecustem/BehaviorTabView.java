/*
 * Declares callbacks that pass a tab view a changed tab card, a list of top cards and page icon
 * info, plus a getter for its Page.
 */
package com.brarofen.eyepetizercard.basecustem;

import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.Page;

import java.util.List;

public interface BehaviorTabView extends BehaviorBaseView{
    void notifyTabChanged(Card card);
    Page getPageData();
    void notifyTopCardChanged(List<Card> cards);
    void notifyIconChanged(Page.PageInfo info);
}
