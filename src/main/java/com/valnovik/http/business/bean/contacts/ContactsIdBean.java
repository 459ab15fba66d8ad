package com.valnovik.http.business.bean.contacts;

/**
 * The type Contacts id bean.
 */
public class ContactsIdBean {

    /**
     * The Id.
     */
    public String id;
}
