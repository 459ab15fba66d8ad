/*
 * Plain data holder with public id, type, name and two extra fields.
 */
package com.valnovik.module.home.bean;

public class HomeEditLayoutBean {

    public String id;
    public String type;
    public long first;
    public String name;
    public String second;

}
