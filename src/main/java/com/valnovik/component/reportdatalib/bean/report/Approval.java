/*
 * Serializable record of one approval item: its type, subtype, number, source, status, and a
 * free-form detail map.
 */
package com.valnovik.component.reportdatalib.bean.report;

import java.io.Serializable;
import java.util.Map;

public class Approval implements Serializable {
    public String type;//审批类型(全局)
    public String subType;//审批子类型
    public String itemId;//审批单编号
    public String source;//审批来源(例如不同的应用模块)
    public String status; //审批状态
    public Map<String, Object> detail;//审批业务数据简要业务信息

}
