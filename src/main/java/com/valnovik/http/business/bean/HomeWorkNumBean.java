/*
 * Holds the to-do badge count in the single int WT98, printed by toString.
 */
package com.valnovik.http.business.bean;

/**
 * 工作页-待办角标数量
 */
public class HomeWorkNumBean {

    /**
     * WT98 : 1
     */

    public int WT98;

    @Override
    public String toString() {
        return "HomeWorkNumBean{" +
                "WT98=" + WT98 +
                '}';
    }
}
