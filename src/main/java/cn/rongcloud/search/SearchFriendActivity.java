/*
 * Hosts the friend search screen: a SearchBarView on top and a SearchFriendsFragment in the
 * container that runs and shows the search. The bar's search key or tap reveals the fragment and
 * passes it the keywords, and a clear is forwarded to it. The debounced onSearchStart is ignored,
 * so nothing is searched while typing. Focus goes to the input and the keyboard is raised half a
 * second after creation.
 */
package cn.rongcloud.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.rongcloud.contact.R;
import cn.rongcloud.util.Utils;

import io.rong.imkit.utils.language.RongConfigurationManager;

public class SearchFriendActivity extends FragmentActivity implements View.OnClickListener {
    protected ImageView backImageView;
    protected SearchBarView searchBarView;
    protected TextView titleTextView;
    private SearchFriendsFragment fragment;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the library's configuration context so resources resolve
        // with its language settings.
        super.attachBaseContext(RongConfigurationManager.getInstance().getConfigurationContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_contact_searchx_activity_module_search);

        backImageView = findViewById(R.id.iv_back);
        backImageView.setOnClickListener(this);

        searchBarView = findViewById(R.id.search_bar);
        searchBarView.setVisibility(View.VISIBLE);

        titleTextView = (TextView) findViewById(R.id.search_title);
        titleTextView.setVisibility(View.GONE);

        // 设置搜索监听器和响应
        SearchBarListener listener = new SearchBarListener() {
            @Override
            public void onSoftSearchKeyClick(String keywords) {
                // commitAllowingStateLoss lets the show proceed even after state has been saved,
                // at the cost of that change not being restored.
                getSupportFragmentManager().beginTransaction()
                        .show(fragment).commitAllowingStateLoss();
                // fragment is assigned later in onCreate, before any user input can reach this
                // listener.
                fragment.doSearch(keywords);
            }

            @Override
            public void onSearchStart(String keywords) {
            }

            @Override
            public void onClearButtonClick() {
                fragment.onClearButtonClick();
            }
        };

        searchBarView.setSearchBarListener(listener);
        searchBarView.getEditText().setHint(getString(R.string.rce_hint_search_friends));
        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up by tag instead of adding a second copy.
        if (savedInstanceState != null) {
            fragment = (SearchFriendsFragment) getSupportFragmentManager().findFragmentByTag("moduleSearchResultFragment");
        }
        if (fragment == null) {
            fragment = new SearchFriendsFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment, "moduleSearchResultFragment")
                    .commitAllowingStateLoss();
        }

        searchBarView.getEditText().requestFocus();
        // The keyboard is requested 500 ms later, and showKeyboard requests focus again before
        // showing it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        }, 500);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void showKeyboard() {
        searchBarView.getEditText().requestFocus();
        Utils.showKeyBoard(SearchFriendActivity.this, searchBarView.getEditText());
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Only the back icon registers this listener; the keyboard is closed before the activity
        // finishes.
        if (i == R.id.iv_back) {
            Utils.closeKeyBoard(SearchFriendActivity.this, searchBarView.getEditText());
            finish();
        }
    }
}
