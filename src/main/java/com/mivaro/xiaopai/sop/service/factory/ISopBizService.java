/*
 * Marker type with no methods; it bounds every class key, implementation class and instance that
 * SopServiceFactory stores.
 */
package com.mivaro.xiaopai.sop.service.factory;

public interface ISopBizService {
}
