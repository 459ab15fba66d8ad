/*
 * Splits home-edit layout cards into a selected list and an unselected list.
 */
package com.valnovik.http.business.bean;

import java.util.List;

public class HomeEditDetailBean {
    public List<HomeEditLayoutBean> unselected;
    public List<HomeEditLayoutBean> selected;
}
