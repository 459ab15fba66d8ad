/*
 * Maps a scan submit response and adapts it to ResponseData: success means status 200, the code is
 * the status as text, and the data is the DataBean payload. The payload carries an action string,
 * a free-form content map and an ownParam that holds a method name and a message describing a
 * widget. The widget fields come from OwnParam and MessageBean.
 */
package com.valnovik.http.business.bean;

import com.valnovik.xhttp.response.ResponseData;

import java.util.Map;

public class ScanCommitBean implements ResponseData<ScanCommitBean.DataBean> {

    public int status;
    public String message;
    public DataBean data;


    @Override
    public boolean isSuccess() {
        // Only exactly 200 counts; any other status, including other 2xx values, is reported as
        // failure.
        return status == 200;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public DataBean getData() {
        return data;
    }

    @Override
    public String getCode() {
        // Turns the int into text, so status 200 becomes "200".
        return status + "";
    }

    public static class DataBean {

        /**
         * action : open
         * ownParam : {"method":"openWidget","message":{"type":"OC","clientid":"default","widgetid":"8423","widgetname":"云智投研","widgeturl":"b2b-widget/mobile_individual/#/m/homeIndex","useIAM":true}}
         */

        public String action;
        /**
         * Untyped map, so each value needs a cast by whoever reads it.
         */
        public Map<String, Object> content;
        public OwnParam ownParam;
    }

    public static class OwnParam {
        public String method;
        public MessageBean message;
    }

    public static class MessageBean {
        /**
         * type : OC
         * clientid : default
         * widgetid : 8423
         * widgetname : 云智投研
         * widgeturl : b2b-widget/mobile_individual/#/m/homeIndex
         * useIAM : true
         */

        public String type;
        public String clientid;
        public String widgetid;
        public String widgetname;
        public String widgeturl;
        public boolean useIAM;
    }
}
