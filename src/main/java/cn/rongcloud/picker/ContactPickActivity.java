/*
 * Standalone staff picker that inflates its own layout and hosts ContactPickFragment in
 * FROM_MULTI_PICK mode. It configures the shared PickManager from the start extras and listens for
 * selection changes to keep the count and confirm button current. Confirming reads ids from
 * PickManager and asks first at ten or more. It then returns the ids to the caller as a RESULT_OK
 * intent under PICKED_IDS and finishes. The picked-staff list screen can trigger the same confirm
 * path when it returns RESULT_OK.
 */
package cn.rongcloud.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.rongcloud.contact.R;
import cn.rongcloud.picker.organization.PickedStaffListActivity;
import cn.rongcloud.rce.lib.conference.model.PhoneContact;

import com.gyf.immersionbar.ImmersionBar;
import com.valnovik.base.activity.BaseBaseActivity;
import com.valnovik.component.router.RouterManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Registered on PickManager in onCreate as the PickStaffListener, so selection callbacks land
 * here.
 */
public class ContactPickActivity extends BaseBaseActivity implements PickStaffListener, View.OnClickListener {

    /**
     * 选人页面启动参数key，包括启动选人页面可以传递的所有参数
     * <p>
     * 已经选择的人员
     */
    public static final String INITIAL_CHECKED_IDS = "initialCheckedIds";

    /**
     * 启动选人页面可以传递的选人参数
     * <p>
     * 不可操作的选择项，用户不可操作此类型选人选择项
     */
    public static final String UN_CHECKABLE_IDS = "uncheckableIds";

    /**
     * <p>
     * 启动选人页面可以传递的选人参数
     * <p>
     * 选人最大数
     */
    public static final String LIMIT = "limit";

    /**
     * <p>
     * 启动选人页面是否限制操作本人
     *
     * @see {@link PickManager#SELF_UNCHECKABLE}
     * @see {@link PickManager#SELF_CHECKABLE}
     */
    public static final String SELF_CHECK_FLAG = "selfCheckFlag";

    /**
     * 选人点击确定的回调，回调参数的key
     */
    public static final String PICKED_IDS = "pickedIds";

    public static final String FROM = "from";

    /**
     * Starts through RouterManager with the options bundle rather than with a request code.
     */
    public static void start(Context context, ArrayList<String> initialCheckedIds,
                             ArrayList<String> uncheckableIds,
                             int limit, int selfCheckFlag, int from) {
        Bundle bundle = buildStartPickBundle(initialCheckedIds,
                uncheckableIds,
                limit, selfCheckFlag, from);
        RouterManager.goActivity(context, ContactPickActivity.class, bundle);
    }

    public static void startForResult(Activity activity,
                                      int requestCode,
                                      ArrayList<String> initialCheckedIds,
                                      ArrayList<String> uncheckableIds,
                                      int limit,
                                      int selfCheckFlag,
                                      int from) {
        Bundle option = buildStartPickBundle(initialCheckedIds,
                uncheckableIds,
                limit,
                selfCheckFlag,
                from);

        // The bundle is copied into the intent's extras, so setupPickManager reads it back with
        // getStringArrayListExtra and getIntExtra under the same keys.
        Intent intent = new Intent(activity, ContactPickActivity.class);
        intent.putExtras(option);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Keys match the constants that setupPickManager reads.
     */
    private static Bundle buildStartPickBundle(ArrayList<String> initialCheckedIds,
                                               ArrayList<String> uncheckableIds,
                                               int limit, int selfCheckFlag, int from) {
        Bundle options = new Bundle();
        options.putStringArrayList(INITIAL_CHECKED_IDS, initialCheckedIds);
        options.putStringArrayList(UN_CHECKABLE_IDS, uncheckableIds);
        options.putInt(LIMIT, limit);
        options.putInt(SELF_CHECK_FLAG, selfCheckFlag);
        options.putInt(FROM, from);
        return options;
    }

    /**
     * 请求页面列表项跳转页面的requestCode
     */
    private static final int REQUEST_CODE_REMOVE_SELECTED = 0;
    /**
     * 选人界面可以选择的最大人数
     */
    private static final int MAX_LIMIT = 3000;

    protected TextView countTextView;
    protected RelativeLayout summaryLinearLayout;
    protected TextView confirmTextView;
    private PickManager pickManager;
    /**
     * Root view whose background follows whether a fragment sits in fl_outer_container.
     */
    private LinearLayout llRootContainer;
    private int selfCheckFlag = PickManager.SELF_CHECKABLE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This class inflates its own layout, so it must be set before the view lookups below.
        setContentView(R.layout.activity_base_pick2);
        llRootContainer = findViewById(R.id.ll_root_container);
        countTextView = findViewById(R.id.tv_summary);
        countTextView.setOnClickListener(this);
        summaryLinearLayout = findViewById(R.id.summaryLinearLayout);
        confirmTextView = findViewById(R.id.tv_confirm);
        confirmTextView.setOnClickListener(this);

        pickManager = PickManager.getInstance();
        // A fresh start configures PickManager from the intent. Recreation only rereads
        // selfCheckFlag and leaves the PickManager selection untouched here.
        if (savedInstanceState == null) {
            setupPickManager(getIntent());
        } else {
            selfCheckFlag = getIntent().getIntExtra(SELF_CHECK_FLAG, PickManager.SELF_UNCHECKABLE);
        }
        // Registered in both branches so a recreated instance still gets the callbacks.
        pickManager.setPickStaffListener(this);

        // Only a fresh start adds the picker; on recreation the restored one is kept.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_outer_container, ContactPickFragment.newInstance(ContactPickFragment.FROM_MULTI_PICK))
                    .commit();
        }

        // On each back stack change, a fragment in the outer container gives an opaque white root
        // and none gives the search_contact_bg drawable. The initial replace is not added to the
        // back stack, so this runs only on later changes.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_outer_container);
            if (fragment != null) {
                llRootContainer.setBackgroundColor(0xffffffff);
            } else {
                llRootContainer.setBackgroundResource(R.drawable.search_contact_bg);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        updateCountView();
    }

    private void setupPickManager(Intent activityIntent) {
        ArrayList<String> initialCheckedIds = activityIntent.getStringArrayListExtra(INITIAL_CHECKED_IDS);
        ArrayList<String> uncheckableIds = activityIntent.getStringArrayListExtra(UN_CHECKABLE_IDS);
        // A missing limit means Integer.MAX_VALUE. A missing flag means SELF_UNCHECKABLE, not the
        // field default SELF_CHECKABLE.
        int limit = activityIntent.getIntExtra(LIMIT, Integer.MAX_VALUE);
        selfCheckFlag = activityIntent.getIntExtra(SELF_CHECK_FLAG, PickManager.SELF_UNCHECKABLE);
        pickManager = PickManager.getInstance();
        initPickManager(initialCheckedIds, uncheckableIds, limit);

    }

    protected void initPickManager(ArrayList<String> initialCheckedIds, List<String> uncheckableIds, int limit) {
        pickManager.startPick(initialCheckedIds, uncheckableIds,
                limit, selfCheckFlag);
    }

    /**
     * Overridable hook that ends the PickManager session.
     */
    protected void onPickManagerShutDown() {
        pickManager.shutdownPick();
    }

    @Override
    public void onPickStaff(List<String> checkedIds, boolean isCheck) {
        updateCountView();
    }

    @Override
    public void onPickStaffOverMaxLimit(int limitNum) {
        Toast.makeText(this, getString(R.string.rce_pick_max_number, limitNum),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * The cast holds for the call from onClickConfirmButton(), which always passes a new
     * ArrayList. The caller reads the ids under PICKED_IDS. finish runs before the phone-contact
     * overload, which is empty here.
     */
    protected void onClickConfirmButton(List<String> checkedList) {
        Intent result = new Intent();
        result.putStringArrayListExtra(PICKED_IDS, (ArrayList<String>) checkedList);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onClick(View v) {
        // The summary text opens the picked list, and the confirm text runs the confirm flow.
        if (v.getId() == R.id.tv_summary) {
            onPickSummaryViewClick();
        } else if (v.getId() == R.id.tv_confirm) {
            onClickConfirmButton();
        }
    }

    /**
     * 刷新选择统计状态，包括被选择的人数统计、确定按钮的点击可用状态刷新
     */
    protected void updateCountView() {
        Set<String> checkedStaffIds = pickManager.getCheckedStaffIds();
        countTextView.setText(getString(R.string.rce_selected_contacts_count, checkedStaffIds.size()));
        updateCountEnable(checkedStaffIds.size());
    }

    /**
     * 确定按钮是否可用的状态更新
     *
     * @param count 被选中的人员数量
     */
    protected void updateCountEnable(int count) {
        // With zero picked, both views are disabled and confirm shows the plain label. Otherwise
        // confirm shows the count, e.g. 3 picked fills the with-count string with 3. Colours are
        // left to the layout.
        if (count == 0) {
            countTextView.setEnabled(false);
            confirmTextView.setEnabled(false);
            confirmTextView.setText(R.string.rce_confirm);
        } else {
            countTextView.setEnabled(true);
            confirmTextView.setEnabled(true);
            confirmTextView.setText(getString(R.string.contact_confirm_with_count, count));
        }
    }

    /**
     * 选择项统计的点击，会打开已选择人员页面
     */
    protected void onPickSummaryViewClick() {
        startCheckedContactListActivity();
    }

    /**
     * 启动查看已选人员集合的页面
     */
    private void startCheckedContactListActivity() {
        // A null or empty selection opens nothing.
        Set<String> checkedIds = pickManager.getCheckedStaffIds();
        if (checkedIds == null || checkedIds.isEmpty()) {
            return;
        }
        Intent intent = new Intent(this, PickedStaffListActivity.class);
        startActivityForResult(intent, REQUEST_CODE_REMOVE_SELECTED);

    }

    /**
     * 选人结果的确定提交按钮
     */
    public void onClickConfirmButton() {

        Set<String> checkedIds = null;
        int count = 0;
        // When self is checkable, count is one less than the include-self set's size. For example,
        // 11 ids give 10, which shows the dialog.
        if (selfCheckFlag == PickManager.SELF_CHECKABLE) {// 可以计入自己
            checkedIds = pickManager.getCheckedStaffIdsIncludeSelf();
            count = checkedIds.size() - 1;
        } else {
            checkedIds = pickManager.getCheckedStaffIds();
            count = checkedIds.size();
        }
        // Copied so the returned ids are fixed at click time even if PickManager changes while the
        // dialog is open.
        final List<String> checkedList = new ArrayList<>(checkedIds);
        ArrayList<PhoneContact> listCheckedExpectStaff = PickManager.getInstance().getCheckedContaceExcludeStaff();
        // Cancel in the dialog returns nothing and keeps the picker open. Otherwise the id
        // overload sets the result first, then the phone-contact overload runs if its list is
        // non-null.
        if (count >= 10) {// 达到10人时提示
            showCheckedStaffCount(count, (dialog, which) -> {
                onClickConfirmButton(checkedList);
                if (null != listCheckedExpectStaff) {
                    onClickConfirmButton(checkedList, listCheckedExpectStaff);
                }
            });
        } else {
            onClickConfirmButton(checkedList);
            if (null != listCheckedExpectStaff) {
                onClickConfirmButton(checkedList, listCheckedExpectStaff);
            }
        }
    }

    //联系人号码
    protected void onClickConfirmButton(List<String> checkedList, ArrayList<PhoneContact> listCheckedExpectStaff) {
    }

    /**
     * The message shows count, and only the positive button runs the listener.
     */
    private void showCheckedStaffCount(int count, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.rce_tips)
                .setMessage(getString(R.string.rce_select_contact_hint, count))
                .setPositiveButton(R.string.rc_confirm, listener)
                .setNegativeButton(R.string.rc_cancel, (dialog, which) -> {
                })
                .create()
                .show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK from PickedStaffListActivity reruns confirm, which may show the dialog again
        // at ten or more before returning the result.
        if (requestCode == REQUEST_CODE_REMOVE_SELECTED && resultCode == Activity.RESULT_OK) {
            // if complete get all checked staff.
            onClickConfirmButton();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void setStatusBarStyle() {
        // Transparent status bar with dark status text and icons.
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
    }
}
