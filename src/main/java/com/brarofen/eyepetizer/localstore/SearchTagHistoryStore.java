/*
 * Stores tag-search keywords in a Sugar ORM table. Each operation runs on this class's own
 * single-thread executor, so its database calls never overlap. Saving refreshes the time of an
 * existing keyword rather than duplicating it. Loading hands every row, newest first, to a
 * callback on the main thread.
 */
package com.brarofen.eyepetizer.localstore;

import android.database.SQLException;
import android.database.sqlite.SQLiteException;

import com.orm.SugarRecord;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.model.SearchTagHistory;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import common.logger.Logger;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SearchTagHistoryStore {
  /**
   * Separate from the keyword store's executor, so tag work and keyword work can run at the same
   * time.
   */
  private static ExecutorService executor = Executors.newSingleThreadExecutor();

  /**
   * Removes every tag row; failures are only printed, and no result reaches the caller.
   */
  public static void clearAll() {
    Observable.create(
        new Observable.OnSubscribe<SearchTagHistory>() {
          @Override
          public void call(Subscriber<? super SearchTagHistory> subscriber) {
            try {
              SugarRecord.deleteAll(SearchTagHistory.class);
            } catch (SQLiteException e) {
              e.printStackTrace();
            }
          }
        })
        .subscribeOn(Schedulers.from(executor))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe();
  }

  /**
   * Always asks for all rows, ordered by SEARCH_TIME descending, because no limit is given. On any
   * exception nothing is delivered and only a debug log is written.
   */
  public static void loadTagHistory(Action1<List<SearchTagHistory>> action) {
    Observable.create(
        new Observable.OnSubscribe<List<SearchTagHistory>>() {
          @Override
          public void call(Subscriber<? super List<SearchTagHistory>> subscriber) {
            try {
              subscriber.onNext(SugarRecord.find(SearchTagHistory.class, null, null, null, "SEARCH_TIME DESC", null));
              subscriber.onCompleted();
              subscriber.unsubscribe();
            } catch (Exception e) {
              Logger.d("Milo", e);
            }
          }
        })
        .subscribeOn(Schedulers.from(executor))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(action);
  }

  /**
   * Looks the keyword up first. If a row is found, the new search time is copied onto it and
   * saved, and the argument is left unsaved, so a repeated keyword does not add a row.
   */
  public static void saveTagHistory(final SearchTagHistory searchTagHistory) {
    Observable.create(new Observable.OnSubscribe<SearchTagHistory>() {
          @Override
          public void call(Subscriber<? super SearchTagHistory> subscriber) {
            SearchTagHistory existedTagHistory = null;
            final String keyword = searchTagHistory.getKeyWord();
            try {
              List<SearchTagHistory> existedTagHistoryList =
                  SugarRecord.find(SearchTagHistory.class, "KEY_WORD = ?", keyword);
              if (!ManagerUtils.isEmptyCollection(existedTagHistoryList)) {
                // With several matching rows, only the first gets the new time.
                existedTagHistory = existedTagHistoryList.get(0);
              }
            } catch (SQLiteException e) {
            }
            // A failed lookup leaves this null, so the argument is then inserted as a new row.
            if (existedTagHistory != null) {
              existedTagHistory.setSearchTime(searchTagHistory.getSearchTime());
              try {
                existedTagHistory.save();
              } catch (SQLException e) {
                e.printStackTrace();
              }
            } else {
              try {
                searchTagHistory.save();
              } catch (SQLException e) {
                e.printStackTrace();
              }
            }
          }
        })
        .subscribeOn(Schedulers.from(executor))
        .subscribe();
  }
}
