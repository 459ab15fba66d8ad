/*
 * Click listener that forwards every click to the activity's deleteFriend, which asks for
 * confirmation before deleting.
 */
package cn.rongcloud.rce.kit.ui.setting;

import android.view.View;

class DeleteFriendClickListener implements View.OnClickListener {

    final SetUserProfileActivity activity;

    DeleteFriendClickListener(SetUserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deleteFriend();
    }
}
