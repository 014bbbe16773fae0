/*
 * Callbacks that a presenter uses to push tab data into the tabbed page view.
 */
package com.brarofen.eyepetizercard.basecustem;

import com.brarofen.eyepetizercard.model.NavInfo;
import com.brarofen.eyepetizercard.model.Page;

import java.util.List;

public interface BehaviorNormalView extends BehaviorBaseView {
   void notifyTabChanged(Page page, List<NavInfo.Nav> navList, String label);

   void notifyTabIconChanged(NavInfo.NavChild child);

   /**
    * Rebuilds every tab from a nav response.
    */
   void notifyTabChanged(NavInfo info);
}
