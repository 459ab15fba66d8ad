/*
 * Pairs a StaffInfo with the department id, department name and duty name.
 */
package cn.rongcloud.rce.lib.model;

public class OrgStaffInfo {
    public String departId;
    public StaffInfo staffInfo;
    public String departName;
    public String dutyName;
}
