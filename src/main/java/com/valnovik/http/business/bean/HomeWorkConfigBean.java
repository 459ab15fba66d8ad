/*
 * Holds the to-do system configuration for one system code.
 */
package com.valnovik.http.business.bean;

/**
 * 工作页-待办-系统配置
 */
public class HomeWorkConfigBean {


    /**
     * sysCode : 100064
     * authFlag : true
     * clientid : OA
     * mobileURL
     */
    public String sysCode;
    public String authFlag;
    public String clientid;
    public String mobileURL;

    /**
     * The label reads DataDTO and mobileURL is left out of the output.
     */
    @Override
    public String toString() {
        return "DataDTO{" +
                "sysCode='" + sysCode + '\'' +
                ", authFlag='" + authFlag + '\'' +
                ", clientid='" + clientid + '\'' +
                '}';
    }
}
