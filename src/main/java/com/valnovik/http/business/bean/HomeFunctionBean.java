/*
 * Holds the home function grid configuration and its item list.
 */
package com.valnovik.http.business.bean;

import java.util.List;

public class HomeFunctionBean {
    /**
     * customizable : true
     * mode : 0or1
     * list : []
     * size : 8
     */

    public boolean customizable;
    /**
     * mode is boxed, so it stays null when absent, unlike the int size and the booleans.
     */
    public Integer mode;
    public int size;
    public boolean skinChange;
    public List<WorkbenchList> list;
}
