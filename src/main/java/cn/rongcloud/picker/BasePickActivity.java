/*
 * Base screen for picking staff. The static starters pack the initial checked ids, uncheckable
 * ids, limit, self-check flag and origin into an intent, and onCreate hands them to the shared
 * PickManager singleton, which holds the selection while this activity listens for changes.
 * Subclasses supply the content fragment and decide what confirming does with the picked ids. Each
 * selection change refreshes the count and the confirm button. Confirming reads the ids from
 * PickManager, asks first when there are ten or more, then passes the ids, and any list from
 * getCheckedContaceExcludeStaff, to the subclass hooks. Closing or backing out ends the pick
 * session through shutdownPick.
 */
package cn.rongcloud.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.rongcloud.contact.R;
import cn.rongcloud.picker.organization.PickedStaffListActivity;
import cn.rongcloud.rce.lib.conference.model.PhoneContact;
import cn.rongcloud.searchx.BaseSearchableActivity2;
import cn.rongcloud.searchx.SearchSupportActivity;
import cn.rongcloud.searchx.common.OnBackPressedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Subclasses must implement onResolvePickFragment and onClickConfirmButton(List). The activity is
 * registered on PickManager as its PickStaffListener in onCreate, so selection callbacks arrive
 * here.
 */
public abstract class BasePickActivity extends BaseSearchableActivity2
        implements PickStaffListener, View.OnClickListener, FragmentManager.OnBackStackChangedListener, SearchSupportActivity {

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

    /**
     * Extra key for the integer origin value that both starters write into the intent.
     */
    public static final String FROM = "from";

    /**
     * Starts the picker without a request code, so nothing set on confirm comes back to the
     * caller's onActivityResult.
     */
    public static void startPickActivity(Context context, Class<? extends BasePickActivity> pickerClass, ArrayList<String> initialCheckedIds, ArrayList<String> uncheckableIds, int limit, int selfCheckFlag, int from) {
        Intent intent = buildStartPickIntent(context, pickerClass, initialCheckedIds, uncheckableIds, limit, selfCheckFlag, from);
        context.startActivity(intent);
    }

    public static PickerBuilder newPickerBuilder() {
        return new PickerBuilder();
    }

    public static class PickerBuilder {
        private Class<? extends BasePickActivity> clazz;

        public PickerBuilder pickerClass() {

            return this;
        }

        public PickerBuilder limit() {
            return this;
        }

        public void pick() {

        }

    }

    /**
     * Builds the same intent as startPickActivity but starts it for a result, so whatever the
     * subclass sets on confirm reaches the caller under requestCode.
     */
    public static void startPickActivityForResult(Activity activity, Class<? extends BasePickActivity> pickerClass, int requestCode, ArrayList<String> initialCheckedIds, ArrayList<String> uncheckableIds, int limit, int selfCheckFlag, int from) {
        Intent intent = buildStartPickIntent(activity, pickerClass, initialCheckedIds, uncheckableIds, limit, selfCheckFlag, from);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Each argument goes under its key constant, and setupPickManager reads the same keys back.
     */
    private static Intent buildStartPickIntent(Context context, Class<? extends BasePickActivity> pickerClass, ArrayList<String> initialCheckedIds, ArrayList<String> uncheckableIds, int limit, int selfCheckFlag, int from) {
        Intent intent = new Intent(context, pickerClass);
        intent.putExtra(INITIAL_CHECKED_IDS, initialCheckedIds);
        intent.putExtra(UN_CHECKABLE_IDS, uncheckableIds);
        intent.putExtra(LIMIT, limit);
        intent.putExtra(SELF_CHECK_FLAG, selfCheckFlag);
        intent.putExtra(FROM, from);
        return intent;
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
    protected LinearLayout summaryLinearLayout;
    protected TextView confirmTextView;
    protected ImageView ivClose;
    /**
     * Shared PickManager singleton holding the selection; onCreate assigns it before any other
     * method here reads it.
     */
    private PickManager pickManager;
    /**
     * On recreation from saved state, setupPickManager is skipped, so onCreate reads this value
     * from the intent directly.
     */
    private int selfCheckFlag = PickManager.SELF_CHECKABLE;
    private boolean isSaveInstance = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view lookups below rely on the layout being in place once super.onCreate returns.
        super.onCreate(savedInstanceState);
        ivClose = findViewById(R.id.iv_close);
        // The close icon ends the pick session before finishing. This is the same cleanup
        // onBackPressed does when no fragment consumes the back press.
        ivClose.setOnClickListener(v -> {
            onPickManagerShutDown();
            finish();
        });
        countTextView = findViewById(R.id.selectedContactsCountTextView);
        countTextView.setOnClickListener(this);
        summaryLinearLayout = findViewById(R.id.summaryLinearLayout);
        confirmTextView = findViewById(R.id.confirmButton);
        confirmTextView.setOnClickListener(this);

        pickManager = PickManager.getInstance();
        // On a fresh start the intent configures PickManager. On recreation only selfCheckFlag is
        // reread, and the PickManager selection is not reset here.
        if (savedInstanceState == null) {
            setupPickManager(getIntent());
        } else {
            selfCheckFlag = getIntent().getIntExtra(SELF_CHECK_FLAG, PickManager.SELF_UNCHECKABLE);
        }
        // Registered in both branches so the callbacks reach a recreated instance too.
        pickManager.setPickStaffListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputes the count from PickManager on each resume, so changes made to the shared
        // selection while another screen was on top are shown.
        updateCountView();
    }

    private void setupPickManager(Intent activityIntent) {
        ArrayList<String> initialCheckedIds = activityIntent.getStringArrayListExtra(INITIAL_CHECKED_IDS);
        ArrayList<String> uncheckableIds = activityIntent.getStringArrayListExtra(UN_CHECKABLE_IDS);
        // With no limit extra the limit is Integer.MAX_VALUE. With no flag extra self is treated
        // as SELF_UNCHECKABLE, not the field default.
        int limit = activityIntent.getIntExtra(LIMIT, Integer.MAX_VALUE);
        selfCheckFlag = activityIntent.getIntExtra(SELF_CHECK_FLAG, PickManager.SELF_UNCHECKABLE);
        pickManager = PickManager.getInstance();
        initPickManager(initialCheckedIds, uncheckableIds, limit);

    }

    /**
     * Overridable start of the session; it relies on selfCheckFlag already being set by
     * setupPickManager.
     */
    protected void initPickManager(ArrayList<String> initialCheckedIds, List<String> uncheckableIds, int limit) {
        pickManager.startPick(initialCheckedIds, uncheckableIds,
                limit, selfCheckFlag);
    }

    @Override
    public void onBackPressed() {
        Fragment topFragment = getSupportFragmentManager().findFragmentById(R.id.container);

        // dropPop stays true unless the top fragment reports that it consumed back. For example, a
        // fragment returning true from onBackPressed keeps the activity open and the pick session
        // alive.
        boolean dropPop = true;

        if (topFragment instanceof OnBackPressedListener) {
            dropPop = !((OnBackPressedListener) topFragment).onBackPressed();
        }
        if (dropPop) {
            onPickManagerShutDown();
            super.onBackPressed();
        }
    }

    /**
     * Overridable cleanup that ends the PickManager session; it runs from the close icon and from
     * unconsumed back presses.
     */
    protected void onPickManagerShutDown() {
        pickManager.shutdownPick();
    }

    @Override
    protected int onResolveContentLayout() {
        return R.layout.rce_contactx_module_pick_activity;
    }

    @Override
    protected Fragment onResolveContentFragment() {
        return onResolvePickFragment();
    }

    /**
     * 根据实现类的请求，由子类处理，返回Fragment
     */
    protected abstract Fragment onResolvePickFragment();

    @Override
    public void onPickStaff(List<String> checkedIds, boolean isCheck) {
        updateCountView();
    }

    @Override
    public void onPickStaffOverMaxLimit(int limitNum) {
        // Shows the limit number reported by PickManager in a short toast.
        Toast.makeText(this, getString(R.string.rce_pick_max_number, limitNum),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.selectedContactsCountTextView) {
            onPickSummaryViewClick();
        } else if (v.getId() == R.id.confirmButton) {
            onClickConfirmButton();
        }
    }

    /**
     * 刷新选择统计状态，包括被选择的人数统计、确定按钮的点击可用状态刷新
     */
    protected void updateCountView() {
        // Reads getCheckedStaffIds, not the include-self set that onClickConfirmButton reads when
        // self is checkable, so the two counts can differ.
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
        // Zero disables and greys both views, so the summary cannot open the picked list and
        // confirm cannot fire on an empty selection. Otherwise the confirm label carries the
        // count, e.g. 3 fills the with-count string with 3.
        if (count == 0) {
            countTextView.setEnabled(false);
            confirmTextView.setEnabled(false);
            countTextView.setTextColor(getResources().getColor(R.color.rce_gray));
            confirmTextView.setTextColor(getResources().getColor(R.color.rce_gray));
            confirmTextView.setText(R.string.rce_confirm);
        } else {
            countTextView.setEnabled(true);
            confirmTextView.setEnabled(true);
            countTextView.setTextColor(getResources().getColor(R.color.easy_blue_main));
            confirmTextView.setTextColor(getResources().getColor(R.color.white));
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
        Set<String> checkedIds = pickManager.getCheckedStaffIds();
        // A null or empty selection opens nothing.
        if (checkedIds == null || checkedIds.isEmpty()) {
            return;
        }
        Intent intent = new Intent(this, PickedStaffListActivity.class);
        // If this screen returns RESULT_OK, onActivityResult runs the confirm flow.
        startActivityForResult(intent, REQUEST_CODE_REMOVE_SELECTED);

    }

    /**
     * 选人结果的确定提交按钮
     */
    public void onClickConfirmButton() {
        Set<String> checkedIds = null;
        int count = 0;
        // When self is checkable, the ids come from the include-self set and count is one less
        // than its size. For example, 11 ids give a count of 10, which shows the dialog.
        if (selfCheckFlag == PickManager.SELF_CHECKABLE) {// 可以计入自己
            checkedIds = pickManager.getCheckedStaffIdsIncludeSelf();
            count = checkedIds.size() - 1;
        } else {
            checkedIds = pickManager.getCheckedStaffIds();
            count = checkedIds.size();
        }
        // Copied into a new ArrayList, so the ids handed to subclasses are fixed at click time
        // even if the PickManager set changes while the dialog is open.
        final List<String> checkedList = new ArrayList<>(checkedIds);
        ArrayList<PhoneContact> listCheckedExpectStaff = PickManager.getInstance().getCheckedContaceExcludeStaff();
        // Ten or more asks first, and Cancel does nothing, leaving the selection as it is. Below
        // ten, the id overload runs at once, followed by the phone-contact overload when that list
        // is non-null.
        if (count >= 10) {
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

    /**
     * Required subclass hook receiving the picked ids; it runs before the phone-contact overload
     * on every confirm path.
     */
    protected abstract void onClickConfirmButton(List<String> checkedList);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picked-list request with RESULT_OK re-enters confirm; any other result just
        // falls through to super.
        if (requestCode == REQUEST_CODE_REMOVE_SELECTED && resultCode == Activity.RESULT_OK) {
            // if complete get all checked staff.
            onClickConfirmButton();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取自己本身是否可选的flag
     */
    public int getSelfCheckFlag() {
        // Returns the flag read from the intent in onCreate.
        return selfCheckFlag;
    }

    @Override
    public void updateActionBar(boolean isChangeTitle, String title, String actionBarHintTitle, String actionBarRightText) {
        super.updateActionBar(isChangeTitle, title, actionBarHintTitle, actionBarRightText);
    }

    @Override
    public void onBackStackChanged() {
        super.onBackStackChanged();

        // A non-empty back stack shows the close icon and gives the search bar a white background.
        // At the root the icon hides and the bar uses the search_contact_bg drawable.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            ivClose.setVisibility(View.VISIBLE);
            search_contact_parent.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            ivClose.setVisibility(View.GONE);
            search_contact_parent.setBackground(getDrawable(R.drawable.search_contact_bg));
        }

    }
}
