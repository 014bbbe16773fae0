/*
 * Serializable holder for prefetched responses: the default card page, the nav result, an API
 * page, and card pages keyed by request string, each with a used flag.
 */
package com.brarofen.eyepetizercard.widget.cardcache

import com.brarofen.eyepetizer.cards.net.NetResult
import com.brarofen.eyepetizercard.model.NavInfo
import com.brarofen.eyepetizercard.model.Page
import java.io.Serializable

class CardCacheBean : Serializable {

	var requestDefaultCardResponse: Page? = null

	var requestCardDataResponse: MutableMap<String, CardList> = mutableMapOf()

	var requestNavResponse: NetResult<NavInfo>? = null

	var requestApiResponse: Page? = null


	class CardList : Serializable {
		var data: Page? = null
		var isUsed = false
	}

}
