/*
 * Plain holder of public fields, one int version and five strings, with no behavior.
 */
package com.valnovik.module.mine.bean;

public class RceUserInfo {

    public int version;
    public String depart_name;
    public String name;
    public String vchar_p3;
    public String id;
    public String portraitUrl;
}
