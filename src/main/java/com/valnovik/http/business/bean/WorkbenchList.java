package com.valnovik.http.business.bean;

import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * One workbench entry. The sample shows several flags sent as "NO" strings rather than booleans.
 */
public class WorkbenchList {

    /**
     * androidImmersiveEnabled : true
     * authentication : NO
     * clientApiEnabled : NO
     * clientApis : []
     * configType : nativeH5ToBusiness
     * enableTips : false
     * entry :
     * extra :
     * functionType : 2
     * id : 93
     * name : 系统消息
     * showNativeHeader : false
     * subappId :
     * title : sds
     * unauthorizedTips :
     */

    public Drawable iconDrawable;
    public String id;

    public Integer functionType;
    public String configType;
    public String name;
    public String iconUrl;
    public String title;
    /**
     * entry and extra start as empty strings, so they are never null unless the input explicitly
     * sets them to null.
     */
    public String entry = "";
    public boolean isPlaceholder; //是否是占位icon
    public boolean showNativeHeader = false;//是否显示native Header
    public String extra = "";
    public String picture;
    /**
     * Defaults to true, so entries that never mention it are treated as immersive.
     */
    public boolean androidImmersiveEnabled = true;//是否安卓全面屏

    //检验中台b端权限
    public String groupId;//所属app ID
    //检验中台b端管理平台流程相关
    public boolean authorized; //是否授权
    /**
     * A string flag such as "NO", not a boolean. Compare it as text.
     */
    public String authentication;
    public String tips; //未授权提示
    public boolean enableTips;//是否启用tips
    public String clientApiEnabled;
    public List<Object> clientApis;
    /**
     * Kept apart from tips. Nothing here chooses between the two.
     */
    public String unauthorizedTips;
    //检验中台b端管理平台非流程相关
    public boolean skinChange;//是否支持皮肤切换
    public String subappId;
}
