/*
 * Listener for a sub-company row's check change and its list position.
 */
package cn.rongcloud.picker;

public interface OnCheckSubCompanyItemListener {
    void onCheckSubCompany(String subCompanyId, boolean isChecked, int position);
}
