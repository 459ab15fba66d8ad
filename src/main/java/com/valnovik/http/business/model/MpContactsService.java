/*
 * Declares the contacts directory endpoints, each answering inside an MpApiResult. Organisation
 * and staff reads address one record by an id in the path. user/favorites is a single resource:
 * read with GET, added with PUT, removed with DELETE, plus a per-id state check. Searches and
 * batch lookups post a map as the body.
 */
package com.valnovik.http.business.model;

import com.valnovik.http.business.bean.MpApiResult;
import com.valnovik.http.business.bean.contacts.ContactsDataBean;
import com.valnovik.http.business.bean.contacts.ContactsDutySearchBean;
import com.valnovik.http.business.bean.contacts.ContactsIdBean;
import com.valnovik.http.business.bean.contacts.ContactsMemberBean;
import com.valnovik.http.business.bean.contacts.ContactsNodeBean;
import com.valnovik.http.business.bean.contacts.ContactsOrgBean;
import com.valnovik.http.business.bean.contacts.ContactsPageBean;
import com.valnovik.http.business.bean.contacts.ContactsSearchBean;
import com.valnovik.http.business.bean.contacts.ContactsStarStateBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface MpContactsService {
    // 通讯录组织树
    @GET("organizations/root")
    Observable<MpApiResult<ContactsPageBean>> getContactsRoot();

    /**
     * Only the path id is required; params entries are appended as query parameters.
     */
    @GET("organizations/{id}/members")
    Observable<MpApiResult<ContactsPageBean>> getContactsMembers(@Path("id") String id,
                                                                 @QueryMap Map<String, Object> params);

    // 组织详情
    @GET("organizations/{id}")
    Observable<MpApiResult<ContactsOrgBean>> getContactsOrgInfo(@Path("id") String id);

    // 用户详情
    @GET("staffs/{id}")
    Observable<MpApiResult<ContactsMemberBean>>  getContactsMemberInfo(@Path("id") String id,
                                                                               @Query("with_orgs") boolean withOrgs);

    /**
     * A PUT with no body, whose response payload type is left as Object.
     */
    @PUT("user/visit/{id}")
    Observable<MpApiResult<Object>> addUserVisit(@Path("id") String id);

    /**
     * Starring and unstarring use the same path and differ only by HTTP method.
     */
    @PUT("user/favorites/{id}")
    Observable<MpApiResult<ContactsStarStateBean>> addContactsStarMember(@Path("id") String id);

    @DELETE("user/favorites/{id}")
    Observable<MpApiResult<ContactsStarStateBean>> delContactsStarMember(@Path("id") String id);

    @GET("user/favorites")
    Observable<MpApiResult<ContactsDataBean<ContactsNodeBean>>> getContactsStarMembers();

    /**
     * Answers whether one id is starred without fetching the whole favourites list.
     */
    @GET("user/favorites/{id}/state")
    Observable<MpApiResult<ContactsStarStateBean>> isContactsStarMember(@Path("id") String id);

    @POST("staffs/search")
    Observable<MpApiResult<ContactsDataBean<ContactsSearchBean>>> searchContactsMember(@Body Map<String, Object> body);

    @POST("staffs/duty/search")
    Observable<MpApiResult<ContactsDataBean<ContactsDutySearchBean>>> searchContactsDuty(@Body Map<String, Object> body);

    /**
     * The only GET among the searches; the duty name travels as the duty_name query parameter.
     */
    @GET("staffs/by")
    Observable<MpApiResult<ContactsDataBean<ContactsSearchBean>>> searchContactsMemberByDuty(@Query("duty_name") String dutyname);

    /**
     * The only search that takes both a query map and a body.
     */
    @POST("organizations/search")
    Observable<MpApiResult<ContactsDataBean<ContactsSearchBean>>> searchOrganization(@QueryMap Map<String, Object> params,
                                                                                     @Body Map<String, Object> body);

    // 上传头像
    @Multipart
    @PUT("user/portraits")
    Observable<MpApiResult<ContactsMemberBean>> uploadPortrait(@Part List<MultipartBody.Part> body);

    /**
     * MpContactsModel puts with_orgs into params, while the body carries the rest of the lookup
     * request.
     */
    @POST("staffs/batch")
    Observable<MpApiResult<ContactsDataBean<ContactsMemberBean>>> getContactsMembersBatch(@QueryMap Map<String, Object> params,
                                                                                          @Body Map<String, Object> body);

    /**
     * Responds with ContactsIdBean items for the members selected by the body.
     */
    @POST("organizations/members")
    Observable<MpApiResult<ContactsDataBean<ContactsIdBean>>> getOrgAllStaffIds(@Body Map<String, Object> body);

    /**
     * The path variable is named uid here rather than id, and the count comes back inside a
     * ContactsDataBean of Object.
     */
    @GET("organizations/{uid}/all_members/count")
    Observable<MpApiResult<ContactsDataBean<Object>>> getOrgAllMemberCount(@Path("uid") String uid);
}
