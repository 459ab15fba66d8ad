package com.valnovik.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.AppUtils;
import com.valnovik.base.R;
import com.valnovik.base.util.LocalStoreUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@SuppressWarnings({"deprecation"})
public class MarkPointView extends FrameLayout implements DefaultLifecycleObserver {

    private String mGroupId;
    private boolean mEnabled;
    private boolean mForceShow;

    private View mRootView;

    public MarkPointView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public MarkPointView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MarkPointView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray sa = getContext().obtainStyledAttributes(attrs, R.styleable.MarkPointView);

            mGroupId = (String) sa.getText(R.styleable.MarkPointView_mpv_group_id);

            String targetVersion = (String) sa.getText(R.styleable.MarkPointView_mpv_target_version);
            // With no target version the point is always enabled. Otherwise it is enabled only
            // when the target string contains the current version name, a group id is set, and
            // that group is not yet stored as read. For example, target "2.1.0,2.2.0" with version
            // "2.1.0" matches.
            mEnabled = TextUtils.isEmpty(targetVersion)
                    || (targetVersion.contains(AppUtils.getAppVersionName())
                    && !TextUtils.isEmpty(mGroupId)
                    && !LocalStoreUtils.containMarkPointGroupId(mGroupId));
            sa.recycle();
        }

        // Without attrs, mEnabled stays false, so only setForceShow(true) can make the point
        // visible.
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        mRootView = layoutInflater.inflate(R.layout.base_mark_point_view, this, false);
        addView(mRootView);
        refreshVisibleState();

        // EventBus registration happens only through the lifecycle's onCreate. A context that is
        // not a LifecycleOwner never receives ReadEvent.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
    }

    private void refreshVisibleState() {
        // Force-show overrides everything. Otherwise the point is hidden when disabled or when its
        // group is already stored as read.
        if (!mForceShow && (!mEnabled || LocalStoreUtils.containMarkPointGroupId(mGroupId))) {
            mRootView.setVisibility(GONE);
        } else {
            mRootView.setVisibility(VISIBLE);
        }
    }

    public void setRead() {
        // The group is stored before posting, so subscribers that refresh on the event already see
        // it as read.
        if (mEnabled) {
            LocalStoreUtils.setMarkPointGroupId(mGroupId);
            EventBus.getDefault().post(new ReadEvent(mGroupId));
        }
    }

    public void setForceShow(boolean forceShow) {
        mForceShow = forceShow;
        refreshVisibleState();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onReadEvent(ReadEvent readEvent) {
        // The match is by substring. A view with group "abc" refreshes on an event for "ab".
        if (mEnabled && mGroupId != null && readEvent.groupId != null
                && mGroupId.contains(readEvent.groupId)) {
            refreshVisibleState();
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // EventBus rejects registering the same subscriber twice, so this check guards repeated
        // onCreate calls.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        EventBus.getDefault().unregister(this);
    }

    public static class ReadEvent {

        private final String groupId;

        public ReadEvent(String groupId) {
            this.groupId = groupId;
        }
    }
}
