/*
 * Plain holder with two public fields and no checks; page is a raw Class.
 */
package com.valnovik.hwmeeting.demo.model;

/**
 * 演示列表的一项：名称及其打开的页面（为空时按名称处理）。
 */
public class ApiPageModel {
    public String name;
    public Class page;
}
