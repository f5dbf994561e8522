package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root table of route group "goods": tells ARouter.init which class holds the group. The tree came with
 * the generated group tables but no roots; one root a group lets each group load as soon as it builds.
 */
public class ARouter$$Root$$goods implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("goods", ARouter$$Group$$goods.class);
  }
}
