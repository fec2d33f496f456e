/*
 * Declares the calls that bind a presenter to a view and release it.
 */
package com.ralnolor.ooxxrecord.base;

public interface BasePresenter<T> {

    void attachView(T view);
    void detachView();

}
