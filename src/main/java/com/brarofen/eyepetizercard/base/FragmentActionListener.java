package com.brarofen.eyepetizercard.base;

/**
 * What a card fragment asks of its host: onBack when the page's back action is taken (the behavior
 * pages finish their activity).
 */
public interface FragmentActionListener {

  void onBack();
}
