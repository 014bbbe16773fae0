/*
 * A paged list of typed items plus the last item id and page size, with Lombok accessors.
 */
package com.brarofen.eyepetizer.api.result;

import java.util.ArrayList;

import lombok.Data;

@Data
public class CommonListResult<T>{

	ArrayList<T> itemList;
	String lastItemId;
	String itemPerPage;

}
