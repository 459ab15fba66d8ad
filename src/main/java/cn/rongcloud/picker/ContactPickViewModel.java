/*
 * Holds the organization ids for the picker's group-company, company and department buttons, and
 * turns a button click into a clickOrganizationId event. The constructor takes the current staff
 * info, or the user's own when that is null, and reads the company id, the department id and
 * current_company_id from the JSON extra field.
 */
package cn.rongcloud.picker;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.rongcloud.contact.R;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONValidator;
import com.valnovik.base.base.BaseViewModel;

@Deprecated
public class ContactPickViewModel extends BaseViewModel {

    /**
     * Only this class posts values; views observe the read-only clickOrganizationId.
     */
    private final MutableLiveData<String> _clickOrganizationId = new MutableLiveData<>();
    public final LiveData<String> clickOrganizationId = _clickOrganizationId;

    private String currentCompanyId;
    private String departmentId;
    private String companyId;

    public ContactPickViewModel(@NonNull Application application) {
        super(application);
        StaffInfo info = CacheTask.getInstance().getCurrentStaffInfo();
        if (info == null) {
            info = CacheTask.getInstance().getMyStaffInfo();
        }
        // With no staff info all three ids stay null, so every button click posts nothing.
        if (info != null) {
            companyId = info.getCompanyId();
            departmentId = info.getDepart_id();
            String extra = info.getExtra();
            // The extra text is parsed only when it validates as a JSON object, so empty,
            // malformed or array text leaves currentCompanyId null.
            if (!TextUtils.isEmpty(extra) && JSONValidator.from(extra).getType() == JSONValidator.Type.Object) {
                JSONObject extraJson = JSON.parseObject(extra);
                currentCompanyId = extraJson.getString("current_company_id");
            }
        }
    }

    /**
     * One click handler for all three buttons, keyed by view id; an empty id posts nothing. The
     * company button prefers currentCompanyId: with companyId "c1" and extra
     * {"current_company_id":"c2"} it posts "c2", and with no such key it posts "c1".
     */
    public void onGroupCompanyClick(View view) {
        int vid = view.getId();
        if (vid == R.id.iv_group_company) {
            if (!TextUtils.isEmpty(companyId)) {
                _clickOrganizationId.setValue(companyId);
            }
        } else if (vid == R.id.iv_company) {
            String cid = currentCompanyId;
            if (TextUtils.isEmpty(cid)) {
                cid = companyId;
            }
            if (!TextUtils.isEmpty(cid)) {
                _clickOrganizationId.setValue(cid);
            }
        } else if (vid == R.id.iv_department) {
            if (!TextUtils.isEmpty(departmentId)) {
                _clickOrganizationId.setValue(departmentId);
            }
        }
    }
}
