/*
 * Callback fired when the "my groups" entry of the contacts home is tapped.
 */
package cn.rongcloud.contactx.portal;

public interface OnMyGroupItemClickListener {
    void onMyGroupItemClick();
}
