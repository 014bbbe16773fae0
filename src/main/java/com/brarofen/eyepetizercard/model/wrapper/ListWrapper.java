package com.brarofen.eyepetizercard.model.wrapper;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a list: its items and the cursor for the next page, empty when there is no more.
 */
public class ListWrapper<T> implements Serializable {
  public List<T> itemList;
  public String lastItemId;
}
