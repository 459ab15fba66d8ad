package com.huawei.hwmconf.sdk.model.conf.entity;

import com.huawei.hwmsdk.model.param.CycleConfParam;

/**
 * Stand-in for the meeting SDK's BookCycleConfParam (vendor AAR, not served): a recurring conference to book.
 */
public class BookCycleConfParam {
    private BookConfParam bookConfParam;
    private CycleConfParam cycleConfParam;

    public BookCycleConfParam setBookConfParam(BookConfParam param) {
        this.bookConfParam = param;
        return this;
    }

    public BookConfParam getBookConfParam() {
        return bookConfParam;
    }

    public BookCycleConfParam setCycleConfParam(CycleConfParam param) {
        this.cycleConfParam = param;
        return this;
    }

    public CycleConfParam getCycleConfParam() {
        return cycleConfParam;
    }
}
