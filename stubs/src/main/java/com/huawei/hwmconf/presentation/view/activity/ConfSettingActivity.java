package com.huawei.hwmconf.presentation.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.IToolbarMenuStrategy;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.MenuContainer;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.RouterMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.SwitchMenu;
import com.huawei.hwmconf.sdk.model.call.entity.CallInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;

import java.util.List;

/**
 * Stand-in for the meeting SDK's meeting settings screen (vendor AAR, not served): the settings
 * the app's toolbar strategy lists, groups as headers, switches as switches, routes as links to
 * the SDK's pages.
 */
public class ConfSettingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ConfInfo conf = HWMSdk.getOpenApi(this).getActiveConf();
        CallInfo call = HWMSdk.getOpenApi(this).getActiveCall();
        boolean isVideo = conf != null ? conf.isVideo() : call != null && call.getCallType() == 1;
        IToolbarMenuStrategy strategy = HWMSdk.getSdkConfig() == null || HWMSdk.getSdkConfig().getToolBarMenuProxy() == null ? null
                : HWMSdk.getSdkConfig().getToolBarMenuProxy().getStrategy(conf == null, isVideo);
        if (strategy != null) {
            addMenus(list, strategy.buildSettingMenuItems());
        }
        setContentView(list);
    }

    private void addMenus(LinearLayout list, List<IConfMenu> menus) {
        if (menus == null) {
            return;
        }
        for (IConfMenu menu : menus) {
            if (menu instanceof SwitchMenu) {
                Switch item = new Switch(this);
                item.setText(menu.getTextRes());
                item.setChecked(((SwitchMenu) menu).isChecked());
                item.setOnCheckedChangeListener((button, isChecked) -> ((SwitchMenu) menu).setChecked(isChecked));
                list.addView(item);
            } else {
                TextView item = new TextView(this);
                item.setText(menu.getTextRes());
                list.addView(item);
                if (menu instanceof MenuContainer) {
                    addMenus(list, ((MenuContainer) menu).getChildren());
                } else if (menu instanceof RouterMenu) {
                    item.setOnClickListener(v -> startActivity(new Intent(this, NetworkDetectionActivity.class)));
                }
            }
        }
    }
}
