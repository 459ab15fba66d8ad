/*
 * Answers JavaScript bridge requests about contacts, dispatching on the JSON "action" field.
 * SelectContact opens a contact picker for result; its answer is sent later from onActivityResult.
 * QueryUserDetail looks up members by id through MpContactsModel. QueryCurrentUser reads the
 * cached staff record. The callback, the pre-checked ids and the incremental flag are kept in
 * fields by handle, so onActivityResult relies on the values from the most recent SelectContact
 * request. All replies are ResponseData strings, and member lists are wrapped under "users".
 */
package com.valnovik.webcomponent.contact.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.elvishew.xlog.XLog;
import com.valnovik.component.router.RceUserService;
import com.valnovik.component.router.RouterManager;
import com.valnovik.component.web.ResponseData;
import com.valnovik.component.web.jsbridge.base.LifecycleBridgeHandler;
import com.valnovik.http.business.bean.contacts.ContactsMemberBean;
import com.valnovik.http.business.model.MpContactsModel;
import com.valnovik.webcomponent.contact.bean.WebContactMemberBean;
import com.beltevio.jsbridge.core.CallBackFunction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 通讯录选择与查询
public class ContactHandler extends LifecycleBridgeHandler {
    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    private static final int SELECT_CONTACT_REQUEST_CODE = 230417;

    private MpContactsModel mpContactsModel;
    /**
     * Replaced on every handle call, so any later reply, including picker results and async
     * lookups, goes to the most recent caller.
     */
    private CallBackFunction callBackFunction;
    /**
     * Ids sent as pre-checked in the last SelectContact request, kept so onActivityResult can
     * fetch their details.
     */
    private ArrayList<String> checkIdList;
    /**
     * When true, the picker's selection is returned alone; when false, the pre-checked members are
     * fetched and appended to it.
     */
    private boolean incrementalData;

    /**
     * Looked up lazily through ARouter on the first QueryCurrentUser request.
     */
    private RceUserService rceUserService;


    @Override
    public void handle(Context activity, String data, CallBackFunction function) {
        this.callBackFunction = function;
        try {
            // Malformed data, or a key holding the wrong type, throws JSONException, which is
            // answered below with a fail response.
            JSONObject jsonObject = new JSONObject(data);
            // A missing action becomes an empty string, which matches no branch, so no reply is
            // sent.
            String action = jsonObject.has("action") ? jsonObject.getString("action") : "";
            if (TextUtils.equals(action, "SelectContact")) {//多选通讯录
                ArrayList<String> disabledIds = new ArrayList<>();
                if (jsonObject.has("canNotSelectedIds")) {
                    JSONArray disabledIdArray = jsonObject.getJSONArray("canNotSelectedIds");
                    // The array is re-parsed with fastjson so its elements can be added to the
                    // Java list.
                    disabledIds.addAll((List<String>) JSON.parse(disabledIdArray.toString()));
                }
                checkIdList = new ArrayList<>();
                if (jsonObject.has("checkIds")) {
                    JSONArray checkIdArray = jsonObject.getJSONArray("checkIds");
                    checkIdList.addAll((List<String>) JSON.parse(checkIdArray.toString()));
                } else if (jsonObject.has("uncheckIds")) {
                    JSONArray uncheckIdArray = jsonObject.getJSONArray("uncheckIds");
                    checkIdList.addAll((List<String>) JSON.parse(uncheckIdArray.toString()));
                }
                // Without a limit the picker receives Integer.MAX_VALUE, which imposes no
                // practical cap.
                int limit = jsonObject.has("limit") ? jsonObject.getInt("limit") : Integer.MAX_VALUE;
                boolean whetherChoiceLeader = jsonObject.has("whetherChoiceLeader") ? jsonObject.getBoolean("whetherChoiceLeader") : false;
                String organizationId = jsonObject.has("organizationId") ? jsonObject.getString("organizationId") : "";
                // Reset on each request so an earlier request's flag does not carry over.
                this.incrementalData = false;
                if (jsonObject.has("incrementalData")) {
                    this.incrementalData = jsonObject.getBoolean("incrementalData");
                }
                selectContact(activity, disabledIds, checkIdList, limit, whetherChoiceLeader, organizationId);
            } else if (TextUtils.equals(action, "QueryUserDetail")) {// 查询用户信息(多个)，如 h5 授权时候
                // Without checkIds no reply is sent.
                if (jsonObject.has("checkIds")) {
                    ArrayList<String> checkIds = new ArrayList<>();
                    JSONArray checkIdArray = jsonObject.getJSONArray("checkIds");
                    checkIds.addAll((List<String>) JSON.parse(checkIdArray.toString()));
                    queryUserDetail(checkIds);
                }
            } else if (TextUtils.equals(action, "QueryCurrentUser")) {// 查询当前用户信息
                queryCurrentUser();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            function.onCallBack(ResponseData.fail(e.toString()));
        }
    }

    private void queryCurrentUser() {
        if (rceUserService == null) {
            rceUserService = (RceUserService) ARouter.getInstance().build("/rceKit/UserService").navigation();
        }
        // The current staff record comes from a local cache as a JSON string; an empty result
        // means there is no cached user.
        String staffInfo = rceUserService.getCurrentStaffInfoFromCache();

        WebContactMemberBean userBean = null;
        if (!TextUtils.isEmpty(staffInfo)) {

            // Cache keys map onto bean fields as written; getBooleanValue and getIntValue give
            // false and 0 for missing keys.
            com.alibaba.fastjson.JSONObject object = JSON.parseObject(staffInfo);
            userBean = new WebContactMemberBean();
            userBean.id = object.getString("id");
            userBean.name = object.getString("name");
            userBean.email = object.getString("email");
            userBean.mobile = object.getString("mobile");
            userBean.tel = object.getString("tel");
            userBean.portrait_url = object.getString("portraitUrl");
            userBean.company_id = object.getString("companyId");
            userBean.company_name = object.getString("vchar_p3");
            userBean.department_id = object.getString("depart_id");
            userBean.department_name = object.getString("depart_name");
            userBean.duty_name = object.getString("duty_name");
            userBean.is_executive = object.getBooleanValue("executive");
            userBean.im_state = object.getIntValue("int_p1");
            userBean.user_type = object.getIntValue("int_p2");
        }

        if (callBackFunction != null) {
            if (userBean != null) {
                callBackFunction.onCallBack(ResponseData.success(userBean));
            } else {
                // With no cached user, a fail response without a message is returned.
                callBackFunction.onCallBack(ResponseData.fail());
            }
        }
    }

    private void selectContact(Context activity, ArrayList<String> disabledIds,
                               ArrayList<String> checkIdList, int limit, boolean whetherChoiceLeader, String organizationId) {
        Bundle bundle = new Bundle();
        // pickRange is set only when leader choice is requested; otherwise the picker uses its own
        // default.
        bundle.putInt("pickMode", 2);
        if (whetherChoiceLeader) {
            bundle.putInt("pickRange", 2);
        }
        if (!TextUtils.isEmpty(organizationId)) {
            bundle.putString("organizationId", organizationId);
        }
        bundle.putStringArrayList("disabledIds", disabledIds);
        bundle.putStringArrayList("checkedIds", checkIdList);
        bundle.putInt("limit", limit);
        bundle.putString("pickKey", "SelectContact");
        // The cast requires the context to be an Activity. The chosen contacts come back through
        // onActivityResult with SELECT_CONTACT_REQUEST_CODE.
        RouterManager.goRouterForResult((Activity) activity, "/contacts/ContactsPickActivity", bundle, SELECT_CONTACT_REQUEST_CODE);
    }

    private void queryUserDetail(ArrayList<String> checkIds) {
        this.getContactsMembersBatch(checkIds).subscribe(userList -> {
            // Round-trips through JSON to turn ContactsMemberBean items into WebContactMemberBean
            // objects by matching property names.
            List<WebContactMemberBean> backList = JSON.parseArray(JSON.toJSONString(userList), WebContactMemberBean.class);
            com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
            // Members are wrapped under "users", the same shape that callbackSelectContacts
            // produces.
            obj.put("users", backList);
            String resultData = ResponseData.success(obj);
            Log.d("Contact", "onSuccess: " + resultData);
            callBackFunction.onCallBack(resultData);
        }, throwable -> {
            Log.d("Contact", "onFail: " + throwable.getMessage());
            // Lookup errors reach the page as a fail response carrying the exception message.
            callBackFunction.onCallBack(ResponseData.fail(throwable.getMessage()));
        });
    }

    private Observable<List<ContactsMemberBean>> getContactsMembersBatch(List<String> array) {
        Map<String, Object> params = new HashMap<>();
        // The id list is sent under "ids"; the model is created once and then reused.
        params.put("ids", array);
        if (mpContactsModel == null) {
            mpContactsModel = new MpContactsModel();
        }
        return mpContactsModel.getContactsMembersBatch(true, params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks are ignored, so no reply is sent for them.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_CONTACT_REQUEST_CODE) {

            String strContacts = data.getStringExtra("selectedContacts");
            // An empty selection returns without any callback.
            if (TextUtils.isEmpty(strContacts)) {
                XLog.i("ContactHandler contacts is empty");
                return;
            }

            List<WebContactMemberBean> contacts = JSON.parseArray(strContacts, WebContactMemberBean.class);
            // For example, with checkIds [a, b], incrementalData false and a picker result of [c],
            // the reply lists c followed by the fetched members for a and b. With no pre-checked
            // ids, the picker result is returned at once.
            if (this.incrementalData == true || this.checkIdList == null || this.checkIdList.size() == 0) {
                callbackSelectContacts(contacts);
            } else {
                this.getContactsMembersBatch(checkIdList)
                        .map((userList) ->
                                JSON.parseArray(JSON.toJSONString(userList), WebContactMemberBean.class))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((backList) -> {
                            contacts.addAll(backList);
                            callbackSelectContacts(contacts);
                        }, it -> {
                            // If the lookup fails, the picked contacts are dropped and only a fail
                            // response is sent.
                            XLog.i("ContactHandler getContactsMembersBatch", it);
                            if (callBackFunction != null) {
                                callBackFunction.onCallBack(ResponseData.fail(it.getMessage()));
                            }
                        });
            }
        }
    }

    private void callbackSelectContacts(List<WebContactMemberBean> contacts) {
        // Does nothing if handle was never called.
        if (callBackFunction != null) {
            com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
            obj.put("users", contacts);
            callBackFunction.onCallBack(ResponseData.success(obj));
        }
    }
}
