/*
 * Tells ARouter which class loads each route group, keyed by group name; no routes are listed
 * here. Each key must match the first path segment of its group's routes, as "work" does for
 * "/work/Work".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The app's route root, in the form ARouter's compiler generates: each RouterPath group and the
 * class that loads its routes.
 */
public class ARouter$$Root$$app implements IRouteRoot {
  /**
   * Each put only records a class; no group class is created here.
   */
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("common", ARouter$$Group$$common.class);
    routes.put("login", ARouter$$Group$$login.class);
    routes.put("main", ARouter$$Group$$main.class);
    routes.put("home", ARouter$$Group$$home.class);
    routes.put("work", ARouter$$Group$$work.class);
    routes.put("tinker", ARouter$$Group$$tinker.class);
    routes.put("user", ARouter$$Group$$user.class);
    routes.put("rceKit", ARouter$$Group$$rceKit.class);
    routes.put("news", ARouter$$Group$$news.class);
    routes.put("contacts", ARouter$$Group$$contacts.class);
    routes.put("msg", ARouter$$Group$$msg.class);
    routes.put("meeting", ARouter$$Group$$meeting.class);
  }
}
