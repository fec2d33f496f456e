/*
 * Keeps the current view for a presenter between attachView and detachView.
 */
package com.ralnolor.ooxxrecord.base;

public class AbstractPresenter<T> implements BasePresenter<T> {
    private T mMvpView;

    /**
     * Returns null before attachView or after detachView.
     */
    public T getView() {
        return mMvpView;
    }

    @Override
    public void attachView(T mvpView) {
        this.mMvpView = mvpView;
    }

    @Override
    public void detachView() {
        this.mMvpView = null;
    }
}
