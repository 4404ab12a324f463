package com.zx.loansupermarket;

public interface ResultCallback<T> {
    void onResult(T result);

    /**
     * Takes no value, unlike onResult, which receives a result of type T.
     */
    void onComplete();
}
