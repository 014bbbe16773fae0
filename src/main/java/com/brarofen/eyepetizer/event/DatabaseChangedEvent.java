/*
 * Event naming which kind of stored data changed: favorites, cache or auto cache.
 */
package com.brarofen.eyepetizer.event;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class DatabaseChangedEvent {

  public enum DataType {
    FAVORITES, CACHE, AUTO_CACHE
  }

  private DataType dataType;

}
