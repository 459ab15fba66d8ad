/*
 * Maps price series lines, each with a code, name and total, plus bar records of open, high, low,
 * close, volume, openint and date.
 */
package com.valnovik.http.business.bean;

import java.util.List;

public class OilPriceBean {

    public List<LinesBean> lines;

    public static class LinesBean {
        public String code;
        public String name;
        public int total;
        public DataBean data;
    }

    public static class DataBean {
        public List<BarBean> bar;
    }

    public static class BarBean {
        public float open;
        public float high;
        public float low;
        public float close;
        public int vol;
        public int openint;
        public long date;
    }
}
