/*
 * Opens organization screens from a contacts header with three entries: the group company, the
 * user's current company, and the user's department. The constructor reads the IDs once from the
 * cached staff info, preferring the current staff over the user's own. onGroupCompanyClick then
 * picks the target by view ID and records a statistics event.
 */
package cn.rongcloud.contactx;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.organization.OrganizationMemberActivity2;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONValidator;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.component.router.RouterManager;
import com.valnovik.component.statistics.EasyStatisticsManager;

@Deprecated
public class ContactViewModel2 extends BaseViewModel {
    private String companyId;
    private String departmentId;
    private String currentCompanyId;

    public ContactViewModel2(@NonNull Application application) {
        super(application);

        // If neither staff info is cached, all three IDs stay null and every click only records
        // its statistics event.
        StaffInfo staffInfo = CacheTask.getInstance().getCurrentStaffInfo();
        if (staffInfo == null) {
            staffInfo = CacheTask.getInstance().getMyStaffInfo();
        }
        if (staffInfo != null) {
            companyId = staffInfo.getCompanyId();
            departmentId = staffInfo.getDepart_id();
            // 从扩展信息中读取当前公司 id
            String extra = staffInfo.getExtra();
            if (!TextUtils.isEmpty(extra)) {
                // The extra is parsed only when it validates as a JSON object. Otherwise
                // currentCompanyId stays null.
                JSONValidator jsonValidator = JSONValidator.from(extra);
                JSONValidator.Type type = jsonValidator.getType();
                if (type == JSONValidator.Type.Object) {
                    JSONObject jsonObject = JSON.parseObject(extra);
                    currentCompanyId = jsonObject.getString("current_company_id");
                }
            }
        }
    }

    public void onGroupCompanyClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_group_company) {
            // 集团组织架构
            if (!TextUtils.isEmpty(companyId)) {
                // Opens the screen only when an ID is known. The statistics event below is sent
                // either way.
                OrganizationMemberActivity2.start(getApplication(), companyId, true);
            }
            // 埋点
            EasyStatisticsManager.onEvent("action##contacts_group");
        } else if (id == R.id.iv_company) {
            // 我的公司
            String switchCompanyId = TextUtils.isEmpty(currentCompanyId) ? companyId : currentCompanyId;
            // Example: with currentCompanyId empty and companyId "c1", this opens company "c1".
            // With currentCompanyId set, that ID wins.
            if (!TextUtils.isEmpty(switchCompanyId)) {
                OrganizationMemberActivity2.start(getApplication(), switchCompanyId, true);
            }
            // 埋点
            EasyStatisticsManager.onEvent("action##contacts_my_company");
        } else if (id == R.id.iv_department) {
            // 我的部门
            if (!TextUtils.isEmpty(departmentId)) {
                Bundle bundle = new Bundle();
                bundle.putString("organizationId", departmentId);
                // Unlike the two company entries, the department screen is opened through the
                // router, with the ID passed under the "organizationId" key.
                RouterManager.goActivity(getApplication(), OrganizationMemberActivity2.class, bundle);
            }
            // 埋点
            EasyStatisticsManager.onEvent("action##contacts_my_department");
        }
    }

}
