/*
 * Base presenter that holds one view reference: attachV stores it and detachV sets it to null, so
 * getView returns null after detaching.
 */
package com.mivaro.openplatform.framework.imvpbase;

public class XPresent<V extends IView> implements IPresent<V> {

    private V view;

    @Override
    public void attachV(V v) {
        this.view = v;
    }

    protected V getView() {
        return view;
    }

    @Override
    public void detachV() {
        this.view = null;
    }

}
