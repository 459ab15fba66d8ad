/*
 * Contract for looking up group member profiles and group info, synchronously from memory or as
 * RxJava Observables from a cache.
 */
package io.rong.imkit.config;

import io.reactivex.Observable;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public interface GroupInfoProvider {

    /**
     * 从内存中获取群用户信息。
     */
    UserInfo getGroupUserInfoFromMemory(String groupId, String userId);

    Observable<UserInfo> getGroupUserInfoFromCache(String groupId, String userId);

    /**
     * 通过群组Id获取群组信息。
     */
    Observable<Group> getGroupInfoFromCache(String groupId);
}
