/*
 * Holds one key/value pair of Strings, and each setter returns this for chaining.
 */
package com.huawei.hwmsdk.model.param;

public class UserCfgPropertyParam {
    /**
     * Key and value are set independently, so either may be null or empty while the other is set.
     */
    private String propertyKey;
    private String propertyValue;

    public UserCfgPropertyParam setPropertyKey(String param) {
        this.propertyKey = param;
        return this;
    }

    public String getPropertyKey() {
        return propertyKey;
    }

    public UserCfgPropertyParam setPropertyValue(String param) {
        this.propertyValue = param;
        return this;
    }

    public String getPropertyValue() {
        return propertyValue;
    }
}
