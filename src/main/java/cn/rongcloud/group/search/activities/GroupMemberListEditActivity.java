/*
 * Turns the group member list into a picker for removing members. Tapping a row's check toggles
 * its id in checkedList, and the check state the fragments show is read back from that list. Each
 * toggle runs notifyDateSetChanged, which refreshes both fragments, the bottom bar counts and a
 * horizontal preview of the selected ids. Removal is confirmed through either the delete text's
 * prompt or the confirm button's bottom dialog. Both send checkedList to the server and finish
 * with RESULT_OK on success. Tapping a row instead opens the member's detail screen and refreshes
 * their group nickname in the background.
 */
package cn.rongcloud.group.search.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.R;
import cn.rongcloud.contact.StaffDetailActivity;
import cn.rongcloud.group.search.adapters.RemovedMembersRecyclerAdapter;
import cn.rongcloud.picker.organization.CheckStatus;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.TaskManager;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.rce.lib.model.GroupSingleMemberInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.widget.LoadingDialog;
import cn.rongcloud.widget.PromptDialog;

import com.valnovik.base.dialog.BottomConfirmDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.rong.imkit.userinfo.model.GroupUserInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberListEditActivity extends GroupMemberListActivity implements RemovedMembersRecyclerAdapter.RemoveRecycleItemClickListener {

    private View vGoSearch;
    private TextView tvSummary;
    private TextView tvConfirm;
    private View bottomLayout;
    private FrameLayout mSelectPreview;
    /**
     * Selected member ids in tap order. switchCheckStatus adds an id only when it is absent, so
     * the list holds no duplicates. The preview adapter and both removal calls read this same
     * list.
     */
    private ArrayList<String> checkedList = new ArrayList<>();
    private RelativeLayout rlSearchParent;
    private RemovedMembersRecyclerAdapter removeMembersRecyclerAdapter;
    private TextView deleteTextView;
    private GroupInfo mGroupInfoTemp;
    private String title;
    private List<GroupMemberInfo> memberTemp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate builds the fragments and layout. initRemovedMemberRecycler must run
        // before updateBottomLayout because it binds tvSummary and tvConfirm.
        super.onCreate(savedInstanceState);
        initData();
        initRemovedMemberRecycler();
        updateBottomLayout();
    }

    private void initData() {
        // Fetches the group only to set the title; the member data itself comes from the base
        // class's onResume reload.
        GroupTask.getInstance()
                .refreshGroupInfo(getTargetId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        groupInfo -> {
                            this.mGroupInfoTemp = groupInfo;
                            //判断是否是选择成员
                            if (isSelected()) {
                                title = getString(R.string.rce_remove_group_member);
                            } else {
                                title = String.format(getString(R.string.rce_search_group_member_category));
                            }
                            // Passing false keeps the bar in its non-search state with the title
                            // shown.
                            updateActionBar(false,null,null,title);
                        },
                        throwable -> {
                            throwable.printStackTrace();
                        }
                );
    }

    /**
     * Forwards to onDataReady only when both the cached group and the cached member list are set.
     */
    private void isDataReady() {
        if (mGroupInfoTemp != null && memberTemp != null) {
            onDataReady(mGroupInfoTemp, memberTemp);
        }
    }


    @Override
    public void onGroupMemberItemCheck(String memberId, boolean checked) {
        // The checked flag is ignored and the new state is derived from checkedList, so a repeated
        // callback flips the selection back.
        switchCheckStatus(memberId);
    }

    public void switchCheckStatus(String memberId){
        CheckStatus checkStatus = this.getGroupMemberCheckStatus(memberId);
        // Example: with checkedList [a], toggling a reads CHECKED and removes it, leaving [].
        // Toggling b then reads UN_CHECKED and adds it, giving [b]. Any other status falls to
        // default and changes nothing.
        switch (checkStatus) {
            case CHECKED:
                checkedList.remove(memberId);
                break;
            case UN_CHECKED:
                checkedList.add(memberId);
                break;
            default:
                break;
        }
        // Refreshes the lists, bottom bar and preview after every toggle.
        notifyDateSetChanged();
    }

    @Override
    public void onGroupMemberItemClick(String memberId) {
        startStaffDetail(getMemberInfoById(memberId));
    }

    /**
     * 跳转成员详情
     *
     * @param groupMemberInfo 成员详情
     */
    private void startStaffDetail(GroupMemberInfo groupMemberInfo) {
        // The staff lookup is asynchronous, and the detail activity starts right away without
        // waiting for it. Robot accounts skip the nickname refresh.
        UserTask.getInstance().getStaffInfo(groupMemberInfo.getMemberId(), new SimpleResultCallback<StaffInfo>() {
            @Override
            public void onSuccessOnUiThread(StaffInfo staffInfo) {
                boolean isRobot = staffInfo.getUserType() == UserType.ROBOT;
                if (!isRobot) {
                    updateNickName(staffInfo, groupMemberInfo);
                }
            }
        });
        Intent detailIntent = new Intent(this, StaffDetailActivity.class);
        detailIntent.putExtra(Const.USER_ID, groupMemberInfo.getMemberId());
        startActivity(detailIntent);
    }

    private void updateNickName(StaffInfo staffInfo, GroupMemberInfo oldGourpMemberInfo) {
        GroupTask.getInstance().getGroupMemberNickNameFromServer(getTargetId(), staffInfo.getId(), new SimpleResultCallback<GroupSingleMemberInfo>() {
            @Override
            public void onSuccessOnUiThread(GroupSingleMemberInfo groupSingleMemberInfo) {
                if (groupSingleMemberInfo != null) {
                    // The IM kit's group user cache is refreshed whenever a combined GroupUserInfo
                    // can be built, even when the nickname is unchanged.
                    GroupUserInfo groupUserInfo = GroupTask.getInstance().getGroupUserInfo(staffInfo, groupSingleMemberInfo);
                    if (groupUserInfo != null) {
                        IMTask.IMKitApi.refreshGroupUserInfoCache(groupUserInfo);
                        String oldNickName = oldGourpMemberInfo.getNickName();
                        // Example: if the old nickname "Li" differs from the server's "Lee", the
                        // row is updated and the lists refresh. An empty old nickname always takes
                        // the server value.
                        if (TextUtils.isEmpty(oldNickName) || !oldNickName.equals(groupSingleMemberInfo.getNickName())) {
                            oldGourpMemberInfo.setNickName(groupSingleMemberInfo.getNickName());
                            notifyDateSetChanged();
                        }
                    }
                }
            }
        });
    }


    @Override
    public CheckStatus getGroupMemberCheckStatus(String memberId) {
        // The lookup is linear in the number of selected ids.
        return checkedList.contains(memberId) ? CheckStatus.CHECKED : CheckStatus.UN_CHECKED;
    }

    @Override
    public void onClick(View v) {
        // v_gosearch opens the search fragment and iv_back goes back; clicks on other views do
        // nothing.
        if (v.getId() == R.id.v_gosearch) {
            addSearchFragment();
        } else if (v.getId() == R.id.iv_back) {
            onBackClick();
        }
    }

    @Override
    protected int onResolveContentLayout() {
        return R.layout.rce_module_search_group_activity_layout;
    }

    private void initRemovedMemberRecycler() {
        tvSummary = findViewById(R.id.tv_summary);
        tvConfirm = findViewById(R.id.tv_confirm);
        bottomLayout = findViewById(R.id.tag_relative_layout_container);
        mSelectPreview = findViewById(R.id.tag_recycler_view_container);
        deleteTextView = findViewById(R.id.tag_delete_container);

        // The preview RecyclerView is built in code, set to scroll horizontally and added into the
        // tag_recycler_view_container FrameLayout.
        FrameLayout frameLayout = findViewById(R.id.tag_recycler_view_container);
        TextView deleteContainer = findViewById(R.id.tag_delete_container);

        RecyclerView recyclerView = new RecyclerView(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        frameLayout.addView(recyclerView);

        removeMembersRecyclerAdapter = new RemovedMembersRecyclerAdapter(this, this);
        // The adapter is given checkedList, and notifyDateSetChanged refreshes it after each
        // toggle so the preview follows the selection.
        removeMembersRecyclerAdapter.setData(checkedList);
        recyclerView.setAdapter(removeMembersRecyclerAdapter);

        deleteContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // First removal path: a prompt dialog with an empty title, whose negative button
                // just closes it.
                PromptDialog.newInstance(GroupMemberListEditActivity.this, "", getString(R.string.rce_remove_selected_member))
                        .setPromptButtonClickedListener(new PromptDialog.OnPromptButtonClickedListener() {
                            @Override
                            public void onPositiveButtonClicked() {
                                LoadingDialog dialog = LoadingDialog.create(GroupMemberListEditActivity.this).show();
                                // The loading dialog stays up until the callback, and whatever
                                // checkedList holds at this moment is sent.
                                GroupTask.getInstance().removeMemberFromGroup(
                                        getTargetId(),
                                        checkedList,
                                        new BooleanResultCallback() {
                                            @Override
                                            public void onTrueOnUiThread() {
                                                dialog.dismiss();
                                                Toast.makeText(GroupMemberListEditActivity.this, R.string.rce_remove_success, Toast.LENGTH_SHORT).show();
                                                Intent intent = (new Intent());
                                                // An empty result Intent with RESULT_OK tells the
                                                // caller that the removal succeeded.
                                                setResult(RESULT_OK, intent);
                                                finish();

                                            }

                                            @Override
                                            public void onFalseOnUiThread(RceErrorCode rceErrorCode) {
                                                super.onFalseOnUiThread(rceErrorCode);
                                                // On failure the activity stays open with the
                                                // selection intact, so the user can try again.
                                                dialog.dismiss();
                                                Toast.makeText(GroupMemberListEditActivity.this, rceErrorCode.getMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                );
                            }

                            @Override
                            public void onNegativeButtonClicked() {

                            }
                        })
                        .show();
            }
        });


        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Second removal path: a bottom dialog with a red confirm button, whose success
                // and failure handling match the delete prompt.
                BottomConfirmDialog confirmDialog = new BottomConfirmDialog();
                confirmDialog.setTip(R.string.rce_remove_selected_member);
                confirmDialog.setConfirmText(R.string.rce_confirm);
                confirmDialog.setConfirmTextColor(getResources().getColor(R.color.c_F44A45));
                confirmDialog.setConfirmTextBg(getResources().getDrawable(R.drawable.base_dialog_btn_red_bg));
                confirmDialog.setOnConfirmClickListener(new BottomConfirmDialog.OnConfirmClickListener() {
                    @Override
                    public void onClick() {
                        LoadingDialog dialog = LoadingDialog.create(GroupMemberListEditActivity.this).show();
                        GroupTask.getInstance().removeMemberFromGroup(
                                getTargetId(),
                                checkedList,
                                new BooleanResultCallback() {
                                    @Override
                                    public void onTrueOnUiThread() {
                                        dialog.dismiss();
                                        Toast.makeText(GroupMemberListEditActivity.this, R.string.rce_remove_success, Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent();
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }

                                    @Override
                                    public void onFalseOnUiThread(RceErrorCode rceErrorCode) {
                                        super.onFalseOnUiThread(rceErrorCode);
                                        dialog.dismiss();
                                        Toast.makeText(GroupMemberListEditActivity.this, rceErrorCode.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }

                });
                confirmDialog.show(getSupportFragmentManager(), "BottomConfirmDialogRemoveMember");
            }
        });
    }

    public void updateBottomLayout() {
        // Example: with three selected ids, both texts show the count 3 and are enabled. With none
        // selected, both are disabled, the summary shows 0 and confirm shows the plain OK text.
        if (checkedList.size() > 0) {
            tvSummary.setText(getString(R.string.rce_selected_contacts_count, checkedList.size()));
            tvConfirm.setText(getString(R.string.contact_confirm_with_count, checkedList.size()));
            tvSummary.setEnabled(true);
            tvConfirm.setEnabled(true);
        } else {
            tvSummary.setEnabled(false);
            tvConfirm.setEnabled(false);
            tvSummary .setText(getString(R.string.rce_selected_contacts_count,0));
            tvConfirm .setText(R.string.rce_OK);
        }
    }


    @Override
    public void notifyDateSetChanged() {
        // super posts the fragment refreshes to the UI handler, but updateBottomLayout changes
        // views immediately, so this must be called on the main thread.
        super.notifyDateSetChanged();
        updateBottomLayout();
        TaskManager.getInstance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                // The preview refresh is posted as well, after the fragment refreshes queued by
                // super.
                removeMembersRecyclerAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void updateActionBar(boolean isSearch, String searchText, String hint, String title) {
        // searchImageView, titleTextView and searchBarView come from the base class, and the
        // search icon is hidden in both modes.
        vGoSearch = findViewById(R.id.v_gosearch);
        searchImageView.setVisibility(View.INVISIBLE);
        if (!isSearch) {
            // An empty title keeps whatever text the title view already has.
            if (!TextUtils.isEmpty(title)) {
                titleTextView.setText(title);
            }
            vGoSearch.setVisibility(View.VISIBLE);
            vGoSearch.setOnClickListener(this);
            // In list mode the edit text cannot take focus, so only v_gosearch leads into search.
            searchBarView.getEditText().setFocusable(false);
        } else {
            vGoSearch.setVisibility(View.GONE);
            // Null text and hint become empty strings so setSelection can place the cursor at the
            // end.
            if (searchText == null) {
                searchText = "";
            }
            searchBarView.getEditText().setText(searchText);
            searchBarView.getEditText().setSelection(searchText.length());
            if (hint == null) {
                hint = "";
            }
            searchBarView.getEditText().setHint(hint);
            searchBarView.getEditText().setClickable(true);
            searchBarView.getEditText().setFocusable(true);
            searchBarView.getEditText().requestFocus();
            searchBarView.getEditText().setFocusableInTouchMode(true);
            searchBarView.setOnClickListener(null);
            searchBarView.setFocusable(false);
            // The keyboard is shown only after the edit text has taken focus.
            showKeyBoard();
            searchBarView.setSearchBarListener(searchBarListener);
        }

    }

    /**
     * 移除成员列表点击事件
     *
     * @param memberId
     */
    @Override
    public void onRemoveRecycleItemClick(String memberId) {
       // Tapping an entry in the preview goes through switchCheckStatus, which removes an already
       // selected id from checkedList.
       this.switchCheckStatus(memberId);
    }
}
