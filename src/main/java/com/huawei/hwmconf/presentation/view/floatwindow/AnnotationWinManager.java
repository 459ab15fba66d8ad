/*
 * Builds and runs a set of floating overlay windows for drawing annotations over the screen: a
 * full-screen transparent layer, a full-screen drawing layer, a tips bubble, a full-screen touch
 * catcher, a colour list, a permission settings box and a draggable toolbar. The constructor
 * measures the screen and adds every window once, and showAnnotationToolbar later reveals the
 * drawing layer and toolbar while hiding the transparent layer. Toolbar clicks, colour picks and
 * drags update shared fields (the selected tool, the open-popup flags and the layout params). They
 * then either forward an AnnotTypeModel to the drawing view or reposition the popups relative to
 * the toolbar. destroy removes the windows and clears the references, after which the window
 * operations guarded by null checks skip their work.
 */
package com.huawei.hwmconf.presentation.view.floatwindow;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Switch;

import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmconf.presentation.adapter.ColorPickAdapter;
import com.huawei.hwmconf.presentation.model.AnnotTypeModel;
import com.huawei.hwmconf.presentation.model.AnnotationHelper;
import com.huawei.hwmconf.presentation.view.component.BottomTips;
import com.huawei.hwmconf.presentation.view.component.DragToolbarView;
import com.huawei.hwmconf.presentation.view.component.ToolbarButton;
import com.huawei.hwmconf.sdk.ScreenShareManager;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.AnnotationPermission;
import com.huawei.hwmsdk.enums.SDKERR;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * Each toolbar button registers this instance as its click listener, so all button handling goes
 * through onClick.
 */
public class AnnotationWinManager implements View.OnClickListener {
    static final String TAG = AnnotationWinManager.class.getSimpleName();

    private final WindowManager mWindowManager;

    private final Context mContext;

    private View mFullScreenTransView;

    private AnnotationDrawingView mAnnotationDrawingView;

    private BottomTips mTipsView;

    private WindowManager.LayoutParams mTipsLayoutParams;
    private Disposable mTipsDisposable;

    private DragToolbarView mAnnotationToolbarView;

    private WindowManager.LayoutParams mToolbarLayoutParams;

    private ToolbarButton mColor;

    private ToolbarButton mEmpty;

    private ToolbarButton mErase;

    private ToolbarButton mPen;

    private ToolbarButton mSetting;

    private ToolbarButton mExit;

    /**
     * Whichever of pen or erase was last made active by onClick or updateSelectColor; it starts
     * null even though the pen is drawn selected, so the first pen click still sends a pen switch.
     */
    private ToolbarButton mSelectedButton;

    private View mColorPickView;

    private View mDismissView;

    private ListView mColorList;

    private ColorPickAdapter mColorListAdapter;

    private WindowManager.LayoutParams mColorPickWindowParams;

    /**
     * handleColorOnClick toggles on this flag rather than on view visibility, so every show and
     * hide of the colour list must keep it in step.
     */
    private boolean isColorPickViewShow = false;

    private View mAnnotationSettingView;

    private WindowManager.LayoutParams mAnnotationSettingWindowParams;

    private Switch mAnnotationSettingPermissionSwitch;

    /**
     * Same role as isColorPickViewShow, for the settings box; handleSettingOnClick toggles on it.
     */
    private boolean isAnnotationSettingViewShow = false;

    /**
     * Written by getScreenOrientation and copied into the screenOrientation of the full-screen,
     * drawing, tips and toolbar windows.
     */
    private int mOrientation;
    /**
     * Measured once during init; it sizes the full-screen windows, seeds the toolbar position and
     * places the settings box and tips, and nothing in this class measures it again after
     * rotation.
     */
    private int mScreenHeight;
    private int mScreenWidth;

    /**
     * Supplies the colour list, the colour-to-value map and the icon lookups; addDismissView calls
     * initColorList on it before addColorPickView reads the list.
     */
    private AnnotationHelper anntationHelper = new AnnotationHelper();

    /**
     * Uses the application context for the window service; init adds all windows at once, and
     * right after construction only the full-screen transparent layer is visible.
     */
    public AnnotationWinManager() {
        mContext = Utils.getApp();
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        init();
    }

    /**
     * 创建大小为屏幕大小的无色透明背景 WindowManager View
     * 打开标注工具栏时隐藏
     */
    private void addFullScreenTransView() {
        HCLog.i(TAG, " enter addFullScreenTransView ");
        // 创建大小为屏幕大小的全屏WindowManager View - FullScreenTransView
        mFullScreenTransView = View.inflate(mContext, R.layout.hwmconf_fullscreen_trans_layout, null);

        // Anchored top-left at 0,0 with the measured screen size so it covers the whole display;
        // FLAG_NOT_FOCUSABLE leaves key input to the app below, and the layout flags let it extend
        // over the system bar areas.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = LayoutUtil.getFloatWinLayoutParamsType();
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = mScreenWidth; // 设置View的宽度为整个屏幕的宽度
        layoutParams.height = mScreenHeight; // 设置View的高度为整个屏幕的高度
        layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE //不抢占焦点
            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        layoutParams.screenOrientation = mOrientation;

        HCLog.i(TAG, " addFullScreenTransView orientation: " + mOrientation +
                " screenWidth: " + mScreenWidth + " screenHeight: " + mScreenHeight);
        mWindowManager.addView(mFullScreenTransView, layoutParams);

        HCLog.i(TAG, " leave addFullScreenTransView ");
    }

    /**
     * 创建和屏幕大小一样的标注绘图层窗口，默认隐藏
     */
    private void addAnnotationDrawingView() {
        HCLog.i(TAG, " enter addAnnotationDrawingView ");
        // Centred rather than top-left but with the same full-screen size, so it covers the same
        // area as the transparent layer; it is added hidden and becomes visible only through
        // showAnnotationToolbar.
        mAnnotationDrawingView = new AnnotationDrawingView(Utils.getResContext());

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = LayoutUtil.getFloatWinLayoutParamsType();
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = mScreenWidth; // 设置View的宽度为整个屏幕的宽度
        layoutParams.height = mScreenHeight; // 设置View的高度为整个屏幕的高度
        layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE //不抢占焦点
            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        layoutParams.screenOrientation = mOrientation;

        HCLog.i(TAG, " addAnnotationDrawingView orientation: " + mOrientation +
            " screenWidth: " + mScreenWidth + " screenHeight: " + mScreenHeight);
        mWindowManager.addView(mAnnotationDrawingView, layoutParams);
        mAnnotationDrawingView.setVisibility(View.GONE);

        HCLog.i(TAG, " leave addAnnotationDrawingView ");
    }

    /**
     * Adds the tips bubble hidden; FLAG_NOT_TOUCHABLE lets touches pass through to the windows
     * beneath, and its gravity and offset are recomputed by updateTipsLayout each time a tip is
     * shown.
     */
    private void addTipsView() {
        mTipsView = new BottomTips(Utils.getResContext());

        mTipsLayoutParams = new WindowManager.LayoutParams();
        mTipsLayoutParams.type = LayoutUtil.getFloatWinLayoutParamsType();
        mTipsLayoutParams.format = PixelFormat.RGBA_8888;
        mTipsLayoutParams.gravity = Gravity.CENTER;
        mTipsLayoutParams.x = 0;
        mTipsLayoutParams.y = 0;
        mTipsLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mTipsLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mTipsLayoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mTipsLayoutParams.screenOrientation = mOrientation;
        mWindowManager.addView(mTipsView, mTipsLayoutParams);
        mTipsView.setVisibility(View.GONE);
    }

    /**
     * 创建标注图标层
     * 默认水平居中，可拖动
     */
    private void addAnnotationToolbarView() {
        HCLog.i(TAG, " enter addAnnotationToolbarView ");
        // 创建标注图标视图
        mAnnotationToolbarView = (DragToolbarView) View.inflate(Utils.getResContext(), R.layout.hwmconf_annot_toolbar_float_layout, null);

        mColor = (ToolbarButton) mAnnotationToolbarView.findViewById(R.id.hwmconf_inmeeting_data_anno_color);
        mEmpty = (ToolbarButton)mAnnotationToolbarView.findViewById(R.id.hwmconf_inmeeting_data_anno_cleanall);
        mErase = (ToolbarButton)mAnnotationToolbarView.findViewById(R.id.hwmconf_inmeeting_data_anno_clean);
        mPen = (ToolbarButton)mAnnotationToolbarView.findViewById(R.id.hwmconf_inmeeting_data_anno_pen);
        mSetting = (ToolbarButton)mAnnotationToolbarView.findViewById(R.id.hwmconf_inmeeting_data_anno_setting);
        mExit = (ToolbarButton)mAnnotationToolbarView.findViewById(R.id.hwmconf_inmeeting_data_anno_close);

        // The settings button's visibility is decided once, when the toolbar is built, so a later
        // change in sharing state does not show or hide it; this button count also sets the slot
        // width used in updateColorPickViewLayout.
        mSetting.setVisibility(supportAnnotationPermission() ? View.VISIBLE : View.GONE);

        mColor.setText(com.huawei.cloudlink.permission.R.string.hwmconf_anno_color);
        mPen.setText(com.huawei.cloudlink.permission.R.string.hwmconf_anno_pen);
        mErase.setText(com.huawei.cloudlink.permission.R.string.hwmconf_anno_erase);
        mEmpty.setText(com.huawei.cloudlink.permission.R.string.hwmconf_anno_empty);
        mSetting.setText(com.huawei.cloudlink.permission.R.string.hwmconf_app_set);
        mExit.setText(com.huawei.cloudlink.permission.R.string.hwmconf_board_back);

        // The pen is drawn selected and the pen and colour icons start with their red variants;
        // mSelectedButton is left null here.
        mPen.setSelected(true);

        mEmpty.setIconBackgroundResource(R.drawable.hwmconf_float_anno_empty);
        mErase.setIconBackgroundResource(R.drawable.hwmconf_float_anno_erase);
        mPen.setIconBackgroundResource(R.drawable.hwmconf_float_anno_pen_red);
        mColor.setIconBackgroundResource(R.drawable.hwmconf_float_color_red);
        mSetting.setIconBackgroundResource(R.drawable.hwmconf_float_anno_setting);
        mExit.setIconBackgroundResource(R.drawable.hwmconf_float_anno_exit);

        mEmpty.setOnClickListener(this);
        mErase.setOnClickListener(this);
        mPen.setOnClickListener(this);
        mColor.setOnClickListener(this);
        mSetting.setOnClickListener(this);
        mExit.setOnClickListener(this);

        // Dragging the toolbar is handled by GuestureListener, which moves this window through
        // mToolbarLayoutParams.
        mAnnotationToolbarView.setGestureDetectorListener(new GuestureListener());

        mToolbarLayoutParams = new WindowManager.LayoutParams();
        mToolbarLayoutParams.packageName = mContext.getPackageName();
        mToolbarLayoutParams.type = LayoutUtil.getFloatWinLayoutParamsType();
        mToolbarLayoutParams.format = PixelFormat.RGBA_8888;
        mToolbarLayoutParams.flags = LayoutUtil.getFloatWinLayoutParamsFlags();
        mToolbarLayoutParams.gravity = Gravity.LEFT | Gravity.TOP; // 调整悬浮窗口至左上角，便于调整坐标
        // Fixed pixel size from dimension resources; the drag bounds check uses the view's
        // measured size instead.
        mToolbarLayoutParams.width = mContext.getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_340);
        mToolbarLayoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_48);

        // 设置悬浮窗口位置(水平居中显示，靠近屏幕底部)
        int startX = (mScreenWidth - mToolbarLayoutParams.width) / 2;
        // The toolbar starts horizontally centred at a fixed distance up from the bottom. For
        // example, at 3.0 density on a 1080x2340 portrait screen, width 1020 and height 144 give x
        // = 30; restHeightMax = 486 + 144 = 630, so with a 72 px status bar startY = 630 + 72 +
        // 144 = 846 and y = 2340 - 846 = 1494. In landscape only restHeightMin is subtracted from
        // the height.
        int restHeightMax = mContext.getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_162) + mToolbarLayoutParams.height;
        int restHeightMin = mContext.getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_74) + mToolbarLayoutParams.height;
        int startY = (mScreenHeight > mScreenWidth)
                ? restHeightMax + LayoutUtil.getStatusBarHeight(Utils.getApp()) + mToolbarLayoutParams.height
                : restHeightMin;
        mToolbarLayoutParams.x = startX;
        mToolbarLayoutParams.y = mScreenHeight - startY;

        mToolbarLayoutParams.screenOrientation = mOrientation;

        // 添加工具栏窗口，默认隐藏
        mWindowManager.addView(mAnnotationToolbarView, mToolbarLayoutParams);
        // Added hidden; keepScreenOn keeps the display awake while this window is visible.
        mAnnotationToolbarView.setVisibility(View.GONE);
        mAnnotationToolbarView.setKeepScreenOn(true);

        HCLog.i(TAG, " leave addAnnotationToolbarView ");
    }

    /**
     * 标注工具条点击
     *
     * @param v 视图
     */
    @Override
    public void onClick(View v) {
        int clickId = v.getId();
        AnnotTypeModel type = new AnnotTypeModel();
        // -1 marks that nothing is to be forwarded; only branches that change the drawing mode
        // overwrite it, so colour and setting clicks and a repeat click on the already active tool
        // send nothing to the drawing view.
        type.setType(-1);
        // Runs before dispatch so that any popup not belonging to the clicked button is closed
        // first; e.g. clicking colour while the settings box is open hides the box and the dismiss
        // view, then the colour branch shows the dismiss view again with the colour list.
        preHandleOnClick(clickId);
        if (clickId == R.id.hwmconf_inmeeting_data_anno_color) {
            handleColorOnClick();
        } else if (clickId == R.id.hwmconf_inmeeting_data_anno_cleanall) {
            HCLog.i(TAG, " userClick annotoobar empty ");
            type.setType(4);
        } else if (clickId == R.id.hwmconf_inmeeting_data_anno_clean) {
            HCLog.i(TAG, " userClick annotoobar erase ");
            // Switches only when erase is not already active, keeping the pen and erase highlights
            // exclusive and avoiding a duplicate type 3.
            if (mSelectedButton != mErase) {
                mErase.setSelected(true);
                mPen.setSelected(false);
                mSelectedButton = mErase;
                type.setType(3);
            }
        } else if (clickId == R.id.hwmconf_inmeeting_data_anno_close) {
            HCLog.i(TAG, " userClick annotoobar exit ");
            // Exit only sends type 0 to the drawing view; the toolbar and other windows are not
            // hidden or removed here.
            type.setType(0);
        } else if (clickId == R.id.hwmconf_inmeeting_data_anno_pen) {
            HCLog.i(TAG, " userClick annotoobar pen ");
            if (mSelectedButton != mPen) {
                mErase.setSelected(false);
                mPen.setSelected(true);
                mSelectedButton = mPen;
                type.setType(1);
            }
        } else if (clickId == R.id.hwmconf_inmeeting_data_anno_setting) {
            handleSettingOnClick();
        } else {
            HCLog.i(TAG, " unknown click ");
        }

        // The null check covers clicks that arrive after destroy has cleared the drawing view.
        if (type.getType() != -1 && mAnnotationDrawingView != null) {
            mAnnotationDrawingView.handleAnnotSwitch(type);
        }
    }

    /**
     * A second colour click closes the list, because preHandleOnClick skips the colour id and
     * leaves the list open for this toggle.
     */
    private void handleColorOnClick() {
        HCLog.i(TAG, " userClick annotoobar color ");

        if (isColorPickViewShow) {
            hideColorPickView();
        } else {
            showColorPickView();
        }
    }

    /**
     * Mirrors handleColorOnClick; preHandleOnClick skips the setting id, so the box's current
     * state reaches this toggle unchanged.
     */
    private void handleSettingOnClick() {
        HCLog.i(TAG, " userClick annotoobar setting ");
        if (isAnnotationSettingViewShow) {
            hideAnnotationSettingView();
        } else {
            showAnnotationSettingView();
        }
    }

    /**
     * 点击标注后 前置事件处理
     *
     * @param clickId 点击事件的view id；点击色环、设置以外的按钮时，收起颜色选择列表和权限设置框
     */
    private void preHandleOnClick(int clickId) {
        // Both hide methods also hide the shared dismiss view, so after this the dismiss view is
        // visible again only if the clicked button reopens a popup.
        if (clickId != R.id.hwmconf_inmeeting_data_anno_color) {
            hideColorPickView();
        }
        if (clickId != R.id.hwmconf_inmeeting_data_anno_setting) {
            hideAnnotationSettingView();
        }
    }

    /**
     * 显示标注绘图层和标注菜单栏
     * 隐藏全屏透明背景框
     */
    public void showAnnotationToolbar() {
        // Swaps the transparent layer for the same-sized drawing layer and reveals the toolbar; no
        // method in this class makes the transparent layer visible again.
        HCLog.i(TAG, " enter showAnnotationToolbar ");

        showAnnotationDrawingView();
        showAnnotationToolbarView();
        hideFullScreenTransView();
    }

    /**
     * 显示标注绘图层
     */
    private void showAnnotationDrawingView() {
        HCLog.i(TAG, " enter showAnnotationDrawingView ");
        if (mAnnotationDrawingView != null) {
            mAnnotationDrawingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示标注菜单栏视图
     */
    private void showAnnotationToolbarView() {
        HCLog.i(TAG, " enter showAnnotationToolbarView ");
        // 显示mAnnotationToolbarView
        if (mAnnotationToolbarView != null) {
            mAnnotationToolbarView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏全屏透明背景框
     */
    private void hideFullScreenTransView() {
        HCLog.i(TAG, " enter hideFullScreenTransView ");
        if (mFullScreenTransView != null) {
            mFullScreenTransView.setVisibility(View.GONE);
        }
    }

    /**
     * 强制拉起色环
     */
    private void showColorPickView() {
        // The flag is set and the view made visible before the layout update, because
        // updateColorPickViewLayout returns early while the list is GONE.
        HCLog.i(TAG, " enter showColorPickView ");
        isColorPickViewShow = true;
        if (mColorPickView != null) {
            mColorPickView.setVisibility(View.VISIBLE);
        }
        if (mDismissView != null) {
            mDismissView.setVisibility(View.VISIBLE);
        }
        updateColorPickViewLayout();
    }

    /**
     * Also hides the dismiss view shared with the settings box, and leaves the list's position as
     * it was; it is recomputed on the next show.
     */
    private void hideColorPickView() {
        HCLog.i(TAG, " enter hideColorPickView ");
        isColorPickViewShow = false;
        if (mColorPickView != null) {
            mColorPickView.setVisibility(View.GONE);
        }
        if (mDismissView != null) {
            mDismissView.setVisibility(View.GONE);
        }
    }

    /**
     * The layout update must follow the VISIBLE change because updateAnnotationSettingViewLayout
     * returns early while the box is GONE.
     */
    private void showAnnotationSettingView() {
        isAnnotationSettingViewShow = true;
        if (mAnnotationSettingView != null) {
            mAnnotationSettingView.setVisibility(View.VISIBLE);
        }
        if (mDismissView != null) {
            mDismissView.setVisibility(View.VISIBLE);
        }
        updateAnnotationSettingViewLayout();
    }

    private void hideAnnotationSettingView() {
        isAnnotationSettingViewShow = false;
        if (mAnnotationSettingView != null) {
            mAnnotationSettingView.setVisibility(View.GONE);
        }
        if (mDismissView != null) {
            mDismissView.setVisibility(View.GONE);
        }
    }

    private void addColorPickView() {
        HCLog.i(TAG, " enter addColorPickView ");
        mColorPickView = LayoutInflater.from(mContext).inflate(R.layout.hwmconf_float_color_pick_layout, null);
        mColorList = mColorPickView.findViewById(R.id.float_color_pick_list);
        // The adapter and the item click handler both index into getColorList, so list position i
        // maps directly to the colour value passed to updateSelectColor.
        mColorListAdapter = new ColorPickAdapter(anntationHelper.getColorList(), mContext);
        mColorList.setAdapter(mColorListAdapter);

        // Picking a colour makes the pen the active tool through updateSelectColor and then closes
        // the list.
        mColorList.setOnItemClickListener((adapterView, view, i, l) -> {
            int colorValue = anntationHelper.getColorList().get(i);
            updateSelectColor(colorValue);
            hideColorPickView();
        });

        mColorPickWindowParams = new WindowManager.LayoutParams();
        mColorPickWindowParams.packageName = mContext.getPackageName();
        mColorPickWindowParams.type = LayoutUtil.getFloatWinLayoutParamsType();
        mColorPickWindowParams.format = PixelFormat.RGBA_8888;
        mColorPickWindowParams.flags = LayoutUtil.getFloatWinLayoutParamsFlags();
        // START|TOP gravity makes x and y offsets from the top-left, which
        // updateColorPickViewLayout relies on when placing the list next to the toolbar.
        mColorPickWindowParams.gravity = Gravity.START | Gravity.TOP;
        mColorPickWindowParams.width = mContext.getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_36);
        mColorPickWindowParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_144);

        mWindowManager.addView(mColorPickView, mColorPickWindowParams);
        // Hides the list together with the dismiss view added just before it and clears the open
        // flag, so both start closed.
        hideColorPickView();

        HCLog.i(TAG, " leave addColorPickView ");
    }

    private void addDismissView() {
        // The colour list is built here, and init runs this before addColorPickView, which needs
        // the list for its adapter.
        anntationHelper.initColorList();
        mDismissView = new View(mContext);
        // Any touch on this full-screen view closes both popups; returning false leaves the event
        // unconsumed.
        mDismissView.setOnTouchListener((view, event) -> {
            hideColorPickView();
            hideAnnotationSettingView();
            return false;
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = LayoutUtil.getFloatWinLayoutParamsType();
        params.format = PixelFormat.RGBA_8888;
        params.flags = LayoutUtil.getFloatWinLayoutParamsFlags();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Added before the colour list, settings box and toolbar, which are added later with the
        // same window type and so stack above it and get their own touches.
        mWindowManager.addView(mDismissView, params);
    }

    private void addAnnotationSettingView() {
        mAnnotationSettingView = LayoutInflater.from(Utils.getResContext()).inflate(R.layout.hwmconf_float_annotation_setting, null);
        // Reads the current permission before the window is added; afterwards the switch changes
        // only through the user or the failure rollback in setAnnotationPermission.
        initAnnotationSettingPermissionSwitch();
        mAnnotationSettingWindowParams = new WindowManager.LayoutParams();
        mAnnotationSettingWindowParams.packageName = mContext.getPackageName();
        mAnnotationSettingWindowParams.type = LayoutUtil.getFloatWinLayoutParamsType();
        mAnnotationSettingWindowParams.format = PixelFormat.RGBA_8888;
        mAnnotationSettingWindowParams.flags = LayoutUtil.getFloatWinLayoutParamsFlags();
        // END|TOP gravity makes x an offset from the right edge, which
        // updateAnnotationSettingViewLayout uses to right-align the box with the toolbar.
        mAnnotationSettingWindowParams.gravity = Gravity.END | Gravity.TOP;
        mAnnotationSettingWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mAnnotationSettingWindowParams.height = DensityUtil.dp2px(48);

        mWindowManager.addView(mAnnotationSettingView, mAnnotationSettingWindowParams);
        // Closes the box and again the dismiss view, so both start hidden.
        hideAnnotationSettingView();
    }

    private void initAnnotationSettingPermissionSwitch() {
        mAnnotationSettingPermissionSwitch = mAnnotationSettingView.findViewById(R.id.hwmconf_annotation_setting_permission);

        // Checked means ANNOTATION_PERMISSION_ALL; unchecked is mapped to sharer-only in
        // setAnnotationPermission.
        mAnnotationSettingPermissionSwitch.setChecked(PrivateNativeSDK.getPrivateConfStateApi().getAnnotationPermission() == AnnotationPermission.ANNOTATION_PERMISSION_ALL);

        mAnnotationSettingPermissionSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> setAnnotationPermission(isChecked));
    }

    /**
     * Sends the new permission to the SDK with a callback; the switch already shows the new state,
     * so success changes nothing on screen and failure rolls the switch back.
     */
    final void setAnnotationPermission(boolean isChecked) {
        AnnotationPermission newAnnotationPermission = isChecked ? AnnotationPermission.ANNOTATION_PERMISSION_ALL :
            AnnotationPermission.ANNOTATION_PERMISSION_SHARER_ONLY;
        PrivateNativeSDK.getPrivateConfCtrlApi().setAnnotationPermission(newAnnotationPermission, new SdkCallback<Void>() {
            @Override
            public void onFailed(SDKERR error) {
                HCLog.e(TAG, "setAnnotationPermission failed " + error.getDescription());
                String controlFailTips = Utils.getResContext().getString(
                    com.huawei.cloudlink.permission.R.string.hwmconf_projection_control_fail);
                // A timeout gets the general error text; every other error gets the
                // control-failure text.
                String tip = (error == SDKERR.SDK_CONFCTRL_TIMEOUT) ? Utils.getResContext().getString(
                    com.huawei.cloudlink.permission.R.string.hwmconf_general_errors_tips) : controlFailTips;
                showTips(tip);
                // 设置失败，恢复switch按钮之前的状态
                if (mAnnotationSettingPermissionSwitch != null) {
                    // The listener is removed while reverting, otherwise setChecked(!isChecked)
                    // would fire it and send the opposite permission to the SDK; an equivalent
                    // listener is attached again afterwards.
                    mAnnotationSettingPermissionSwitch.setOnCheckedChangeListener(null);
                    mAnnotationSettingPermissionSwitch.setChecked(!isChecked);
                    mAnnotationSettingPermissionSwitch.setOnCheckedChangeListener(
                        (switchView, checked) -> setAnnotationPermission(checked));
                }
            }

            @Override
            public void onSuccess(Void result) {
                HCLog.i(TAG, "setAnnotationPermission success, new Permission is " + String.valueOf(newAnnotationPermission));
            }
        });
    }

    /**
     * Its caller is the SDK failure callback, so the view and Rx work runs through
     * runOnMainThread.
     */
    private void showTips(String tips) {
        HwmContext.getInstance().runOnMainThread(() -> {
            if (mTipsView == null) {
                return;
            }
            // A pending hide timer from an earlier tip is cancelled, so the new tip stays for its
            // own full two seconds instead of being hidden early.
            if (mTipsDisposable != null && !mTipsDisposable.isDisposed()) {
                mTipsDisposable.dispose();
            }
            // 显示提示，2秒后隐藏
            if (mTipsView.checkBottomTipsParams(tips, 9, WindowManager.LayoutParams.WRAP_CONTENT)) {
                mTipsView.setVisibility(View.VISIBLE);
                updateTipsLayout();
                // The two-second delay runs on the sub-thread scheduler and the hide runs on the
                // main thread; destroy disposes this subscription, so a pending hide does not fire
                // after teardown.
                mTipsDisposable = Observable.just(1)
                    .subscribeOn(Foundation.getThreadHandle().getSubThreadSchedule())
                    .delay(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> {
                        if (mTipsView != null) {
                            mTipsView.setVisibility(View.GONE);
                        }
                    }, e -> HCLog.e(TAG, "showTips" + e.toString()));
            }
        });
    }

    /**
     * mLastRawX and mLastRawY hold the previous raw pointer position, with -1 meaning no drag in
     * progress; onTouchEventUp resets them so each drag starts from its own first event.
     */
    private class GuestureListener extends DragToolbarView.ToolbarScrollListener {
        float mLastRawX = -1;
        float mLastRawY = -1;

        public GuestureListener() {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (mToolbarLayoutParams == null || mAnnotationToolbarView == null) {
                HCLog.e(TAG, " mToolbarLayoutParams == null or mAnnotationToolbarView == null ");
                return true;
            }

            DisplayMetrics metrics = new DisplayMetrics();
            int localRawWidth = 0;
            int localRawHeight = 0;

            WindowManager localWindowManager = (WindowManager) (Utils.getApp().getSystemService(Context.WINDOW_SERVICE));
            if (localWindowManager == null) {
                HCLog.e(TAG, "localWindowManager is null");
                return true;
            }

            // The drag area is measured again on every scroll instead of reusing
            // mScreenWidth/Height. On tablets in magic window or PC freeform mode the display mode
            // is read and the longer physical side is always taken as width.
            if (LayoutUtil.isTablet(Utils.getApp())) {
                // 此处isUsePcfreeform和isUseMagic互斥
                if ((LayoutUtil.isUseMagicWindow(Utils.getApp()) || LayoutUtil.isUsePcfreeform(Utils.getApp()))
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Display d = localWindowManager.getDefaultDisplay(); // 为获取屏幕宽、高
                    Display.Mode mode = d.getMode();
                    d.getRealMetrics(metrics);
                    localRawWidth = Math.max(mode.getPhysicalHeight(), mode.getPhysicalWidth());
                    localRawHeight = Math.min(mode.getPhysicalHeight(), mode.getPhysicalWidth());
                } else {
                    localRawWidth = LayoutUtil.getRealWindowWidth(Utils.getApp());
                    localRawHeight = LayoutUtil.getRealWindowHeight(Utils.getApp());
                }
            } else {
                localRawHeight = LayoutUtil.getRealWindowHeight(Utils.getApp());
                localRawWidth = LayoutUtil.getRealWindowWidth(Utils.getApp());
            }

            // The navigation bar height is taken off the longer side: e.g. 1080x2340 with a 126 px
            // bar gives a drag area of 1080x2214, so the clamp keeps the toolbar 126 px short of
            // that edge.
            if (localRawHeight > localRawWidth) {
                // portrait mode
                localRawHeight -= LayoutUtil.getNavigationBarHeight(Utils.getApp());
            } else {
                // landscape mode
                localRawWidth -= LayoutUtil.getNavigationBarHeight(Utils.getApp());
            }

            getMovingCoordinates(e1, e2, localRawWidth, localRawHeight);

            // Dragging closes any open popup, since its position was computed from the toolbar's
            // old position.
            if (isColorPickViewShow) {
                hideColorPickView();
            }
            if (isAnnotationSettingViewShow) {
                hideAnnotationSettingView();
            }

            return true;
        }

        @Override
        public void onTouchEventUp() {
            // Resetting to -1 makes the next drag take its reference point from that gesture's
            // first event.
            mLastRawX = -1;
            mLastRawY = -1;
        }

        /**
         * 获取移动的目标坐标
         *
         * @param startEvent        MotionEvent
         * @param moveEvent         MotionEvent
         * @param localRawWidth    宽度
         * @param localRawHeight    高度
         */
        private void getMovingCoordinates(MotionEvent startEvent, MotionEvent moveEvent, int localRawWidth, int localRawHeight) {
            float endX;
            float endY;
            // The bounds check uses the toolbar's measured size, not the layout params' width and
            // height.
            int toolbarWidth = mAnnotationToolbarView.getWidth();
            int toolbarHeight = mAnnotationToolbarView.getHeight();
            // The fields are floats, so -1 is detected with a tolerance; at the start of a drag
            // the reference is the first event, and later it is the previous scroll position.
            if (Math.abs(mLastRawX + 1.0f) < 1e-7 || Math.abs(mLastRawY + 1.0f) < 1e-7) {
                mLastRawX = startEvent.getRawX();
                mLastRawY = startEvent.getRawY();
            }
            endX = moveEvent.getRawX();
            endY = moveEvent.getRawY();

            float moveFactX = endX - mLastRawX;
            float moveFactY = endY - mLastRawY;

            // Clamps the move so the toolbar stays inside the drag area. Example: x = 30, width
            // 1020, area width 1080 and a move of +50 would put the right edge at 1100, so
            // moveFactX becomes 1080 - 1020 - 30 = 30 and x ends at 60.
            if (mToolbarLayoutParams.x + moveFactX < 0) {
                moveFactX = -mToolbarLayoutParams.x;
            } else if ((mToolbarLayoutParams.x + moveFactX + toolbarWidth) > localRawWidth) {
                moveFactX = localRawWidth - toolbarWidth - mToolbarLayoutParams.x;
            }

            // Same clamp vertically, with y measured from the top edge under the LEFT|TOP gravity.
            if (mToolbarLayoutParams.y + moveFactY < 0) {
                moveFactY = -mToolbarLayoutParams.y;
            } else if ((mToolbarLayoutParams.y + moveFactY + toolbarHeight) > localRawHeight) {
                moveFactY = localRawHeight - toolbarHeight - mToolbarLayoutParams.y;
            }

            // Float deltas are added to int fields, so fractions are dropped at each step while
            // mLastRawX/Y keep the exact pointer position.
            mToolbarLayoutParams.x += moveFactX;
            mToolbarLayoutParams.y += moveFactY;
            // Only the toolbar window moves here; the popups were hidden in onScroll and are
            // placed again on their next show.
            mWindowManager.updateViewLayout(mAnnotationToolbarView, mToolbarLayoutParams);

            mLastRawX = endX;
            mLastRawY = endY;
        }
    }

    /**
     * 根据标注菜单栏的位置更新色环的位置
     */
    private void updateColorPickViewLayout() {
        // 1.色环不显示时，不修改
        if (mAnnotationToolbarView == null
            || mColorPickView == null || mColorPickView.getVisibility() == View.GONE) {
            HCLog.w(TAG, "updateColorPickViewLayout error ");
            return;
        }
        if (mColorPickWindowParams == null || mToolbarLayoutParams == null) {
            HCLog.w(TAG, "updateColorPickViewLayout error ");
            return;
        }

        // 2.色环显示时，更新
        if (mSetting == null) {
            HCLog.w(TAG, "updateColorPickViewLayout error ");
            return;
        }
        // The toolbar is split into equal slots, six when the settings button is visible and five
        // otherwise, and the list is centred over the leftmost slot. Example: width 1020 gives six
        // slots of 170 px; with a list width of 108, offset = (170 - 108) / 2 = 31, so x = toolbar
        // x + 31.
        int denominator = (mSetting.getVisibility() == View.VISIBLE) ? 6 : 5;
        int offset = (mToolbarLayoutParams.width / denominator - mColorPickWindowParams.width) / 2;
        mColorPickWindowParams.x = mToolbarLayoutParams.x + offset;
        mColorPickWindowParams.gravity = Gravity.START | Gravity.TOP;
        // The list goes 10 dp above the toolbar when the toolbar's y exceeds the list height,
        // otherwise 10 dp below it. Example at 3.0 density: toolbar y 1494 and list height 432
        // give y = 1494 - 432 - 30 = 1032.
        if (mToolbarLayoutParams.y > mColorPickWindowParams.height) {
            mColorPickWindowParams.y = mToolbarLayoutParams.y - mColorPickWindowParams.height - DensityUtil.dp2px(10.0f);
        } else {
            mColorPickWindowParams.y = mToolbarLayoutParams.y + mToolbarLayoutParams.height + DensityUtil.dp2px(10.0f);
        }
        mWindowManager.updateViewLayout(mColorPickView, mColorPickWindowParams);
    }

    private void updateTipsLayout() {
        if (mToolbarLayoutParams == null || mAnnotationSettingWindowParams == null || mTipsLayoutParams == null || mTipsView == null) {
            HCLog.e(TAG, "updateTipsLayout error ");
            return;
        }
        // The tip is centred unless the middle 24 dp band of the screen overlaps the span from the
        // settings box's top to the toolbar's bottom; then it sits 96 dp above the bottom.
        // Example: a 2340 px height at 3.0 density gives the band 1134..1206, which lies above a
        // settingY of 1320, so the tip is centred.
        int toolbarY2 = mToolbarLayoutParams.y + mToolbarLayoutParams.height;
        // This is the y last stored by updateAnnotationSettingViewLayout; if the box has never
        // been shown it is still the LayoutParams default of 0.
        int settingY = mAnnotationSettingWindowParams.y;

        int dp24 = DensityUtil.dp2px(24.0f);
        int screenMiddleY1 = mScreenHeight / 2 - dp24 / 2;
        int screenMiddleY2 = mScreenHeight / 2 + dp24 / 2;

        boolean showInCenter = screenMiddleY2 < settingY || screenMiddleY1 > toolbarY2;

        if (showInCenter) {
            mTipsLayoutParams.gravity = Gravity.CENTER;
            mTipsLayoutParams.x = 0;
            mTipsLayoutParams.y = 0;
        } else {
            mTipsLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            mTipsLayoutParams.x = 0;
            mTipsLayoutParams.y = DensityUtil.dp2px(96.0f);
        }
        mWindowManager.updateViewLayout(mTipsView, mTipsLayoutParams);
    }

    /**
     * 根据标注菜单栏的位置更新权限设置框的位置
     */
    private void updateAnnotationSettingViewLayout() {
        // 1.权限设置框不显示时，不修改
        if (mAnnotationToolbarView == null || mAnnotationSettingView == null
            || mAnnotationSettingView.getVisibility() == View.GONE
            || mAnnotationSettingWindowParams == null || mToolbarLayoutParams == null) {
            HCLog.e(TAG, "updateAnnotationSettingViewLayout error ");
            return;
        }

        // 2.权限设置框显示时，更新
        mAnnotationSettingWindowParams.x = mScreenWidth - mToolbarLayoutParams.x - mToolbarLayoutParams.width;
        mAnnotationSettingWindowParams.gravity = Gravity.END | Gravity.TOP;
        // Same above-or-below rule as the colour list, using the box's 48 dp height.
        if (mToolbarLayoutParams.y > mAnnotationSettingWindowParams.height) {
            mAnnotationSettingWindowParams.y =
                mToolbarLayoutParams.y - mAnnotationSettingWindowParams.height - DensityUtil.dp2px(10.0f);
        } else {
            mAnnotationSettingWindowParams.y = mToolbarLayoutParams.y + mToolbarLayoutParams.height + DensityUtil.dp2px(10.0f);
        }
        mWindowManager.updateViewLayout(mAnnotationSettingView, mAnnotationSettingWindowParams);
    }

    /**
     * Removes the windows synchronously and clears the references; synchronized keeps two destroy
     * calls on the same instance from interleaving.
     */
    public synchronized void destroy() {
        HCLog.i(TAG, " enter destroy ");
        try {
            if (mWindowManager != null) {
                if (mFullScreenTransView != null) {
                    mWindowManager.removeViewImmediate(mFullScreenTransView);
                }
                if (mAnnotationDrawingView != null) {
                    // The drawing view is released before its window is removed.
                    mAnnotationDrawingView.onRelease();
                    mWindowManager.removeViewImmediate(mAnnotationDrawingView);
                }
                if (mAnnotationToolbarView != null) {
                    mWindowManager.removeViewImmediate(mAnnotationToolbarView);
                }

                if (mDismissView != null) {
                    mWindowManager.removeViewImmediate(mDismissView);
                }

                if (mColorPickView != null) {
                    mWindowManager.removeViewImmediate(mColorPickView);
                }

                if (mAnnotationSettingView != null) {
                    mWindowManager.removeViewImmediate(mAnnotationSettingView);
                }

                // The pending tips timer is disposed before the tips window is removed.
                if (mTipsDisposable != null && !mTipsDisposable.isDisposed()) {
                    mTipsDisposable.dispose();
                }

                if (mTipsView != null) {
                    mWindowManager.removeViewImmediate(mTipsView);
                }
            }
        } catch (Exception e) {
            HCLog.e(TAG, " destory Exception " + e.toString());
        } finally {
            mFullScreenTransView = null;
            mAnnotationDrawingView = null;
            mAnnotationToolbarView = null;
            mToolbarLayoutParams = null;
            mColorPickView = null;
            mDismissView = null;
            mColorPickWindowParams = null;
            isColorPickViewShow = false;
            mAnnotationSettingView = null;
            mAnnotationSettingWindowParams = null;
            mAnnotationSettingPermissionSwitch = null;
            isAnnotationSettingViewShow = false;
            mTipsView = null;
            mTipsLayoutParams = null;
            HCLog.i(TAG, " leave destroy ");
        }
    }

    /**
     * getScreenOrientation must run first because the add methods read the screen size and
     * orientation; addDismissView must precede addColorPickView because it builds the colour list,
     * and the toolbar is added last so it stacks above the other windows.
     */
    private void init() {
        HCLog.i(TAG, " enter init ");
        getScreenOrientation();
        addFullScreenTransView();
        addAnnotationDrawingView();
        addTipsView();
        addDismissView();
        addColorPickView();
        addAnnotationSettingView();
        addAnnotationToolbarView();
    }

    private void updateSelectColor(int color) {
        HCLog.i(TAG, "userClick select color: " + color);
        if (mColor != null) {
            int resId = anntationHelper.getAnnoColorImg(color);
            mColor.setIconBackgroundResource(resId);
        }

        AnnotTypeModel type = new AnnotTypeModel();
        type.setType(2);
        // The picked colour is mapped to the value sent with type 2; a 0 from the map is replaced
        // with a fixed default value.
        int colorSeek = anntationHelper.getColorMap().get(color);
        if (colorSeek == 0) {
            // 默认颜色
            colorSeek = -213169153;
        }
        type.setValue(colorSeek);

        // 换色环自动换笔
        if (mPen != null) {
            // Choosing a colour also makes the pen active with the matching pen icon and deselects
            // erase, even when erase was the active tool.
            int resId = anntationHelper.getAnnoPenImg(color);
            mPen.setIconBackgroundResource(resId);
            mPen.setSelected(true);
            mSelectedButton = mPen;
        }
        if (mErase != null) {
            mErase.setSelected(false);
        }

        if (mAnnotationDrawingView != null) {
            mAnnotationDrawingView.handleAnnotSwitch(type);
        }
    }

    private void getScreenOrientation() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager localWindowManager = (WindowManager)(Utils.getApp().getSystemService(
            Context.WINDOW_SERVICE));
        if (localWindowManager == null) {
            HCLog.e(TAG, "localWindowManager is null");
            return;
        }

        // Same measurement as the drag listener: on a tablet in magic window or PC freeform mode
        // the longer physical side becomes the width; every other case uses the real window size.
        if (LayoutUtil.isTablet(Utils.getApp())) {
            // 此处isUsePcfreeform和isUseMagic互斥
            if ((LayoutUtil.isUseMagicWindow(Utils.getApp()) || LayoutUtil.isUsePcfreeform(Utils.getApp()))
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Display d = localWindowManager.getDefaultDisplay(); // 为获取屏幕宽、高
                Display.Mode mode = d.getMode();
                d.getRealMetrics(metrics);
                mScreenWidth = Math.max(mode.getPhysicalHeight(), mode.getPhysicalWidth());
                mScreenHeight = Math.min(mode.getPhysicalHeight(), mode.getPhysicalWidth());
            } else {
                mScreenWidth = LayoutUtil.getRealWindowWidth(Utils.getApp());
                mScreenHeight = LayoutUtil.getRealWindowHeight(Utils.getApp());
            }
        } else {
            mScreenHeight = LayoutUtil.getRealWindowHeight(Utils.getApp());
            mScreenWidth = LayoutUtil.getRealWindowWidth(Utils.getApp());
        }

        HCLog.i(TAG, "screenHeight: " + mScreenHeight + "screenWidth: " +
            mScreenWidth + " isInMagicWindow: " + LayoutUtil.isUseMagicWindow(mContext));

        // The orientation given to the windows is always SCREEN_ORIENTATION_LOCKED, whatever sizes
        // were measured.
        mOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED;

        HCLog.i(TAG, " getScreenOrientation orientation: " + mOrientation + " (0: LANDSCAPE 1: PORTRAIT)");
    }

    /**
     * Needs both SDK support for the permission switch and an active screen share; it is evaluated
     * only when the toolbar is built.
     */
    private boolean supportAnnotationPermission() {
        // SDK支持标注权限开关 && 当前共享中，才显示设置按钮
        boolean isSupport = PrivateNativeSDK.getPrivateConfStateApi().getSupportAnnotationPermission() &&
            ScreenShareManager.getInstance().isScreenSharing();

        HCLog.i(TAG, " supportAnnotationPermission: " + isSupport);

        return isSupport;
    }
}
