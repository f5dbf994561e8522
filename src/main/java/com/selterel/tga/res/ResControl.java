/*
 * A resource handler: canDeal says whether it accepts a ResObject, which it can then add or
 * release.
 */
package com.selterel.tga.res;

public interface ResControl {

    boolean canDeal(ResObject resObject);

    void addResource(ResObject resObject);

    void releaseResource(ResObject resObject);

    void releaseResource();
}
