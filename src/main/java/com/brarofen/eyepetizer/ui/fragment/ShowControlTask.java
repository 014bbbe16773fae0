package com.brarofen.eyepetizer.ui.fragment;

import androidx.fragment.app.FragmentTransaction;

import com.brarofen.eyepetizer.R;

/**
 * Puts a prepared control fragment into the detail page's play_control_container, run delayed by
 * UgcDetailRequestFragment. A page that is no longer added by then has no container to fill.
 */
class ShowControlTask implements Runnable {
  final UgcDetailRequestFragment fragment;
  final FragmentTransaction transaction;
  final UgcDetailControlFragment controlFragment;

  ShowControlTask(UgcDetailRequestFragment fragment, FragmentTransaction transaction,
      UgcDetailControlFragment controlFragment) {
    this.fragment = fragment;
    this.transaction = transaction;
    this.controlFragment = controlFragment;
  }

  @Override
  public void run() {
    if (!fragment.isAdded()) {
      return;
    }
    transaction.replace(R.id.play_control_container, controlFragment, null);
    transaction.commitAllowingStateLoss();
  }
}
