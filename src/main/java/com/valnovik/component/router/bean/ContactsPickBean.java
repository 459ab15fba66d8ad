/*
 * Abstract base for any entry a contacts picker can show and select: its identity, display fields,
 * conversation and user type, and member counts. Only the id has a setter; index is a public
 * mutable int that starts at 0.
 */
package com.valnovik.component.router.bean;

public abstract class ContactsPickBean {

    public int index = 0;

    public abstract String getId();

    public abstract int getItemType();

    public abstract int getConversationType();

    public abstract String getName();

    public abstract String getPortrait();

    public abstract int getUserType();

    public abstract String getCompany();

    public abstract String getDepartment();

    public abstract String getDuty();

    public abstract long getAllMemberCount();

    public abstract long getMemberP1();

    public abstract void setId(String id);

}
