package com.huawei.cloudlink.openapi.api.param;

/**
 * Stand-in for the meeting SDK's RandomJoinConfParam (vendor AAR, not served): joining with the random code of a conference link.
 */
public class RandomJoinConfParam extends JoinConfParam {
    private String random;

    public RandomJoinConfParam setRandom(String param) {
        this.random = param;
        return this;
    }

    public String getRandom() {
        return random;
    }
}
