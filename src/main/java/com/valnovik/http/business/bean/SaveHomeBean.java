/*
 * Holds only an id, kept as a string though the sample is numeric.
 */
package com.valnovik.http.business.bean;

public class SaveHomeBean {

    /**
     * id : 32
     */

    public String id;
}
