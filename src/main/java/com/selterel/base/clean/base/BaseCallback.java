package com.selterel.base.clean.base;

/**
 * Marker for the callbacks a use case reports its result to.
 */
public interface BaseCallback {
}
