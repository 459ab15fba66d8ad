/*
 * Hosts the search center screen. Callers pass an origin value in a bundle, and it reaches one
 * SearchCenterFragment placed in R.id.container under its class simple name. A back press is
 * handled by the superclass first, then the fragment saves the current search record.
 */
package com.valnovik.module.main.ui.search;

import android.content.Context;
import android.os.Bundle;

import com.valnovik.base.activity.BaseBaseActivity;
import com.valnovik.component.router.RouterManager;
import com.valnovik.module.main.R;

public class SearchCenterActivity extends BaseBaseActivity {

    private SearchCenterFragment searchCenterFragment;

    /**
     * The origin travels under SearchBaseFragment.KEY_FROM and is read back in onCreate, which
     * falls back to FROM_CHAT when the extra is absent.
     */
    public static void startSearch(Context context, int from) {
        Bundle bundle = new Bundle();
        bundle.putInt(SearchBaseFragment.KEY_FROM, from);
        RouterManager.goActivity(context, SearchCenterActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_center);
        // A fragment the system restored after recreation is kept rather than swapped out.
        if (savedInstanceState != null) {
            searchCenterFragment = (SearchCenterFragment) getSupportFragmentManager().findFragmentByTag(SearchCenterFragment.class.getSimpleName());
        }
        if (searchCenterFragment == null) {
            searchCenterFragment = SearchCenterFragment.newInstance(
                    getIntent().getIntExtra(SearchBaseFragment.KEY_FROM, SearchBaseFragment.FROM_CHAT)
            );
            // The simple-name tag set here is what the lookup above matches after recreation, so
            // the same instance is found again.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, searchCenterFragment, SearchCenterFragment.class.getSimpleName())
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The save runs after the superclass has handled the back press, and only when a fragment
        // was created or restored.
        if (searchCenterFragment != null) {
            searchCenterFragment.saveSearchRecord();
        }
    }
}
