package com.alibaba.android.arouter.routes;

import cn.rongcloud.rce.kit.route.RceSettingServiceImpl;
import cn.rongcloud.rce.kit.ui.login.LoadingDataActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of the group "rceKit", in the form ARouter's compiler generates.
 */
public class ARouter$$Group$$rceKit implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/rceKit/LoadingDataActivity", RouteMeta.build(RouteType.ACTIVITY, LoadingDataActivity.class, "/rcekit/loadingdataactivity", "rceKit", null, -1, -2147483648));
    atlas.put("/rceKit/SettingService", RouteMeta.build(RouteType.PROVIDER, RceSettingServiceImpl.class, "/rcekit/settingservice", "rceKit", null, -1, -2147483648));
  }
}
