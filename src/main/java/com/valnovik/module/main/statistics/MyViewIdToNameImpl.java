/*
 * Maps a clicked view's id to a statistics event name. The three tab-bar ids give module event
 * names, the three meeting button ids are only logged, and any other id gives an empty string.
 */
package com.valnovik.module.main.statistics;

import android.util.Log;

import com.valnovik.component.statistics.click.IViewIdToName;
import com.valnovik.module.main.R;

public class MyViewIdToNameImpl implements IViewIdToName {


    @Override
    public String getNameByViewId(int viewId) {
        // The empty string is returned for unmatched ids and for the meeting buttons, which log
        // but set no name.
        String clickEventName = "";
        if (viewId == R.id.tiiv_chat ) {  //tabbar消息
            Log.i("Statistics", "消息点击");
            clickEventName = "module##im";
        } else if (viewId == R.id.tiiv_contact ) { //tabbar通讯录
            Log.i("Statistics", "通讯录点击");
            clickEventName = "module##contacts";
        } else if (viewId == R.id.tiiv_me ) { //tabbar我的
            Log.i("Statistics", "我的点击");
            clickEventName = "module##mine";
        } else if (viewId == com.valnovik.hwmeeting.R.id.view_create_meeting ) {//快速会议
            Log.i("Statistics", "快速会议点击");
        } else if (viewId == com.valnovik.hwmeeting.R.id.view_join_meeting ) {//加入会议
            Log.i("Statistics", "加入会议点击");
        } else if (viewId == com.valnovik.hwmeeting.R.id.view_book_meeting ) {//预约会议
            Log.i("Statistics", "预约会议点击");
        }

        return clickEventName;
    }
}
