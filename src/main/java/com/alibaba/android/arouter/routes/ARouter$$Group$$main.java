package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.valnovik.module.main.debug.AppDebugActivity;
import com.valnovik.module.main.router.AppCacheServiceImpl;
import com.valnovik.module.main.ui.search.SearchCenterActivity;
import com.valnovik.module.main.ui.search.SearchSingleActivity;
import com.valnovik.module.main.router.AppCommServiceImpl;
import com.valnovik.module.main.router.JsonServiceImpl;
import com.valnovik.module.main.ui.ADActivity;
import com.valnovik.module.main.ui.MainActivity2;
import com.valnovik.module.main.ui.SplashActivity;

import java.util.Map;

/**
 * Routes of the group "main", in the form ARouter's compiler generates.
 */
public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/main/AppCacheServiceImpl", RouteMeta.build(RouteType.PROVIDER, AppCacheServiceImpl.class, "/main/appcacheserviceimpl", "main", null, -1, -2147483648));
    atlas.put("/main/SearchCenterActivity", RouteMeta.build(RouteType.ACTIVITY, SearchCenterActivity.class, "/main/searchcenteractivity", "main", null, -1, -2147483648));
    atlas.put("/main/SearchSingleActivity", RouteMeta.build(RouteType.ACTIVITY, SearchSingleActivity.class, "/main/searchsingleactivity", "main", null, -1, -2147483648));
    atlas.put("/main/AppCommServiceImpl", RouteMeta.build(RouteType.PROVIDER, AppCommServiceImpl.class, "/main/appcommserviceimpl", "main", null, -1, -2147483648));
    atlas.put("/main/json", RouteMeta.build(RouteType.PROVIDER, JsonServiceImpl.class, "/main/json", "main", null, -1, -2147483648));
    atlas.put("/main/AppDebugActivity", RouteMeta.build(RouteType.ACTIVITY, AppDebugActivity.class, "/main/appdebugactivity", "main", null, -1, -2147483648));
    atlas.put("/main/SplashActivity", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/main/splashactivity", "main", null, -1, -2147483648));
    atlas.put("/main/ADActivity", RouteMeta.build(RouteType.ACTIVITY, ADActivity.class, "/main/adactivity", "main", null, -1, -2147483648));
    atlas.put("/main/MainActivity2", RouteMeta.build(RouteType.ACTIVITY, MainActivity2.class, "/main/mainactivity2", "main", null, -1, -2147483648));
  }
}
