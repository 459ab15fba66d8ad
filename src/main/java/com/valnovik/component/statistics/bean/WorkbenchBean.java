/*
 * Describes one workbench entry by its name and icon URL.
 */
package com.valnovik.component.statistics.bean;

public class WorkbenchBean {
    public String name;
    public String iconUrl;
    public int statistics;
}
