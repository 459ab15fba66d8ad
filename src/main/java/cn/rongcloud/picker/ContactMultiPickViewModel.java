/*
 * Contact-list view model for multi-pick. The starred-contact adapter forwards each check to the
 * PickManager singleton and redraws whenever PickManager reports a status change. Organization
 * clicks are published through a LiveData for the screen to observe. Registration with PickManager
 * happens in initContactList and is undone in onCleared.
 */
package cn.rongcloud.picker;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.rongcloud.contactx.ContactAdapter2;
import cn.rongcloud.contactx.ContactViewModel;

public class ContactMultiPickViewModel extends ContactViewModel implements PickManager.OnCheckStatusUpdateListener {

    /**
     * Filled with setValue, so clicks must arrive on the main thread, and observers only see the
     * latest id.
     */
    private final MutableLiveData<String> clickOrganizationId = new MutableLiveData<>();

    public ContactMultiPickViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void initContactList(View view) {
        super.initContactList(view);
        // Paired with the unregister in onCleared; a second initContactList call registers again.
        PickManager.getInstance().registerOnCheckStatusUpdateListener(this);
    }

    @Override
    protected void createContactAdapter() {
        groupCompanyAdapter = new ContactAdapter2(getApplication());
        starContactAdapter = new ContactAdapter2(getApplication(), true);
    }

    @Override
    protected void registerContactClickListener() {
        super.registerContactClickListener();
        //注册企业/分组点击事件
        groupCompanyAdapter.setOnOrganizationItemClickListener((organizationId, organizationName) -> {
            clickOrganizationId.setValue(organizationId);
        });
        // Each star-list check goes straight to the shared PickManager, which then reports back
        // through onCheckStatusUpdate.
        starContactAdapter.setCheckStaffListener((staffId, isSelect, position) -> PickManager.getInstance().checkStaff(staffId, isSelect));
    }

    @Override
    public void onCheckStatusUpdate(String staffId) {
        // Redraws the whole starred list whichever staffId changed; skipped while the adapter is
        // still null.
        if (starContactAdapter != null) {
            starContactAdapter.notifyDataSetChanged();
        }
    }

    public LiveData<String> getClickOrganizationId() {
        return clickOrganizationId;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (starContactAdapter != null) {
            // Drops the check listener and the PickManager registration so neither calls into this
            // view model after it is cleared.
            starContactAdapter.setCheckStaffListener(null);
        }
        PickManager.getInstance().unRegisterOnCheckStatusUpdateListener(this);
    }
}
