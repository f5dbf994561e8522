/*
 * View contract in which newP supplies the presenter paired with this view.
 */
package com.mivaro.openplatform.framework.imvpbase;

public interface IView<P> {
    P newP();
}
