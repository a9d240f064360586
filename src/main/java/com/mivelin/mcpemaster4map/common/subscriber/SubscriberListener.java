/*
 * BaseSubscriber calls onStart first, then onNext for each item, and finally either onComplete or
 * onError, never both.
 */
package com.mivelin.mcpemaster4map.common.subscriber;

/** What a presenter does with the stages of one request; failures arrive as int codes. */
public interface SubscriberListener {
    void onStart();

    void onNext(Object t);

    void onComplete();

    void onError(int code);
}
