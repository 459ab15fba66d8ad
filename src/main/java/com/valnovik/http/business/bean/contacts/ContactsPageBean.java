package com.valnovik.http.business.bean.contacts;

import java.util.List;

/**
 * The type Contacts page bean.
 */
public class ContactsPageBean {
    /**
     * The Total count.
     */
    public long total_count;
    /**
     * The Id.
     */
    public String id;
    /**
     * The Version.
     */
    public int version;
    /**
     * The Count.
     */
    public long count;
    /**
     * The Data.
     */
    public List<ContactsNodeBean> data;
}
