/*
 * Click listener that forwards every click to the activity's doAddFriend, which opens the friend
 * invitation screen.
 */
package cn.rongcloud.rce.kit.ui.setting;

import android.view.View;

class AddFriendClickListener implements View.OnClickListener {

    final SetUserProfileActivity activity;

    AddFriendClickListener(SetUserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.doAddFriend();
    }
}
