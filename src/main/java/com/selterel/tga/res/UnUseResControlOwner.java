/*
 * A ResControlOwner for Object whose methods all do nothing, so registering controls, adding
 * resources or releasing them has no effect.
 */
package com.selterel.tga.res;

import androidx.annotation.NonNull;

public class UnUseResControlOwner implements ResControlOwner<Object> {
    @Override
    public void addResControl(@NonNull ResControl owner) {

    }

    @Override
    public void addResource(@NonNull Object resource) {

    }

    @Override
    public void releaseResource() {

    }
}
