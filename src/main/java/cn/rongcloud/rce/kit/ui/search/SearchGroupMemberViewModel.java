/*
 * Holds the state for searching group members. Each search queries the group's staff by keyword
 * and publishes the matches on the UI thread through searchStaffInfoList, dropping the signed-in
 * user when asked to. It also forwards the group manager lookup and, through its base class, takes
 * the row subscriptions registered by the fragment.
 */
package cn.rongcloud.rce.kit.ui.search;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;

import com.valnovik.base.base.BaseViewModel;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class SearchGroupMemberViewModel extends BaseViewModel {

    private final MutableLiveData<List<SearchStaffInfo>> _searchStaffInfoList = new MutableLiveData<>();
    /**
     * Read-only view for observers; only this class writes to it, through _searchStaffInfoList.
     */
    public final LiveData<List<SearchStaffInfo>> searchStaffInfoList = _searchStaffInfoList;
    /**
     * Captured once when the ViewModel is created and used to filter the signed-in user out of the
     * results.
     */
    private final String currentUserId = RongIM.getInstance().getCurrentUserId();

    public SearchGroupMemberViewModel(Application application) {
        super(application);
    }

    /**
     * Results are not matched to a request, so when searches overlap, whichever callback arrives
     * last sets the list.
     */
    public void searchGroupMember(String groupId,
                                  String key, boolean includeCurrentUser) {
        UserTask.getInstance().searchStaffFromGroup(key, groupId,
                new SimpleResultCallback<List<SearchStaffInfo>>() {
                    @Override
                    public void onSuccessOnUiThread(List<SearchStaffInfo> result) {

                        // 联系人搜索保留当前用户, 选择群成员时去掉当前用户
                        if (includeCurrentUser) {
                            // Passed through unchanged, so a null result also reaches observers as
                            // null.
                            _searchStaffInfoList.setValue(result);
                        } else {
                            List<SearchStaffInfo> wrappers = new ArrayList<>();
                            // In this branch a null result becomes an empty list. For example, [A,
                            // me, B] becomes [A, B].
                            if (result != null) {
                                for (SearchStaffInfo s : result) {
                                    // 去掉当前用户
                                    if (!currentUserId.equals(s.getId())) {
                                        wrappers.add(s);
                                    }
                                }
                            }
                            _searchStaffInfoList.setValue(wrappers);
                        }

                    }
                });
    }

    public String getGroupManagerId(String groupId) {
        // The adapter null-checks the returned id and treats null as having no manager.
        return GroupTask.getInstance().getGroupManagerId(groupId);
    }
}
