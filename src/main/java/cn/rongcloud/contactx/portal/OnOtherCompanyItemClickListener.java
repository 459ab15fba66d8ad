/*
 * Callback fired when the "other companies" entry of the contacts home is tapped.
 */
package cn.rongcloud.contactx.portal;

public interface OnOtherCompanyItemClickListener {
    void onOtherCompanyItemClick();
}
