package com.mivaro.circle.module.home.model;

/**
 * A page of circle items as the back end answers it: the same shape as {@link CircleResult}.
 */
public class CircleBaseResultBean extends CircleResult {
}
