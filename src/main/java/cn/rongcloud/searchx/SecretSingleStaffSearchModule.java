/*
 * Staff search for single picking that greys out staff the current user may not access, and also
 * the current user. Each search sends two requests: one stores the total match count, and the
 * other fetches the current page and reports it to the search manager.
 */
package cn.rongcloud.searchx;

import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.rce.lib.utils.IAM;
import cn.rongcloud.searchx.modules.SinglePickStaffSearchModule;

import java.util.List;

public class SecretSingleStaffSearchModule extends SinglePickStaffSearchModule {

    @Override
    protected boolean isHalfGrey() {
        // The field is copied to a local once; with no staff info, the item is greyed.
        SearchStaffInfo searchStaffInfo = this.searchStaffInfo;
        if (searchStaffInfo == null) {
            return true;
        }
        final String myStaffId = CacheTask.getInstance().getMyStaffInfo().getId();
        // Greyed when access is not granted for this staff id and executive flag, or when the
        // staff is the current user.
        return !IAM.granted(searchStaffInfo.getId(), searchStaffInfo.isExecutive()) || myStaffId.equals(searchStaffInfo.getId());
    }

    @Override
    public void search(String searchWord) {
        UserTask.getInstance().searchALLStaff(searchWord, new Callback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                // Only the total is stored; a failure leaves the previous value in place.
                totalSearchResultCount = integer;
            }

            @Override
            public void onFail(RceErrorCode rceErrorCode) {

            }
        });
        // Uses the inherited page size and offset; the page is passed to the search manager on the
        // UI thread.
        UserTask.getInstance().searchStaff(searchWord, pageSize, pageOffset, new SimpleResultCallback<List<SearchStaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<SearchStaffInfo> searchResults) {
                searchManager.onModuleSearchComplete(SecretSingleStaffSearchModule.this, searchWord, searchResults);
            }
        });
    }
}
