/*
 * Swaps in SearchCenterFragment2 as the search screen's fragment, wired back to this activity for
 * module selection and added to R.id.container.
 */
package cn.rongcloud.rce.kit.ui.search;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.searchx.SearchCenterActivity;

public class SearchCenterActivity2 extends SearchCenterActivity {

    @Override
    protected void initFragment() {
        fragment = new SearchCenterFragment2();
        fragment.setSearchModuleSelectListener(this);
        // commitAllowingStateLoss lets the add go through even if the activity has already saved
        // its state.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment, "searchManagerFragment").commitAllowingStateLoss();
    }
}
