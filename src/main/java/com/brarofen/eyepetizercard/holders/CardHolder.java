/*
 * Base view holder for one Card list item. onBind empties the header and footer containers, then
 * hands the card's style, body, header and footer to the subclass hooks, picking header and footer
 * by cardType. initView makes a tap on the body open the metro link with its tracking data.
 * doDelete asks the server to delete the metro's resource; on success, deleteItem finds the
 * matching card in the parent RecyclerView's CardListAdapter data and removes it there. Deletion
 * only works for holders built with the parent-only constructor, since only that one stores
 * mParent.
 */
package com.brarofen.eyepetizercard.holders;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.api.BaseSubscriber;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizercard.base.CardListAdapter;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.model.Tracking;
import com.brarofen.eyepetizerlive.api.model.ApiMessage;
import com.brarofen.eyepetizerlive.api.model.NewApiResult;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class CardHolder extends CardPreHolder<Card> {
  /**
   * Holds the simple name of the runtime subclass, so each concrete holder gets its own tag.
   */
  public String TAG = this.getClass().getSimpleName();

  public CardHolder(ViewGroup parent) {
    super(parent);
    mParent = parent;
  }

  /**
   * mParent stays null here, so deleteItem does nothing for holders built this way.
   */
  public CardHolder(ViewGroup group, View view) {
    super(group, view);
  }

  protected ViewGroup mParent;

  /**
   * Looks for a card whose own metro has this holder's metroUniqueId, or whose metroList holds an
   * entry with that id. Example: data [A (list holds id 7), B (metro id 7)] for id 7 gives
   * position 0 from A, then B matches directly and sets 1, which is removed.
   */
  public void deleteItem() {
    if (mParent instanceof RecyclerView) {
      Metro curMetro = data.cardData.body.metro;
      RecyclerView.Adapter adapter = ((RecyclerView) mParent).getAdapter();
      if (adapter instanceof CardListAdapter) {
        List resultList = ((CardListAdapter) adapter).getData();

        // Every entry counts toward the position, Card or not, and the same index is passed to
        // notifyItemRemoved.
        int size = resultList.size();
        int deletePosition = -1;
        for (int i = 0; i < size; i++) {
          Object obj = resultList.get(i);
          if (obj instanceof Card) {
            boolean delete = false;
            Card card = (Card) obj;
            Card.CardBody body = card.cardData.body;
            Metro metro = body.metro;

            //如果itemcell
            if (ManagerUtils.isNotEmptyCollection(body.metroList)) {
              List<Metro> metroList = body.metroList;
              if (metro != null && !TextUtils.isEmpty(metro.metroUniqueId) && metro.metroUniqueId
                  .equals(curMetro.metroUniqueId)) {
                delete = true;
              } else {
                for (int j = 0; j < metroList.size(); j++) {
                  Metro tempMetro = metroList.get(j);
                  if (tempMetro != null && !TextUtils.isEmpty(tempMetro.metroUniqueId) && tempMetro.metroUniqueId
                      .equals(curMetro.metroUniqueId)) {
                    // remembered, but the search goes on: a later direct metro match takes precedence
                    deletePosition = i;
                    break;
                  }
                }
              }

            } else {
              if (metro != null && !TextUtils.isEmpty(metro.metroUniqueId) && metro.metroUniqueId
                  .equals(curMetro.metroUniqueId)) {
                delete = true;
              }
            }
            if (delete) {
              deletePosition = i;
              break;
            }
          }
        }
        // When nothing matched, no entry is removed and no toast is shown.
        if (-1 != deletePosition) {
          resultList.remove(deletePosition);
          adapter.notifyItemRemoved(deletePosition);
          CommonUtils.showToast("删除成功");
        }
      }
    }
  }

  /**
   * Needs data.cardData.body.metro and its metroData to be non-null. The request runs on an IO
   * thread and its result arrives on the main thread, where deleteItem changes the adapter.
   */
  protected void doDelete() {
    Card.CardBody body = data.cardData.body;
    Metro metro = body.metro;
    ApiManager.getGlobalShareApi().deleteItem(metro.metroData.resourceId, metro.metroData.resourceType)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseSubscriber<NewApiResult>() {

          @Override
          public void onSuccess(NewApiResult globalShareBeans) {
            NewApiResult resultValue = globalShareBeans;
            String code = resultValue.getCode();
            // Only code "0" counts as success, and only then is the item removed from the list.
            if ("0".equals(code)) {
              deleteItem();
            } else {
              ApiMessage message = resultValue.getMessage();
            }
          }

          @Override
          public void onError(int errorCode, String errorMessage) {
          }
        });
  }

  @CallSuper
  @Override
  protected void initView() {
    super.initView();
    // An exception from a missing card part while opening the link is caught and printed, so a tap
    // on an incomplete card does not crash.
    bodyView.setOnClickListener(v -> {
      try {
        linkClick(data.cardData.body.metro.link, getTrackingData());
      } catch (Exception e) {
        e.printStackTrace();
      }
    });
  }

  /**
   * Returns null instead of throwing when any link in the chain to trackingData is null.
   */
  private Tracking getTrackingData() {
    try {
      return data.cardData.body.metro.trackingData;
    } catch (Exception e) {
      return null;
    }
  }

  @Override
  public void onViewAttachedToWindow() {
    super.onViewAttachedToWindow();

  }

  @Override
  protected void onBind(Card data) {
    // Cleared first so a recycled holder does not keep the previous card's header and footer
    // views.
    v_header_container.removeAllViews();
    v_footer_container.removeAllViews();
    // Without card data every hook gets null, so subclasses can reset their views.
    if (data == null || data.cardData == null) {
      onBindStyle(null);
      onBindBodyStyle(null);
      onBindBody(null);
      onBindHeader(null);
      onBindFooter(null);
    } else {
      if (data.cardData.body != null && data.cardData.body.metro != null && data.cardData.body.metro.trackingData != null) {
        showTracking(data.cardData.body.metro.trackingData);
      }
      onBindStyle(data.style);
      onBindBody(data.cardData.body);
      // Only HEADER or ALL cards get a header, and only FOOTER or ALL cards get a footer. Any
      // other type passes null.
      if (Card.CARD_TYPE.HEADER.equals(data.cardType) || Card.CARD_TYPE.ALL.equals(data.cardType)) {
        onBindHeader(data.cardData.header);
      } else {
        onBindHeader(null);
      }
      if (Card.CARD_TYPE.FOOTER.equals(data.cardType) || Card.CARD_TYPE.ALL.equals(data.cardType)) {
        onBindFooter(data.cardData.footer);
      } else {
        onBindFooter(null);
      }
    }
  }
}
