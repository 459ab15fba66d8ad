/*
 * Holds the server's answer to the configuration request: a code, plus the IM app key nested as
 * result, features, im, app_key.
 */
package cn.rongcloud.rce.kit.ui.serverconfig.bean;

/**
 * 服务器配置接口的应答：code 与其结果中 IM 的 app_key
 */
public class ConfigurationAllBean {

    private int code;
    private Result result;

    public int getCode() {
        return code;
    }

    public Result getResult() {
        return result;
    }

    /**
     * Each level is null unless it was set, so reading the key needs a check at every step.
     */
    public static class Result {
        private Features features;

        public Features getFeatures() {
            return features;
        }
    }

    public static class Features {
        private Im im;

        public Im getIm() {
            return im;
        }
    }

    public static class Im {
        private String app_key;

        public String getApp_key() {
            return app_key;
        }
    }
}
