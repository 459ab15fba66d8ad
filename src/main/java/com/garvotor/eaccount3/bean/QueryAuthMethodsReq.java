package com.garvotor.eaccount3.bean;

/**
 * Asks which aux-auth methods the app may use.
 */
public class QueryAuthMethodsReq {
    public String entityId;
    public String requestType;
    public String status;

    public QueryAuthMethodsReq(String entityId, String requestType, String status) {
        this.entityId = entityId;
        this.requestType = requestType;
        this.status = status;
    }
}
