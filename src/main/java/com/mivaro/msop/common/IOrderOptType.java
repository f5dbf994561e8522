/*
 * Exposes the current order operation type as an int.
 */
package com.mivaro.msop.common;

public interface IOrderOptType {

    int getCurrentOptType();
}
