/*
 * A base activity that places each subclass's content inside a shared layout with a custom title
 * bar, and hands subclasses an ActionBar object to control that bar. onCreate inflates the base
 * layout, looks up the bar and content views, wires the back and option buttons to overridable
 * hooks, and then calls onCreateActionBar. The setContentView overrides put subclass layouts into
 * the content area instead of replacing the whole window. Because of this, a subclass must call
 * super.onCreate before it calls setContentView or uses actionBar, or the view fields are still
 * null.
 */
package cn.rongcloud.rce.kit.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.log.RceLog;

import com.gyf.immersionbar.ImmersionBar;
import com.valnovik.base.activity.BaseBaseActivity;

import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imkit.utils.language.RongConfigurationManager;

public class BaseActivity extends BaseBaseActivity {
    /**
     * Built from the runtime class, so each subclass logs under its own simple name.
     */
    protected final String TAG = this.getClass().getSimpleName();

    private ImageButton backImgBtn;
    private ImageButton optionImgBtn;
    public ViewGroup actionBarContainer;
    private TextView titleTextView;

    private TextView subTitleTextView;

    private ViewGroup contentLinearLayout;
    private ViewGroup titleLinearLayout;
    private TextView titleRightTextView;
    private TextView tvMidTitle;

    /**
     * Set only by onCreateActionBar; it stays null before onCreate, and also stays null if a
     * subclass overrides that hook without calling super.
     */
    public ActionBar actionBar;
    public static boolean isMainActivityCreate = false;
    protected boolean isPush;
    protected FrameLayout flBaseContainer;

    /**
     * A non-static inner class, so each setter changes the enclosing activity's views; it is
     * usable only after onCreate has looked them up.
     */
    public class ActionBar {
        public void setBackDrawable(Drawable backDrawable) {
            backImgBtn.setVisibility(View.VISIBLE);
            backImgBtn.setImageDrawable(backDrawable);
        }

        public void setOptionDrawable(Drawable optionDrawable) {
            optionImgBtn.setVisibility(View.VISIBLE);
            optionImgBtn.setImageDrawable(optionDrawable);
        }

        /**
         * Showing the right text (VISIBLE or INVISIBLE) hides the option icon so the two do not
         * share the slot; GONE leaves the option icon as it was.
         */
        public void setRightTextViewVisible(int visibility) {
            if (visibility == View.VISIBLE || visibility == View.INVISIBLE) {
                optionImgBtn.setVisibility(View.GONE);
            }
            titleRightTextView.setVisibility(visibility);
        }

        /**
         * A null or empty value hides the right text with GONE and leaves the option icon alone;
         * any other value shows the text and hides the option icon.
         */
        public void setRightTextViewValue(String value){
            if(value != null && !value.isEmpty()){
                setRightTextViewVisible(View.VISIBLE);
                titleRightTextView.setText(value);
            }else {
                setRightTextViewVisible(View.GONE);
            }
        }

        /**
         * Returns the right-side TextView itself, not a visibility value.
         */
        public TextView getRightTextViewVisible() {
            return titleRightTextView;

        }

        public void setOptionVisible(int visibility) {
            optionImgBtn.setVisibility(visibility);
        }

        public void setTitleVisible(int visibility) {
            titleTextView.setVisibility(visibility);
        }

        public void setTitle(String title) {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(title);
        }

        /**
         * Resolves the resource through the activity and reuses the String overload, which also
         * makes the title visible.
         */
        public void setTitle(int resId) {
            setTitle(getString(resId));
        }

        /**
         * The gray text color is applied again on every non-empty call; an empty or null subtitle
         * is hidden with GONE.
         */
        public void setSubTitle(String subTitle) {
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

        public TextView getMiddleTitle() {
            return tvMidTitle;
        }

        public void setMiddleTitle(String title) {
            if (!TextUtils.isEmpty(title)) {
                tvMidTitle.setVisibility(View.VISIBLE);
                tvMidTitle.setText(title);
            } else {
                tvMidTitle.setVisibility(View.GONE);
            }
        }

        /**
         * Hides the built-in back, option and title views and inflates the given layout into the
         * bar container. Because a root is passed, inflate attaches the layout and returns the
         * container, not the inflated layout's root.
         */
        public View setActionBar(int layoutResID) {
            backImgBtn.setVisibility(View.GONE);
            optionImgBtn.setVisibility(View.GONE);
            titleLinearLayout.setVisibility(View.GONE);
            return LayoutInflater.from(BaseActivity.this).inflate(layoutResID, actionBarContainer);
        }

        /**
         * Takes a color value, not a color resource id, because it goes straight to
         * setBackgroundColor.
         */
        public void setActionBarBackColor(int res){
            if(actionBarContainer != null){
                actionBarContainer.setBackgroundColor(res);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the incoming context in the configuration manager's context, so resources and
        // strings for every subclass resolve through that configuration.
        super.attachBaseContext(RongConfigurationManager.getInstance().getConfigurationContext(newBase));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        RceLog.i(TAG, "onSaveInstanceState, savedInstanceState = " + outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate, savedInstanceState = " + savedInstanceState);

        // Uses super.setContentView because this class's own override inflates into
        // contentLinearLayout, which is still null at this point.
        super.setContentView(R.layout.rce_activity_base);
        flBaseContainer = findViewById(R.id.fl_base_container);
        actionBarContainer = (ViewGroup) findViewById(R.id.rl_actionbar);
        backImgBtn = (ImageButton) findViewById(R.id.imgbtn_nav_back);
        optionImgBtn = (ImageButton) findViewById(R.id.imgbtn_nav_option);
        titleTextView = (TextView) findViewById(R.id.tv_nav_title);
        subTitleTextView = (TextView) findViewById(R.id.tv_nav_sub_title);
        titleLinearLayout = (ViewGroup) findViewById(R.id.ll_nav_title);
        contentLinearLayout = (ViewGroup) findViewById(R.id.ll_content);
        titleRightTextView = (TextView) findViewById(R.id.tv_right_title);
        tvMidTitle = (TextView) findViewById(R.id.tv_nav_mid_title);
        backImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
        optionImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionClick();
            }
        });
        // Created only after every view is found, so subclasses that override onCreateActionBar
        // can use the bar's setters right away.
        onCreateActionBar(new ActionBar());
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is attached under the title bar inside the content area; calling this before
        // onCreate has run fails because the content area is null.
        LayoutInflater.from(this).inflate(layoutResID, contentLinearLayout);
    }

    @Override
    public void setContentView(View view) {
        contentLinearLayout.addView(view);
    }

    public void setContentView(View view, LinearLayout.LayoutParams params) {
        contentLinearLayout.addView(view, params);
    }

    /**
     * A hook for subclasses; an override that does not call super leaves actionBar null.
     */
    public void onCreateActionBar(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /**
     * Default back behavior closes the screen; subclasses override this to intercept it.
     */
    public void onBackClick() {
        finish();
    }

    public void onOptionClick() {

    }

    public void setBaseContainerBg(int resid){
        flBaseContainer.setBackgroundResource(resid);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 255 never shows the failure alert. For any other code, the alert appears
        // when a requested permission is still not granted, and the superclass is called in every
        // case.
        if (requestCode != 255 && !PermissionCheckUtil.checkPermissions(this, permissions)) {
            PermissionCheckUtil.showRequestPermissionFailedAlter(BaseActivity.this, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void setStatusBarStyle() {
        // Gives every subclass a white status bar with dark icons.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        RceLog.i(TAG,"onDestroy");
        super.onDestroy();
    }
}
