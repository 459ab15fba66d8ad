/*
 * Holds one public static string for the news module; it is not final, so any code can reassign it
 * at runtime.
 */
package com.valnovik.module.news;

public class Constant {
    public static String NEWS_SUBSCRIBE_EDIT = "https://mobile.company.example:38443/ngx481/localH5/Plus-main/index.html#/dingyue/index";
}
