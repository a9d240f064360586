/*
 * Binds streams the same way as the activity version, but the owner forwards any FragmentEvent
 * through onEvent, and the subject replays the latest event to new subscribers.
 */
package com.mivelin.mcpemaster4map.common.view.manager.rxmanager;

import com.trello.rxlifecycle.RxLifecycle;
import com.trello.rxlifecycle.android.FragmentEvent;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/** Emits a fragment's lifecycle so that requests can end with it. */
public class RxFragmentLifeManager {

    private final BehaviorSubject<FragmentEvent> lifecycle = BehaviorSubject.create();

    public <T> Observable.Transformer<T, T> bindUntilEvent(FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycle, event);
    }

    public void onEvent(FragmentEvent event) {
        lifecycle.onNext(event);
    }
}
