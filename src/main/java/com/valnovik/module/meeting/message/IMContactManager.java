/*
 * Wraps two contact tasks: opening the multi-pick contact screen for a result, and looking up a
 * staff record by phone number. The lookup runs asynchronously and hands the record to the
 * callback as a JSON string.
 */
package com.valnovik.module.meeting.message;

import android.app.Activity;

import cn.rongcloud.common.router.From;
import cn.rongcloud.picker.BasePickActivity;
import cn.rongcloud.picker.portal.ContactMultiPickActivity;
import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.UserTask;

import com.alibaba.fastjson.JSON;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class IMContactManager {

    public static void pickContact(Activity activity, int requestCode, int maxChoice) {
        // The selection comes back to the activity's onActivityResult under requestCode, and
        // maxChoice caps how many contacts can be chosen.
        BasePickActivity.startPickActivityForResult(activity, ContactMultiPickActivity.class, requestCode,
                null, null, maxChoice, 1,
                From.SIMPLE_CONTACT_MULTIPICK.getFrom());
    }


    public static void getStaffInfo(String phone,Callback<String> callback){

        // The lookup runs on the IO scheduler, and both outcomes arrive on the Android main
        // thread, so the callback may update UI. With a null callback the result is simply
        // dropped.
        UserTask.getInstance().getStaffInfo(phone).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model->{
                    if (callback!=null)
                        callback.onSuccess(JSON.toJSONString(model));
                },e->{
                    if (callback!=null)
                        callback.onFail(RceErrorCode.valueOf(-1,e.getMessage()));
                    e.printStackTrace();
                });

    }

}
