/*
 * Keeps one process-wide CardCacheBean that network callbacks fill and screens drain through the
 * take methods. The nav and default-page takes succeed once each, tracked by two flags that
 * nothing here resets, and each cached card page is handed out once via its isUsed flag.
 */
package com.brarofen.eyepetizercard.widget.cardcache

import com.brarofen.eyepetizer.api.ApiManager
import com.brarofen.eyepetizer.cards.net.NetHelper
import com.brarofen.eyepetizer.cards.net.NetResult
import com.brarofen.eyepetizercard.model.NavInfo
import com.brarofen.eyepetizercard.model.Page

object CardCacheManager {

	private var cardCacheBean: CardCacheBean = CardCacheBean()

	@JvmStatic
	fun getCardCacheBean(): CardCacheBean {
		return cardCacheBean
	}

	private var defaultRequested = false
	private var navRequested = false

	// The cached nav result is handed out only once
	@JvmStatic
	fun takeNavResult(): NetResult<NavInfo>? {
		if (navRequested) {
			return null
		}

		navRequested = true
		return cardCacheBean.requestNavResponse
	}

	// The cached default card page is handed out only once
	@JvmStatic
	fun takeDefaultCard(): Page? {
		if (defaultRequested) {
			return null
		}

		defaultRequested = true
		return cardCacheBean.requestDefaultCardResponse
	}

	/**
	 * Returns null for a null, empty, unknown or already taken url; otherwise returns the page and
	 * marks its entry used.
	 */
	@JvmStatic
	fun takeCardData(url: String?): Page? {
		if (url == null || url.isEmpty()) {
			return null
		}

		val cardCache = cardCacheBean.requestCardDataResponse[url]
		if (cardCache != null && !cardCache.isUsed) {
			val cardData = cardCacheBean.requestCardDataResponse[url]?.data
			cardCacheBean.requestCardDataResponse[url]?.isUsed = true
			return cardData
		}
		return null
	}

	@JvmStatic
	fun requestCardData(originUrl: String) {
		var url = ""
		try {
			// If originUrl has no '?', indexOf gives -1, substring throws, and url keeps the whole
			// originUrl; for "a?b=1" url becomes "?b=1".
			url = originUrl
			url = originUrl.substring(originUrl.indexOf("?"))
		} catch (e: Exception) {
			e.printStackTrace()
		}
		NetHelper().apply {
			setClient(ApiManager.getTfEyeClient())
			setBaseUrl(ApiManager.TFEYE_BASE_URL)
			setUrl("v1/card/page/get_page$url")
			get()
			execute(object : NetHelper.ResponseCallback<Any>(Page::class.java) {
				override fun onFailure() {
					super.onFailure()
				}

				override fun onResponse(data: Any) {
					val page = data as Page
					super.onResponse(page)
					val cardList = CardCacheBean.CardList()
					cardList.data = page
					// Entries are stored under url, the query part, and a new response replaces
					// the entry with isUsed false again.
					getCardCacheBean().requestCardDataResponse[url] = cardList
				}
			})
		}
	}

}
