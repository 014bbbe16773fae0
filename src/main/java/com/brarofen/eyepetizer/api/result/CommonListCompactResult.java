/*
 * A paged list envelope with typed items, raw ad entries kept as a JsonArray, the last item id and
 * the page size as a string. Lombok @Data generates the accessors.
 */
package com.brarofen.eyepetizer.api.result;

import com.google.gson.JsonArray;
import com.brarofen.eyepetizer.mvp.model.CampaignModel;
import com.brarofen.eyepetizer.mvp.model.FeedModel;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;

import lombok.Data;

@Data
public class CommonListCompactResult<T> {

	ArrayList<T> itemList;
	JsonArray adItemList;
	String lastItemId;
	String itemPerPage;

	public static class CompactItem {

		@Expose
		protected CampaignModel data;

		@Expose
		protected int idx;
		@Expose
		protected String type;
		@Expose
		protected int adIndex;

		/**
		 * The arguments go to the FeedModel.Item constructor in the order idx, type, data,
		 * adIndex.
		 */
		public FeedModel.Item parseItem() {
			return new FeedModel.Item(idx, type, data, adIndex);
		}

	}

}
