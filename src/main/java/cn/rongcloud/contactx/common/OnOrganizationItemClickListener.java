/*
 * Receives the id and name of a tapped department or organization row.
 */
package cn.rongcloud.contactx.common;

public interface OnOrganizationItemClickListener {
    void onDepartItemClick(String organizationId, String organizationName);
}
