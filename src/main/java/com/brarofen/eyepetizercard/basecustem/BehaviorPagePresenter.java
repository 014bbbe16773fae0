/*
 * Loads the content that decides what BehaviorPage shows, from one of two sources. loadContent
 * uses the view's CardApi request when one is set, and otherwise the nav request for the view's
 * tab label. Each result goes back through a view callback only while matched() holds. A card
 * response leads to either a list page or a top page, depending on its last card, and may also set
 * a float entrance. A nav response leads to the tabbed page.
 */
package com.brarofen.eyepetizercard.basecustem;

import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.cards.net.GsonSubscriber;
import com.brarofen.eyepetizer.cards.net.NetHelper;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizer.ui.activity.teens.TeensModeUtils;
import com.brarofen.eyepetizercard.base.BasePresenter2;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.CardApi;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.model.NavInfo;
import com.brarofen.eyepetizercard.model.Page;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BehaviorPagePresenter extends BasePresenter2<BehaviorPageView> {
   /**
    * Both flags are cleared when a response arrives; loadContent skips loading while
    * pageRequesting is set.
    */
   private boolean navRequesting;
   private boolean pageRequesting;
   public String tag = BehaviorPagePresenter.class.getSimpleName();

   @Override
   public void reset() {
   }

   /**
    * The view must be attached, because getCardApi is called on it.
    */
   public void loadContent() {
      if (!this.pageRequesting) {
         if (this.view.getCardApi() != null) {
            this.loadCardApi();
         } else {
            this.loadNav();
         }

      }
   }

   public void loadCardApi() {
      CardApi cardApi = this.view.getCardApi();
      NetHelper helper = new NetHelper();
      // The request URL and params come from the CardApi that the view parsed from its arguments.
      helper.setUrl(cardApi.url);
      helper.addParams(cardApi.params);
      helper.prepare();
      helper.enqueue(new NetHelper.ResponseCallback(Page.class) {
         @Override
         public void onResponse(Object response) {
            Page page = (Page)response;
            super.onResponse(page);
            String tag = BehaviorPagePresenter.this.tag;
            List<Card> cardList = page.cardList;
            if (cardList != null) {
               cardList.size();
            }

            BehaviorPagePresenter.this.pageRequesting = false;
            // Only the first float entrance is passed on, and only while the view is matched.
            if (page.floatEntrance != null && !page.floatEntrance.isEmpty() && BehaviorPagePresenter.this.matched()) {
               BehaviorPagePresenter.this.view.notifyFloatRightBottom(page.floatEntrance.get(0));
            }

            // A plain list is shown unless the last card ends with a "nav" or "detail" metro
            boolean showList = true;
            // If the last card's metro list ends with a nav or detail metro, showList becomes
            // false and a top page is made. Any other last type, or no metro list, gives a list
            // page. A null cardList keeps showList true, and an empty one throws on get(-1), is
            // caught, and also keeps it true.
            if (cardList != null) {
               try {
                  Card lastCard = cardList.get(cardList.size() - 1);
                  boolean isList = false;
                  if (lastCard.cardData.body.metroList != null) {
                     Metro lastMetro = lastCard.cardData.body.metroList.get(lastCard.cardData.body.metroList.size() - 1);
                     if (!"nav".equalsIgnoreCase(lastMetro.type) && !"detail".equalsIgnoreCase(lastMetro.type)) {
                        isList = true;
                     }
                  } else {
                     isList = true;
                  }
                  showList = isList;
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }

            // Page creation is gated by matched(), in the same way as the float entrance.
            if (BehaviorPagePresenter.this.matched()) {
               if (showList) {
                  BehaviorPagePresenter.this.view.notifyCreateListPage(page);
               } else {
                  BehaviorPagePresenter.this.view.notifyCreateTopPage(page);
               }
            }

         }

         @Override
         public void onFailure() {
            super.onFailure();
            String tag = BehaviorPagePresenter.this.tag;
         }
      });
   }

   public void loadNav() {
      String teensMode;
      // The nav request sends a teens-mode flag of "1" or "0" along with the tab label.
      if (TeensModeUtils.teensModeEnabled) {
         teensMode = "1";
      } else {
         teensMode = "0";
      }

      // The request runs on the io scheduler and is observed on the main thread, so onSuccess can
      // update the view directly.
      ApiManager.getCardApi().getNav(this.view.getTabLabel(), teensMode).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new GsonSubscriber<NavInfo>() {
         @Override
         public void onError(int code, String message) {
            super.onError(code, message);
         }

         @Override
         public void onSuccess(NetResult<NavInfo> result) {
            super.onSuccess(result);
            BehaviorPagePresenter.this.pageRequesting = false;
            BehaviorPagePresenter.this.navRequesting = false;
            NavInfo navInfo = result.getResult();
            if (BehaviorPagePresenter.this.matched()) {
               BehaviorPagePresenter.this.view.notifyCreateTabPage(navInfo);
            }

         }
      });
   }
}
