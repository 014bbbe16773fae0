/*
 * Callbacks through which BehaviorPagePresenter tells the page which child to create: a top page,
 * a list page or a tabbed page.
 */
package com.brarofen.eyepetizercard.basecustem;

import com.brarofen.eyepetizercard.model.NavInfo;
import com.brarofen.eyepetizercard.model.Page;

public interface BehaviorPageView extends BehaviorBaseView {
   /**
    * Each callback receives the loaded result, which the page passes to the child it creates.
    */
   void notifyCreateTopPage(Page page);

   void notifyCreateListPage(Page page);

   void notifyCreateTabPage(NavInfo info);
}
