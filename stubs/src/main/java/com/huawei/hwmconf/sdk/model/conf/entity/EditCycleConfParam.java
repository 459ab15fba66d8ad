package com.huawei.hwmconf.sdk.model.conf.entity;

import com.huawei.hwmsdk.model.param.CycleConfParam;

/**
 * Stand-in for the meeting SDK's EditCycleConfParam (vendor AAR, not served): the change of a booked recurring conference.
 */
public class EditCycleConfParam {
    private EditConfParam editConfParam;
    private CycleConfParam cycleConfParam;

    public EditCycleConfParam setEditConfParam(EditConfParam param) {
        this.editConfParam = param;
        return this;
    }

    public EditConfParam getEditConfParam() {
        return editConfParam;
    }

    public EditCycleConfParam setCycleConfParam(CycleConfParam param) {
        this.cycleConfParam = param;
        return this;
    }

    public CycleConfParam getCycleConfParam() {
        return cycleConfParam;
    }
}
