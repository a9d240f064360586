/*
 * Pushes each forwarded activity lifecycle event into a BehaviorSubject, and bindUntilEvent
 * returns a transformer that ends a stream when the chosen event arrives. The owner must call the
 * on* methods from its matching callbacks; an event that is never forwarded never ends the streams
 * bound to it.
 */
package com.mivelin.mcpemaster4map.common.view.manager.rxmanager;

import android.os.Bundle;

import com.trello.rxlifecycle.RxLifecycle;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/** Emits a screen's lifecycle so that requests can end with it. */
public class RxActivityLifeManager {

    private final BehaviorSubject<ActivityEvent> lifecycle = BehaviorSubject.create();

    /**
     * Returns a new manager on every call, so each screen gets its own subject.
     */
    public static RxActivityLifeManager getInstance() {
        return new RxActivityLifeManager();
    }

    public <T> Observable.Transformer<T, T> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycle, event);
    }

    public void onCreate(Bundle savedInstanceState) {
        lifecycle.onNext(ActivityEvent.CREATE);
    }

    public void onStart() {
        lifecycle.onNext(ActivityEvent.START);
    }

    public void onResume() {
        lifecycle.onNext(ActivityEvent.RESUME);
    }

    public void onPause() {
        lifecycle.onNext(ActivityEvent.PAUSE);
    }

    public void onStop() {
        lifecycle.onNext(ActivityEvent.STOP);
    }

    public void onDestroy() {
        lifecycle.onNext(ActivityEvent.DESTROY);
    }
}
