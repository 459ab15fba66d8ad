/*
 * Plain holder of four public strings, with no annotations or behavior.
 */
package com.valnovik.module.login.bean;

public class IAMUserCache {

    public String tokenId;
    public String userName;
    public String mobile;
    public String mail;

}
