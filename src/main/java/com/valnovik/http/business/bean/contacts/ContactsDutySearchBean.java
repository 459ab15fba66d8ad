package com.valnovik.http.business.bean.contacts;

import java.util.List;

/**
 * The type Contacts duty search bean.
 */
public class ContactsDutySearchBean {

    /**
     * The Name.
     */
    public String name;
    /**
     * The Count.
     */
    public long count;
    /**
     * The Keyword.
     */
    public String keyword;
    /**
     * The Range.
     */
    public List<Integer> range;
}
