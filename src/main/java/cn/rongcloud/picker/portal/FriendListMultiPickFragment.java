/*
 * Shows the user's friends as a checkable list and keeps that list in step with the shared
 * PickManager. A check-box tap goes to PickManager.checkStaff. Every check change that PickManager
 * reports redraws the whole list. The friend ids are turned into StaffInfo objects by one
 * asynchronous call made while the view is built. The listener registered there is removed again
 * in onDestroyView.
 */
package cn.rongcloud.picker.portal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;
import cn.rongcloud.picker.OnCheckStaffItemListener;
import cn.rongcloud.picker.PickManager;
import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.FriendTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.StaffInfo;

import java.util.List;

/**
 * The user's friends, each with a check box that picks or unpicks the friend.
 */
public class FriendListMultiPickFragment extends Fragment implements OnCheckStaffItemListener, PickManager.OnCheckStatusUpdateListener {
    private BaseCheckableStaffListAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rce_contactx_contact_fragment, container, false);
        // Added over the star list in the same container: this one takes every touch.
        view.setClickable(true);
        // The white background keeps the list underneath from showing through.
        view.setBackgroundResource(android.R.color.white);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The watermark feature flag is read once, when the view is built, and handed to the
        // adapter.
        adapter = new BaseCheckableStaffListAdapter(this,
                FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE));
        adapter.setOnCheckStaffItemListener(this);
        recyclerView.setAdapter(adapter);
        // Registration comes after adapter is assigned, because onCheckStatusUpdate uses adapter.
        PickManager.getInstance().registerOnCheckStatusUpdateListener(this);
        UserTask.getInstance().getStaffInfoList(FriendTask.getInstance().getFriendIdList(), new Callback<List<StaffInfo>>() {
            @Override
            public void onSuccess(List<StaffInfo> friends) {
                // The result is posted to the view, so the adapter is changed on the UI thread;
                // every friend uses the star-staff check row layout.
                view.post(() -> adapter.setStaffInfos(friends, R.layout.rce_contactx_contact_check_star_staff_item));
            }

            @Override
            public void onFail(RceErrorCode code) {
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PickManager.getInstance().unRegisterOnCheckStatusUpdateListener(this);
    }

    @Override
    public void onCheckStaff(String staffId, boolean isChecked, int position) {
        // The position is not used, and the row is not redrawn here; redrawing waits for
        // onCheckStatusUpdate.
        PickManager.getInstance().checkStaff(staffId, isChecked);
    }

    @Override
    public void onCheckStatusUpdate(String id) {
        // The changed id is ignored and every row is rebound, so status changes made from any pick
        // screen show up here.
        adapter.notifyDataSetChanged();
    }
}
