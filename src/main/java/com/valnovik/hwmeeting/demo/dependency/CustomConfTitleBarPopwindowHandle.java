/*
 * Adds two custom items to the in-meeting title bar menu and shows the meeting password entry only
 * to the chair. The items are inflated from layouts and tagged with VIEW1_TAG and VIEW2_TAG. Those
 * tags let a later call recognise items that were already added, so repeated calls do not add them
 * again.
 */
package com.valnovik.hwmeeting.demo.dependency;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmconf.presentation.dependency.inmeeting.BuildInMenuType;
import com.huawei.hwmconf.presentation.dependency.inmeeting.IConfTitleBarPopwindowHandle;
import com.huawei.hwmconf.presentation.dependency.inmeeting.IMenuAction;
import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.demo.utils.DemoUtil;

public class CustomConfTitleBarPopwindowHandle implements IConfTitleBarPopwindowHandle {
    private final static String VIEW1_TAG = "view1Tag";
    private final static String VIEW2_TAG = "view2Tag";
    @Override
    public void buildConfTitleBarPopwindow(IMenuAction menuAction) {

        try {
            View view1 = LayoutInflater.from(DemoUtil.getApplication()).inflate(R.layout.conf_title_bar_item1,null);
            View view2 = LayoutInflater.from(DemoUtil.getApplication()).inflate(R.layout.conf_title_bar_item2,null);
            view1.setTag(VIEW1_TAG);
            view2.setTag(VIEW2_TAG);
            // 避免重复添加自定义菜单项
            boolean isView1Add = false;
            boolean isView2Add = false;
            // Duplicates can only be detected when the menu is a ViewGroup; otherwise both items
            // are added on every call.
            if(menuAction instanceof ViewGroup) {
                ViewGroup rootGroup = (ViewGroup) menuAction;
                for (int i = 0; i < rootGroup.getChildCount(); i++) {
                    View child = rootGroup.getChildAt(i);
                    if (VIEW1_TAG.equals(child.getTag())) {
                        isView1Add = true;
                    } else if (VIEW2_TAG.equals(child.getTag())) {
                        isView2Add = true;
                    }
                }
            }
            if(!isView1Add) {
                // The first item is inserted at position 1, after the menu's first entry; the
                // second goes to the end.
                menuAction.addView(view1,1);
            }
            if(!isView2Add) {
                menuAction.addView(view2);
            }
        }catch (RuntimeException e){
            Log.e("addView", e.toString());
        }
        // 会议密码按钮只对主持人显示
        if(!HWMBizSdk.getBizOpenApi().isSelfChairMan()){
            View findView = menuAction.findView(BuildInMenuType.CONF_TITLE_PWD_LAYOUT);
            if(findView != null){
                findView.setVisibility(View.GONE);
            }
        }else {
            View findView = menuAction.findView(BuildInMenuType.CONF_TITLE_PWD_LAYOUT);
            if(findView != null){
                findView.setVisibility(View.VISIBLE);
            }
        }
    }
}
