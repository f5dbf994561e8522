/*
 * Registers the single map-group route: loadInto puts an ACTIVITY RouteMeta for
 * ShopMapSettingActivity into the atlas under /map/distribution/ShopMapSettingActivity, storing
 * the lower-cased path and group "map" inside the meta.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.mivaro.msop.map.distribution.ShopMapSettingActivity;

import java.util.Map;

public class ARouter$$Group$$map implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/map/distribution/ShopMapSettingActivity", RouteMeta.build(RouteType.ACTIVITY, ShopMapSettingActivity.class, "/map/distribution/shopmapsettingactivity", "map", null, -1, Integer.MIN_VALUE));
  }
}
