package com.mivaro.xiaopai.suningpush.service.factory;

/**
 * Marker type; ServiceFactory keys registrations and lookups on its subtypes.
 */
public interface IBizService {
}
