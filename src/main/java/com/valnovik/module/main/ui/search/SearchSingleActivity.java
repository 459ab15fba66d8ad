package com.valnovik.module.main.ui.search;

import android.os.Bundle;

import com.valnovik.base.activity.BaseBaseActivity;
import com.valnovik.module.main.R;

public class SearchSingleActivity extends BaseBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_single);

        // The activity's extras are forwarded unchanged. Only on first creation, so a fragment
        // restored after recreation is kept.
        if (savedInstanceState == null) {
            SearchSingleFragment fragment = SearchSingleFragment.getInstance(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, fragment)
                    .commit();
        }
    }
}
