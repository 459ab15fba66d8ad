/*
 * Plain holder for one function search hit: display type, portrait, workbench entry, name,
 * ketWord, target id and conversation type.
 */
package com.valnovik.module.main.ui.search.bean;

import com.valnovik.http.business.bean.WorkbenchList;

public class SearchResultFunctionBean {
    public int type;

    public String portraitUrl;
    public WorkbenchList workbenchList;
    public String name;
    public String ketWord;
    public String targetId;
    public int conversationType;
}
