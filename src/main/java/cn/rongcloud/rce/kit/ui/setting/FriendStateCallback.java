/*
 * Receives the friend status on the UI thread and shows exactly one of the activity's two
 * controls: the delete button for a friend, otherwise the add-friend row.
 */
package cn.rongcloud.rce.kit.ui.setting;

import android.view.View;

import cn.rongcloud.rce.lib.SimpleResultCallback;

class FriendStateCallback extends SimpleResultCallback<Boolean> {

    final SetUserProfileActivity activity;

    FriendStateCallback(SetUserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccessOnUiThread(Boolean isFriend) {
        if (isFriend) {
            activity.btnDeleteFriend.setVisibility(View.VISIBLE);
            activity.itemTextViewAddFriend.setVisibility(View.GONE);
        } else {
            activity.btnDeleteFriend.setVisibility(View.GONE);
            activity.itemTextViewAddFriend.setVisibility(View.VISIBLE);
        }
    }
}
