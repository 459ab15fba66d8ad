/*
 * Data holder pairing a quick-option name with an image resource id.
 */
package io.rong.imkit.model;

/**
 * 快捷功能实体类
 */
public class NewOptionsInfo {

    public NewOptionsInfo(){

    }

    public String optionName;

    public int imgId;

}
