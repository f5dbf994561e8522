/*
 * Marker interface with no members; ServiceFactory keys its registries and cached instances by
 * this type.
 */
package com.mivaro.content.base.service.factory;

public interface IService {
}
