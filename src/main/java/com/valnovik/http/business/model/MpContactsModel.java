/*
 * Exposes the contacts directory endpoints as RxJava Observables: the organisation tree and
 * members, staff and organisation details, visits, favourites, searches, portrait upload and batch
 * lookups. Most methods pass the response through BaseFunction to drop the MpApiResult wrapper.
 * Where the payload is a page or data holder, they map once more to its data list. Every pipeline
 * subscribes on the io scheduler but none switches back, so subscribers receive results on a
 * background thread and must move to the main thread before touching views.
 */
package com.valnovik.http.business.model;

import com.valnovik.http.business.MPApiConfig;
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
import com.valnovik.xhttp.base.BaseModel;
import com.valnovik.xhttp.response.BaseFunction;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public class MpContactsModel implements BaseModel {
    private final MpContactsService mpContactsService;

    /**
     * Builds the service from the dedicated contacts factory in MPApiConfig rather than the
     * general API factory.
     */
    public MpContactsModel() {
        mpContactsService = MPApiConfig.getInstance().getMpContactsServiceFactory().create(MpContactsService.class);
    }

    /**
     * Reads the top of the organisation tree. BaseFunction unwraps the
     * MpApiResult<ContactsPageBean>, then the page's data list is emitted as a single List.
     */
    public Observable<List<ContactsNodeBean>> getContactsRoot() {
        return mpContactsService
                .getContactsRoot()
                .map(new BaseFunction<MpApiResult<ContactsPageBean>, ContactsPageBean>())
                .map(bean-> {
                    // RxJava 2 does not allow a mapper to return null, so a page whose data is
                    // null reaches the subscriber as a NullPointerException error rather than as
                    // an empty list.
                    return bean.data;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Uses the same two-step unwrap as getContactsRoot. The id is placed in the URL path, and each
     * params entry becomes a query parameter.
     */
    public Observable<List<ContactsNodeBean>> getContactsMembers(String id, Map<String, Object> params) {
        return mpContactsService
                .getContactsMembers(id, params)
                .map(new BaseFunction<MpApiResult<ContactsPageBean>, ContactsPageBean>())
                .map(bean-> {
                    return bean.data;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Single-object reads stop after BaseFunction and emit the unwrapped bean itself.
     */
    public Observable<ContactsOrgBean> getContactsOrgInfo(String id) {
        return mpContactsService
                .getContactsOrgInfo(id)
                .map(new BaseFunction<MpApiResult<ContactsOrgBean>, ContactsOrgBean>())
                .subscribeOn(Schedulers.io());
    }

    /**
     * withOrgs is sent as the with_orgs query parameter, as true or false.
     */
    public Observable<ContactsMemberBean> getContactsMemberInfo(String id, boolean withOrgs) {
        return mpContactsService
                .getContactsMemberInfo(id, withOrgs)
                .map(new BaseFunction<MpApiResult<ContactsMemberBean>, ContactsMemberBean>())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Skips BaseFunction, so the whole MpApiResult wrapper, not just its payload, reaches the
     * subscriber.
     */
    public Observable<MpApiResult<Object>> addUserVisit(String id) {
        return mpContactsService
                .addUserVisit(id)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Adding and removing a favourite both emit the ContactsStarStateBean the server returns for
     * that id.
     */
    public Observable<ContactsStarStateBean> addContactsStarMember(String id) {
        return mpContactsService
                .addContactsStarMember(id)
                .map(new BaseFunction<MpApiResult<ContactsStarStateBean>, ContactsStarStateBean>())
                .subscribeOn(Schedulers.io());
    }

    public Observable<ContactsStarStateBean> delContactsStarMember(String id) {
        return mpContactsService
                .delContactsStarMember(id)
                .map(new BaseFunction<MpApiResult<ContactsStarStateBean>, ContactsStarStateBean>())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Favourites arrive in a ContactsDataBean rather than a page bean; the second map keeps only
     * its data list.
     */
    public Observable<List<ContactsNodeBean>> getContactsStarMembers() {
        return mpContactsService
                .getContactsStarMembers()
                .map(new BaseFunction<MpApiResult<ContactsDataBean<ContactsNodeBean>>, ContactsDataBean<ContactsNodeBean>>())
                .map(bean-> {
                    return bean.data;
                })
                .subscribeOn(Schedulers.io());
    }

    public Observable<ContactsStarStateBean> isContactsStarMember(String id) {
        return mpContactsService
                .isContactsStarMember(id)
                .map(new BaseFunction<MpApiResult<ContactsStarStateBean>, ContactsStarStateBean>())
                .subscribeOn(Schedulers.io());
    }

    /**
     * The body map is sent unchanged as the request body, and all matches are emitted together as
     * one list.
     */
    public Observable<List<ContactsSearchBean>> searchContactsMember(Map<String, Object> body) {
        return mpContactsService
                .searchContactsMember(body)
                .map(new BaseFunction<MpApiResult<ContactsDataBean<ContactsSearchBean>>, ContactsDataBean<ContactsSearchBean>>())
                .map(bean-> {
                    return bean.data;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Searches duties rather than people, so the result items are ContactsDutySearchBean.
     */
    public Observable<List<ContactsDutySearchBean>> searchContactsDuty(Map<String, Object> body) {
        return mpContactsService
                .searchContactsDuty(body)
                .map(new BaseFunction<MpApiResult<ContactsDataBean<ContactsDutySearchBean>>, ContactsDataBean<ContactsDutySearchBean>>())
                .map(bean-> {
                    return bean.data;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * dutyName is sent as the duty_name query parameter.
     */
    public Observable<List<ContactsSearchBean>> searchContactsMemberByDuty(String dutyName) {
        return mpContactsService
                .searchContactsMemberByDuty(dutyName)
                .map(new BaseFunction<MpApiResult<ContactsDataBean<ContactsSearchBean>>, ContactsDataBean<ContactsSearchBean>>())
                .map(bean-> {
                    return bean.data;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Takes query parameters from params and the request body from body; both maps are passed
     * through untouched.
     */
    public Observable<List<ContactsSearchBean>> searchOrganization(Map<String, Object> params, Map<String, Object> body) {
        return mpContactsService
                .searchOrganization(params, body)
                .map(new BaseFunction<MpApiResult<ContactsDataBean<ContactsSearchBean>>, ContactsDataBean<ContactsSearchBean>>())
                .map(bean-> {
                    return bean.data;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Sends the given parts as one multipart request and emits the ContactsMemberBean unwrapped
     * from the response.
     */
    public Observable<ContactsMemberBean> uploadPortrait(List<MultipartBody.Part> body) {
        return mpContactsService
                .uploadPortrait(body)
                .map(new BaseFunction<MpApiResult<ContactsMemberBean>, ContactsMemberBean>())
                .subscribeOn(Schedulers.io());
    }

    public Observable<List<ContactsMemberBean>> getContactsMembersBatch(boolean withOrgs, Map<String, Object> body) {
        // A fresh query map per call carries only with_orgs, so any other criteria must already be
        // in body.
        Map<String, Object> params = new HashMap<>();
        params.put("with_orgs", withOrgs);
        return mpContactsService
                .getContactsMembersBatch(params, body)
                .map(new BaseFunction<MpApiResult<ContactsDataBean<ContactsMemberBean>>, ContactsDataBean<ContactsMemberBean>>())
                .map(bean-> {
                    return bean.data;
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Unlike the other list calls, this one stops after BaseFunction and emits the whole
     * ContactsDataBean instead of its data list.
     */
    public Observable<ContactsDataBean<ContactsIdBean>> getOrgAllStaffIds(Map<String, Object> body) {
        return mpContactsService
                .getOrgAllStaffIds(body)
                .map(new BaseFunction<MpApiResult<ContactsDataBean<ContactsIdBean>>, ContactsDataBean<ContactsIdBean>>())
                .subscribeOn(Schedulers.io());
    }

    /**
     * The count comes back as a ContactsDataBean of Object and is emitted whole, so the caller
     * must pull out and cast the value it needs.
     */
    public Observable<ContactsDataBean<Object>> getOrgAllMemberCount(String uid) {
        return mpContactsService
                .getOrgAllMemberCount(uid)
                .map(new BaseFunction<MpApiResult<ContactsDataBean<Object>>, ContactsDataBean<Object>>())
                .subscribeOn(Schedulers.io());
    }
}
