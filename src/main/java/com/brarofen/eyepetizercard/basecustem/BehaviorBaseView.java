/*
 * Card view contract that adds a bottom-right floating entrance update, access to the page's
 * CardApi, and a tab label.
 */
package com.brarofen.eyepetizercard.basecustem;

import com.brarofen.eyepetizercard.base.CardView;
import com.brarofen.eyepetizercard.model.CardApi;
import com.brarofen.eyepetizercard.model.FloatEntrance;

public interface BehaviorBaseView extends CardView{

	void notifyFloatRightBottom(FloatEntrance floatEntrance);

	CardApi getCardApi();

	String getTabLabel();
}
