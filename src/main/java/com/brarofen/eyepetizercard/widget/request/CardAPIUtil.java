/*
 * Sends follow and unfollow requests through the card API and reports each outcome to an optional
 * listener. Each request runs on the RxJava io scheduler, and its result is delivered on the
 * Android main thread, so listener callbacks may touch views. A reply counts as success only when
 * its result code is 0. Any other code, and any failure passed to onError, goes to the matching
 * error callback. One shared instance is reached through getInstance.
 */
package com.brarofen.eyepetizercard.widget.request;

import com.brarofen.eyepetizer.api.ApiManager;
import com.brarofen.eyepetizer.cards.net.FastSubscriber;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.brarofen.eyepetizer.cards.net.NetResultImpl;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CardAPIUtil {
    /**
     * Returns the single instance, which is created the first time the JVM loads InstanceHolder.
     */
    public static CardAPIUtil getInstance() {
        return CardAPIUtil.InstanceHolder.INSTANCE;
    }

    public void follow(String uid, String source, CardAPIUtil.CardAPIUtilListener cardAPIUtilListener) {
        ApiManager.getCardApi().doFollow(uid, source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FastSubscriber<NetResultImpl>() {
            public void onSuccess(NetResult<NetResultImpl> result) {
                super.onSuccess(result);
                // Code 0 is the only success value. A nonzero code is passed on as the error code
                // with an empty message, e.g. code 3 gives doFollowError(3, "").
                if (result.getCode() == 0) {
                    if (cardAPIUtilListener != null) {
                        cardAPIUtilListener.doFollowSuccess(uid, source);
                    }

                } else if (cardAPIUtilListener != null) {
                    cardAPIUtilListener.doFollowError(result.getCode(), "");
                }


            }

            public void onError(int code, String e) {
                if (cardAPIUtilListener != null) {
                    cardAPIUtilListener.doFollowError(code, e);
                }
            }
        });
    }

    public void unfollow(String uid, String source, CardAPIUtil.CardAPIUtilListener cardAPIUtilListener) {
        ApiManager.getCardApi().doUnfollow(uid, source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FastSubscriber<NetResultImpl>() {
            public void onSuccess(NetResult<NetResultImpl> result) {
                super.onSuccess(result);
                // The rule is the same as for follow, but the unfollow success callback carries no
                // arguments.
                if (result.getCode() == 0) {
                    if (cardAPIUtilListener != null) {
                        cardAPIUtilListener.doUnfollowSuccess();
                    }

                } else if (cardAPIUtilListener != null) {
                    cardAPIUtilListener.doUnfollowError(result.getCode(), "");
                }


            }

            public void onError(int code, String e) {
                if (cardAPIUtilListener != null) {
                    cardAPIUtilListener.doUnfollowError(code, e);
                }
            }
        });
    }

    /**
     * Every callback has an empty default body, so a listener overrides only the events it needs.
     */
    public interface CardAPIUtilListener {
        default void doFollowSuccess(String uid, String source) {
        }

        default void doFollowError(int code, String error) {
        }

        default void doUnfollowSuccess() {
        }

        default void doUnfollowError(int code, String e) {
        }
    }

    static class InstanceHolder {
        private static final CardAPIUtil INSTANCE = new CardAPIUtil();

        InstanceHolder() {
        }
    }
}
