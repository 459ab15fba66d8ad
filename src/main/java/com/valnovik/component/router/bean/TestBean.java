package com.valnovik.component.router.bean;

import java.io.Serializable;

/**
 * A sample object the search route carries (an id and a name).
 */
public class TestBean implements Serializable {
    public int id;
    public String name;

    public TestBean(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
