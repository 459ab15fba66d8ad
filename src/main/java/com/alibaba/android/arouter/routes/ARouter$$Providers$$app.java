package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.valnovik.module.main.router.JsonServiceImpl;

import java.util.Map;

/**
 * The app's providers found by their interface (ARouter.navigation(Class)), in the form ARouter's
 * compiler generates.
 */
public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.alibaba.android.arouter.facade.service.SerializationService", RouteMeta.build(RouteType.PROVIDER, JsonServiceImpl.class, "/main/json", "main", null, -1, -2147483648));
  }
}
