/*
 * Listener for a staff row's check change and its list position.
 */
package cn.rongcloud.picker;

public interface OnCheckStaffItemListener {
    void onCheckStaff(String staffId, boolean isChecked, int position);
}
