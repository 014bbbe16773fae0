/*
 * Handles the nav response: the result is stored in the shared CardCacheBean, and when exactly one
 * nav entry exists its default card page is requested, with DefaultCardCallback caching the reply.
 */
package com.brarofen.eyepetizercard.widget.cardcache

import com.brarofen.eyepetizer.api.ApiManager
import com.brarofen.eyepetizer.cards.net.GsonSubscriber
import com.brarofen.eyepetizer.cards.net.NetHelper
import com.brarofen.eyepetizer.cards.net.NetResult
import com.brarofen.eyepetizercard.model.NavInfo
import com.brarofen.eyepetizercard.model.Page

class NavRequestSubscriber : GsonSubscriber<NavInfo>() {

	override fun onError(code: Int, msg: String) {
		super.onError(code, msg)
	}

	override fun onSuccess(data: NetResult<NavInfo>) {
		super.onSuccess(data)
		data.let {
			CardCacheManager.getCardCacheBean().requestNavResponse = it
			val result = it.result
			// With a single nav entry, prefetch its default card page
			if (result.navList.size == 1) {
				val nav = result.navList[0] as NavInfo.Nav
				var url = nav.url
				try {
					// Keeps only the query part, e.g. "x?id=5" becomes "?id=5"; without a '?',
					// substring(-1) throws and the full url is kept.
					url = url.substring(url.indexOf("?"))
				} catch (e: Exception) {
					e.printStackTrace()
				}
				NetHelper().apply {
					setClient(ApiManager.getTfEyeClient())
					setBaseUrl(ApiManager.TFEYE_BASE_URL)
					setUrl("v1/card/page/get_page$url")
					get()
					execute(DefaultCardCallback(Page::class.java))
				}
			}
		}
	}
}
