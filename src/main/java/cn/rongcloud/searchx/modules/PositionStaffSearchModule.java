/*
 * Lists every staff member holding one position, as a sub-search opened from a position result.
 * The query uses only the stored position, so the keyword passed to search is just recorded and
 * echoed back. All rows arrive in one call, which makes the list size the total and changeOffset a
 * no-op; rows and clicks behave as in StaffSearchModule.
 */
package cn.rongcloud.searchx.modules;

import android.content.Context;

import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.searchx.SubSearchableModule;

import java.util.List;

/**
 * 某个职位下的全部联系人，由职位搜索结果展开；helpMessage 为职位名，也是结果页的标题。
 */
public class PositionStaffSearchModule extends StaffSearchModule implements SubSearchableModule<SearchStaffInfo> {
    private final String position;

    public PositionStaffSearchModule(Context context, String helpMessage) {
        // Sets the context itself because the module is built outside the normal init;
        // PositionSearchModule then calls onInit, which sets it again along with the manager.
        this.context = context;
        this.position = helpMessage;
    }

    @Override
    public String getTitle() {
        return position;
    }

    @Override
    public void search(String searchWord) {
        this.searchWord = searchWord;
        // The keyword plays no part in this query; it is only passed back with the results.
        UserTask.getInstance().searchStaffInDuty(position, new SimpleResultCallback<List<SearchStaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<SearchStaffInfo> searchResults) {
                totalSearchResultCount = searchResults == null ? 0 : searchResults.size();
                onSearchComplete(searchWord, searchResults);
            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                onSearchComplete(searchWord, null);
            }
        });
    }

    @Override
    public void changeOffset() {
    }
}
