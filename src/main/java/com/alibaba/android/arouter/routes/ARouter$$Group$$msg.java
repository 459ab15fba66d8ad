package com.alibaba.android.arouter.routes;

import cn.rongcloud.rce.kit.ui.chat.ChatsFragment;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.valnovik.module.message.tim.MessageFragment;

import java.util.Map;

/**
 * Routes of the group "msg" (the Chats tab and the third-party IM page), in the form ARouter's
 * compiler generates.
 */
public class ARouter$$Group$$msg implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/msg/Msg", RouteMeta.build(RouteType.FRAGMENT, ChatsFragment.class, "/msg/msg", "msg", null, -1, -2147483648));
    atlas.put("/msg/Tim", RouteMeta.build(RouteType.FRAGMENT, MessageFragment.class, "/msg/tim", "msg", null, -1, -2147483648));
  }
}
