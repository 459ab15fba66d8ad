/*
 * Extends the default conference menu handle. Three custom items are appended to the parent's
 * more-menu list, and clicks on custom items are routed by menu ID.
 */
package com.valnovik.hwmeeting.demo.dependency.menu;

import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.demo.dependency.menu.buildin.DefaultConfMenuHandle;
import com.valnovik.hwmeeting.demo.dependency.menu.item.CustomContactMenu;
import com.valnovik.hwmeeting.demo.dependency.menu.item.CustomLeaveOrEndConfMenu;
import com.valnovik.hwmeeting.demo.dependency.menu.item.CustomMenu;
import com.valnovik.hwmeeting.demo.utils.DemoUtil;

import java.util.List;

/**
 * 在内置菜单之外加上自定义按钮，并处理它们的点击。
 */
public class CustomConfMenu extends DefaultConfMenuHandle {

    @Override
    public List<IConfMenu> buildConfMoreMenuItems() {
        // The parent's list is extended in place, so it must be mutable; the custom items follow
        // the built-in ones in the order added.
        List<IConfMenu> items = super.buildConfMoreMenuItems();
        items.add(new CustomMenu());
        items.add(new CustomContactMenu());
        items.add(new CustomLeaveOrEndConfMenu());
        return items;
    }

    @Override
    public void onClickCustomMenu(int menuId, ConfInfo confInfo) {
        // The chair ends the conference and anyone else leaves it, both with a null callback; any
        // other custom ID shows a toast with the subject, which is empty when confInfo is null.
        if (menuId == R.id.conf_menu_custom_leave_or_end_conf) {
            // 主持人结束会议，其他人离开会议
            if (HWMBizSdk.getBizOpenApi().isSelfChairMan()) {
                HWMSdk.getOpenApi(DemoUtil.getApplication()).endConf(null);
            } else {
                HWMSdk.getOpenApi(DemoUtil.getApplication()).leaveConf(null);
            }
        } else {
            DemoUtil.showToast("点击了自定义按钮：" + (confInfo == null ? "" : confInfo.getConfSubject()));
        }
    }
}
