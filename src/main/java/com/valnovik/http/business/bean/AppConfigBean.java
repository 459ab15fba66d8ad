/*
 * Holds app-level switches and modes as strings; Gson maps the capitalised JSON key
 * JailbreakCheckEnabled onto the field jailbreakCheckEnabled.
 */
package com.valnovik.http.business.bean;

import com.google.gson.annotations.SerializedName;

public class AppConfigBean {
    public String appEnabled;
    public String closeTip;
    public String silenceEnabled;
    public String reportMode;
    public String enableCheckAppAuthorize;
    public String mobileDevModel;
    public String orgManagementMode;

    @SerializedName("JailbreakCheckEnabled")
    public String jailbreakCheckEnabled;
}
