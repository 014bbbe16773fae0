package com.brarofen.eyepetizer.ui.fragment;

import androidx.fragment.app.c0;

import com.brarofen.eyepetizer.R;

class ShowFragmentTask implements Runnable {

  final c0 transaction;
  final VerticalDetailControlFragment detailFragment;

  /**
   * The fragment argument is not stored; only the transaction and detailFragment are used.
   */
  ShowFragmentTask(VerticalAdDetailFragment fragment, c0 transaction, VerticalDetailControlFragment detailFragment) {
    this.transaction = transaction;
    this.detailFragment = detailFragment;
  }

  @Override
  public void run() {
    c0 localTransaction = transaction;
    // Passes detailFragment with container flControl and null as the third argument, then calls
    // h().
    localTransaction.q(R.id.flControl, detailFragment, null);
    localTransaction.h();
  }

}
