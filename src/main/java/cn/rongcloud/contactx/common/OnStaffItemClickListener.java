/*
 * Receives the id of the staff member whose row was tapped.
 */
package cn.rongcloud.contactx.common;

public interface OnStaffItemClickListener {
    void onStaffItemClick(String staffId);
}
