package com.syvinor.shake.privacy;

/**
 * Allows filtering some data used by Shake SDK (e.g., network requests, notification events).
 *
 * @param <T>   type of the data to filter
 *
 */
public interface Filter<T> {

    /**
     * Invoked whenever Shake SDK needs to filter some data.
     *
     * @param t     data to filter
     * @return filtered data
     */
    T filter(T t);

}
