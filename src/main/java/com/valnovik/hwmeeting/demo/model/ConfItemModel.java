/*
 * Wraps an SDK conference record for list display. Identity fields pass straight through, and
 * times are formatted on each call. The join, open and relative-time checks are delegated to
 * MeettingBean using those formatted strings.
 */
package com.valnovik.hwmeeting.demo.model;

import com.huawei.hwmconf.sdk.model.conf.entity.ConfBaseInfo;
import com.huawei.hwmconf.sdk.util.BaseDateUtil;
import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.bean.MeettingBean;

import java.util.Calendar;

/**
 * 会议列表的一项，由 SDK 的会议信息而来；时间为 GMT 的 "yyyy-MM-dd HH:mm"。
 */
public class ConfItemModel {
    /**
     * The same pattern feeds MeettingBean, so changing it changes what those checks parse.
     */
    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final ConfBaseInfo confBaseInfo;
    private final boolean cycleConf;
    private final boolean subCycleConf;

    public ConfItemModel(ConfBaseInfo confBaseInfo, boolean cycleConf, boolean subCycleConf) {
        this.confBaseInfo = confBaseInfo;
        this.cycleConf = cycleConf;
        this.subCycleConf = subCycleConf;
    }

    public ConfBaseInfo getConfBaseInfo() {
        return confBaseInfo;
    }

    public String getConfId() {
        return confBaseInfo.getConfId();
    }

    public String getConfSubject() {
        return confBaseInfo.getConfSubject();
    }

    public String getScheduserName() {
        return confBaseInfo.getConfScheduserName();
    }

    public String getStartTime() {
        return BaseDateUtil.timeStamp2GMTDate(confBaseInfo.getConfStartTime(), FORMAT);
    }

    public String getEndTime() {
        return BaseDateUtil.timeStamp2GMTDate(confBaseInfo.getConfEndTime(), FORMAT);
    }

    public boolean isCycleConf() {
        return cycleConf;
    }

    public boolean isSubCycleConf() {
        return subCycleConf;
    }

    /**
     * 会议开始日距今天的天数，今天为 0
     */
    public int getDiffDays() {
        // The start time is multiplied by 1000 here, so it is held in seconds.
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(confBaseInfo.getConfStartTime() * 1000);
        // Both dates are cut to local midnight, and the gap is divided by a day's milliseconds
        // with rounding, which absorbs 23- or 25-hour days. A start tomorrow at 09:30, seen today
        // at 18:00, gives 86,400,000 / 86,400,000 = 1, and past dates give negatives. This uses
        // the device time zone, unlike the GMT strings above.
        return (int) Math.round((startOfDay(start) - startOfDay(Calendar.getInstance())) / 86400000d);
    }

    private static long startOfDay(Calendar calendar) {
        // Mutates the Calendar passed in; both callers hand it a fresh instance.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public String getConversionTime() {
        return MeettingBean.getConversionTime(getStartTime());
    }

    public boolean isShowJoinBtn() {
        return MeettingBean.isShowJoinBtn(getStartTime(), getEndTime());
    }

    public boolean isMeetingOpen() {
        return MeettingBean.isMeetingOpen(getStartTime(), getEndTime());
    }

    /**
     * 媒体类型 1 为视频会议，其余为语音会议
     */
    public int getMediaTypeImg() {
        // Any media type other than 1, including 0, maps to the voice icon.
        return confBaseInfo.getMediaType() == 1 ? R.mipmap.easy_video_meeting_icon : R.mipmap.easy_voice_meeting_icon;
    }
}
