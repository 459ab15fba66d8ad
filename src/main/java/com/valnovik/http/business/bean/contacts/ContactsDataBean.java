package com.valnovik.http.business.bean.contacts;

import java.util.List;

/**
 * The type Contacts data bean.
 *
 * @param <T> the type parameter
 */
public class ContactsDataBean<T> {

    /**
     * The Total count.
     */
    public long total_count;
    /**
     * The Data.
     */
    public List<T> data;
}
