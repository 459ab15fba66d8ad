/*
 * Loads a group's member list and publishes it through LiveData, with the group manager sorted
 * first. Group info and members are each fetched from the server, and each falls back to the local
 * database if its request fails. The two results are zipped, so one member list is published only
 * after both have emitted.
 */
package cn.rongcloud.group;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;

import com.elvishew.xlog.XLog;
import com.valnovik.base.base.BaseViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.List;

public class GroupMemberListViewModel extends BaseViewModel {
  private final MutableLiveData<List<GroupMemberInfo>> _groupMembers = new MutableLiveData<>();
  public final LiveData<List<GroupMemberInfo>> groupMembers = _groupMembers;
  /**
   * This is filled from the zipped group info. If that gives null, it is read from GroupTask
   * before sorting.
   */
  public String groupManagerId;

  public GroupMemberListViewModel(@NonNull Application application) {
    super(application);
  }

  public void getGroupMembers(String groupId) {
    // The subscription is passed to addDisposable so the base view model holds it.
    Disposable disposable =
        GroupTask.getInstance()
            .getGroupInfoFromServer(groupId)
            .onErrorResumeNext(
                throwable -> {
                  GroupInfo groupInfo =
                      GroupTask.getInstance().getGroupInfoFromDB(groupId, false);
                  if (groupInfo != null) {
                    return Observable.just(groupInfo);
                  }
                  return null;
                }).zipWith(
                    GroupTask.getInstance().refreshGroupMembersFromServer(groupId).onErrorResumeNext(
                        throwable -> {
                          List<GroupMemberInfo> list =
                              GroupTask.getInstance().getGroupMembersFromDb(groupId);
                          if (list != null) {
                            return Observable.just(list);
                          }
                          return null;
                        }),
                    (groupInfo, groupMemberInfos) -> {
                      // Stored here so the doOnNext step below can read it. Only the member list
                      // continues down the chain.
                      groupManagerId = groupInfo.getManagerId();
                      return groupMemberInfos;
                    })
            .doOnNext(
                changedList -> {
                // If no manager id is found, equals(null) is false for every member and the list
                // is sorted by order alone.
                if (groupManagerId == null) {
                  groupManagerId = GroupTask.getInstance().getGroupManagerId(groupId);
                }

                // the group manager goes first, the rest by order
                Collections.sort(
                    changedList,
                    (o1, o2) -> {
                      if (o1.getMemberId().equals(groupManagerId)) {
                        return -1;
                      } else if (o2.getMemberId().equals(groupManagerId)) {
                        return 1;
                      } else {
                        return o1.getOrder() - o2.getOrder();
                      }
                    });
                })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(_groupMembers::setValue, e ->
              XLog.e("GroupMemberListViewModel getGroupMembers %s", e.getMessage()));

    addDisposable(disposable);
  }
}
