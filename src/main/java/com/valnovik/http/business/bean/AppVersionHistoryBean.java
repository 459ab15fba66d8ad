/*
 * Holds a list of version entries, each with a versionName, a description and a long
 * versionUpdateTime, together with the integer counters size, current and total.
 */
package com.valnovik.http.business.bean;

import java.util.List;

public class AppVersionHistoryBean {
    public int size;
    public List<ListBean> list;
    public int current;
    public int total;

    public static class ListBean {
        public String description;
        public String versionName;
        public long versionUpdateTime;
    }
}
