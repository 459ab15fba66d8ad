/*
 * Screen for sending a friend invitation, with an editable message, to the user whose id arrives
 * in the intent. onCreate reads the target id and an optional request id and pre-fills the message
 * with the current user's name. The title bar's send button checks the network and ignores rapid
 * repeat taps before doInviteFriend calls FriendTask. On success, or when the two users are
 * already friends, the screen closes. On success, if the screen was opened for a request, that
 * request is also marked as invited and an update event is posted.
 */
package cn.rongcloud.contact;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.base.BaseActivity;
import cn.rongcloud.common.Const;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.FriendTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.FriendStatus;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.util.Utils;

import org.greenrobot.eventbus.EventBus;

public class InviteFriendActivity extends BaseActivity {

  private static final String TAG = "InviteFriendActivity";

  /**
   * Target user's id from Const.USER_ID, passed unchanged to inviteFriend.
   */
  private String id_2;

  private EditText edContent;
  /**
   * Optional id of the friend request this screen answers. Null or empty means there is no request
   * to update.
   */
  private String requestId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.rce_activity_invite_firend);

    id_2 = getIntent().getStringExtra(Const.USER_ID);
    requestId = getIntent().getStringExtra(Const.REQUEST_ID);
    edContent = findViewById(R.id.rce_edit_content);
    StaffInfo myStaffInfo = CacheTask.getInstance().getMyStaffInfo();
    // Reads the name from the cached own staff info without a null check. The name fills the
    // placeholder in rce_i_am, and the cursor is moved to the end so the user can keep typing.
    edContent.setText(String.format(getString(R.string.rce_i_am), myStaffInfo.getName()));
    edContent.setSelection(edContent.length());
    findViewById(R.id.iv_clear).setOnClickListener(view -> edContent.setText(null));
  }

  @Override
  public void onCreateActionBar(ActionBar actionBar) {
    View view = actionBar.setActionBar(R.layout.rce_title_invite);
    TextView rightTitle = view.findViewById(R.id.rce_right_title);
    ImageView backImage = view.findViewById(R.id.rce_img_back);
    TextView titleView = view.findViewById(R.id.rce_tv_title);
    rightTitle.setText(R.string.rce_send);
    titleView.setText(R.string.rce_verification_request);
    rightTitle.setOnClickListener(
        view1 -> {
          // An offline tap shows a toast and sends nothing. An online tap that comes too soon
          // after the previous one is dropped, so one press sends a single invitation.
          if (!Utils.isNetWorkAvailable(InviteFriendActivity.this)) {
            Toast.makeText(InviteFriendActivity.this, R.string.rce_tips_net_work_error, Toast.LENGTH_SHORT)
                .show();
          } else {
            if (!Utils.isFastDoubleClick()) {
              doInviteFriend();
            }
          }
        });
    backImage.setOnClickListener(view12 -> finish());
  }

  private void doInviteFriend() {
    FriendTask.getInstance()
        .inviteFriend(
            id_2,
            edContent.getText().toString(),
            new BooleanResultCallback() {
              @Override
              public void onTrueOnUiThread() {
                Toast.makeText(InviteFriendActivity.this, R.string.rce_request_friend_success, Toast.LENGTH_SHORT)
                    .show();
                finish();
                // finish only schedules the close, so this block still runs. The request status
                // changes only when a request id came in the intent.
                if (!TextUtils.isEmpty(requestId)) {
                  FriendTask.getInstance()
                      .updateFriendRequestStatus(requestId, FriendStatus.INVITE);
                  EventBus.getDefault().post(new Event.FriendRequestUpdateEvent());
                }
              }

              @Override
              public void onFalseOnUiThread(RceErrorCode rceErrorCode) {
                // An existing friendship is treated as success: the screen shows the same toast
                // and closes, but the request status is left unchanged.
                if (rceErrorCode.equals(RceErrorCode.FRIEND_ALREADY_CREATED)) {
                  Toast.makeText(InviteFriendActivity.this, R.string.rce_request_friend_success, Toast.LENGTH_SHORT)
                      .show();
                  finish();
                } else {
                  // Any other error is logged and the screen stays open, so the user can retry.
                  RceLog.d(TAG, "invite friend failed " + rceErrorCode);
                  Toast.makeText(InviteFriendActivity.this, R.string.rce_operation_failed, Toast.LENGTH_SHORT).show();
                }
              }
            });
  }
}
