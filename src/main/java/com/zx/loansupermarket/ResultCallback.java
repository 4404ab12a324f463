package com.zx.loansupermarket;

public interface ResultCallback<T> {
    void attachView(T view);

    /**
     * Takes no value, unlike attachView, which receives the view of type T.
     */
    void onComplete();
}
