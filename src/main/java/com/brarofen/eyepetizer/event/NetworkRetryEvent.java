/*
 * Event carrying a success-or-failure result plus a Runnable; Lombok generates getters, equals,
 * hashCode and toString.
 */
package com.brarofen.eyepetizer.event;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class NetworkRetryEvent {
  public enum EventType {
    SUCCESS, FAILED
  }

  private EventType eventType;
  private Runnable runnable;
}
