/*
 * Retrofit endpoints to read a group, its members or one member, to invite members, to set member
 * mutes and to search groups. Path ids fill the braced URL segments, and each reply arrives as an
 * RxJava Observable.
 */
package cn.rongcloud.rce.lib.net.service;

import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.rce.lib.model.GroupMemberMuteInfo2;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.model.internal.GsonResultInfo;
import cn.rongcloud.rce.lib.model.internal.InternalGroupInviteInfo;
import cn.rongcloud.rce.lib.model.internal.InternalGroupMemberListInfo;
import cn.rongcloud.rce.lib.model.response.SearchGroupKeywordRepo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface GroupService {

    @GET("groups/{groupId}")
    Observable<GsonResultInfo<GroupInfo>> getGroupInfo(@Path("groupId") String groupId);

    @GET("groups/{groupId}/members")
    Observable<GsonResultInfo<InternalGroupMemberListInfo>> getGroupMembers(@Path("groupId") String groupId);

    /**
     * Both ids fill path segments, so an id containing '/' is percent-encoded rather than
     * splitting the path.
     */
    @GET("groups/{groupId}/members/{memberId}")
    Observable<GsonResultInfo<GroupMemberInfo>> getGroupMember(@Path("groupId") String groupId,
                                                               @Path("memberId") String memberId);

    @POST("groups/{groupId}/invite")
    Observable<GsonResultInfo<InternalGroupInviteInfo>> inviteGroupMembers(@Path("groupId") String groupId,
                                                                           @Body Map<String, List<String>> body);

    /**
     * Returns only the base status envelope with no typed payload, so callers learn success or
     * failure but get no data.
     */
    @POST("groups/{groupId}/gag/set_member_mute")
    Observable<GsonBaseInfo> setGroupMemberMute(@Path("groupId") String groupId,
                                                @Body Map<String, List<GroupMemberMuteInfo2>> body);

    /**
     * The relative path has no group id, and the reply's payload is a list of search results.
     */
    @POST("groups/search")
    Observable<GsonResultInfo<List<SearchGroupKeywordRepo>>> searchGroups(@Body Map<String, List<String>> body);


}
