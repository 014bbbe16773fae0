/*
 * Reports network state: Wi-Fi, cellular, or connected at all.
 */
package com.brarofen.eyepetizer.cards.widget;

public interface INetStatus {

  boolean isWifi();

  boolean isConnect();

  boolean isCellular();
}
