/*
 * Keeps in-memory lookup tables for staff, groups, group members, organization members and public
 * services, shared through one process-wide instance. Each kind has its own LRU cache keyed by id;
 * group members are keyed by group and member id together. Setters ignore null objects and empty
 * ids, and getters return null for an empty id or a miss. The portrait updaters change an object
 * already in its cache and do nothing when it is absent.
 */
package cn.rongcloud.rce.lib.cache;

import android.text.TextUtils;

import androidx.collection.LruCache;

import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import cn.rongcloud.rce.lib.model.PublicServiceInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;

import io.rong.imkit.utils.StringUtils;

public class DataCacheCenter {

  /**
   * Each cache holds at most 1024 entries, because LruCache counts every entry as size 1 unless
   * sizeOf is overridden; a put beyond that evicts the least recently used entry.
   */
  private final LruCache<String, StaffInfo> userCache = new LruCache<>(1024);
  private final LruCache<String, GroupInfo> groupCache = new LruCache<>(1024);
  private final LruCache<String, GroupMemberInfo> groupMemberCache = new LruCache<>(1024);

  private final LruCache<String, OrganizationMemberInfo> organizationMemberCache =
      new LruCache<>(1024);
  private final LruCache<String, PublicServiceInfo> publicServiceInfoCache = new LruCache<>(1024);

  /**
   * Private so that callers go through getInstance.
   */
  private DataCacheCenter() {
  }

  public static DataCacheCenter getInstance() {
    return Holder.INSTANCE;
  }

  /**
   * Holder is loaded only on the first getInstance call, so the single instance is created lazily
   * and once, by class initialisation.
   */
  private static class Holder {
    static final DataCacheCenter INSTANCE = new DataCacheCenter();
  }

  /**
   * The id comes from the object itself, so a second put with the same id replaces the earlier
   * entry.
   */
  public void setStaffInfo(StaffInfo staffInfo) {
    if (staffInfo == null || TextUtils.isEmpty(staffInfo.getId())) {
      return;
    }
    userCache.put(staffInfo.getId(), staffInfo);
  }

  public StaffInfo getStaffInfo(String staffId) {
    if (!TextUtils.isEmpty(staffId)) {
      return userCache.get(staffId);
    }
    return null;
  }

  // 更新头像
  public void updateStaffPortrait(String staffId, String portraitUrl) {
    // The cached object is changed in place, so every holder of that reference sees the new URL;
    // if the staff is not cached or was evicted, the update is dropped and no entry is created.
    StaffInfo userInfo = getStaffInfo(staffId);
    if (userInfo != null) {
      userInfo.setPortraitUrl(portraitUrl);
    }
  }

  public void setGroupInfo(GroupInfo groupInfo) {
    if (groupInfo == null || TextUtils.isEmpty(groupInfo.getId())) {
      return;
    }
    groupCache.put(groupInfo.getId(), groupInfo);
  }

  public GroupInfo getGroupInfo(String groupId) {
    if (!TextUtils.isEmpty(groupId)) {
      return groupCache.get(groupId);
    }
    return null;
  }

  // 更新头像
  public void updateGroupPortrait(String groupId, String portraitUrl) {
    GroupInfo groupInfo = getGroupInfo(groupId);
    if (groupInfo != null) {
      groupInfo.setPortraitUrl(portraitUrl);
    }
  }

  // 保存群成员
  public void setGroupMember(String groupId, GroupMemberInfo groupMember) {
    if (groupMember != null
        && !TextUtils.isEmpty(groupId)
        && !TextUtils.isEmpty(groupMember.getMemberId())) {
      // The key is built from both ids, so the same member in two groups is kept as two separate
      // entries.
      String cacheKey = StringUtils.getKey(groupId, groupMember.getMemberId());
      groupMemberCache.put(cacheKey, groupMember);
    }
  }

  public GroupMemberInfo getGroupMemberInfo(String groupId, String groupMemberId) {
    if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(groupMemberId)) {
      String cacheKey = StringUtils.getKey(groupId, groupMemberId);
      return groupMemberCache.get(cacheKey);
    }
    return null;
  }

  // 更新群成员头像
  public void updateGroupMemberPortrait(String groupId, String memberId, String portraitUrl) {
    GroupMemberInfo memberInfo = getGroupMemberInfo(groupId, memberId);
    if (memberInfo != null) {
      memberInfo.setPortraitUrl(portraitUrl);
    }
  }

  // 保存成员
  public void setOrganizationMember(String id, OrganizationMemberInfo organizationMemberInfo) {
    // Unlike the other setters, the key is supplied by the caller and is not read from the object.
    if (!TextUtils.isEmpty(id) && organizationMemberInfo != null) {
      organizationMemberCache.put(id, organizationMemberInfo);
    }
  }

  public OrganizationMemberInfo getOrganizationMember(String id) {
    if (TextUtils.isEmpty(id)) {
      return null;
    }
    return organizationMemberCache.get(id);
  }

  public void setPublicServiceInfo(PublicServiceInfo publicServiceInfo) {
    if (publicServiceInfo == null || TextUtils.isEmpty(publicServiceInfo.getId())) {
      return;
    }
    publicServiceInfoCache.put(publicServiceInfo.getId(), publicServiceInfo);
  }

  public PublicServiceInfo getPublicServiceInfo(String id) {
    if (!TextUtils.isEmpty(id)) {
      return publicServiceInfoCache.get(id);
    }
    return null;
  }
}
