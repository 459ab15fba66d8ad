/*
 * Callback fired when the "my friends" entry of the contacts home is tapped.
 */
package cn.rongcloud.contactx.portal;

public interface OnMyFriendItemClickListener {
    void onMyFriendItemClick();
}
