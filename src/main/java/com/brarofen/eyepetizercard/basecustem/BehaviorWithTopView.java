/*
 * Adds to BehaviorNormalView one callback that receives a list of top cards.
 */
package com.brarofen.eyepetizercard.basecustem;

import com.brarofen.eyepetizercard.model.Card;

import java.util.List;

public interface BehaviorWithTopView extends BehaviorNormalView {
    void notifyTopCardChanged(List<Card> topList);
}
