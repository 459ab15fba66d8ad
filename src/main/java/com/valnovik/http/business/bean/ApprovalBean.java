/*
 * A Serializable record of one approval item; detail is a free-form map, so Java serialization
 * fails if any value in it is not Serializable.
 */
package com.valnovik.http.business.bean;

import java.io.Serializable;
import java.util.Map;

public class ApprovalBean implements Serializable {

    public String itemId;
    public String type;
    public String subType;
    public String status;
    public String source;
    public Map<String, Object> detail;


}
