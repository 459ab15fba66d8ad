package com.huawei.hwmbiz;

import android.text.TextUtils;

import com.huawei.cloudlink.db.DBConfig;
import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfType;
import com.huawei.hwmsdk.enums.MeetingIdType;
import com.huawei.hwmsdk.model.param.CycleConfParam;
import com.huawei.hwmsdk.model.result.VmrInfo;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the meeting SDK stand-in (the vendor AAR is not served): the meeting service side that
 * the SDK talks to, kept in memory. It holds the conferences created or booked (by the SDK, or by
 * the app gateway's stand-in through {@link #book}) and each account's personal meeting room.
 * Ids and passwords are drawn when a conference is made; everything else comes from the caller.
 */
public class MeetingCloud {
    private static final MeetingCloud INSTANCE = new MeetingCloud();

    private final SecureRandom random = new SecureRandom();

    private final Map<String, Conf> confs = new LinkedHashMap<>();

    private final Map<String, VmrInfo> vmrs = new LinkedHashMap<>();

    public static MeetingCloud getInstance() {
        return INSTANCE;
    }

    /**
     * One conference and what only the service knows of it.
     */
    public static class Conf {
        public final ConfInfo info;

        /** The account that created or booked it; its host. */
        public final String hostAccount;

        public final List<AttendeeModel> attendees = new ArrayList<>();

        /** The random code of its join link. */
        public final String random;

        public CycleConfParam cycleConfParam;

        public final List<String> cancelledSubConfIds = new ArrayList<>();

        Conf(ConfInfo info, String hostAccount, String random) {
            this.info = info;
            this.hostAccount = hostAccount;
            this.random = random;
        }
    }

    /**
     * Books a conference for {@code hostAccount} (named {@code hostName}) from {@code startTime}
     * to {@code endTime} (seconds since the epoch). A conference in a meeting room ({@code vmrId}
     * of the host's room) takes the room's id and passwords.
     */
    public synchronized Conf book(String subject, long startTime, long endTime, boolean isVideo, boolean needPassword,
                                  String hostAccount, String hostName, String vmrId, List<AttendeeModel> attendees) {
        VmrInfo vmr = TextUtils.isEmpty(vmrId) ? null : vmrs.get(hostAccount);
        if (vmr != null && !vmrId.equals(vmr.getVmrId())) {
            vmr = null;
        }
        String confId = vmr != null ? vmr.getConfId() : newConfId();
        String code = digits(8);
        String serverAddress = HWMSdk.getSdkConfig() == null || TextUtils.isEmpty(HWMSdk.getSdkConfig().getServerAddress())
                ? DBConfig.Default.getInstance().getServerAddress() : HWMSdk.getSdkConfig().getServerAddress();
        ConfInfo info = new ConfInfo();
        info.setConfId(confId).setConfSubject(subject).setConfScheduserName(hostName)
                .setConfStartTime(startTime).setConfEndTime(endTime).setMediaType(isVideo ? 1 : 0);
        info.setVmrConfId(vmr != null ? vmr.getConfId() : "")
                .setConfPwd(vmr != null ? vmr.getGuestPwd() : needPassword ? digits(6) : "")
                .setConfChairPwd(vmr != null ? vmr.getHostPwd() : digits(6))
                .setConfGuestUri("https://" + serverAddress + "/#/j/" + confId + "/" + code)
                .setConfChairUri("https://" + serverAddress + "/#/j/" + confId)
                .setConfType(isVideo ? ConfType.CONF_VIDEO : ConfType.CONF_AUDIO)
                .setIsVideo(isVideo);
        Conf conf = new Conf(info, hostAccount, code);
        if (attendees != null) {
            conf.attendees.addAll(attendees);
        }
        confs.put(confId, conf);
        return conf;
    }

    public synchronized Conf find(String confId) {
        return confId == null ? null : confs.get(confId);
    }

    public synchronized boolean remove(String confId) {
        return confs.remove(confId) != null;
    }

    /**
     * The conferences {@code account} hosts or is invited to, in booking order.
     */
    public synchronized List<Conf> listFor(String account) {
        List<Conf> list = new ArrayList<>();
        for (Conf conf : confs.values()) {
            if (TextUtils.equals(conf.hostAccount, account) || isInvited(conf, account)) {
                list.add(conf);
            }
        }
        return list;
    }

    private boolean isInvited(Conf conf, String account) {
        for (AttendeeModel attendee : conf.attendees) {
            if (account != null && (account.equals(attendee.getThirdUserId()) || account.equals(attendee.getAccountId()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The personal meeting room of {@code account}, made on first use.
     */
    public synchronized VmrInfo personalRoom(String account, String name) {
        VmrInfo vmr = vmrs.get(account);
        if (vmr == null) {
            vmr = new VmrInfo().setConfId(newConfId()).setName(name).setHostPwd(digits(6)).setGuestPwd("")
                    .setMeetingIdType(MeetingIdType.PERSONAL_MEETING_ID).setScheduserAccount(account).setIsEnable(true);
            vmr.setVmrId("vmr" + vmr.getConfId());
            vmrs.put(account, vmr);
        }
        return vmr;
    }

    private String newConfId() {
        String id;
        do {
            id = String.valueOf(100000000 + random.nextInt(900000000));
        } while (confs.containsKey(id) || isRoomId(id));
        return id;
    }

    private boolean isRoomId(String id) {
        for (VmrInfo vmr : vmrs.values()) {
            if (id.equals(vmr.getConfId())) {
                return true;
            }
        }
        return false;
    }

    private String digits(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }
}
