/*
 * Accepts a BehaviorTabFragment but keeps nothing from it, and ignores every RxBus event it
 * receives.
 */
package com.brarofen.eyepetizercard.basecustem;

import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;

class EmptyCardCallback implements RxBus.EventListener2 {
  EmptyCardCallback(BehaviorTabFragment fragment) {

  }

  @Override
  public void call(RxEvent rxEvent) {
  }
}
