/*
 * Static map from string ids to ints that holds at most ten ids, evicting the earliest inserted
 * one; get returns 0 for any id not held.
 */
package com.brarofen.eyepetizer.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LimitedIntCache {
  private static Map<String,Integer> cache = new HashMap<>();
  private static List<String> keys = new ArrayList<>();

  public static int get(String id){
    if(cache.containsKey(id)){
      return cache.get(id);
    }else{
      return 0;
    }
  }
  public static void put(String id, int value){
    if(!cache.containsKey(id)){
      keys.add(id);
    }
    cache.put(id,value);
    // Example: with ten ids held, a new id makes the list 11 long, so the oldest id leaves both
    // list and map; updating a held id keeps its place.
    if(keys.size()>10){
      cache.remove(keys.remove(0));
    }
  }
}
