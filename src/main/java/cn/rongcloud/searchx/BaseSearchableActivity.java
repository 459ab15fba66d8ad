/*
 * Hosts a content page and, on demand, a search fragment in one container, and switches the top
 * bar between a title and a search box. Tapping the search icon adds the search fragment under the
 * tag "searchFragment" on the back stack; each back stack change then shows the search box while
 * any attached fragment implements SearchSupportFragment, or the title otherwise. Text typed in
 * SearchBarView reaches the search fragment through searchBarListener, which calls its search()
 * and resetSearch(). Back presses go to the fragment first and only then pop the stack or finish
 * the activity.
 */
package cn.rongcloud.searchx;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.rongcloud.contact.R;
import cn.rongcloud.search.SearchBarListener;
import cn.rongcloud.search.SearchBarView;
import cn.rongcloud.searchx.common.OnBackPressedListener;
import cn.rongcloud.util.Utils;

import com.valnovik.base.activity.BaseBaseActivity;

import io.rong.imkit.utils.language.RongConfigurationManager;

import java.util.List;

public abstract class BaseSearchableActivity extends BaseBaseActivity implements
        View.OnClickListener,
        FragmentManager.OnBackStackChangedListener,
        SearchSupportActivity {
    protected int containerViewId = R.id.container;
    private View container;
    protected TextView titleTextView;
    protected SearchBarView searchBarView;
    protected ImageView searchImageView;
    private FragmentManager fragmentManager;
    private Fragment searchFragment;
    /**
     * Rebuilt each time a search fragment is wired up; updateActionBar reinstalls it after filling
     * the box, and it is null until the first search fragment exists.
     */
    public SearchBarListener searchBarListener;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the one RongConfigurationManager returns, so this activity's
        // resources come from that configuration.
        super.attachBaseContext(RongConfigurationManager.getInstance().getConfigurationContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onResolveContentLayout());
        findViewById(R.id.iv_back).setOnClickListener(this);
        titleTextView = (TextView) findViewById(R.id.search_title);
        searchBarView = (SearchBarView) findViewById(R.id.search_bar);
        searchImageView = findViewById(R.id.searchImageView);
        searchImageView.setOnClickListener(this);
        fragmentManager = getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(this);
        // After a restore without a restored search fragment, replace swaps out the restored content
        // fragment instead of stacking a second one on it.
        if (savedInstanceState == null) {
            fragmentManager
                    .beginTransaction()
                    .add(containerViewId, onResolveContentFragment())
                    .commitAllowingStateLoss();
        } else if (fragmentManager.findFragmentByTag("searchFragment") == null) {
            fragmentManager
                    .beginTransaction()
                    .replace(containerViewId, onResolveContentFragment())
                    .commitAllowingStateLoss();
        }
        container= findViewById(R.id.container);
        // A restored search fragment comes back without its listener, because searchBarListener is
        // an anonymous object of this activity, so it is wired again here.
        searchFragment = fragmentManager.findFragmentByTag("searchFragment");
        if (searchFragment != null) {
            initSearchFragmentListener();
        }
        // Starts in title mode with the select-contact string.
        updateActionBar(false, null, null, getString(R.string.rce_select_contact));
    }


    /**
     * The result must be both a Fragment and a SearchSupportFragment; the casts in the bar
     * listener and in onBackStackChanged depend on it.
     */
    protected abstract <T extends Fragment & SearchSupportFragment> T  onResolveSearchFragment();


    protected abstract Fragment onResolveContentFragment();

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected int onResolveContentLayout() {
        return R.layout.rce_searchx_searchable_activity;
    }

    /**
     * 点击监听
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.searchImageView) {
            addSearchFragment();
        } else if (view.getId() == R.id.iv_back) {
            onBackClick();
        }
    }
    /**
     * Finishes unless a visible search fragment exists; then the fragment's own onBackClick goes
     * first, and if it returns false the top back stack entry is popped while the manager holds
     * more than one fragment, such as content plus search, and with only one the activity
     * finishes.
     */
    public void onBackClick() {
        if(searchFragment ==null){
            finish();
        }
        else {
            if(!searchFragment.isVisible()){
                finish();
            }else {

                if(searchFragment instanceof BaseSearchCenterFragment){
                    if(!(searchFragment instanceof BaseSearchCenterFragment)||!((BaseSearchCenterFragment) searchFragment).onBackClick()){
                        if(fragmentManager.getFragments().size()>1){
                            fragmentManager.popBackStackImmediate();
                        }else {
                            finish();
                        }
                    }
                }else if (fragmentManager.getFragments().size()>1){
                    fragmentManager.popBackStackImmediate();
                }else {
                    finish();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only the fragment found for the container is asked; if it does not consume the press,
        // the default handling pops the back stack or finishes.
        Fragment fragment = this.getSupportFragmentManager().findFragmentById(R.id.container);
        boolean isProcess = false;
        if (fragment instanceof OnBackPressedListener) {
            isProcess = ((OnBackPressedListener) fragment).onBackPressed();
        }
        if (!isProcess) {
            super.onBackPressed();
        }

    }


    @Override
    public void onBackStackChanged() {
        // Search mode takes its hint from the search fragment; leaving it brings back the title.
        if (isSearching()) {
            updateActionBar(true, null, ((SearchSupportFragment) searchFragment).searchHint(), null);
        } else {
            updateActionBar(false, null, null, getString(R.string.rce_select_contact));
        }
    }

    /**
     * Activity 上用来搜索的搜索框
     *
     * @param show    是否显示搜索框
     * @param keyword 搜索框填充的关键字，为 null 时清空搜索框
     * @param hint    搜索框的 hint，为 null 时使用空字符串
     * @param title   不显示搜索框时的标题，为空时保留原标题
     */
    @Override
    public void updateActionBar(boolean show, String keyword, String hint, String title) {
        if (!show) {
            titleTextView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(title)) {
                titleTextView.setText(title);
            }
            searchBarView.setVisibility(View.GONE);
            searchImageView.setVisibility(View.VISIBLE);
            boolean searching = isSearching();
            // The icon shows only while no search fragment is attached.
            searchImageView.setVisibility(searching ? View.GONE : View.VISIBLE);

        } else {
            searchBarView.setVisibility(View.VISIBLE);
            titleTextView.setVisibility(View.GONE);
            searchImageView.setVisibility(View.GONE);
            // A null keyword clears the box; it must be a string before setSelection puts the
            // cursor at its end.
            if (keyword == null) {
                keyword = "";
            }
            // The listener is off while the keyword is written and put back at the end, so filling
            // the box from code does not go through searchBarListener.
            searchBarView.setSearchBarListener(null);
            searchBarView.getEditText().setText(keyword);
            searchBarView.getEditText().setSelection(keyword.length());
            if (hint == null) {
                hint = "";
            }
            searchBarView.getEditText().setHint(hint);
            // Focus is taken and the keyboard shown each time the search box opens.
            searchBarView.getEditText().setFocusable(true);
            searchBarView.getEditText().requestFocus();
            searchBarView.getEditText().setFocusableInTouchMode(true);
            showKeyBoard();
            searchBarView.setSearchBarListener(searchBarListener);
        }


    }


    public void addSearchFragment() {

        // Each call builds a new search fragment and listener; the back stack entry lets one pop
        // remove it and return to the content page.
        searchFragment = onResolveSearchFragment();
        initSearchFragmentListener();
        fragmentManager
                .beginTransaction()
                .add(R.id.container, searchFragment, "searchFragment")
                .addToBackStack("searchFragment")
                .commitAllowingStateLoss();
    }

    private void initSearchFragmentListener() {
        searchBarListener = new SearchBarListener() {
            @Override
            public void onSearchStart(String keyword) {
                ((SearchSupportFragment) searchFragment).search(keyword);
            }

            @Override
            public void onSoftSearchKeyClick(String str) {
                ((SearchSupportFragment) searchFragment).resetSearch();
                ((SearchSupportFragment) searchFragment).search(str);
            }

            @Override
            public void onClearButtonClick() {
                ((SearchSupportFragment) searchFragment).resetSearch();
            }
        };
        searchBarView.setSearchBarListener(searchBarListener);
    }
    public boolean isSearching() {
        // Any attached SearchSupportFragment counts, visible or not; a null list counts as not
        // searching.
        List<Fragment> fragmentList = fragmentManager.getFragments();
        boolean isSearching = false;
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof SearchSupportFragment) {
                    isSearching = true;
                    break;
                }
            }
        }
        return isSearching;
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen pauses.
        Utils.closeKeyBoard(this, getWindow().getDecorView());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Rect mRect = new Rect();
        container.getGlobalVisibleRect(mRect);
        // Touches inside the container's visible bounds in the window drop focus from the search box and hide
        // the keyboard; the event is still dispatched normally.
        if (mRect.contains((int) ev.getX(), (int) ev.getY())) {
            // 使 EditText 失去焦点
            searchBarView.getEditText().setFocusable(false);
            // 恢复 EditText 在触摸模式下可获取焦点
            searchBarView.getEditText().setFocusableInTouchMode(true);
            Utils.closeKeyBoard(this, getWindow().getDecorView());
        }
        return super.dispatchTouchEvent(ev);
    }
    /**
     * 唤醒键盘
     */
    public void showKeyBoard(){
        // Focus goes to the search box first so the keyboard attaches to it.
        searchBarView.getEditText().requestFocus();
        Utils.showKeyBoard(this, searchBarView.getEditText());

    }
}
