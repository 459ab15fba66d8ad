/*
 * Base activity that places each subclass's layout inside a shared frame with a title bar and a
 * content area. onCreate inflates rce_activity_base, looks up the bar views, routes the back and
 * option buttons to overridable onBackClick and onOptionClick, then hands a new inner ActionBar to
 * onCreateActionBar so subclasses can configure the bar. Both setContentView overloads add to the
 * content container rather than replacing the window, so they depend on onCreate having run first.
 * The base context is swapped for the configuration context from RongConfigurationManager before
 * attaching.
 */
package cn.rongcloud.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.rongcloud.contact.R;
import cn.rongcloud.rce.lib.log.RceLog;

import com.gyf.immersionbar.ImmersionBar;
import com.valnovik.base.activity.BaseBaseActivity;

import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imkit.utils.language.RongConfigurationManager;

public class BaseActivity extends BaseBaseActivity {

    /**
     * Built from the runtime class, so log lines name the concrete subclass rather than
     * BaseActivity.
     */
    protected final String TAG = this.getClass().getSimpleName();

    /**
     * These view fields stay null until onCreate looks them up; ActionBar methods and
     * setContentView dereference them directly.
     */
    private FrameLayout flBaseContainer;
    /**
     * Set by onCreateActionBar; a subclass that overrides it without calling super leaves this
     * null.
     */
    protected ActionBar actionBar;
    private ViewGroup contentLinearLayout;
    private ViewGroup titleLinearLayout;
    private ViewGroup actionBarContainer;
    private ImageButton backImgBtn;
    private ImageButton optionImgBtn;
    private TextView titleTextView;
    private TextView subTitleTextView;
    private TextView tvMidTitle;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Resources resolved by this activity then use the configuration supplied by
        // RongConfigurationManager.
        super.attachBaseContext(RongConfigurationManager.getInstance().getConfigurationContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        RceLog.i(TAG, "onCreate, savedInstanceState = " + savedInstanceState);
        super.onCreate(savedInstanceState);
        // Calls the superclass directly because this class's own overloads inflate into
        // contentLinearLayout, which has not been looked up yet.
        super.setContentView(R.layout.rce_activity_base);

        flBaseContainer = findViewById(R.id.fl_base_container);
        actionBarContainer = findViewById(R.id.rl_actionbar);
        backImgBtn = findViewById(R.id.imgbtn_nav_back);
        optionImgBtn = findViewById(R.id.imgbtn_nav_option);
        titleTextView = findViewById(R.id.tv_nav_title);
        subTitleTextView = findViewById(R.id.tv_nav_sub_title);
        titleLinearLayout = findViewById(R.id.ll_nav_title);
        contentLinearLayout = findViewById(R.id.ll_content);
        tvMidTitle = findViewById(R.id.tv_nav_mid_title);

        backImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackClick();
            }
        });
        optionImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOptionClick();
            }
        });

        Intent intent = getIntent();
        Uri uri = null;
        if (intent != null) {
            uri = intent.getData();
        }
        if (uri != null) {
            uri.getQueryParameter("isFromPush");
        }
        // Called last, after every bar view is found, because ActionBar methods touch those views.
        // It runs inside super.onCreate, so a subclass override sees none of the fields the
        // subclass's own onCreate sets afterwards.
        onCreateActionBar(new ActionBar());

    }

    @Override
    public void setContentView(int layoutResId) {
        // Passing contentLinearLayout as root attaches the layout there, keeping the base frame
        // and bar in place instead of replacing the window content.
        LayoutInflater.from(this).inflate(layoutResId, contentLinearLayout);
    }

    @Override
    public void setContentView(View view) {
        // Throws NullPointerException if called before onCreate, since the container is still
        // null.
        contentLinearLayout.addView(view);
    }

    public void onCreateActionBar(BaseActivity.ActionBar actionBar) {

        this.actionBar = actionBar;
    }

    /**
     * Default back behaviour closes the activity; subclasses override to intercept it.
     */
    public void onBackClick() {
        finish();
    }

    /**
     * Does nothing by default; subclasses override to react to the option button.
     */
    public void onOptionClick() {
    }

    public void setBackgroundBg(int resId) {
        flBaseContainer.setBackgroundResource(resId);
    }

    // 请求码不是255且权限未全部授予时，弹出授权失败提示框
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An early return means the superclass never sees the result in that case. Request code
        // 255 always skips the check and goes straight to super. The check asks checkPermissions
        // for the current state instead of reading grantResults.
        if (requestCode != 255) {
            if (!PermissionCheckUtil.checkPermissions(this, permissions)) {
                PermissionCheckUtil.showRequestPermissionFailedAlter(this, permissions, grantResults);
                return;
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void setStatusBarStyle() {// 设置状态栏字体颜色及背景颜色

        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
    }

    @Override
    protected void onDestroy() {
        RceLog.i(TAG, "onDestroy");
        super.onDestroy();
    }

    /**
     * Inner (non-static) class so it can reach the enclosing activity's bar views; an instance
     * created before onCreate's lookups would hit null views.
     */
    public class ActionBar {

        public void setBackDrawable(Drawable drawable) {

            // Setting a drawable also forces the button visible, so a previously hidden button
            // reappears.
            backImgBtn.setVisibility(View.VISIBLE);
            backImgBtn.setImageDrawable(drawable);
        }

        public void setOptionDrawable(Drawable drawable) {

            optionImgBtn.setVisibility(View.VISIBLE);
            optionImgBtn.setImageDrawable(drawable);
        }

        public void setOptionVisible(int visibility) {
            optionImgBtn.setVisibility(visibility);
        }

        public void setTitle(String title) {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(title);
        }

        /**
         * Resolves the resource through the activity, then reuses the String overload.
         */
        public void setTitle(int strRes) {

            setTitle(getString(strRes));
        }

        public void setSubTitle(String subTitle) {
            // Null or empty text hides the subtitle with GONE, freeing its space. Any other text
            // is shown and recoloured to color_gray_text on every call.
            if (!TextUtils.isEmpty(subTitle)) {
                subTitleTextView.setVisibility(View.VISIBLE);
                subTitleTextView.setText(subTitle);
                subTitleTextView.setTextColor(getResources().getColor(R.color.color_gray_text));
            } else {
                subTitleTextView.setVisibility(View.GONE);
            }
        }

        public void setActionBarVisibility(int visibility) {
            actionBarContainer.setVisibility(visibility);
        }

        public void setMiddleTitle(String title) {
            // Same rule as the subtitle: null or empty hides the middle title with GONE.
            if (!TextUtils.isEmpty(title)) {
                tvMidTitle.setVisibility(View.VISIBLE);
                tvMidTitle.setText(title);
            } else {
                tvMidTitle.setVisibility(View.GONE);
            }
        }

        /**
         * 自定义ActionBar
         */
        public View setActionBar(int layoutResID) {

            // Hides the built-in back, option and title views but keeps actionBarContainer, so the
            // custom layout is added inside that same container.
            backImgBtn.setVisibility(View.GONE);
            optionImgBtn.setVisibility(View.GONE);
            titleLinearLayout.setVisibility(View.GONE);

            // Because the layout is attached, inflate returns actionBarContainer itself, not the
            // root of the inflated layout.
            return LayoutInflater.from(BaseActivity.this).inflate(layoutResID, actionBarContainer);
        }

        public void setActionBarBackColor(int bgColor) {
            // The container is null only before onCreate's lookup, in which case the colour is
            // silently skipped.
            if (actionBarContainer != null) {
                actionBarContainer.setBackgroundColor(bgColor);
            }
        }
    }

}
