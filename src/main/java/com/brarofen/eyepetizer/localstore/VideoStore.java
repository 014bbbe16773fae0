/*
 * Keeps video rows in one Sugar ORM table, where FUNCTION_TYPE records which list a row belongs
 * to: favorites, likes or cache. It also builds the download lists from the download manager's
 * task records. The same video can have one row per list, found by API_ID plus type. The list
 * loaders share one pipeline that runs the query on a single-thread executor and delivers results
 * to a main-thread callback, while like, unlike and clearCache report nothing. hasFavorites
 * instead queries synchronously on the caller's thread.
 */
package com.brarofen.eyepetizer.localstore;

import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.orm.SugarRecord;
import com.brarofen.eyepetizer.EyepetizerApplication;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.download.DownloadInfo;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.model.Video;
import com.brarofen.eyepetizer.mvp.model.VideoModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VideoStore {
  /**
   * Shared by every asynchronous method here, so a like queued before loadLikes is written before
   * that load reads.
   */
  private static ExecutorService executor = Executors.newSingleThreadExecutor();

  /**
   * Returns the first row whose API_ID and type both match, or null when none does or the query
   * throws SQLiteException. It runs on the calling thread; callers in this class invoke it inside
   * tasks on the executor.
   */
  static Video findVideo(int videoId, VideoListType type) {
    try {
      List<Video> list = SugarRecord.find(Video.class, "API_ID = ? and FUNCTION_TYPE = ?", String.valueOf(videoId), type.name());
      if (!ManagerUtils.isEmptyCollection(list)) {
        return list.get(0);
      }
    } catch (SQLiteException e) {
    }
    return null;
  }

  /**
   * action receives one value on the main thread: true if deleting the FAVORITES rows did not
   * throw SQLiteException, false if it did. Rows with a null type, which loadFavorites also lists,
   * are not deleted.
   */
  public static void clearFavorites(Action1<Boolean> action) {
    Observable.create(
        new Observable.OnSubscribe<Boolean>() {
          @Override
          public void call(Subscriber<? super Boolean> subscriber) {

            Boolean like = Boolean.FALSE;
            try {
              SugarRecord.deleteAll(Video.class, "FUNCTION_TYPE = ?", VideoListType.FAVORITES.name());
              like = Boolean.TRUE;
            } catch (SQLiteException e) {
              e.printStackTrace();
            }

            subscriber.onNext(like);
            subscriber.onCompleted();
            subscriber.unsubscribe();
          }
        })
        .subscribeOn(Schedulers.from(executor))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(action);
  }

  /**
   * Deletes both CACHED and AUTO_CACHE rows; the download task records read by the download
   * loaders are not touched.
   */
  public static void clearCache() {
    Observable.create(
        new Observable.OnSubscribe<Video>() {
          @Override
          public void call(Subscriber<? super Video> subscriber) {
            try {
              SugarRecord.deleteAll(
                  Video.class,
                  "FUNCTION_TYPE = ? or FUNCTION_TYPE = ?",
                  VideoListType.CACHED.name(),
                  VideoListType.AUTO_CACHE.name());
            } catch (SQLiteException e) {
              e.printStackTrace();
              // On failure the task ends without completing; nothing observes the result, so the
              // error is only printed.
              return;
            }
            subscriber.onCompleted();
            subscriber.unsubscribe();
          }
        })
        .subscribeOn(Schedulers.from(executor))
        .subscribe();
  }

  /**
   * Blocks the calling thread on a count of FAVORITES rows, and any exception reads as false. Rows
   * with a null type are not counted, though loadFavorites shows them.
   */
  public static boolean hasFavorites() {
    try {
      return SugarRecord.count(Video.class, "FUNCTION_TYPE = ?", new String[] { VideoListType.FAVORITES.name() }) != 0;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * action gets true on the main thread when a FAVORITES row exists for videoId, e.g. after like()
   * added one.
   */
  public static void isFavorite(
      final int videoId, Action1<Boolean> action) {
    Observable.create(
        new Observable.OnSubscribe<Boolean>() {
          @Override
          public void call(Subscriber<? super Boolean> subscriber) {
            subscriber.onNext(findVideo(videoId, VideoListType.FAVORITES) != null);
            subscriber.onCompleted();
            subscriber.unsubscribe();
          }
        })
        .subscribeOn(Schedulers.from(executor))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(action);
  }

  /**
   * Builds the auto-download list from download-manager tasks, not from the video table.
   */
  public static void loadAutoDownloadVideos(Action1<List<VideoModel>> action) {
    runQuery(
        new Observable.OnSubscribe<List<VideoModel>>() {
          @Override
          public void call(Subscriber<? super List<VideoModel>> subscriber) {
            List<VideoModel> result = new ArrayList<>();
            try {
              ArrayList<DownloadInfo> downloadInfos =
                  EyepetizerApplication.getInstance().getDownloadManager().getTasksByType(DownloadInfo.Type.AUTO_DOWNLOAD_VIDEO);
              // Sorts the returned list in place, highest id first.
              Collections.sort(downloadInfos, new AutoDownloadComparator());
              for (DownloadInfo info : downloadInfos) {
                // Tasks without model JSON are skipped and JSON that fails to parse is dropped
                // silently, so the result can be shorter than the task list.
                if (!TextUtils.isEmpty(info.modelJson)) {
                  try {
                    VideoModel videoModel =
                        ManagerUtils.fromJsonClass(info.modelJson, VideoModel.class);
                    result.add(videoModel);
                  } catch (Exception ignore) {}
                }
              }
            } catch (SQLiteException e) {
            }
            // Also reached with an empty or partial list after a SQLiteException, so the callback
            // still runs in that case.
            subscriber.onNext(result);
            subscriber.onCompleted();
            subscriber.unsubscribe();
          }
        },
        action);
  }

  /**
   * Same steps as the auto-download loader, but for VIDEO tasks sorted by the video comparator.
   */
  public static void loadVideoDownloads(Action1<List<VideoModel>> action) {
    runQuery(
        new Observable.OnSubscribe<List<VideoModel>>() {
          @Override
          public void call(Subscriber<? super List<VideoModel>> subscriber) {
            List<VideoModel> result = new ArrayList<>();
            try {
              ArrayList<DownloadInfo> downloadInfos =
                  EyepetizerApplication.getInstance().getDownloadManager().getTasksByType(DownloadInfo.Type.VIDEO);
              Collections.sort(downloadInfos, new VideoDownloadComparator());
              for (DownloadInfo info : downloadInfos) {
                if (!TextUtils.isEmpty(info.modelJson)) {
                  try {
                    VideoModel videoModel =
                        ManagerUtils.fromJsonClass(info.modelJson, VideoModel.class);
                    result.add(videoModel);
                  } catch (Exception ignore) {}
                }
              }
            } catch (SQLiteException e) {
            }
            subscriber.onNext(result);
            subscriber.onCompleted();
            subscriber.unsubscribe();
          }
        },
        action);
  }

  /**
   * The where clause also matches rows with a null FUNCTION_TYPE, so untyped rows appear as
   * favorites too. Results come highest id first.
   */
  public static void loadFavorites(Action1<List<VideoModel>> action) {
    runQuery(
        new Observable.OnSubscribe<List<VideoModel>>() {
          @Override
          public void call(Subscriber<? super List<VideoModel>> subscriber) {
            List<VideoModel> result = new ArrayList<>();
            try {
              List<Video> videos =
                  SugarRecord.find(
                      Video.class,
                      "FUNCTION_TYPE is null or FUNCTION_TYPE = ?",
                      new String[] {VideoListType.FAVORITES.name()},
                      null,
                      " id desc",
                      null);
              // emptyIfNull guards the size check, so videos.get runs only when the query returned
              // a non-empty list.
              for (int i = 0; i < ManagerUtils.emptyIfNull(videos).size(); i++) {
                result.add(videos.get(i).convertToVideoModel());
              }
            } catch (SQLiteException e) {
            }
            subscriber.onNext(result);
            subscriber.onCompleted();
            subscriber.unsubscribe();
          }
        },
        action);
  }

  /**
   * Works like loadFavorites but for LIKE rows. Untyped rows match here as well, so one untyped
   * row shows in both lists.
   */
  public static void loadLikes(Action1<List<VideoModel>> action) {
    runQuery(
        new Observable.OnSubscribe<List<VideoModel>>() {
          @Override
          public void call(Subscriber<? super List<VideoModel>> subscriber) {
            List<VideoModel> result = new ArrayList<>();
            try {
              List<Video> videos =
                  SugarRecord.find(
                      Video.class,
                      "FUNCTION_TYPE is null or FUNCTION_TYPE = ?",
                      new String[] {VideoListType.LIKE.name()},
                      null,
                      " id desc",
                      null);
              for (int i = 0; i < ManagerUtils.emptyIfNull(videos).size(); i++) {
                result.add(videos.get(i).convertToVideoModel());
              }
            } catch (SQLiteException e) {
            }
            subscriber.onNext(result);
            subscriber.onCompleted();
            subscriber.unsubscribe();
          }
        },
        action);
  }

  /**
   * Combines AUTO_CACHE and CACHED rows in one list, highest id first; untyped rows are excluded
   * here.
   */
  public static void loadCachedVideos(Action1<List<VideoModel>> action) {
    runQuery(
        new Observable.OnSubscribe<List<VideoModel>>() {
          @Override
          public void call(Subscriber<? super List<VideoModel>> subscriber) {
            List<VideoModel> result = new ArrayList<>();
            try {
              List<Video> videos =
                  SugarRecord.find(
                      Video.class,
                      "FUNCTION_TYPE = ? or FUNCTION_TYPE = ?",
                      new String[] {VideoListType.AUTO_CACHE.name(), VideoListType.CACHED.name()},
                      null,
                      " id desc",
                      null);
              for (int i = 0; i < ManagerUtils.emptyIfNull(videos).size(); i++) {
                result.add(videos.get(i).convertToVideoModel());
              }
            } catch (SQLiteException e) {
            }
            subscriber.onNext(result);
            subscriber.onCompleted();
            subscriber.unsubscribe();
          }
        },
        action);
  }

  /**
   * Shared pipeline for the list loaders: the query runs on the executor, and loadingEnd gets the
   * list on the main thread.
   */
  private static void runQuery(
      Observable.OnSubscribe<List<VideoModel>> subscribe,
      Action1<List<VideoModel>> loadingEnd) {
    Observable.create(subscribe)
        .subscribeOn(Schedulers.from(executor))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(loadingEnd);
  }

  /**
   * Adds a LIKE row for the video and, if none exists, a FAVORITES row too, so liking also
   * favorites. Example: like on video 7 with neither row present writes two rows with API_ID 7; a
   * second call returns at the first check and writes nothing.
   */
  public static void like(final VideoModel videoModel) {
    Observable.create(
        new Observable.OnSubscribe<Object>() {
          @Override
          public void call(Subscriber<? super Object> subscriber) {
            if (findVideo(videoModel.getId(), VideoListType.LIKE) != null) {
              return;
            }
            Video newVideo = new Video(videoModel);
            // Clearing the id makes save insert a fresh row.
            newVideo.setId(null);
            newVideo.setFunctionType(VideoListType.LIKE);
            try {
              newVideo.save();
            } catch (SQLiteException e) {
              e.printStackTrace();
              return;
            }
            if (findVideo(videoModel.getId(), VideoListType.FAVORITES) == null) {
              // The first save gave the object the id of the LIKE row; clearing it again makes
              // this save insert a second row instead of overwriting the LIKE row.
              newVideo.setId(null);
              newVideo.setFunctionType(VideoListType.FAVORITES);
              try {
                newVideo.save();
              } catch (SQLiteException e) {
                e.printStackTrace();
                // If this insert fails, the LIKE row already written stays, and the task ends
                // without completing.
                return;
              }
            }
            subscriber.onCompleted();
            subscriber.unsubscribe();
          }
        })
        .subscribeOn(Schedulers.from(executor))
        .subscribe();
  }

  /**
   * Deletes only the LIKE row; the FAVORITES row written by like stays, so after like(7) and
   * unlike(7), isFavorite(7) still gives true. A missing LIKE row is not an error.
   */
  public static void unlike(final int videoId) {
    Observable.create(
        new Observable.OnSubscribe<Object>() {
          @Override
          public void call(Subscriber<? super Object> subscriber) {
            Video video = findVideo(videoId, VideoListType.LIKE);
            if (video != null) {
              try {
                video.delete();
              } catch (SQLiteException e) {
                e.printStackTrace();
                return;
              }
            }
            subscriber.onCompleted();
            subscriber.unsubscribe();
          }
        })
        .subscribeOn(Schedulers.from(executor))
        .subscribe();
  }
}
