/*
 * Plain reply holder with a text message, a numeric code and a list of strings.
 */
package com.valnovik.http.business.bean.voice;

import java.util.List;

public class VoiceTipsBean {

    public String msg;
    public int code;
    public List<String> data;
}
