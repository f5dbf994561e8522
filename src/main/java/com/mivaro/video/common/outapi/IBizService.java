/*
 * Marker type with no members; ServiceFactory registers, creates and returns services by it.
 */
package com.mivaro.video.common.outapi;

public interface IBizService {

}
