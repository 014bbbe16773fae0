/*
 * Keeps past search keywords in a Sugar ORM table. Clear, load and save all run on one shared
 * single-thread executor, so database work for this table happens one task at a time, in the order
 * the calls were made. A load hands rows to its callback on the Android main thread, newest first.
 * Clear and save report nothing back.
 */
package com.brarofen.eyepetizer.localstore;

import android.database.SQLException;
import android.database.sqlite.SQLiteException;

import com.orm.SugarRecord;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.model.SearchHistory;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import common.logger.Logger;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SearchHistoryStore {
  /**
   * One worker thread for this store, so a save queued before a load finishes before that load
   * queries.
   */
  private static ExecutorService executor = Executors.newSingleThreadExecutor();

  /**
   * Deletes every row. A SQLiteException is printed and swallowed, and since no callback is given,
   * the caller cannot tell whether the delete worked.
   */
  public static void clearAll() {
    Observable.create(
        new Observable.OnSubscribe<SearchHistory>() {
          @Override
          public void call(Subscriber<? super SearchHistory> subscriber) {
            try {
              SugarRecord.deleteAll(SearchHistory.class);
            } catch (SQLiteException e) {
              e.printStackTrace();
            }
          }
        })
        .subscribeOn(Schedulers.from(executor))
        .onBackpressureDrop()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe();
  }

  /**
   * limit is passed to the query as its SQL LIMIT text, e.g. "10" for the ten latest keywords, and
   * null returns all rows. On any exception only a debug log is written and action is never
   * called.
   */
  public static void loadHistory(Action1<List<SearchHistory>> action, final String limit) {
    Observable.create(
        new Observable.OnSubscribe<List<SearchHistory>>() {
          @Override
          public void call(Subscriber<? super List<SearchHistory>> subscriber) {
            try {
              subscriber.onNext(SugarRecord.find(SearchHistory.class, null, null, null, "SEARCH_TIME DESC", limit));
              subscriber.onCompleted();
              subscriber.unsubscribe();
            } catch (Exception e) {
              Logger.d("Milo", e);
            }
          }
        })
        .onBackpressureDrop()
        .subscribeOn(Schedulers.from(executor))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(action);
  }

  /**
   * Repeating a keyword refreshes the search time of its stored row instead of inserting another.
   * The argument itself is saved only when no row matches or the lookup throws.
   */
  public static void saveHistory(final SearchHistory searchHistory) {
    Observable.create(
        new Observable.OnSubscribe<SearchHistory>() {
          @Override
          public void call(Subscriber<? super SearchHistory> subscriber) {
            SearchHistory existedHistory = null;
            final String keyword = searchHistory.getKeyWord();
            try {
              List<SearchHistory> existedHistoryList =
                  SugarRecord.find(SearchHistory.class, "KEY_WORD = ?", keyword);
              if (!ManagerUtils.isEmptyCollection(existedHistoryList)) {
                // If several rows share the keyword, only the first one gets the new time.
                existedHistory = existedHistoryList.get(0);
              }
            } catch (SQLiteException e) {
            }
            if (existedHistory != null) {
              existedHistory.setSearchTime(searchHistory.getSearchTime());
              try {
                existedHistory.save();
              } catch (SQLException e) {
                e.printStackTrace();
              }
            } else {
              try {
                searchHistory.save();
              } catch (SQLException e) {
                e.printStackTrace();
              }
            }
          }
        })
        .subscribeOn(Schedulers.from(executor))
        .onBackpressureDrop()
        .subscribe();
  }
}
