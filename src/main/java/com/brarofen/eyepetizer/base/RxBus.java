/*
 * A single process-wide event bus built on one PublishSubject. post pushes an event into the
 * subject. The constructor's subscription moves each item to the main thread and hands it to
 * dispatch, which calls the registered listeners in registration order. subscribeWithLifecycle
 * adds a separate subscription per caller that ends with the provider's lifecycle. Both paths
 * ignore items that are not RxEvent.
 */
package com.brarofen.eyepetizer.base;

import android.util.Log;

import com.trello.rxlifecycle4.LifecycleProvider;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.subjects.Subject;

import java.util.ArrayList;
import java.util.List;

public class RxBus {

  public static interface EventListener2 {
    void call(RxEvent event);
  }

  /*
   * The same listener under the names other screens declare it with.
   */
  public static interface EventListener extends EventListener2 {
  }

  public static interface EventCallback extends EventListener2 {
  }

  public static interface Callback extends EventListener2 {
  }

  /**
   * This observer ignores every signal, so subclasses override only onNext.
   */
  static class EmptyObserver implements Observer<Object> {
    @Override
    public void onSubscribe(@NonNull Disposable d) {}
    @Override
    public void onNext(@NonNull Object update) {}
    @Override
    public void onError(@NonNull Throwable e) {}
    @Override
    public void onComplete() {}
  }

  private static final RxBus instance = new RxBus();

  private final List<EventListener2> listeners = new ArrayList<>();
  private final Subject<Object> subject = PublishSubject.create();
  /**
   * This observer forwards each item, already on the main thread, to dispatch.
   */
  private Observer<Object> observer = new EmptyObserver() {
      @Override
      public void onNext(@NonNull Object update) {
          RxBus.this.dispatch(update);
      }
  };

  private RxBus() {
      // This subscription is made once and never disposed, so listeners added later still receive
      // every event posted after they are added.
      subject.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
  }

  public static RxBus getInstance() {
      return instance;
  }

  public void addListener(EventListener2 listener) {
      listeners.add(listener);
  }

  /**
   * This is the same as addListener: the listener stays until removeListener, with no lifecycle
   * binding.
   */
  public void subscribe(EventListener2 listener) {
      addListener(listener);
  }

  public void removeListener(EventListener2 listener) {
      listeners.remove(listener);
  }

  /**
   * Every item is logged first. If there are no listeners or the item is not an RxEvent, it stops
   * there. A listener registered twice is called twice per event.
   */
  void dispatch(Object object) {
      Log.i("RxBus", "onNext: " + object.toString());
      if (listeners.isEmpty() || !(object instanceof RxEvent)) {
          return;
      }

      for (int i = 0; i < listeners.size(); i++) {
          listeners.get(i).call((RxEvent) object);
      }
  }

  /**
   * Each call opens a new subscription, which bindToLifecycle disposes at the matching lifecycle
   * end. A PublishSubject does not replay, so only events posted after this call arrive.
   */
  public void subscribeWithLifecycle(LifecycleProvider<?> provider, final EventListener2 listener) {
      subject.observeOn(AndroidSchedulers.mainThread()).compose(provider.bindToLifecycle()).subscribe(new EmptyObserver() {
          @Override
          public void onNext(@NonNull Object update) {
              if (update instanceof RxEvent) {
                  listener.call((RxEvent) update);
              }
          }
      });
  }

  /**
   * Emission is immediate, but listeners run later on the main thread because of observeOn.
   */
  public void post(RxEvent event) {
      subject.onNext(event);
  }

}
