/*
 * Registers a single fragment route, /news/MainNewsFragment, for the news group, with the
 * lower-case path /news/mainnewsfragment and no parameter map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.valnovik.module.news.ui.MainNewsFragment;

import java.util.Map;

/**
 * Routes of the group "news", in the form ARouter's compiler generates.
 */
public class ARouter$$Group$$news implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/news/MainNewsFragment", RouteMeta.build(RouteType.FRAGMENT, MainNewsFragment.class, "/news/mainnewsfragment", "news", null, -1, -2147483648));
  }
}
