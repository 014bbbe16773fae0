/*
 * Response callback for the default card page: it caches the page in CardCacheManager, then, if
 * the last converted card is a metro with style nav or slide, starts a card page prefetch for each
 * of its nav entries.
 */
package com.brarofen.eyepetizercard.widget.cardcache

import com.brarofen.eyepetizer.cards.net.NetHelper
import com.brarofen.eyepetizercard.holders.CardCreator
import com.brarofen.eyepetizercard.model.Card
import com.brarofen.eyepetizercard.model.Metro
import com.brarofen.eyepetizercard.model.NavInfo
import com.brarofen.eyepetizercard.model.Page

class DefaultCardCallback(c: Class<*>) : NetHelper.ResponseCallback<Any>(c) {
	override fun onFailure() {
		super.onFailure()
	}

	override fun onResponse(data: Any) {
		val page = data as Page
		super.onResponse(page)
		CardCacheManager.getCardCacheBean().requestDefaultCardResponse = page
		try {
			val cardDatas = CardCreator.covertCardData(page.cardList)
			var card: Card? = null
			// An empty card list makes this index throw, and the catch below absorbs it, leaving
			// the page cached but nothing prefetched.
			val cardBean = cardDatas[cardDatas.size - 1]

			val metro = cardBean.cardData.body.metro

			// A trailing nav/slide metro card is taken out and its entries prefetched
			if (metro != null) {
				when (cardBean.cardData.body.metro.metroData.style) {
					"nav", "slide" -> {
						card = cardBean
						cardDatas.remove(cardBean)
					}
				}
			}
			val metroList = card?.cardData?.body?.metro?.metroData?.navList
			if (metroList != null) {
				for (nav in metroList) {
					CardCacheManager.requestCardData(nav.url)
				}
			}

		} catch (e: Exception) {
			e.printStackTrace()
		}
	}
}
