/*
 * Hosts a single search center fragment, kept under the tag "searchManagerFragment", under a
 * search bar. Bar input goes to the fragment's search and the clear button to resetSearch. The
 * keyboard opens 500 ms after creation and again whenever the fragment reports a module selection.
 * Back presses ask the fragment first, while the cancel text finishes at once. Touches inside the
 * container hide the keyboard.
 */
package cn.rongcloud.searchx;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import cn.rongcloud.contact.R;
import cn.rongcloud.contact.databinding.RceContactSearchxActivitySearchManagerBinding;
import cn.rongcloud.search.SearchBarListener;
import cn.rongcloud.searchx.common.OnSearchModuleSelectListener;
import cn.rongcloud.util.Utils;

import com.valnovik.base.activity.BaseBaseActivity;

import io.rong.imkit.utils.language.RongConfigurationManager;

public class SearchCenterActivity extends BaseBaseActivity implements SearchSupportActivity
        , OnSearchModuleSelectListener {
    protected BaseSearchCenterFragment2 fragment;
    private SearchBarListener searchBarListener;
    private RceContactSearchxActivitySearchManagerBinding binding;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every resource lookup in this activity goes through the context returned by
        // RongConfigurationManager.
        Context newContext = RongConfigurationManager.getInstance().getConfigurationContext(newBase);
        super.attachBaseContext(newContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide tvCancel, searchBar and container, which are used through the
        // binding below.
        binding = (RceContactSearchxActivitySearchManagerBinding) DataBindingUtil.setContentView(this, R.layout.rce_contact_searchx_activity_search_manager);
        // Cancel finishes directly, without asking the fragment as onBackPressed does.
        binding.tvCancel.setOnClickListener(v -> finish());
        searchBarListener = new SearchBarListener() {
            @Override
            public void onSearchStart(String input) {
                // The listener reads the field, which onCreate assigns below before it returns.
                fragment.search(input);
            }

            @Override
            public void onSoftSearchKeyClick(String keyword) {

            }

            @Override
            public void onClearButtonClick() {
                fragment.resetSearch();
            }
        };
        binding.searchBar.setSearchBarListener(searchBarListener);
        // A restored fragment is kept and only gets its listener again.
        fragment = (BaseSearchCenterFragment2) getSupportFragmentManager().findFragmentByTag("searchManagerFragment");
        if (fragment != null) {
            fragment.setSearchModuleSelectListener(this);
        } else {
            initFragment();
        }
        // The runnable is posted on a Handler created on the main thread, so showKeyBoard runs
        // there 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyBoard();
            }
        }, 500);
    }

    protected void initFragment() {
        // initFragment is protected, so a subclass can supply another BaseSearchCenterFragment2.
        // The tag must match the lookup in onCreate.
        fragment = new SearchCenterFragment();
        fragment.setSearchModuleSelectListener(this);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment, "searchManagerFragment")
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // true means the fragment consumed the press; false finishes the activity.
        boolean skip = fragment.onBackPressed();
        if (!skip) {
            finish();
        }
    }

    @Override
    public void updateActionBar(boolean show, String title, String hint, String action) {
        // Nothing changes when show is false. An empty hint keeps the current one. A title such as
        // "ab" fills the field, puts the cursor at 2 and requests focus.
        if (show) {
            if (!TextUtils.isEmpty(hint)) {
                binding.searchBar.getEditText().setHint(hint);
            }
            if (TextUtils.isEmpty(title)) {
                binding.searchBar.getEditText().setText("");
            } else {
                binding.searchBar.getEditText().setText(title);
                binding.searchBar.getEditText().setSelection(title.length());
                binding.searchBar.getEditText().setFocusable(true);
                binding.searchBar.getEditText().requestFocus();
                binding.searchBar.getEditText().setFocusableInTouchMode(true);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the activity is no longer in the foreground.
        Utils.closeKeyBoard(this, getWindow().getDecorView());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch inside the container clears focus from the search bar and hides the keyboard;
        // setFocusableInTouchMode(true) keeps the field focusable for the next tap. The event is
        // always dispatched on.
        Rect rect = new Rect();
        binding.container.getGlobalVisibleRect(rect);
        if (rect.contains((int) ev.getX(), (int) ev.getY())) {
            binding.searchBar.getEditText().setFocusable(false);
            binding.searchBar.getEditText().setFocusableInTouchMode(true);
            Utils.closeKeyBoard(this, getWindow().getDecorView());
        }
        return super.dispatchTouchEvent(ev);
    }

    private void showKeyBoard() {
        binding.searchBar.getEditText().requestFocus();
        Utils.showKeyBoard(this, binding.searchBar.getEditText());
    }

    @Override
    public void onSearchModuleSelected(View view, SearchableModule module) {
        showKeyBoard();
    }
}
