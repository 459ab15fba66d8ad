/*
 * Fills the router map for the rceKit group with activity and provider routes from the rce kit
 * packages. The keys keep the mixed-case segment rceKit, while the third argument of each call is
 * fully lower-case: /rceKit/LoginService becomes /rcekit/loginservice. The group argument stays
 * rceKit in every call.
 */
package com.alibaba.android.arouter.routes;

import cn.rongcloud.rce.kit.route.RceCommServiceImpl;
import cn.rongcloud.rce.kit.route.RceLoginServiceImpl;
import cn.rongcloud.rce.kit.route.RceMessageServiceImpl;
import cn.rongcloud.rce.kit.route.RceSettingServiceImpl;
import cn.rongcloud.rce.kit.route.RceUserServiceImpl;
import cn.rongcloud.rce.kit.ui.favorites.activity.FavoritesListActivity;
import cn.rongcloud.rce.kit.ui.login.LoadingDataActivity;
import cn.rongcloud.rce.kit.ui.search.SearchGroupMemberActivity;
import cn.rongcloud.rce.kit.ui.setting.SetUserProfileActivity;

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
    // Activity routes carry a screen class, and RouteType.PROVIDER routes carry the service
    // implementation classes imported from the route package.
    atlas.put("/rceKit/LoadingDataActivity", RouteMeta.build(RouteType.ACTIVITY, LoadingDataActivity.class, "/rcekit/loadingdataactivity", "rceKit", null, -1, -2147483648));
    atlas.put("/rceKit/SettingService", RouteMeta.build(RouteType.PROVIDER, RceSettingServiceImpl.class, "/rcekit/settingservice", "rceKit", null, -1, -2147483648));
    atlas.put("/rceKit/UserService", RouteMeta.build(RouteType.PROVIDER, RceUserServiceImpl.class, "/rcekit/userservice", "rceKit", null, -1, -2147483648));
    atlas.put("/rceKit/CommService", RouteMeta.build(RouteType.PROVIDER, RceCommServiceImpl.class, "/rcekit/commservice", "rceKit", null, -1, -2147483648));
    // Unlike the other service keys, this key's last segment starts in lower case. Map keys are
    // compared with equals, so lookups need this exact spelling.
    atlas.put("/rceKit/rceMessageService", RouteMeta.build(RouteType.PROVIDER, RceMessageServiceImpl.class, "/rcekit/rcemessageservice", "rceKit", null, -1, -2147483648));
    atlas.put("/rceKit/LoginService", RouteMeta.build(RouteType.PROVIDER, RceLoginServiceImpl.class, "/rcekit/loginservice", "rceKit", null, -1, -2147483648));
    atlas.put("/rceKit/FavoritesListActivity", RouteMeta.build(RouteType.ACTIVITY, FavoritesListActivity.class, "/rcekit/favoriteslistactivity", "rceKit", null, -1, -2147483648));
    atlas.put("/rceKit/SearchGroupMemberActivity", RouteMeta.build(RouteType.ACTIVITY, SearchGroupMemberActivity.class, "/rcekit/searchgroupmemberactivity", "rceKit", null, -1, -2147483648));
    // Each entry passes null for the parameter map, then -1 and Integer.MIN_VALUE, written as
    // -2147483648, as the last two arguments.
    atlas.put("/rceKit/SetUserProfileActivity", RouteMeta.build(RouteType.ACTIVITY, SetUserProfileActivity.class, "/rcekit/setuserprofileactivity", "rceKit", null, -1, -2147483648));
    atlas.put("/rceKit/FavoritesListActivity", RouteMeta.build(RouteType.ACTIVITY, FavoritesListActivity.class, "/rcekit/favoriteslistactivity", "rceKit", null, -1, -2147483648));
  }
}
