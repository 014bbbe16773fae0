/*
 * Loads a behavior tab's navigation and turns the returned page into top cards and a tab list on
 * the view. loadNavData takes one of three routes: it follows the view's card API page, it reuses
 * a cached nav result for the "community" tab, or it requests the nav over the network.
 * handleNavResult then either shows one nav's page or hands a list of several navs straight to the
 * view. A single nav's page comes from the cache or from a request whose NavPageCallback ends in
 * showNavPage. The loading flag is checked on entry and cleared when results arrive, and matched()
 * guards each view call made after asynchronous work.
 */
package com.brarofen.eyepetizercard.basecustem;

import shared.common.helper.util.StringUtil;

import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.cards.net.NetHelper;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizer.ui.activity.teens.TeensModeUtils;
import com.brarofen.eyepetizercard.base.BasePresenter2;
import com.brarofen.eyepetizercard.holders.CardCreator;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.CardApi;
import com.brarofen.eyepetizercard.model.FloatEntrance;
import com.brarofen.eyepetizercard.model.NavInfo;
import com.brarofen.eyepetizercard.model.Page;
import com.brarofen.eyepetizercard.widget.cardcache.CardCacheManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BehaviorPresenter extends BasePresenter2<BehaviorView> {

  public String TAG = BehaviorPresenter.class.getSimpleName();
  /**
   * While true, loadNavData returns at once; handleNavResult and a successful card API response
   * set it back to false.
   */
  private boolean loading;

  /**
   * Converts the page's cards and tests the card picked by StringUtil.itemAt(cards, -1): if its
   * metro style is "nav" or "slide", it is removed from the list and supplies the tab list and
   * style, and the remaining cards become the top cards. Otherwise the top cards are cleared and
   * the tabs fall back to a one-entry list holding the given nav.
   */
  final void showNavPage(NavInfo.Nav nav, Page page) {

    String style = null;

    List<Card> cards = page.cardList;

    List<NavInfo.Nav> navList = null;

    // The modal list is passed on before the cards are looked at, so it is shown whether or not
    // the page has any cards.
    if (matched()) {
      view.showInStationDialog(page.modalList);
    }

    Card navCard = null;
    if (cards != null && !cards.isEmpty()) {
      cards = CardCreator.covertCardData(cards);
      navCard = StringUtil.itemAt(cards, -1);

      //处理nav card
      if (navCard.cardData.body.metro != null && (
          "nav".equalsIgnoreCase(navCard.cardData.body.metro.metroData.style) || "slide"
              .equalsIgnoreCase(navCard.cardData.body.metro.metroData.style))) {
        // Removing the nav card keeps it out of the list later handed to notifyTopCardChanged.
        cards.remove(navCard);
      } else {
        navCard = null;
      }

      if (!matched()) return;//检测view是否存在，可能activity已经销毁啦
      if (navCard != null) {
        // If reading the metro data or notifying the view throws, the top cards are cleared
        // instead; navList keeps whatever was read before the failure.
        try {
          navList = navCard.cardData.body.metro.metroData.navList;

          style = navCard.cardData.body.metro.metroData.style;

          // A failed tracking merge is only logged, so the unmerged cards are still shown.
          try {
            cards = CardCreator.mergerTrackingData(page.pageInfo.trackingData, cards);
          } catch (Exception e) {
            e.printStackTrace();
          }

          view.notifyTopCardChanged(cards);
        } catch (Exception e) {
          view.notifyTopCardChanged(null);
        }
      } else {
        view.notifyTopCardChanged(null);
      }
      // With no navList from a nav card, the tab bar gets just the nav that led here; style stays
      // as read and may be null.
      if (navList == null) {
        navList = new ArrayList<>();
        navList.add(nav);
      }

      view.notifyTabChanged(page, navList, style);
    } else {

      if (!matched()) return;//检测view是否存在，可能activity已经销毁啦

      view.notifyTopCardChanged(null);

      navList = new ArrayList<>();

      navList.add(nav);
      // A page without cards always uses the "default" style.
      view.notifyTabChanged(page, navList, "default");

    }

  }

  /**
   * Example: a NavInfo with one nav shows that nav's page, while one with three navs gives the
   * view those three tabs with a null page and the NavInfo style. An empty nav list changes
   * nothing beyond the tab icon.
   */
  final void handleNavResult(NetResult<NavInfo> result) {
    loading = false;

    NavInfo navInfo = result.getResult();

    if (matched()) {
      view.notifyTabIconChanged(navInfo.getNavItem());
    }

    final ArrayList<NavInfo.Nav> outLinkList = navInfo.getNavList();

    if (outLinkList.size() == 1) {

      final NavInfo.Nav nav = navInfo.getNavList().get(0);

      Page nativePage = CardCacheManager.takeDefaultCard();

      // Only the "community" tab uses the cached default page; every other tab requests the page.
      if ("community".equals(view.getTabLabel()) && nativePage != null) {
        showNavPage(nav, nativePage);
      } else {

        String url = nav.getUrl();
        try {
          url = url.substring(url.indexOf("?"));
        } catch (Exception e) {
          e.printStackTrace();
        }

        NetHelper helper = new NetHelper();
        helper.setClient(ApiManager.getTfEyeClient());
        helper.setBaseUrl(ApiManager.TFEYE_BASE_URL);
        helper.setUrl("v1/card/page/get_page" + url);
        helper.prepare();
        helper.request(new NavPageCallback(this, Page.class, nav));
      }
    } else if (outLinkList.size() > 1) {
      view.notifyTopCardChanged(null);
      String style = navInfo.getStyle();
      view.notifyTabChanged(null, outLinkList, style);
    }
  }

  /**
   * A view that supplies a CardApi skips nav loading entirely and goes through loadCardApiPage.
   */
  public void loadNavData() {

    if (loading) return;

    if (view.getCardApi() != null) {
      loadCardApiPage();
      return;
    }

    NetResult<NavInfo> resultFirst = CardCacheManager.takeNavResult();
    // For "community", a cached nav result avoids the network request.
    if ("community".equals(view.getTabLabel()) && resultFirst != null) {
      handleNavResult(resultFirst);
    } else {
      // Teens mode is sent as "1" or "0"; the request runs on the io scheduler and results arrive
      // on the main thread, where handleNavResult updates the view.
      ApiManager.getCardApi().getNav(view.getTabLabel(), TeensModeUtils.teensModeEnabled ? "1" : "0")
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeOn(Schedulers.io())
          .subscribe(new Subscriber<NetResult<NavInfo>>() {

      @Override
      public void onCompleted() {
      }

      @Override
      public void onNext(NetResult<NavInfo> result) {
        handleNavResult(result);
      }

      @Override
      public void onError(Throwable throwable) {
        // 检测view是否存在，可能activity已经销毁啦
        if (matched()) {
          view.notifyRequestNavFailed();
        }
      }
      });
    }

  }

  /**
   * Requires view.getCardApi() to be non-null and requests its URL with its params. A last card
   * whose metro type is "nav" splits the page into top cards and tabs; this test uses metro.type,
   * whereas showNavPage checks metroData.style. Otherwise the whole page goes to
   * notifyNormalListChanged.
   */
  public void loadCardApiPage() {
    CardApi cardApi = view.getCardApi();
    NetHelper netHelper = new NetHelper();
    netHelper.setUrl(cardApi.url);
    netHelper.setParams(cardApi.params);
    netHelper.prepare();
    netHelper.request(new NetHelper.ResponseCallback(Page.class) {

      @Override
      public void onFailure() {
        super.onFailure();
        //检测view是否存在，可能activity已经销毁啦
        if (matched()) {
          view.notifyRequestNavFailed();
        }
      }

      @Override
      public void onResponse(Object data) {

        String style = null;

        Page page = (Page) data;
        super.onResponse(page);

        loading = false;

        List<FloatEntrance> floatEntrance = page.floatEntrance;
        // Only the first float entrance is shown.
        if (floatEntrance != null && !floatEntrance.isEmpty()) {
          if (matched()) {
            view.notifyFloatRightBottom(page.floatEntrance.get(0));
          }
        }

        List<Card> cards = page.cardList;
        if (cards != null) {
          cards.size();
        }

        cards = CardCreator.covertCardData(page.cardList);

        List<NavInfo.Nav> navList = null;
        // An empty converted list has no nav card and takes the normal-list branch.
        Card navCard = cards.isEmpty() ? null : cards.get(cards.size() - 1);
        if (navCard != null && navCard.cardData.body.metro != null && "nav".equalsIgnoreCase(navCard.cardData.body.metro.type)) {
          cards.remove(navCard);

          if (!matched()) return;//检测view是否存在，可能activity已经销毁啦

          try {
            cards = CardCreator.mergerTrackingData(page.pageInfo.trackingData, cards);
          } catch (Exception e) {
            e.printStackTrace();
          }

          view.notifyTopCardChanged(cards);

          // A missing navList or style is tolerated: style stays null and an empty tab list is
          // used, where showNavPage would fall back to a one-entry list.
          try {
            navList = navCard.cardData.body.metro.metroData.navList;
          } catch (Exception e) {

          }

          try {
            style = navCard.cardData.body.metro.metroData.style;
          } catch (Exception e) {

          }

          if (navList == null) {
            navList = new ArrayList<>();
          }

          view.notifyTabChanged(page, navList, style);
        } else {
          if (!matched()) return;//检测view是否存在，可能activity已经销毁啦
          view.notifyTopCardChanged(null);
          view.notifyNormalListChanged(page);
        }
      }
      });
  }

  @Override
  public void reset() {

  }
}
