/*
 * Presenter contract: attachV binds a view to the presenter and detachV releases it.
 */
package com.mivaro.openplatform.framework.imvpbase;

public interface IPresent<V> {
    void attachV(V v);
    void detachV();
}
