/*
 * Plain data holder for one news entry: public fields read by the news providers, plus constants
 * for the three row view types.
 */
package com.valnovik.module.news.bean;

import java.util.List;

public class NewsListBean {

    /**
     * These values equal the getItemViewType results of the text, single-image and multi-image
     * providers.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_TEXT_SINGLE_IMG = 1;
    public static final int TYPE_TEXT_MULTI_IMG = 2;

    public int id;
    public int docType;
    public String docSubject;
    public int docdepartmentid;
    public String docdepartmentStr;
    public String docorderdates;
    public int imagefileId;
    public String imagefileids;
    public String imagefilenames;
    public String doccreatedate;

    public String doccreatetime;
    public String doclastmoddate;
    public String doclastmodtime;
    public int doccreaterid;
    public String doccreatername;
    public int doccreatertype;
    public int doclastmoduserid;
    public String doclastmodusername;
    public int doclastmodusertype;

    public int versionId;
    public String istop;
    public int seccategory;
    public String seccategoryStr;

    /**
     * Image sources passed to Glide; the single-image row reads index 0.
     */
    public List<String> images;

    /**
     * Stays -1 until it is set, which matches none of the TYPE_ constants.
     */
    public int type = -1;

    public String docStatusStr;
    public int docStatus;
    public String docreleasedate;
    public String mouldid;
    public String docexternallinks;
    public int maindoc;
}
