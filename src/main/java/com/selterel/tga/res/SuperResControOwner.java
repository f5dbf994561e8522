/*
 * Extends ResControlOwner with adding and releasing a single ResObject.
 */
package com.selterel.tga.res;

public interface SuperResControOwner<T> extends ResControlOwner<T> {


    void addResource(ResObject resObject);

    void releaseResource(ResObject resObject);


}
