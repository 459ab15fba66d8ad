/*
 * Registers the three routes of the home group: a fragment, an activity and a provider.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.valnovik.module.home.router.SubAppServiceImpl;
import com.valnovik.module.home.ui.HomeFragment;
import com.valnovik.module.home.ui.SearchActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of the group "home", in the form ARouter's compiler generates.
 */
public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/home/HomeFragment", RouteMeta.build(RouteType.FRAGMENT, HomeFragment.class, "/home/homefragment", "home", null, -1, -2147483648));
    // The only route here with a parameter map. An anonymous HashMap subclass, filled by an
    // instance initializer, maps each parameter name (name, event and age) to an integer code that
    // is passed through to RouteMeta.
    atlas.put("/home/SearchActivity", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/home/searchactivity", "home", new HashMap<String, Integer>(){{put("name", 8); put("event", 9); put("age", 3); }}, -1, -2147483648));
    atlas.put("/home/subApp", RouteMeta.build(RouteType.PROVIDER, SubAppServiceImpl.class, "/home/subapp", "home", null, -1, -2147483648));
  }
}
