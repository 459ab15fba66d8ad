/*
 * A base activity with shared helpers for its subclasses. onCreate stores the activity in context
 * and then calls the setScreenOrientation hook. The toast and no-data helpers, and the network
 * check, use that stored context. The network check hands the current class to NoNetActivity so
 * the page can be opened again later. Fragment helpers swap fragments into a container, and a
 * touch hook hides the soft keyboard when a tap lands outside the focused EditText.
 */
package com.valnovik.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.valnovik.base.R;
import com.valnovik.base.bean.ClassBean;
import com.valnovik.common.util.NetUtil;
import com.valnovik.common.util.ToastUtil;
import com.valnovik.component.log.LogUtil;

public abstract class BaseActivity extends BaseBaseActivity {

    /**
     * Built from the runtime subclass, so each concrete activity logs under its own simple class
     * name.
     */
    protected String TAG = this.getClass().getSimpleName();//LogTag

    /**
     * Null until onCreate runs. The toast helpers and setNetCheck pass it on, so they must not be
     * called before that.
     */
    protected Activity context;

    public Activity getContext() {
        return context;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        context = this;

        getIntent().getExtras();

        // An empty hook that runs after context is set. Subclasses override it to fix their
        // orientation during creation.
        setScreenOrientation();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.log("BaseActivity.onConfigurationChanged" + newConfig.toString());
    }

    protected void setScreenOrientation() {

    }

    protected void toast(String res) {
        ToastUtil.showShort(context, res);
    }

    protected void toast(int res) {
        ToastUtil.showShort(context, res);
    }

    protected void showNoData() {
        toast(getString(R.string.no_data));
    }

    protected void setNetCheck(boolean netCheck) {
        setNetCheck(netCheck, null);
    }

    /**
     * Acts only when netCheck is true and NetUtil reports no network. It opens NoNetActivity with
     * a ClassBean for this class under "class", then finishes. When a bundle is given, the
     * ClassBean is written into that same bundle and all of its entries are forwarded. That lets
     * NoNetActivity relaunch the page with its original extras.
     */
    protected void setNetCheck(boolean netCheck, Bundle bundle) {
        // 判断网络
        if (netCheck) {
            if (!NetUtil.IsNetEnable(context)) {
                Class<? extends Activity> cls = context.getClass();
                Intent nointent = new Intent(this,
                        NoNetActivity.class);
                ClassBean classBean = new ClassBean(cls);
                String s = String.valueOf(cls);
                LogUtil.log(BaseActivity.class, "类名： " + s);

                if (bundle == null) {
                    nointent.putExtra("class", classBean);
                } else {
                    // This changes the caller's bundle in place: "class" is added to it, or
                    // replaced if already present.
                    bundle.putSerializable("class", classBean);
                    nointent.putExtras(bundle);
                }
                startActivity(nointent);
                // Finishing here means the page leaves the back stack. It only comes back if
                // NoNetActivity's refresh starts it again.
                finish();
            }
        }
    }

    /**
     * 动态加载Fragment占位布局
     *
     * @param id       占位布局的ID
     * @param fragment 需要加载的fragment
     */
    public void replaceFragment(int id, Fragment fragment) {
        // commitAllowingStateLoss does not throw after onSaveInstanceState. The trade-off is that
        // the change can be dropped if state is then restored.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(id, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * 动态添加Fragment占位布局
     *
     * @param id
     * @param fragment
     */
    public void addFragment(int id, Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .add(id, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * 重写dispatchTouchEvent 用于实现点击空白区域隐藏键盘功能
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checks only on ACTION_DOWN and before dispatching, so the tap still reaches its target
        // view afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断当前获取焦点的View 是不是 EditText
     *
     * @param v
     * @param event
     * @return
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the tap falls outside its
        // rectangle. Example: an EditText at left 100, top 200, width 300, height 50 spans x
        // 100–400 and y 200–250. A tap at (150, 300) is below it, so the result is true. The
        // bounds are strict, so a tap exactly at x 100 also counts as outside.
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            //当点击了Edittext，就返回false，在上层View就不会隐藏键盘了
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 隐藏键盘
     *
     * @param token
     */
    private void hideKeyboard(IBinder token) {
        // A view that is not attached has no window token, so nothing is hidden. HIDE_NOT_ALWAYS
        // keeps a keyboard open that was shown explicitly.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 初始化系统状态栏颜色
     * android:windowTranslucentStatus
     * <p>
     * <item name="colorPrimaryDark">@color/transparent</item>
     * <p>
     * <item name="android:windowTranslucentStatus">false</item>
     */
    private void setDefaultSystemUi() {
        // setStatusBarColor only exists from Lollipop on, so older devices keep their default
        // bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Lets the layout extend under the status bar while the insets stay stable. The
            // transparent status bar color then shows the content behind it.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
