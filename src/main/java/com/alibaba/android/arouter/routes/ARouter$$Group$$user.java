/*
 * Registers the four routes of the "user" group into the route map that ARouter passes in: three
 * fragments and one activity, each keyed by its path. A later put with the same key would replace
 * an earlier one, but all four keys here differ.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.valnovik.module.mine.MineFragment;
import com.valnovik.module.mine.MyInfoFragment;
import com.valnovik.module.mine.SettingActivity;
import com.valnovik.module.mine.ui.MeFragment;

import java.util.Map;

/**
 * Routes of the group "user", in the form ARouter's compiler generates.
 */
public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key keeps the path's case, while the path inside RouteMeta is lower-cased; for example
    // the key "/user/MeFragment" stores the path "/user/mefragment".
    atlas.put("/user/MeFragment", RouteMeta.build(RouteType.FRAGMENT, MeFragment.class, "/user/mefragment", "user", null, -1, -2147483648));
    atlas.put("/user/MineFragment", RouteMeta.build(RouteType.FRAGMENT, MineFragment.class, "/user/minefragment", "user", null, -1, -2147483648));
    atlas.put("/user/MyInfoFragment", RouteMeta.build(RouteType.FRAGMENT, MyInfoFragment.class, "/user/myinfofragment", "user", null, -1, -2147483648));
    atlas.put("/user/SettingActivity", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/user/settingactivity", "user", null, -1, -2147483648));
  }
}
