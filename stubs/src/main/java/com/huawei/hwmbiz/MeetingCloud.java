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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * Part of the meeting SDK stand-in (the vendor AAR is not served): the meeting service side that
 * the SDK talks to, kept in memory. It holds the conferences created or booked (by the SDK, or by
 * the app gateway's stand-in through {@link #book}) and each account's personal meeting room.
 * Ids and passwords are drawn when a conference is made; everything else comes from the caller.
 * The app's gateway stand-in runs outside the app's class loader: it reaches this service through
 * {@link #BRIDGE}, which takes and gives plain maps and lists only.
 */
public class MeetingCloud {
    private static final MeetingCloud INSTANCE = new MeetingCloud();

    /**
     * The system property under which the bridge to this service is kept for the gateway stand-in.
     */
    public static final String BRIDGE = "com.huawei.hwmbiz.MeetingCloud";

    /**
     * Hands the gateway stand-in its access to this service; the SDK does it when it starts.
     */
    public static void publishBridge() {
        System.getProperties().put(BRIDGE, new Bridge());
    }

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

    /**
     * The gateway's access to the service: ("book" | "find" | "update" | "remove", arguments) to a
     * conference as a map, or null when there is none.
     */
    private static class Bridge implements BiFunction<String, Map<String, Object>, Map<String, Object>> {
        @Override
        @SuppressWarnings("unchecked")
        public Map<String, Object> apply(String operation, Map<String, Object> args) {
            MeetingCloud cloud = getInstance();
            synchronized (cloud) {
                if ("book".equals(operation)) {
                    return describe(cloud.book((String) args.get("subject"), (Long) args.get("startTime"), (Long) args.get("endTime"),
                            (Boolean) args.get("isVideo"), (Boolean) args.get("needPassword"), (String) args.get("hostAccount"),
                            (String) args.get("hostName"), null, attendees((List<Map<String, Object>>) args.get("attendees"))));
                }
                Conf conf = cloud.find((String) args.get("confId"));
                if (conf == null) {
                    return null;
                }
                if ("remove".equals(operation)) {
                    cloud.remove(conf.info.getConfId());
                } else if ("update".equals(operation)) {
                    conf.info.setConfSubject((String) args.get("subject")).setConfStartTime((Long) args.get("startTime"))
                            .setConfEndTime((Long) args.get("endTime"));
                    conf.attendees.clear();
                    conf.attendees.addAll(attendees((List<Map<String, Object>>) args.get("attendees")));
                }
                return describe(conf);
            }
        }

        private static List<AttendeeModel> attendees(List<Map<String, Object>> list) {
            List<AttendeeModel> attendees = new ArrayList<>();
            for (Map<String, Object> a : list) {
                attendees.add(new AttendeeModel().setThirdUserId((String) a.get("accountId")).setEmail((String) a.get("email"))
                        .setName((String) a.get("name")));
            }
            return attendees;
        }

        private static Map<String, Object> describe(Conf conf) {
            Map<String, Object> map = new HashMap<>();
            map.put("confId", conf.info.getConfId());
            map.put("subject", conf.info.getConfSubject());
            map.put("startTime", conf.info.getConfStartTime());
            map.put("endTime", conf.info.getConfEndTime());
            map.put("isVideo", conf.info.isVideo());
            map.put("hostAccount", conf.hostAccount);
            map.put("hostName", conf.info.getConfScheduserName());
            map.put("vmrConfId", conf.info.getVmrConfId());
            map.put("confPwd", conf.info.getConfPwd());
            map.put("confChairPwd", conf.info.getConfChairPwd());
            map.put("guestUri", conf.info.getConfGuestUri());
            map.put("chairUri", conf.info.getConfChairUri());
            List<Map<String, Object>> attendees = new ArrayList<>();
            for (AttendeeModel model : conf.attendees) {
                Map<String, Object> a = new HashMap<>();
                a.put("accountId", model.getThirdUserId() != null ? model.getThirdUserId() : model.getAccountId());
                a.put("email", model.getEmail());
                a.put("name", model.getName());
                attendees.add(a);
            }
            map.put("attendees", attendees);
            return map;
        }
    }
}
