/*
 * Registers the "tinker" group's single route, a provider service reached by path, into the map
 * that ARouter passes in when it loads this group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.valnovik.module.tinker.router.TinkerUpdateServiceImpl;

import java.util.Map;

/**
 * Routes of the group "tinker", in the form ARouter's compiler generates.
 */
public class ARouter$$Group$$tinker implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps the path's capitals, while the path stored inside RouteMeta is
    // lower-cased.
    atlas.put("/tinker/TinkerUpdateService", RouteMeta.build(RouteType.PROVIDER, TinkerUpdateServiceImpl.class, "/tinker/tinkerupdateservice", "tinker", null, -1, -2147483648));
  }
}
