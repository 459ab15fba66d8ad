/*
 * Holds birthday data as three strings; toString wraps each value in quotes, so a null field
 * prints as 'null'.
 */
package com.valnovik.http.business.bean;

public class BirthdayBean {
    public String birthday;
    public String certificatenum;
    public String isBirthday; // "isBirthday":0

    @Override
    public String toString() {
        return "BirthdayBean{" +
                "birthday='" + birthday + '\'' +
                ", certificatenum='" + certificatenum + '\'' +
                ", isBirthday='" + isBirthday + '\'' +
                '}';
    }
}
