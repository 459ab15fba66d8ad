/*
 * Stand-in for the IM kit's user data sources (io.rong.imkit.userinfo.UserDataProvider): what
 * the app hands the kit to look users, groups and group members up. A provider may answer null
 * and deliver later through RongIM.refreshUserInfoCache and the like.
 */
package io.rong.imkit.userinfo;

import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public class UserDataProvider {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface GroupUserInfoProvider {
        GroupUserInfo getGroupUserInfo(String groupId, String userId);
    }
}
