/*
 * Adds the two routes of the login group to the router map: a provider under /login/IAMService and
 * an activity under /login/LoginActivity. Each route carries its path in lower case as the third
 * argument, e.g. /login/iamservice.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.valnovik.module.login.route.IAMServiceImpl;
import com.valnovik.module.login.ui.LoginActivity;

import java.util.Map;

/**
 * Routes of the group "login", in the form ARouter's compiler generates.
 */
public class ARouter$$Group$$login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/login/IAMService", RouteMeta.build(RouteType.PROVIDER, IAMServiceImpl.class, "/login/iamservice", "login", null, -1, -2147483648));
    atlas.put("/login/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/login/loginactivity", "login", null, -1, -2147483648));
  }
}
