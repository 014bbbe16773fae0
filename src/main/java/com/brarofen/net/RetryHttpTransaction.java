/*
 * Replaces each transaction step with a numbered message posted to the transaction manager, so the
 * work runs where those messages are handled. Each retry is posted with a delay that grows as
 * retryCount runs down, and once no retry is left, message 6 is sent.
 */
package com.brarofen.net;

class RetryHttpTransaction extends HttpTransaction {

  public RetryHttpTransaction(TransactionManager transactionManager, long id,
      AsyncHttpRequest request) {
    super(transactionManager, id, request);
  }

  @Override protected HttpTransaction copyForRetry() {
    RetryHttpTransaction copy =
        new RetryHttpTransaction(transactionManager, id, request);
    // The copy carries over the remaining retry count, so a retried copy does not start with a
    // fresh budget.
    copy.retryCount = retryCount;
    return copy;
  }

  @Override protected void sendRequest() {
    recorder.record(self());
    transactionManager.sendMessage(7, this);
  }

  @Override protected void retry(boolean immediately) {
    if (canRetry()) {
      retryCount--;
      // The delay grows as the count falls: a drop from 2 to 1 gives (2 - 1) * 3000 = 3000 ms, and
      // a drop from 1 to 0 gives 6000 ms.
      int delay = (2 - retryCount) * 3000;
      transactionManager.sendMessageDelayed(8, delay, this);
    } else {
      transactionManager.sendMessage(6, this);
    }
  }

  @Override protected void startRequest() throws HttpException {
    transactionManager.sendMessage(4, this, 0L, recorder.getResult());
    finish();
  }
}
