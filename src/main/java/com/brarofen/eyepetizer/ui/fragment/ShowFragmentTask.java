package com.brarofen.eyepetizer.ui.fragment;

import androidx.fragment.app.FragmentTransaction;

import com.brarofen.eyepetizer.R;

class ShowFragmentTask implements Runnable {

  final FragmentTransaction transaction;
  final VerticalDetailControlFragment detailFragment;

  /**
   * The fragment argument is not stored; only the transaction and detailFragment are used.
   */
  ShowFragmentTask(VerticalAdDetailFragment fragment, FragmentTransaction transaction, VerticalDetailControlFragment detailFragment) {
    this.transaction = transaction;
    this.detailFragment = detailFragment;
  }

  @Override
  public void run() {
    FragmentTransaction localTransaction = transaction;
    // Passes detailFragment with container flControl and null as the third argument, then calls
    // commitAllowingStateLoss(), as the screen may have been left within the delay.
    localTransaction.replace(R.id.flControl, detailFragment, null);
    localTransaction.commitAllowingStateLoss();
  }

}
