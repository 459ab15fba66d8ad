/*
 * A popup panel that shows the meeting's cloud and local recording controls and refreshes them
 * from the SDK's conference state whenever the own role or a recording state changes. The
 * constructor inflates the layout only while a conference is in progress. initViewInner then
 * refreshes the local section, the cloud section and the divider in that order, because the
 * divider reads the visibility the other two have just set. Attaching the view to a window
 * registers a state callback, detaching removes it, and each callback event reruns the refresh.
 * Taps never act directly: they are forwarded to the RecordStatusListener given to setListener and
 * are dropped while none is set.
 */
package com.huawei.hwmconf.presentation.view.component.record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.hwmcommonui.ui.popup.container.IContentView;
import com.huawei.hwmconf.presentation.util.RecordUtils;
import com.huawei.hwmconf.presentation.view.FontAdaptionTextView;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.enums.CloudRecordState;
import com.huawei.hwmsdk.enums.ConfRecordMode;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.RecordType;
import com.huawei.hwmsdk.model.result.CloudRecordInfo;
import com.huawei.hwmsdk.model.result.LocalRecordInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.RecordAbility;

/**
 * Acts as popup content through IContentView, which supplies a fixed content height and reacts to
 * orientation changes.
 */
public class RecordStatusView extends FrameLayout implements IContentView {

    private ViewGroup contentView;
    private LinearLayout viewContainer;
    /**
     * Starts as false. initView runs from the constructor before setLandscape can be called, so
     * the first inflation always uses the portrait gravity and shows the top handle.
     */
    private boolean isLandscape;
    private View viewTopHandle;

    private static final String TAG = "RecordStatusView";
    private ViewGroup cloudRecordContainer;
    private TextView cloudRecordStateBtn;
    private View cloudRecordControlArea;
    private TextView cloudRecordStatus;
    private ImageView cloudRecordPauseBtn;
    private View cloudRecordStopBtn;
    private View itemDivider;
    private ViewGroup localRecordContainer;
    private FontAdaptionTextView localRecordPermDesc;
    /**
     * Stays null until setListener is called, so every click handler checks it before forwarding.
     */
    RecordStatusListener recordStatusListener;

    /**
     * Every event triggers a full refresh of all sections; the payloads are only logged, and the
     * view reads the current state back from the SDK instead.
     */
    private final ConfStateNotifyCallback confStateNotifyCallback = new ConfStateNotifyCallback() {
        @Override
        public void onSelfRoleChanged(ConfRole confRole) {
            HCLog.i(TAG, " onSelfRoleChanged confRole : " + confRole);
            initViewInner();
        }

        @Override
        public void onConfCloudRecordChanged(CloudRecordInfo cloudRecordInfo) {
            // The null check keeps logging from throwing when the SDK reports no cloud record
            // info.
            HCLog.i(TAG, " onConfCloudRecordChanged cloudRecordInfo : " + (cloudRecordInfo == null ? "NULL" : cloudRecordInfo.getCloudRecordState()));
            initViewInner();
        }

        @Override
        public void onConfLocalRecordChanged(LocalRecordInfo localRecordInfo) {
            initViewInner();
        }
    };

    /**
     * Can be called at any time, because click handlers read the field when the tap happens, not
     * when they are installed.
     */
    public void setListener(RecordStatusListener listener) {
        this.recordStatusListener = listener;
    }

    public RecordStatusView(@NonNull Context context) {
        this(context, null);
    }

    public RecordStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so inflation and the first refresh happen during construction.
     */
    public RecordStatusView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @Override
    protected void onAttachedToWindow() {
        HCLog.i(TAG, " onAttachedToWindow ");
        super.onAttachedToWindow();
        // Registers on attach so refreshes only arrive while the view is on screen. The matching
        // removal on detach stops callbacks from updating a view that is no longer shown.
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(confStateNotifyCallback);
    }

    @Override
    protected void onDetachedFromWindow() {
        HCLog.i(TAG, " onDetachedFromWindow ");
        super.onDetachedFromWindow();
        NativeSDK.getConfStateApi().removeConfStateNotifyCallback(confStateNotifyCallback);
    }

    private void initView(@NonNull Context context) {
        // Outside a conference nothing is inflated or added. contentView stays null, so every
        // later refresh returns early and the view remains empty.
        if (!NativeSDK.getConfMgrApi().isInConf()) {
            HCLog.e(TAG, " initView not in conf ");
            return;
        }
        // Inflated without a parent and added only after the first refresh, so it appears with its
        // states already set.
        contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.hwmconf_layout_popup_record, null);

        viewContainer = contentView.findViewById(R.id.ll_container);
        viewContainer.setGravity(isLandscape ? Gravity.CENTER_VERTICAL : Gravity.START|Gravity.TOP);
        viewTopHandle = contentView.findViewById(R.id.layout_top);
        viewTopHandle.setVisibility(isLandscape ? GONE : VISIBLE);

        cloudRecordContainer = contentView.findViewById(R.id.ll_cloud_record_container);
        cloudRecordStateBtn = contentView.findViewById(R.id.tv_record_state_btn);
        cloudRecordControlArea = contentView.findViewById(R.id.ll_cloud_record_controll_area);
        cloudRecordStatus = contentView.findViewById(R.id.tv_cloud_record_status);
        cloudRecordPauseBtn = contentView.findViewById(R.id.iv_cloud_record_pause);
        cloudRecordStopBtn = contentView.findViewById(R.id.iv_cloud_record_stop);
        itemDivider = contentView.findViewById(R.id.iv_record_divider);
        localRecordContainer = contentView.findViewById(R.id.ll_local_record_container);
        localRecordPermDesc = contentView.findViewById(R.id.tv_record_perm_desc);

        initViewInner();
        addView(contentView);
    }

    private void initViewInner() {
        // Guards refreshes from callbacks or role changes when inflation was skipped.
        if (contentView == null) {
            return;
        }
        // The local and cloud sections must run before initDivider, which depends on their
        // visibility.
        initLocalRecord();
        initCloudRecord();
        initDivider();
    }

    private void initDivider() {
        // The divider appears only when both sections are visible; if either is hidden it is
        // removed.
        if (cloudRecordContainer.getVisibility() == VISIBLE && localRecordContainer.getVisibility() == VISIBLE) {
            itemDivider.setVisibility(VISIBLE);
        } else {
            itemDivider.setVisibility(GONE);
        }
    }

    private void initCloudRecord() {
        // Unsupported cloud recording hides the whole cloud section and skips the role and state
        // handling below.
        boolean isCloudRecordSupported = checkCloudRecordMode();
        HCLog.i(TAG, " initCloudRecord isCloudRecordSupported : " + isCloudRecordSupported);
        if (!isCloudRecordSupported) {
            cloudRecordContainer.setVisibility(GONE);
            return;
        }

        cloudRecordContainer.setVisibility(VISIBLE);
        ConfRole confRole = NativeSDK.getConfStateApi().getSelfRole();
        // Hosts and co-hosts get start, pause and stop controls; every other role, including a
        // null role, gets the attendee status or request button.
        if (confRole == ConfRole.ROLE_HOST || confRole == ConfRole.ROLE_COHOST) {
            initCloudRecordForHost();
        } else {
            initCloudRecordForAttendee();
        }
    }

    private boolean checkCloudRecordMode() {
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        // With no meeting info, cloud recording is treated as unsupported, so the section is
        // hidden.
        if (meetingInfo == null) {
            return false;
        }
        return meetingInfo.getRecordMode() != ConfRecordMode.CONF_RECORD_DISABLE;
    }

    private void initCloudRecordForHost() {
        CloudRecordState cloudRecordState = RecordUtils.getCloudRecordState();
        HCLog.i(TAG, " initCloudRecordForHost cloudRecordState : " + cloudRecordState);
        // A stopped recording shows only the start button. Every other state (running, suspended
        // or anything else) shows the control area instead.
        if (cloudRecordState == CloudRecordState.CLOUD_RECORD_STOPPED) {
            cloudRecordStateBtn.setVisibility(VISIBLE);
            cloudRecordControlArea.setVisibility(GONE);
            cloudRecordStateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (recordStatusListener != null) {
                        recordStatusListener.onStartCloudRecordClick();
                    }
                }
            });
            cloudRecordStateBtn.setTextColor(Utils.getResContext().getResources().getColor(R.color.hwmconf_white));
            cloudRecordStateBtn.setBackgroundResource(R.drawable.hwmconf_background_record_btn);
            cloudRecordStateBtn.setText(R.string.hwmconf_start_recording);
        } else {
            cloudRecordStateBtn.setVisibility(GONE);
            cloudRecordControlArea.setVisibility(VISIBLE);
            // Both buttons are hidden first, so a refresh after an ability is lost does not leave
            // a button visible from an earlier state.
            cloudRecordPauseBtn.setVisibility(GONE);
            cloudRecordStopBtn.setVisibility(GONE);

            RecordAbility recordAbility = NativeSDK.getConfStateApi().getRecordAbility(RecordType.RECORD_TYPE_CLOUD);
            // If the SDK returns no ability, the code falls back to allowing both pause and resume
            // and stop, so the host still has controls.
            if (recordAbility == null) {
                HCLog.e(TAG, " initCloudRecordForHost recordAbility is null ");
                recordAbility = new RecordAbility();
                recordAbility.setIsPauseEnable(true);
                recordAbility.setIsStopEnable(true);
            }

            boolean getIsPauseEnable = recordAbility!= null && recordAbility.getIsPauseEnable();
            boolean getIsStopEnable = recordAbility!= null && recordAbility.getIsStopEnable();

            if (getIsPauseEnable) {
                cloudRecordPauseBtn.setVisibility(VISIBLE);
                cloudRecordPauseBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (recordStatusListener != null) {
                            // The handler captures the state from this refresh. In a running state
                            // a tap pauses, in a suspended state it resumes, and in any other
                            // state it does nothing. Each state-change callback installs a new
                            // handler, which keeps the captured state current.
                            if (cloudRecordState == CloudRecordState.CLOUD_RECORD_RUNNING) {
                                recordStatusListener.onPauseCloudRecordClick();
                            } else if (cloudRecordState == CloudRecordState.CLOUD_RECORD_SUSPEND) {
                                recordStatusListener.onResumeCloudRecordClick();
                            }
                        }
                    }
                });
                // The icon follows the same split: running shows the pause icon, and any other
                // non-stopped state shows the continue icon.
                cloudRecordPauseBtn.setImageResource(cloudRecordState == CloudRecordState.CLOUD_RECORD_RUNNING ?
                        R.drawable.hwmconf_cloud_record_btn_pause : R.drawable.hwmconf_cloud_record_btn_continue);
            }

            if (getIsStopEnable) {
                cloudRecordStopBtn.setVisibility(VISIBLE);
                cloudRecordStopBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (recordStatusListener != null) {
                            recordStatusListener.onStopCloudRecordClick();
                        }
                    }
                });
            }

            // Only a running state shows the recording tip; suspended and any other non-stopped
            // state show the paused tip.
            cloudRecordStatus.setText(cloudRecordState == CloudRecordState.CLOUD_RECORD_RUNNING ?
                    R.string.hwmconf_record_tip : R.string.hwmconf_record_pause_tip);
            HCLog.i(TAG, " initCloudRecordForHost getIsPauseEnable : " + getIsPauseEnable + " , getIsStopEnable : " + getIsStopEnable);
        }
    }

    /**
     * Attendees always see the single state button and never the host control area; only its
     * handler, style and text change with the state.
     */
    private void initCloudRecordForAttendee() {
        CloudRecordState cloudRecordState = RecordUtils.getCloudRecordState();
        HCLog.i(TAG, " initCloudRecordForAttendee cloudRecordState : " + cloudRecordState);
        cloudRecordStateBtn.setVisibility(VISIBLE);
        cloudRecordControlArea.setVisibility(GONE);

        // When recording is stopped, the button becomes a request action styled like the host's
        // start button.
        if (cloudRecordState == CloudRecordState.CLOUD_RECORD_STOPPED) {
            cloudRecordStateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (recordStatusListener != null) {
                        recordStatusListener.onRequestCloudRecordClick();
                    }
                }
            });
            cloudRecordStateBtn.setTextColor(Utils.getResContext().getResources().getColor(R.color.hwmconf_white));
            cloudRecordStateBtn.setBackgroundResource(R.drawable.hwmconf_background_record_btn);
            cloudRecordStateBtn.setText(R.string.hwmconf_request_record);
        } else if (cloudRecordState == CloudRecordState.CLOUD_RECORD_RUNNING) {
            // The handler is cleared and the button restyled as plain text, because the same
            // TextView may still carry the request button's listener and background from an
            // earlier refresh.
            cloudRecordStateBtn.setOnClickListener(null);
            cloudRecordStateBtn.setTextColor(Utils.getResContext().getResources().getColor(R.color.hwmconf_color_leave_btn_normal));
            cloudRecordStateBtn.setBackground(null);
            cloudRecordStateBtn.setText(R.string.hwmconf_record_tip);
        } else {
            // Any state other than stopped or running, such as suspended, shows the paused tip as
            // a non-clickable label.
            cloudRecordStateBtn.setOnClickListener(null);
            cloudRecordStateBtn.setTextColor(Utils.getResContext().getResources().getColor(R.color.hwmconf_color_leave_btn_normal));
            cloudRecordStateBtn.setBackground(null);
            cloudRecordStateBtn.setText(R.string.hwmconf_record_pause_tip);
        }
    }

    private void initLocalRecord() {
        ConfRole confRole = NativeSDK.getConfStateApi().getSelfRole();
        // Only hosts and co-hosts see the local recording section; the same role check as the
        // cloud section decides this.
        if (confRole == ConfRole.ROLE_HOST || confRole == ConfRole.ROLE_COHOST) {
            initLocalRecordForHost();
        } else {
            initLocalRecordForAttendee();
        }
    }

    private void initLocalRecordForAttendee() {
        HCLog.i(TAG, " initLocalRecordForAttendee ");
        localRecordContainer.setVisibility(GONE);
        // The listener is cleared as well as hidden, so a host handler from an earlier refresh
        // cannot fire after a role downgrade.
        localRecordContainer.setOnClickListener(null);
    }

    private void initLocalRecordForHost() {
        HCLog.i(TAG, " initLocalRecordForHost ");
        localRecordContainer.setVisibility(VISIBLE);
        localRecordContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordStatusListener != null) {
                    recordStatusListener.onGrantLocalRecordClick();
                }
            }
        });
        // The description text is refreshed on each callback, so it tracks the current local
        // recording permission state.
        localRecordPermDesc.setFontAdaptionText(RecordUtils.getLocalRecordStateDesc());
    }

    @Override
    public int getContentHeight() {
        // Returns a fixed height from a dimension resource, whatever the content or visibility of
        // the sections.
        return Utils.getResContext().getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_300);
    }

    @Override
    public void setLandscape(boolean isLandscape) {
        // The flag is stored for any later inflation and applied at once to views that exist. The
        // null checks cover the case where inflation was skipped outside a conference.
        this.isLandscape = isLandscape;
        if (viewContainer != null) {
            viewContainer.setGravity(isLandscape ? Gravity.CENTER_VERTICAL : Gravity.START|Gravity.TOP);
        }
        if (viewTopHandle != null) {
            viewTopHandle.setVisibility(isLandscape ? GONE : VISIBLE);
        }
    }

    /**
     * Every method is called from a click handler in this view, and only while a listener is set;
     * the view itself takes no recording action.
     */
    public interface RecordStatusListener {
        void onStartCloudRecordClick();
        void onRequestCloudRecordClick();
        void onStopCloudRecordClick();
        void onPauseCloudRecordClick();
        void onResumeCloudRecordClick();
        void onGrantLocalRecordClick();
    }
}
