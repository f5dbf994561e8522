/*
 * Registers one PROVIDER route rather than an activity: the key /msop/util/NewHomeUtilService,
 * without the Impl suffix, maps to the NewHomeUtilServiceImpl class, so callers look it up by that
 * key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.mivaro.msop.util.NewHomeUtilServiceImpl;

import java.util.Map;

public class ARouter$$Group$$msop implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/msop/util/NewHomeUtilService", RouteMeta.build(RouteType.PROVIDER, NewHomeUtilServiceImpl.class, "/msop/util/newhomeutilservice", "msop", null, -1, Integer.MIN_VALUE));
  }
}
