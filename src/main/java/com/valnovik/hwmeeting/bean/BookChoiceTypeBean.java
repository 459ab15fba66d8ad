/*
 * Holds what one booking-type choice shows: icon, name, explanation and authorization prompt.
 */
package com.valnovik.hwmeeting.bean;

import android.graphics.drawable.Drawable;

public class BookChoiceTypeBean {
    public Drawable icon;
    public String name;
    public String explain;
    public boolean authorized;  //是否需要授权
    public String authorizedTips;  //授权提示
}
