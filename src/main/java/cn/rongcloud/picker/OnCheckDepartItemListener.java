/*
 * Listener for a department row's check change and its list position.
 */
package cn.rongcloud.picker;

public interface OnCheckDepartItemListener {
    void onCheckDepart(String departId, boolean isChecked, int position);
}
