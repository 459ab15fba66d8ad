/*
 * When the router loads the common group, registers one activity route under the key
 * /common/ContainerActivity; the third argument repeats that path in lower case, as
 * /common/containeractivity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.valnovik.base.activity.ContainerActivity;

import java.util.Map;

/**
 * Routes of the group "common", in the form ARouter's compiler generates.
 */
public class ARouter$$Group$$common implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/common/ContainerActivity", RouteMeta.build(RouteType.ACTIVITY, ContainerActivity.class, "/common/containeractivity", "common", null, -1, -2147483648));
  }
}
