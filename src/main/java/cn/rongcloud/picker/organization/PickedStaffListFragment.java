/*
 * Shows the staff members currently checked in the shared PickManager as a list in which each row
 * can be removed. The checked ids are read from PickManager, and their records come from the local
 * database first. If that read returns fewer rows than ids, a remote staff request is made, and on
 * reply the database is read again and merged with the first read. Removing a row unchecks the
 * staff member in PickManager and drops the row from the adapter. onDestroy nulls the shared
 * lists, and a late reply then does nothing.
 */
package cn.rongcloud.picker.organization;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;
import cn.rongcloud.picker.PickManager;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.StaffInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PickedStaffListFragment extends Fragment implements PickedStaffListAdapter.OnRemoveStaffButtonClickListener {

  private PickedStaffListAdapter adapter;
  private static final String INITIAL_CHECKED_IDS = "initialCheckedIds";
  private List<StaffInfo> mStaffInfoList;
  private List<String> ids;

  public static PickedStaffListFragment newFragment(ArrayList<String> initialCheckedIds) {
    PickedStaffListFragment pickedGroupListFragment = new PickedStaffListFragment();
    Bundle args = new Bundle();
    args.putStringArrayList(INITIAL_CHECKED_IDS, initialCheckedIds);
    pickedGroupListFragment.setArguments(args);
    return pickedGroupListFragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The ids passed to newFragment are not read here; the check uses PickManager's current set
    // and refuses to create the fragment when nothing is checked.
    Set<String> initialChecked = PickManager.getInstance().getCheckedStaffIds();
    if (initialChecked == null || initialChecked.isEmpty()) {
      throw new IllegalArgumentException("initialCheckedIds must not be null");
    }
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View rootView = inflater
        .inflate(R.layout.rce_contactx_check_list_fragment, container, false);
    RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    adapter = new PickedStaffListAdapter();
    adapter.setOnRemoveStaffButtonClickListener(this);
    recyclerView.setAdapter(adapter);
    // Must run after the adapter is created, because updateTheAdapterData writes into it.
    loadCheckedStaff();
    return rootView;
  }


  @Override
  public void onRemoveStaffButtonClick(String staffId) {
    // The manager is updated first so that a later loadCheckedStaff no longer lists this id.
    PickManager.getInstance().checkStaff(staffId, false);
    adapter.removePickedStaff(staffId);
  }

  public void loadCheckedStaff() {
    // Takes a fresh snapshot of the checked ids on every call, so a reload reflects removals made
    // since.
    ids = new ArrayList<>(PickManager.getInstance().getCheckedStaffIds());
    /**
     * 优先从本地取数据，若数据不完整，则调用getStaffInfoList进行请求以实现数据完整展示.
     */
    List<StaffInfo> mList = OrganizationTask.getInstance().getStaffInfoWithMainPathFromDb(ids);
    mStaffInfoList = mList;
    RceLog.d("PStaffLF", "mStaffInfoList size [[[[  " + mStaffInfoList.size());
    RceLog.d("PStaffLF", "ids size  ..... " + ids.size());
    // Only the counts are compared: with 3 ids and 3 local rows the list is shown at once; with 3
    // ids and 2 rows, or no rows, the remote request is made.
    if (mList.size() > 0 && ids.size() == mList.size()) {
      updateTheAdapterData(mList);
    } else {
      UserTask.getInstance().getStaffInfoList(ids, new SimpleResultCallback<List<StaffInfo>>() {
        @Override
        public void onSuccessOnUiThread(List<StaffInfo> result) {
          // Both fields are nulled in onDestroy, so a reply arriving after the fragment is
          // destroyed is ignored.
          if (ids == null || mStaffInfoList == null) {
            return;
          }

          RceLog.d("PStaffLF", "getStaffInfoList size - " + result.size());
          RceLog.d("PStaffLF", "ids size  ......... " + ids.size());
          // After the request returns, the local database is read again for the same ids, and the
          // rows from the first local read whose ids are missing are appended.
          List<StaffInfo> mList = OrganizationTask.getInstance()
              .getStaffInfoWithMainPathFromDb(ids);
          RceLog.d("PStaffLF", "getStaffInfoList mList size >>> " + mList.size());
          List<String> listedIds = new ArrayList<>();
          for (StaffInfo info : mList) {
            listedIds.add(info.getId());
          }
          // Example: first read gave A and B, this read gives A and C; B is appended, giving A, C,
          // B, so no row from the first read is lost.
          for (StaffInfo info : mStaffInfoList) {
            if (!listedIds.contains(info.getId())) {
              mList.add(info);
            }
          }
          RceLog.d("PStaffLF", "mStaffInfoList size ]]]] " + mStaffInfoList.size());
          RceLog.d("PStaffLF", "getStaffInfoList mList size <<<< " + mList.size());
          updateTheAdapterData(mList);
        }

        @Override
        public void onFailOnUiThread(RceErrorCode errorCode) {
          // On failure nothing is shown; the adapter keeps whatever it held before.
          super.onFailOnUiThread(errorCode);
          RceLog.d("PStaffLF", "getStaffInfoList errorCode - " + errorCode.getMessage());
        }
      });
    }
  }

  /**
   * 用传入的列表更新adapter数据并刷新页面.
   *
   * @param result 列表
   */
  private void updateTheAdapterData(List<StaffInfo> result) {
    // Replaces the adapter's whole list and redraws every row.
    adapter.setStaffInfos(result);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clearing and nulling here is what makes the pending callback's null check return early.
    if (mStaffInfoList != null) {
      mStaffInfoList.clear();
      mStaffInfoList = null;
    }
    if (ids != null) {
      ids.clear();
      ids = null;
    }
    RceLog.d("PStaffLF", "onDestroy clear list  ");
  }
}
