/*
 * Shows a floating caller card over the incoming-call screen when the ringing number belongs to a
 * known staff member. On ringing it builds overlay layout parameters and inflates the card. The
 * card is added to the window only after a lookup by phone number returns a staff record. That
 * lookup runs at once when a login session exists, or later from onLoginSuccess after a cached
 * login. Going idle or off-hook, or tapping the close icon, removes the card, and the card can be
 * dragged. The phone callbacks, the login observer and the touch handler share callState,
 * floatView and the window fields.
 */
package cn.rongcloud.rce.kit.ui.incomingcall;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.AuthTask;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.CompanyTask;
import cn.rongcloud.rce.lib.FriendTask;
import cn.rongcloud.rce.lib.ITask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.LoginInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;

public class RcePhoneStateListener extends PhoneStateListener implements View.OnTouchListener,
        View.OnClickListener, AuthTask.LoginStateObserver {
    private final String TAG = "RcePhoneStateListener";
    /**
     * Stored on ringing and read by updateUserInfo, which may run later, once login completes.
     */
    private String incomingPhoneNumber;
    private WindowManager wm;
    private WindowManager.LayoutParams params;
    private View floatView;
    private TextView nameView;
    private TextView companyView;
    private TextView departmentView;
    private TextView dutyView;
    private ImageView portrait;

    private RelativeLayout companyItem;
    private RelativeLayout departItem;

    /**
     * Press position inside the card, used as the origin for drag offsets.
     */
    private float lastX;
    private float lastY;
    /**
     * Latest reported call state, checked by onLoginSuccess so that a late login shows no card for
     * a call that has already ended.
     */
    private int callState;
    private Context context;

    RcePhoneStateListener(Context context) {
        this.context = context;
        // Registers for login events so that a card inflated before login can still be filled once
        // login succeeds.
        AuthTask.getInstance().addLoginStateObserver(this);
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        // Recorded before the permission check so the state stays current even when no overlay can
        // be drawn.
        callState = state;
        // From Android 6.0 on, drawing over other apps needs the overlay permission; without it
        // this callback neither shows nor removes anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            return;
        }
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            incomingPhoneNumber = incomingNumber;
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            params = new WindowManager.LayoutParams();
            int type;
            // From Android 8.0, TYPE_APPLICATION_OVERLAY is the window type apps use for overlays;
            // older releases use TYPE_PHONE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            params.type = type;
            RceLog.d(TAG, "type:" + type);
            // The card never takes key focus, and touches outside it reach the call screen behind
            // it.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Offsets from the centered position, which dragging later changes.
            params.x = 0;
            params.y = 0;
            params.format = PixelFormat.RGBA_8888;
            params.gravity = Gravity.CENTER;

            initView();
        } else if (state == TelephonyManager.CALL_STATE_IDLE || state == TelephonyManager.CALL_STATE_OFFHOOK) {
            // The card may never have been attached, for example when the lookup found no staff or
            // is still pending. removeView then throws IllegalArgumentException, which is caught
            // here.
            if (floatView != null && wm != null) {
                RceLog.d(TAG, "remove float window");
                try {
                    wm.removeView(floatView);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                // Dropping the reference makes onLoginSuccess, onClick and onTouch skip the old
                // card.
                floatView = null;
            }
        }
    }

    private void initView() {
        floatView = LayoutInflater.from(context).inflate(R.layout.rce_float_view_incoming_call, null);
        floatView.setOnTouchListener(this);
        ImageView closeIcon = floatView.findViewById(R.id.iv_close);
        nameView = floatView.findViewById(R.id.name);
        portrait = floatView.findViewById(R.id.portrait);

        companyItem = floatView.findViewById(R.id.company_item);
        companyView = floatView.findViewById(R.id.company_detail);

        departItem = floatView.findViewById(R.id.depart_item);
        departmentView = floatView.findViewById(R.id.depart_detail);

        dutyView = floatView.findViewById(R.id.duty);

        // Non-null login statuses mean a session already exists, so the lookup runs right away.
        if (AuthTask.getInstance().getLoginStatuses() != null) {
            RceLog.d(TAG, "connected state.");
            updateUserInfo();
        } else {
            // The caller info is loaded in onLoginSuccess once the cached login completes
            if (CacheTask.getInstance().isCacheValid()) {
                // Without a valid cache no login is attempted, and the card is never shown for
                // this call.
                AuthTask.getInstance().loginWithCache();
            }
        }
        closeIcon.setOnClickListener(this);
    }

    private void updateUserInfo() {
        // An empty or withheld number skips the lookup, so no card appears.
        if (!TextUtils.isEmpty(incomingPhoneNumber)) {
            UserTask.getInstance().getStaffInfoByPhoneNumber(incomingPhoneNumber, new SimpleResultCallback<StaffInfo>() {
                @Override
                public void onSuccessOnUiThread(StaffInfo staffInfo) {
                    if (staffInfo != null) {
                        // A contact alias, when set, is shown instead of the staff name.
                        String name = TextUtils.isEmpty(staffInfo.getContactAlias()) ? staffInfo.getName() : staffInfo.getContactAlias();
                        nameView.setText(name);

                        RceGlideManager.getInstance().loadPortrait(staffInfo.getId(), portrait, R.drawable.rc_default_portrait);

                        boolean isFriend = FriendTask.getInstance().isFriend(staffInfo.getId());
                        // The company row is hidden for friends. For others it is shown only when
                        // a company with a non-empty name is stored locally.
                        if (isFriend) {
                            companyItem.setVisibility(View.GONE);
                        } else {
                            CompanyInfo companyInfo = CompanyTask.getInstance().getCompanyInfoFromDb(staffInfo.getCompanyId());
                            if (companyInfo != null && !TextUtils.isEmpty(companyInfo.getName())) {
                                companyView.setText(companyInfo.getName());
                                companyItem.setVisibility(View.VISIBLE);
                            } else {
                                companyItem.setVisibility(View.GONE);
                            }
                        }
                        if (!TextUtils.isEmpty(staffInfo.getDepart_name())) {
                            departmentView.setText(staffInfo.getDepart_name());
                            departItem.setVisibility(View.VISIBLE);
                        } else {
                            departItem.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(staffInfo.getDuty_name())) {
                            dutyView.setText(staffInfo.getDuty_name());
                            dutyView.setVisibility(View.VISIBLE);
                        } else {
                            dutyView.setVisibility(View.GONE);
                        }
                        // The call may have ended or the card may have been closed while the
                        // lookup ran; a null floatView then skips showing it.
                        if (wm != null && floatView != null) {
                            try {
                                wm.addView(floatView, params);
                            } catch (IllegalStateException e) {
                                // Adding a view that is already attached throws
                                // IllegalStateException, for example when a second lookup finishes
                                // for the same card.
                                RceLog.d(TAG, "FloatView already exist");
                            } catch (Exception e) {
                                RceLog.d(TAG, "updateUserInfo " + e.getMessage());
                            }
                            RceLog.d(TAG, "add view to window.");
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close) {
            if (floatView != null) {
                RceLog.d(TAG, "remove float window");
                // Hides the card for the rest of this ringing; the next ringing inflates a new
                // one.
                wm.removeView(floatView);
                floatView = null;
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();
        int shift = 3;
        if (action == MotionEvent.ACTION_DOWN) {
            lastX = x;
            lastY = y;
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Each move adds a third of the finger's offset from the press point, cast to int
            // before dividing. A 30 px offset moves the window 10 px, and offsets under 3 px do
            // not move it at all.
            params.x += (int) (x - lastX) / shift;
            params.y += (int) (y - lastY) / shift;
            if (null != floatView) {
                wm.updateViewLayout(floatView, params);
            }
        }
        return false;
    }

    @Override
    public void onConnectSuccess() {

    }

    @Override
    public void onLoginSuccess() {
        RceLog.d(TAG, "onLoginSuccess");
        // The card is filled only if it still exists and the phone is still ringing. Otherwise the
        // reference is dropped so that nothing is added later.
        if (floatView != null && callState == TelephonyManager.CALL_STATE_RINGING) {
            updateUserInfo();
        } else {
            floatView = null;
        }
    }

    @Override
    public void onLoginFailure(RceErrorCode errorCode, LoginInfo info) {
        // Without a login the lookup cannot run, so the card is dropped without being shown.
        floatView = null;
    }

    @Override
    public void onReLogin(ITask.ReLoginType reLoginType) {

    }

    @Override
    public void onInactive() {

    }
}
