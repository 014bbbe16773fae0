/*
 * View contract that extends BehaviorBaseView with callbacks for a changed tab list and a changed
 * tab icon.
 */
package com.brarofen.eyepetizercard.basecustem;

import com.brarofen.eyepetizercard.model.NavInfo;
import com.brarofen.eyepetizercard.model.Page;

import java.util.List;

public interface BehaviorListView extends BehaviorBaseView {
	
	void notifyTabChanged(NavInfo navInfo);

	void notifyTabChanged(Page p, List<NavInfo.Nav> l, String t);

	void notifyTabIconChanged(NavInfo.NavChild tabIcon);

}
