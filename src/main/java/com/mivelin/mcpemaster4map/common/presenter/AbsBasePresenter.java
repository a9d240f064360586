/*
 * mView is null before attachView and after detachView, so late callbacks must check it before
 * use.
 */
package com.mivelin.mcpemaster4map.common.presenter;

/** Holds the view a presenter works for, between attachView and detachView. */
public abstract class AbsBasePresenter<V> {

    protected V mView;

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }
}
