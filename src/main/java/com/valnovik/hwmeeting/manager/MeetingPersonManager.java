/*
 * Static helpers that convert meeting participants between the app's MeetingPersonBean list and
 * the SDK's AttendeeModel and StaffInfo, and that size the participant row to the screen.
 * getPersonMaxSize decides how many people fit, and getShowPersonList trims the list to that and
 * appends the add and delete buttons as special beans. The converters pass only USER entries, or
 * entries with staffInfo, to the SDK side.
 */
package com.valnovik.hwmeeting.manager;

import android.content.Context;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.blankj.utilcode.util.ScreenUtils;
import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmfoundation.utils.GsonUtil;
import com.valnovik.common.util.ScreenUtil;
import com.valnovik.hwmeeting.bean.MeetingPersonBean;

import java.util.ArrayList;
import java.util.List;

public class MeetingPersonManager {
    /**
     * Copies the first min(size, oldList.size()) entries into a new list and leaves the original
     * untouched; a size of zero or less gives an empty list.
     */
    public static List<MeetingPersonBean> getFixedSizePersonList(int size, List<MeetingPersonBean> oldList) {
        int newSize = size;
        if (newSize > oldList.size()) {
            newSize = oldList.size();
        }
        List<MeetingPersonBean> newList = new ArrayList<>();
        for (int i = 0; i < newSize; i++) {
            newList.add(oldList.get(i));
        }
        return newList;
    }

    public static List<AttendeeModel> convertToAttendeeList(Context context, List<MeetingPersonBean> personList, boolean isRemoveMyself) {
        List<AttendeeModel> attendeeList = new ArrayList<>();
        for (int i = 0; i < personList.size(); i++) {
            MeetingPersonBean person = personList.get(i);
            // Only USER entries become attendees, so add and delete button beans are dropped.
            if (person.type == MeetingPersonBean.MeetingShowType.USER) {
                // With isRemoveMyself set, the entry whose staff id equals the current user's id
                // is left out; otherwise everyone is kept.
                if (!isRemoveMyself || !TextUtils.equals(person.staffInfo.getId(), IMContactManager.getCurrentUserId())) {
                    AttendeeModel attendee = new AttendeeModel();
                    attendee.setThirdUserId(person.staffInfo.getId());
                    attendee.setName(person.staffInfo.getName());
                    attendee.setEmail(person.staffInfo.getEmail());
                    attendeeList.add(attendee);
                }
            }
        }
        return attendeeList;
    }

    public static List<MeetingPersonBean> getShowPersonList(Context context, List<MeetingPersonBean> personList) {
        int max = getPersonMaxSize(context, true);
        List<MeetingPersonBean> newList = new ArrayList<>();

        if (personList == null) {
            personList = new ArrayList<>();
        }

        MeetingPersonBean addModel = getAddPersonModel();
        MeetingPersonBean DeleteModel = getDeletePersonModel();
        // Example: with max 4, six people give the first four plus add and delete, six beans in
        // all; three people give all three plus the two buttons. Null input counts as empty and
        // gives just the two buttons.
        if (personList.size() < max) {
            newList.addAll(personList);
        } else if (personList.size() >= max) {
            for (int i = 0; i < max; i++) {
                newList.add(personList.get(i));
            }
        }
        newList.add(addModel);
        newList.add(DeleteModel);
        return newList;
    }

    /**
     * Starts one async staff lookup per attendee. callBack.onSuccess fires once per id, and the
     * replies may arrive in any order. An attendee the lookup can't resolve (e.g. no longer in the
     * organization) comes with the id, name and e-mail the meeting has for them.
     */
    public static void convertToPersonList(List<AttendeeModel> attendeeList, Callback<String> callBack) {
        // An empty list makes no lookups and so no callback at all, and callBack.onFail is never
        // called. The caller can only tell the lookups are done by counting replies against
        // attendeeList.size().
        for (int i = 0; i < attendeeList.size(); i++) {
            AttendeeModel attendee = attendeeList.get(i);
            IMContactManager.getStaffInfo(attendee.getThirdUserId(), new Callback<String>() {
                @Override
                public void onSuccess(String data) {
                    callBack.onSuccess(data);
                }

                @Override
                public void onFail(RceErrorCode error) {
                    StaffInfo info = new StaffInfo();
                    info.setId(attendee.getThirdUserId());
                    info.setName(attendee.getName());
                    info.setEmail(attendee.getEmail());
                    // On failure, the fallback StaffInfo is serialized to JSON with GsonUtil
                    // before it is passed on.
                    callBack.onSuccess(GsonUtil.toJson(info));
                }
            });
        }
    }

    public static ArrayList<String> convertToUncheckIdList(List<MeetingPersonBean> personList) {
        ArrayList<String> idList = new ArrayList<>();
        for (int i = 0; i < personList.size(); i++) {
            StaffInfo staffInfo = personList.get(i).staffInfo;
            // Entries without staffInfo are skipped.
            if (staffInfo != null) {
                idList.add(staffInfo.getId());
            }
        }
        return idList;
    }

    public static MeetingPersonBean getAddPersonModel() {
        MeetingPersonBean addPersonModel = new MeetingPersonBean();
        // Marks the bean as the add button; no staffInfo is set here.
        addPersonModel.type = MeetingPersonBean.MeetingShowType.ADD;
        return addPersonModel;
    }

    public static MeetingPersonBean getDeletePersonModel() {
        MeetingPersonBean addPersonModel = new MeetingPersonBean();
        addPersonModel.type = MeetingPersonBean.MeetingShowType.DELETE;
        return addPersonModel;
    }

    public static int getPersonMaxSize(Context context, boolean removeTwo) {
        float paddingWidth = ScreenUtil.dp2px(context, 48);
        int itemWidth = getPersonMaxWidth(context);

        // Counts how many 52dp items fit in the screen width minus 48dp of padding, and the cast
        // truncates. Example at density 3 on a 1080px screen: (1080 - 144) / 156 = 6, and
        // removeTwo leaves 4, making room for the add and delete beans.
        int maxNumber = (int) ((ScreenUtils.getAppScreenWidth() - paddingWidth) / itemWidth);
        if (removeTwo) {
            maxNumber = maxNumber - 2;
        }

        return maxNumber;
    }

    public static int getPersonMaxWidth(Context context) {
        return ScreenUtil.dp2px(context, 52);
    }
}
