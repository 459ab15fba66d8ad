/*
 * Hosts a subclass-supplied content fragment and, when the user lifts a finger on the search bar's
 * edit text, stacks a search fragment over it with a back-stack entry. While that search fragment
 * exists, a bar listener forwards typed input and clear-button presses to it. Back presses go
 * first to the fragment on top of the container. When popping the back stack leaves no search
 * fragment, the bar text is cleared, the hint is reset and the bar listener is removed. Touches
 * inside the container take focus from the search bar and hide the keyboard.
 */
package cn.rongcloud.searchx;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.rongcloud.contact.R;
import cn.rongcloud.search.SearchBarListener;
import cn.rongcloud.search.SearchBarView;
import cn.rongcloud.searchx.common.OnBackPressedListener;
import cn.rongcloud.util.Utils;

import com.gyf.immersionbar.ImmersionBar;

import io.rong.imkit.utils.language.RongConfigurationManager;

import java.util.List;

/**
 * The layout from onResolveContentLayout must contain goSearch and container, because onCreate and
 * dispatchTouchEvent use both views without null checks.
 */
public abstract class BaseSearchableActivity2 extends FragmentActivity implements FragmentManager.OnBackStackChangedListener, SearchSupportActivity {
    protected ImageView searchImageView;
    protected RelativeLayout search_contact_parent;
    protected TextView titleTextView;
    protected SearchBarView searchBarView;
    /**
     * Only the content fragment goes into this id; the search fragment and the touch check use
     * R.id.container directly.
     */
    protected int containerViewId = R.id.container;
    private RelativeLayout rlActionBarParent;
    private RelativeLayout rlSearchParent;
    private TextView tvCancelSearch;
    private FragmentManager fragmentManager;
    private SearchBarView goSearchView;
    private SearchBarListener searchBarListener;
    private View container;
    /**
     * Set either when a search fragment is created or when one is found by tag after recreation.
     * It is not cleared when that fragment is popped; onBackStackChanged removes the bar listener
     * instead.
     */
    private Fragment searchFragment;

    @Override
    protected void attachBaseContext(Context newBase) {
        Context newContext = RongConfigurationManager.getInstance().getConfigurationContext(newBase);
        super.attachBaseContext(newContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass layout must be in place before any of the findViewById calls below.
        setContentView(onResolveContentLayout());
        setStatusBarStyle();
        search_contact_parent = findViewById(R.id.search_contact_parent);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        rlActionBarParent = findViewById(R.id.actionbar);
        titleTextView = findViewById(R.id.search_title);
        rlSearchParent = findViewById(R.id.rl_search_parent);
        searchBarView = findViewById(R.id.search_bar);
        tvCancelSearch = findViewById(R.id.tv_cancel_search);
        goSearchView = findViewById(R.id.goSearch);
        // The isSearching check stops repeated taps from stacking a second search fragment.
        // Returning false lets the edit text still handle the touch itself.
        goSearchView.getEditText().setOnTouchListener((v, event) -> {
            if (MotionEvent.ACTION_UP == event.getAction() && !isSearching()) {
                addSearchFragment();
            }
            return false;
        });
        searchImageView = findViewById(R.id.searchImageView);
        fragmentManager = getSupportFragmentManager();
        // Needed so that popping the search fragment resets the bar in onBackStackChanged.
        fragmentManager.addOnBackStackChangedListener(this);
        // A fresh start adds the content fragment; a recreation without a restored search fragment
        // replaces whatever was restored in the container so it is not shown twice.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction()
                    .add(containerViewId, onResolveContentFragment())
                    .commitAllowingStateLoss();
        } else if (fragmentManager.findFragmentByTag("searchFragment") == null) {
            fragmentManager.beginTransaction()
                    .replace(containerViewId, onResolveContentFragment())
                    .commitAllowingStateLoss();
        }
        // Looked up only after setContentView; dispatchTouchEvent dereferences it on every touch.
        container = findViewById(R.id.container);
        // A restored search fragment is wired to the bar again.
        searchFragment = fragmentManager.findFragmentByTag("searchFragment");
        if (searchFragment != null) {
            initSearchFragmentListener();
        }
    }

    protected void setStatusBarStyle() {
        ImmersionBar.with(this).statusBarDarkFont(true)
                .transparentStatusBar().init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // findFragmentById returns the fragment most recently added to the container, so a stacked
        // search fragment is asked before the content fragment.
        Fragment fragment = getSupportFragmentManager()
                .findFragmentById(R.id.container);
        // If the fragment returns true the press is consumed. Otherwise super pops the back stack
        // or finishes the activity.
        boolean alreadyHandled = fragment instanceof OnBackPressedListener && ((OnBackPressedListener) fragment).onBackPressed();
        if (!alreadyHandled) {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackStackChanged() {
        // This runs on pushes too, but right after addSearchFragment a SearchSupportFragment
        // exists, so nothing changes. After a pop, a null title clears the text and the bar stops
        // forwarding input.
        if (!isSearching()) {
            updateActionBar(true, null, getString(R.string.rce_search), null);
            goSearchView.setSearchBarListener(null);
        }
    }

    /**
     * @param show   show or hide action bar
     * @param title  action bar title
     * @param hint   sub title or search view hint text
     * @param action menu action text
     */
    @Override
    public void updateActionBar(boolean show, String title, String hint, String action) {
        // Only hint and title are applied here; show and action are ignored. An empty hint keeps
        // the previous one. For example, a title of "abc" fills the field and puts the cursor at
        // 3.
        if (!TextUtils.isEmpty(hint)) {
            goSearchView.setSearchHint(hint);
        }
        if (!TextUtils.isEmpty(title)) {
            goSearchView.getEditText().setText(title);
            goSearchView.getEditText().setSelection(title.length());
        } else {
            goSearchView.getEditText().setText("");
        }

    }

    /**
     * The tag lets onCreate find this fragment again after recreation. The back-stack entry makes
     * the next back press remove it and trigger onBackStackChanged.
     */
    private void addSearchFragment() {
        searchFragment = onResolveSearchFragment();
        initSearchFragmentListener();
        fragmentManager.beginTransaction()
                .add(R.id.container, searchFragment, "searchFragment")
                .addToBackStack("searchFragment")
                .commitAllowingStateLoss();
    }

    /**
     * 初始化搜索Fragment监听器,处理搜索触发
     */
    private void initSearchFragmentListener() {
        // The casts below hold because search fragments come from onResolveSearchFragment, whose
        // bound requires SearchSupportFragment. The soft search key is left unhandled.
        searchBarListener = new SearchBarListener() {
            @Override
            public void onSearchStart(String input) {
                if (searchFragment != null) {
                    ((SearchSupportFragment) searchFragment).search(input);
                }
            }

            @Override
            public void onSoftSearchKeyClick(String keyword) {

            }

            @Override
            public void onClearButtonClick() {
                if (searchFragment != null) {
                    ((SearchSupportFragment) searchFragment).resetSearch();
                }
            }
        };
        goSearchView.setSearchBarListener(searchBarListener);
    }

    /**
     * 是否正在进行搜索
     */
    private boolean isSearching() {
        // 是否存在搜索Fragment
        List<Fragment> fragments = fragmentManager.getFragments();
        // True when any fragment in the manager implements SearchSupportFragment, whatever its tag
        // or visibility.
        boolean isSearchFragment = false;
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof SearchSupportFragment) {
                    isSearchFragment = true;
                    break;
                }
            }
        }
        return isSearchFragment;
    }

    protected abstract int onResolveContentLayout();

    protected abstract Fragment onResolveContentFragment();

    /**
     * The intersection bound makes the returned object both addable as a Fragment and callable as
     * a SearchSupportFragment.
     */
    protected abstract <T extends Fragment & SearchSupportFragment> T onResolveSearchFragment();

    @Override
    protected void onPause() {
        super.onPause();
        Utils.closeKeyBoard(this, getWindow().getDecorView());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch inside the container's visible rectangle clears focus from the searchBarView
        // edit text and hides the keyboard. setFocusableInTouchMode(true) makes it focusable
        // again, so the next tap on it still works.
        Rect rect = new Rect();
        container.getGlobalVisibleRect(rect);
        if (rect.contains((int) ev.getX(), (int) ev.getY())) {
            searchBarView.getEditText().setFocusable(false);
            searchBarView.getEditText().setFocusableInTouchMode(true);
            Utils.closeKeyBoard(this, getWindow().getDecorView());
        }
        // The event is always passed on, so children of the container still receive the touch.
        return super.dispatchTouchEvent(ev);
    }

    private void showKeyBoard() {
        searchBarView.getEditText().requestFocus();
        Utils.showKeyBoard(this, searchBarView.getEditText());
    }
}
