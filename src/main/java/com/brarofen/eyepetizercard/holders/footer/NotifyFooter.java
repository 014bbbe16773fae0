/*
 * Same footer as FooterHolder, typed for Notify items so notification lists reuse the loading, end
 * and empty states.
 */
package com.brarofen.eyepetizercard.holders.footer;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.brarofen.eyepetizercard.model.Notify;

public class NotifyFooter extends FooterHolder<Notify> {

  public final String TAG = NotifyFooter.class.getSimpleName();

  public NotifyFooter(@NonNull ViewGroup parent) {
    super(parent);
  }
}
