/*
 * Registers the meeting group: an activity under /meeting/MeetingDemo, whose last path segment
 * differs from its class name, and a provider under /meeting/MeetingService, both with lower-case
 * copies of their paths.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.valnovik.module.meeting.MeetingServiceProxy;
import com.valnovik.module.meeting.ui.MyMeetingDemoActivity;

import java.util.Map;

/**
 * Routes of the group "meeting", in the form ARouter's compiler generates.
 */
public class ARouter$$Group$$meeting implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/meeting/MeetingDemo", RouteMeta.build(RouteType.ACTIVITY, MyMeetingDemoActivity.class, "/meeting/meetingdemo", "meeting", null, -1, -2147483648));
    atlas.put("/meeting/MeetingService", RouteMeta.build(RouteType.PROVIDER, MeetingServiceProxy.class, "/meeting/meetingservice", "meeting", null, -1, -2147483648));
  }
}
