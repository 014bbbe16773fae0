/*
 * Displays a list of cards in a RecyclerView on top of CardListAdapter, with view types and
 * holders supplied by CardCreator. Holders that are web holders are collected as they are created,
 * so that release() can stop their web views along with any large video players. Its editing
 * methods change the shared data list in place: insertCard, insertAfter and replaceCard notify the
 * exact range, while replaceRange leaves notification to a main-looper handler. onRefresh finds
 * the group around a tapped card, reads an api_request JSON from the tapped metro's link, and
 * starts a form request whose RefreshResponseCallback receives the group head, the tapped card and
 * both indices.
 */
package com.brarofen.eyepetizer.cards;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.cards.net.NetHelper;
import com.brarofen.eyepetizer.util.DeepLinkHandler;
import com.brarofen.eyepetizercard.base.BaseCardHolder;
import com.brarofen.eyepetizercard.base.CardListAdapter;
import com.brarofen.eyepetizercard.holders.CardCreator;
import com.brarofen.eyepetizercard.holders.CardHolder;
import com.brarofen.eyepetizercard.holders.WebHolder;
import com.brarofen.eyepetizercard.holders.card.LargeVideoHolder;
import com.brarofen.eyepetizercard.holders.footer.FooterHolder;
import com.brarofen.eyepetizercard.model.Card;
import com.brarofen.eyepetizercard.model.CardApi;
import com.brarofen.eyepetizercard.model.Metro;
import com.brarofen.eyepetizercard.model.wrapper.MetroListWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CardAdapter extends CardListAdapter<Card> implements CardRefreshView {
    /**
     * Set by onRefresh to the lowest card in the run of same-cardId cards just before the tapped
     * one, or null when that run is empty.
     */
    Card groupHeadCard;
    Card clickedCard;
    /**
     * Index of groupHeadCard. It is not reset when no group head is found, so it can keep the
     * value from an earlier tap.
     */
    int groupStartIndex = 0;
    int clickedPosition = 0;
    /**
     * Created lazily on the main looper by the first replaceRange call.
     */
    private Handler handler;

    public CardAdapter(boolean showFooter) {
        super(showFooter);
    }

    @Override
    public int getViewType(int position) {
        Card card = getItem(position);
        if (card != null) {
            return CardCreator.matchType(card);
        } else {
            return 0;
        }
    }

    @Override public BaseCardHolder<Card> createHolder(@NonNull ViewGroup parent, int viewType) {
        BaseCardHolder holder = CardCreator.create(parent, viewType);
        // Only holders that are both CardHolder and WebHolder are tracked. The list is created on
        // first use and is emptied by release().
        if (holder instanceof CardHolder && holder instanceof WebHolder) {
            if (webHolders == null) {
                webHolders = new ArrayList<>();
            }
            webHolders.add((WebHolder) holder);
        }
        return holder;
    }

    /**
     * Both onViewRecycled overloads call the superclass first and then let the holder drop its own
     * state.
     */
    @Override public void onViewRecycled(@NonNull BaseCardHolder holder) {
        super.onViewRecycled(holder);
        holder.onViewRecycled();
    }

    public void insertCard(Card card, int position) {
        if (card != null) {
            // The position must lie within 0..size, or List.add throws. A null card is ignored and
            // nothing is notified.
            data.add(position, card);
            notifyItemInserted(position);
        }
    }

    /**
     * Replaces all cards and sets the footer status, as setData does.
     */
    public void setCards(List<Card> cards, int footerStatus) {
        setData(cards, footerStatus);
    }

    /**
     * Appends a page of cards and sets the footer status, as appendData does.
     */
    public void addData(List<Card> cards, int footerStatus) {
        appendData(cards, footerStatus);
    }

    /**
     * Inserts cards right after the first card whose cardUniqueId is fromCardID. A null or empty
     * list, or no match, leaves the data unchanged.
     */
    public void insertAfter(List<Card> cards, String fromCardID) {
        if (cards == null || cards.isEmpty() || data == null) {
            return;
        }
        // Only the first match is used. For example, a match at index 2 with three cards inserts
        // them at 3..5 and notifies the range (3, 3).
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(data.get(i).cardUniqueId, fromCardID)) {
                data.addAll(i + 1, cards);
                notifyItemRangeInserted(i + 1, cards.size());
                return;
            }
        }
    }

    /**
     * The footer shows the end of the list.
     */
    public void showNoMore() {
        // The status is stored as well as pushed to the current footer holder, so a footer bound
        // later also shows END.
        footerStatus = FooterHolder.END;
        if (footerHolder != null) {
            footerHolder.setStatus(FooterHolder.END);
        }
    }

    /**
     * The page is shown again: every holder on screen is told.
     */
    public void onVisible() {
        showHolders();
    }

    /**
     * The page is hidden or paused: every holder on screen is told.
     */
    public void onInvisible() {
        hideHolders();
    }

    /**
     * Stops the players and web pages of this adapter's holders, before the adapter is dropped.
     */
    public void release() {
        for (BaseCardHolder<Card> holder : holders) {
            if (holder instanceof LargeVideoHolder) {
                ((LargeVideoHolder) holder).release();
            }
        }
        if (webHolders != null) {
            for (WebHolder webHolder : webHolders) {
                if (webHolder.getWebview() != null) {
                    webHolder.getWebview().release();
                }
            }
            // Cleared so that a second release() does not act on the same web views again.
            webHolders.clear();
        }
    }

    public void replaceCard(List<Card> addCards, String cardUniqueId) {
        if (addCards == null || addCards.size() == 0) {
            return;
        }
        int pos = -1;
        // Scans for the first card with the given cardUniqueId. If none matches, pos stays -1 and
        // nothing changes.
        for (int j = 0; j < data.size(); ++j) {
            Card item = data.get(j);
            if (TextUtils.equals(item.cardUniqueId, cardUniqueId)) {
                pos = j;
                break;
            }
        }
        if (pos > -1) {
            // The card is removed and its replacements are inserted at the same index. For
            // example, pos 4 with two new cards removes index 4, then inserts at 4..5 and notifies
            // (4, 2).
            data.remove(pos);
            notifyItemRemoved(pos);
            data.addAll(pos, addCards);
            notifyItemRangeInserted(pos, addCards.size());
        }
    }

    public void replaceRange(List<Card> newCards, int start, int end) {
        ArrayList<Card> cardList = new ArrayList<>();
        // start and end are both inclusive, and both must be valid indices. The cards are
        // collected first and then removed by object, so removals do not shift the indices still
        // being read. For example, start 2 and end 4 removes three cards, then inserts newCards at
        // 2.
        for (int i = start; i <= end; i++) {
            Card card = data.get(i);
            cardList.add(card);
        }
        for (Card card : cardList) {
            data.remove(card);
        }
        data.addAll(start, newCards);
        if (handler == null) {
            handler = new CardAdapterHandler(this, Looper.getMainLooper());
        }
        // The view is not notified here. Message 1101 goes to CardAdapterHandler, which holds this
        // adapter.
        handler.sendEmptyMessage(1101);
    }

    @Override
    public void onRefresh(int clickedPosition, final Metro clickedMetro) {
        this.clickedPosition = clickedPosition;
        this.clickedCard = data.get(clickedPosition);
        if (clickedCard == null) return;
        groupHeadCard = null;
        // Walks backward while cards share the tapped card's cardId. For example, if positions 3,
        // 4 and 5 share a cardId and 5 is tapped, the head is 3 and groupStartIndex is 3.
        for (int i = clickedPosition - 1; i >= 0; i--) {
            Card item = data.get(i);
            if (TextUtils.equals(item.cardId, clickedCard.cardId)) {
                groupHeadCard = item;
                groupStartIndex = i;
            } else {
                break;
            }
        }
        String url = clickedMetro.metroData.link;
        // Final copies are captured for the callback, so later taps that overwrite the fields do
        // not change this request's values.
        final int okGroupStartIndex = groupStartIndex;
        final int okClickedPosition = clickedPosition;
        final Card okGroupHeadCard = groupHeadCard;
        final Card okClickedCard = clickedCard;
        String request = (String) ((HashMap) DeepLinkHandler.parseQueryParams(url)).get("api_request");
        // Only a value beginning with "{" is parsed as a CardApi JSON. Any other value, or none,
        // sends no request.
        if (request != null && request.startsWith("{")) {
            CardApi api = JSON.parseObject(request, CardApi.class);
            NetHelper netHelper = new NetHelper();
            // The CardApi params are sent form-encoded through the client from
            // ApiManager.getTfEyeClient.
            netHelper.setClient(ApiManager.getTfEyeClient(), NetHelper.ParamsType.FORM);
            netHelper.setUrl(api.url);
            netHelper.setParams(api.params);
            netHelper.request(new RefreshResponseCallback(this, MetroListWrapper.class, okGroupHeadCard, okClickedCard, okGroupStartIndex, okClickedPosition));
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // The plain ViewHolder overload casts to BaseCardHolder and then behaves like the typed
        // overload.
        BaseCardHolder cardHolder = (BaseCardHolder) holder;
        super.onViewRecycled(cardHolder);
        cardHolder.onViewRecycled();
    }
}
