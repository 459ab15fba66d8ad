/*
 * Receives the id and name of a tapped, already loaded sub-company.
 */
package cn.rongcloud.contactx.common;

public interface OnSubCompanyItemClickListener {
    void onSubCompanyItemClick(String organizationId, String organizationName);
}
