/*
 * Builds a fixed shell layout (title bar, content frame, loading overlay, empty-state panel and
 * add button) and routes every subclass's content into the frame. onCreate inflates the shell
 * first, then calls setView and setData, so a subclass's setContentView calls land inside the
 * frame instead of replacing the shell. Clicks on the title bar and the add button are forwarded
 * to overridable hooks, and back finishes the activity by default. Content can be a layout, a view
 * or a fragment. Each path first clears the frame (adding a fragment keeps existing fragment
 * views) and then calls onContentChanged.
 */
package com.valnovik.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valnovik.base.R;
import com.valnovik.base.view.titlebar.CommonTitleBar;

/**
 * 基类Activity
 */
public abstract class BaseTitleActivity extends BaseActivity {

    /**
     * Assigned in setupViews. Only hideTitleBar, showTitleBar and setTitleBarBackground check it
     * for null; the other title helpers call it directly, so they need onCreate to have run first.
     */
    protected CommonTitleBar TitleBar;
    /**
     * Frame with id layout_content inside act_base_title; every content setter and fragment method
     * targets it.
     */
    private FrameLayout mContentLayout;

    private Button addBtn;
    private RelativeLayout view_loading;
    private LinearLayout view_no_data;
    private TextView tv_no_data;
    /**
     * Called from onCreate once the shell exists, so a subclass's setContentView here fills the
     * content frame.
     */
    protected abstract void setView();

    /**
     * Runs right after setView in onCreate; does nothing by default.
     */
    protected void setData() {
    };

    /**
     * 添加标注，在设置内容布局后调用。
     */
    protected void addAnnotation() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
        setView();
        setData();
    }

    private void setupViews() {
        // Calls super to reach the real Activity method; this class's override would try to use
        // mContentLayout while it is still null.
        super.setContentView(R.layout.act_base_title);
        this.TitleBar = (CommonTitleBar) this.findViewById(R.id.titlebar);
        mContentLayout = (FrameLayout) findViewById(R.id.layout_content);
        view_loading = findViewById(R.id.view_loading);
        view_no_data = findViewById(R.id.view_no_data);
        tv_no_data = findViewById(R.id.tv_no_data);
        addBtn = findViewById(R.id.btn_add);

        TitleBar.setOnBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the title bar's back view, not the clicked view v.
                onBackClick(TitleBar.getBackView());
            }
        });

        TitleBar.setOnRightButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightButtonClick(v);
            }
        });

        TitleBar.setOnRightImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightImageClick(v);
            }
        });

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddBtnClick(v);
            }
        });
    }


    /**
     * 显示添加按钮
     *
     * @param show 是否显示
     * @param text 按钮名字
     * @param resid 按钮背景
     */
    protected void showAddBtn(boolean show, String text, int resid) {
        // Text and background are applied even when show is false, so they are ready the next time
        // it is shown.
        addBtn.setVisibility(show ? View.VISIBLE : View.GONE);
        addBtn.setText(text);
        addBtn.setBackgroundResource(resid);
    }


    @Override
    public void setContentView(int layoutResID) {
        // Inflating with mContentLayout as root attaches the new layout as its only child.
        mContentLayout.removeAllViews();
        View.inflate(this, layoutResID, mContentLayout);
        addAnnotation();
        // Content goes into the frame rather than through the window, so the Activity
        // content-changed callback is fired by hand.
        onContentChanged();
    }

    @Override
    public void setContentView(View view) {
        mContentLayout.removeAllViews();
        mContentLayout.addView(view);
        addAnnotation();
        onContentChanged();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        mContentLayout.removeAllViews();
        mContentLayout.addView(view, params);
        addAnnotation();
        onContentChanged();
    }

    // 加载Fragment
    private Fragment orginFragment;

    /**
     * 设置Fragment
     *
     * @param fragment
     */
    public void setContentFragment(Fragment fragment) {
        // Clears plain views and any attached fragment views before the fragment replacement.
        mContentLayout.removeAllViews();
        // Holds only the fragment passed here; addContentFragment leaves it unchanged.
        orginFragment = fragment;
        replaceFragment(R.id.layout_content, fragment);
        onContentChanged();
    }

    public Fragment getOrginFragment() {
        return orginFragment;
    }

    /**
     * 添加Fragment
     *
     * @param fragment
     */
    public void addContentFragment(Fragment fragment) {
        // Walks backwards so removals don't shift unvisited indices. For children [A, F, B] where
        // only F is a fragment view: i=2 removes B, i=1 keeps F, i=0 removes A, leaving [F].
        for (int i = mContentLayout.getChildCount() - 1; i >= 0; i--) {
            if (!isFragmentView(mContentLayout.getChildAt(i))) {
                mContentLayout.removeViewAt(i);
            }
        }
        addFragment(R.id.layout_content, fragment);
        onContentChanged();
    }

    private boolean isFragmentView(View view) {
        // A view counts only if it is the root view of a fragment the support manager currently
        // holds; views nested inside a fragment do not count.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f != null && f.getView() == view) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置内容背景色
     *
     * @param color
     */
    public void setBackgroundColor(int color) {
        mContentLayout.setBackgroundColor(color);
    }

    /**
     * 是否显示全屏的loading
     *
     * @param show 是否显示
     */
    public void showLoadingFull(boolean show) {
        // Guards against a shell layout that lacks the loading view.
        if (view_loading != null) {
            view_loading.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 是否显示"no data"页面
     *
     * @param show 是否显示
     */
    protected void showNoData(boolean show) {
        // An empty message keeps whatever text the panel showed before.
        showNoData(show, "");
    }

    /**
     * 是否显示"no data"页面
     *
     * @param show 是否显示
     * @param msg  显示的文字
     */
    protected void showNoData(boolean show, String msg) {
        if (view_no_data != null) {
            view_no_data.setVisibility(show ? View.VISIBLE : View.GONE);
            // A null or empty msg leaves the earlier text in place rather than blanking it.
            if (!TextUtils.isEmpty(msg)) {
                tv_no_data.setText(msg);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 隐藏标题
     */
    protected void hideTitleBar() {
        if (TitleBar != null) {
            TitleBar.setVisibility(View.GONE);
        }
    }

    /**
     * 显示标题
     */
    protected void showTitleBar() {
        if (TitleBar != null) {
            TitleBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置标题背景
     *
     * @param drawable 背景资源
     */
    protected void setTitleBarBackground(int drawable) {
        if (TitleBar != null) {
            TitleBar.setTitleBarBackground(drawable);
        }
    }

    /**
     * 显示back，不带文本
     */
    protected void showBackView(boolean visible) {
        // A null text is passed on to the title bar, meaning back is shown without text.
        showBackView(visible, null);
    }


    /**
     * 显示back的文本
     *
     * @param visible
     * @param res 显示文本的资源id
     */
    protected void showBackView(boolean visible, int res) {
        // Resolves the resource through the inherited context field.
        showBackView(visible, context.getString(res));
    }

    /**
     * 显示back的文本
     *
     * @param visible
     * @param content 显示文本
     */
    protected void showBackView(boolean visible, String content) {
        TitleBar.showBackView(visible, content);
    }

    /**
     * 显示back的资源
     *
     * @param visible
     * @param drawable
     */
    protected void showBackImage(boolean visible, int drawable) {
        TitleBar.showBackView(visible, drawable);
    }

    /**
     * 获取右边的button
     *
     * @return TextView
     */
    protected TextView getRightButton() {
        return TitleBar.getRightButton();
    }

    /**
     * 显示右边的文本
     *
     * @param visible 文本显示
     * @param res     显示文本的资源id
     */
    protected void showRightButton(boolean visible, int res) {
        showRightButton(visible, context.getString(res));
    }

    /**
     * 显示右边的文本
     *
     * @param visible 是否显示
     * @param text    显示文本
     */
    protected void showRightButton(boolean visible, String text) {
        TitleBar.showRightButton(visible, text);
    }

    /**
     * 显示右边的图片
     *
     * @param visible  是否显示
     * @param drawable 图片资源
     */
    protected void showRightImage(boolean visible, int drawable) {
        TitleBar.showRightImage(visible, drawable);
    }

    /**
     * 获取右边的图片
     *
     * @return ImageView
     */
    protected ImageView getRightImage() {
        return TitleBar.getRightImage();
    }

    /**
     * 设置标题
     *
     * @param id 标题文本的id
     */
    @Override
    public void setTitle(int id) {
        TitleBar.setTitle(id);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        TitleBar.setTitle(title);
    }

    /**
     * 设置标题颜色
     *
     * @param color
     */
    @Override
    public void setTitleColor(int color) {
        TitleBar.setTitleColor(color);
    }

    /**
     * 获取标题TextView
     *
     * @return TextView
     */
    protected TextView getTitleTv() {
        return TitleBar.getTitleTv();
    }

    /**
     * 返回键点击事件
     */
    protected void onBackClick(View v) {
        // Default back behaviour; override to intercept or confirm before leaving.
        finish();
    }

    /**
     * 右边按钮事件
     */
    protected void onRightButtonClick(View v) {

    }

    /**
     * 添加按钮事件
     * @param v
     */
    protected void onAddBtnClick(View v) {

    }

    /**
     * 右边图标事件
     * @param v
     */
    protected void onRightImageClick(View v) {

    }

}
