package com.valnovik.http.business.bean.contacts;

/**
 * The type Contacts star state bean.
 */
public class ContactsStarStateBean {
    /**
     * The Id.
     */
    public String id;
    /**
     * The In favorites.
     */
    public boolean in_favorites;
}
