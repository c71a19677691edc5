/*
 * One-method callback carrying a single result, e.g. setAttention's follow state.
 */
package com.welnenix.common.interfaces;

public interface CommonCallback<T> {
    void callback(T bean);
}
