/*
 * Holds ResControl handlers and resources of type T, and releases its resources on request.
 */
package com.selterel.tga.res;

import androidx.annotation.NonNull;

public interface ResControlOwner<T> {


    void addResControl(@NonNull ResControl owner);

    void addResource(@NonNull T resource);

    void releaseResource();

}
