/*
 * A generic single-method callback that hands over one value of type T.
 */
package com.pelbelia.common.interfaces;

public interface CommonCallback<T> {
    void callback(T bean);
}
