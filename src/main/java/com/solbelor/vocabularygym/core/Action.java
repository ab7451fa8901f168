/*
 * Single-method callback that receives one value of type T.
 */
package com.solbelor.vocabularygym.core;

public interface Action<T> {
    void accept(T t);
}
