/*
 * Fetches the companies of the current staff member, lists their names with single choice, and
 * checks the one whose id matches the staff member's company id. A tap sets that company on the
 * cached staff object, saves it, and closes with RESULT_OK; closing any other way returns the
 * default cancelled result.
 */
package cn.rongcloud.rce.kit.ui.me;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.CompanyTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 主企业：列出本人所在的企业，选中的一个记为主企业
 */
public class MainCompanyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);
        // The same cached object is changed and saved on a tap below.
        final StaffInfo me = CacheTask.getInstance().getMyStaffInfo();
        // Asynchronous; the list stays empty until the result arrives on the UI thread.
        CompanyTask.getInstance().getStaffCompanyInfos(me.getId(), new SimpleResultCallback<List<CompanyInfo>>() {
            @Override
            public void onSuccessOnUiThread(final List<CompanyInfo> companyInfos) {
                List<String> names = new ArrayList<>();
                for (CompanyInfo companyInfo : companyInfos) {
                    names.add(companyInfo.getName());
                }
                // names is built in the same order as companyInfos, so a list position indexes
                // both.
                listView.setAdapter(new ArrayAdapter<>(MainCompanyActivity.this, android.R.layout.simple_list_item_single_choice, names));
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                for (int i = 0; i < companyInfos.size(); i++) {
                    // If no company matches, no row is checked.
                    if (companyInfos.get(i).getId().equals(me.getCompanyId())) {
                        listView.setItemChecked(i, true);
                    }
                }
                listView.setOnItemClickListener((parent, view, position, id) -> {
                    // Only the company id changes; the whole staff object is then written back to
                    // the cache.
                    me.setCompanyId(companyInfos.get(position).getId());
                    CacheTask.getInstance().cacheCurrentStaffInfo(me);
                    setResult(Activity.RESULT_OK);
                    finish();
                });
            }
        });
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        super.onCreateActionBar(actionBar);
        actionBar.setTitle(R.string.rce_main_company);
    }
}
