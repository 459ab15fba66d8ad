/*
 * Registers the "work" group's single route, a fragment under "/work/Work", into the map that
 * ARouter passes in when it loads this group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.valnovik.module.home.ui.FunctionFragment;

import java.util.Map;

/**
 * Routes of the group "work", in the form ARouter's compiler generates.
 */
public class ARouter$$Group$$work implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The route name "Work" differs from the class it opens, FunctionFragment.
    atlas.put("/work/Work", RouteMeta.build(RouteType.FRAGMENT, FunctionFragment.class, "/work/work", "work", null, -1, -2147483648));
  }
}
