/*
 * Binds the shared footer layout and its load states to lists of Card items; all behavior comes
 * from FooterHolder.
 */
package com.brarofen.eyepetizercard.holders.footer;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brarofen.eyepetizercard.model.Card;

public class CardFooter extends FooterHolder<Card> {

  public final String TAG = CardFooter.class.getSimpleName();

  public CardFooter(@NonNull ViewGroup parent) {
    super(parent);
  }
}
