/*
 * Serializable holder for a Class reference plus a string id; the constructor sets only the class.
 */
package com.valnovik.base.bean;

import java.io.Serializable;

public class ClassBean implements Serializable {

    public String id;

    public Class name;

    public ClassBean(Class name) {
        this.name = name;
    }
}
