/*
 * Stand-in for the meeting API of the app's gateway (v2/meeting/*): the server-signed nonce of the
 * meeting SDK's app-id login, booking, editing and cancelling meetings, the lists and details of
 * the user's meetings, SIP lookup for calls, invites and notifications, and each user's join
 * history. The gateway keeps its meetings in stubserver/meetings.json and books each one into the
 * meeting service the SDK stand-in talks to (com.huawei.hwmbiz.MeetingCloud, reached through the
 * bridge the SDK publishes, since this server runs outside the app's class loader), so the SDK can
 * join what the gateway lists. Users are the organization's (stubserver/infra.json); the caller is
 * the user of the gateway access token the request carries.
 */
package stubserver.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.BiFunction;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import stubserver.StubServer;
import stubserver.StubServer.Request;

public class MeetingsRoutes implements StubServer.Routes {

    private static final String GW = "mp.example/cangqiong-gateway/";

    private static final String TIME = "yyyy-MM-dd HH:mm";

    private final SecureRandom random = new SecureRandom();

    private StubServer server;

    @Override
    public void register(StubServer server) {
        this.server = server;
        // the meeting API sits under the gateway, with or without one path segment of its own
        for (String base : new String[]{GW + "v2/meeting/", GW + "{api}/v2/meeting/"}) {
            server.on("POST", base + "signature", req -> call(req, this::signature));
            server.on("POST", base + "create", req -> call(req, this::create));
            server.on("POST", base + "update", req -> call(req, this::update));
            server.on("POST", base + "del", req -> call(req, this::delete));
            server.on("GET", base + "conferences", req -> call(req, this::conferences));
            server.on("GET", base + "getHistory", req -> call(req, this::history));
            server.on("GET", base + "confDetail", req -> call(req, user -> detail(req, user, false)));
            server.on("GET", base + "getHistoryDetail", req -> call(req, user -> detail(req, user, true)));
            server.on("POST", base + "users/sip", req -> call(req, this::sip));
            server.on("POST", base + "pushNotify", req -> call(req, this::pushNotify));
            server.on("POST", base + "confParticipants/{conferenceID}", req -> call(req, this::invite));
            server.on("GET", base + "meetingRuHisList", req -> call(req, this::joinHistory));
            server.on("POST", base + "addMeetingHis", req -> call(req, this::addJoinHistory));
            server.on("POST", base + "removeRuHis", req -> call(req, this::removeJoinHistory));
        }
    }

    private interface UserHandler {
        Object handle(JSONObject user) throws Exception;
    }

    /** Runs the handler for the user of the request's access token; others get code 401. */
    private Object call(Request req, UserHandler handler) throws Exception {
        JSONObject user;
        synchronized (server) {
            user = caller(req);
        }
        if (user == null) {
            return mp(401, "token已失效", null);
        }
        synchronized (server) {
            return handler.handle(user);
        }
    }

    private JSONObject caller(Request req) {
        String token = req.header("data-access-token");
        String authorization = req.header("Authorization");
        if ((token == null || token.isEmpty()) && authorization != null && authorization.startsWith("Bearer ")) {
            token = authorization.substring("Bearer ".length());
        }
        JSONObject tokens = server.data("login").getJSONObject("mpTokens");
        JSONObject grant = token == null || tokens == null ? null : tokens.getJSONObject(token);
        return grant == null ? null : userByAccount(grant.getString("account"));
    }

    // ---- sign-in of the meeting SDK ------------------------------------------------------------

    /** A nonce signed for the user's meeting account (the staff id), valid for signatureTtl s. */
    private Object signature(JSONObject user) throws Exception {
        JSONObject data = data();
        String nonce = hex(16);
        long expireTime = System.currentTimeMillis() / 1000 + data.getLongValue("signatureTtl");
        String userId = user.getString("staffId");
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(data.getString("appKey").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] sign = mac.doFinal((data.getString("appId") + ":" + userId + ":" + expireTime + ":" + nonce)
                .getBytes(StandardCharsets.UTF_8));
        JSONObject body = new JSONObject(true);
        body.put("signature", hex(sign));
        body.put("nonce", nonce);
        body.put("expireTime", expireTime);
        body.put("corpId", data.getString("corpId"));
        body.put("userId", userId);
        body.put("appId", data.getString("appId"));
        return mp(2000, "success", body);
    }

    // ---- booking -------------------------------------------------------------------------------

    /**
     * Books a meeting, or (with the conferenceID of one the SDK booked) takes it over to notify
     * its attendees.
     */
    private Object create(JSONObject user, Request req) {
        JSONObject body = req.json();
        String confId = body.getString("conferenceID");
        if (confId != null && !confId.isEmpty()) {
            Map<String, Object> conf = cloud("find", confArgs(confId));
            if (conf == null) {
                return mp(4004, "会议不存在", null);
            }
            JSONObject meeting = fromConf(conf, false);
            meeting.put("confType", body.getString("confType"));
            meeting.put("sendEmail", body.getBooleanValue("sendEmail"));
            putAttendees(meeting, body.getJSONArray("attendees"));
            store(meeting);
            notifyAttendees(meeting, user, body.getBooleanValue("sendNotify"));
            return mp(2000, "success", conferenceId(meeting));
        }
        String error = checkTimes(body);
        if (error != null) {
            return mp(4000, error, null);
        }
        JSONObject meeting = new JSONObject(true);
        apply(meeting, body);
        meeting.put("hostAccount", user.getString("staffId"));
        meeting.put("scheduserName", user.getString("name"));
        meeting.put("scheduserEmail", user.getString("email"));
        meeting.put("confSource", body.getString("confSource") == null ? "1" : body.getString("confSource"));
        meeting.put("isQuick", false);
        meeting.put("createTime", format(new Date()));
        book(meeting);
        store(meeting);
        notifyAttendees(meeting, user, body.getBooleanValue("sendNotify"));
        return mp(2000, "success", conferenceId(meeting));
    }

    /** Only the host edits; the meeting service's copy follows. */
    private Object update(JSONObject user, Request req) {
        JSONObject body = req.json();
        JSONObject meeting = meeting(body.getString("conferenceID"));
        if (meeting == null) {
            return mp(4004, "会议不存在", null);
        }
        if (!isHost(meeting, user)) {
            return mp(4003, "只有主持人可以编辑会议", null);
        }
        String error = checkTimes(body);
        if (error != null) {
            return mp(4000, error, null);
        }
        apply(meeting, body);
        Map<String, Object> args = confArgs(meeting.getString("conferenceID"));
        args.put("subject", meeting.getString("subject"));
        args.put("startTime", seconds(meeting.getString("startTime")));
        args.put("endTime", seconds(meeting.getString("endTime")));
        args.put("attendees", attendeeMaps(meeting));
        cloud("update", args);
        notifyAttendees(meeting, user, body.getBooleanValue("sendNotify"));
        return mp(2000, "success", conferenceId(meeting));
    }

    /** The host cancels a meeting: it leaves the lists and the meeting service. */
    private Object delete(JSONObject user, Request req) {
        JSONObject body = req.json();
        JSONObject meeting = meeting(body.getString("conferenceID"));
        if (meeting == null) {
            return mp(4004, "会议不存在", null);
        }
        if (!isHost(meeting, user)) {
            return mp(4003, "只有主持人可以取消会议", null);
        }
        meeting.put("conferenceState", "Cancelled");
        cloud("remove", confArgs(meeting.getString("conferenceID")));
        return mp(2000, "success", null);
    }

    // ---- lists and details ---------------------------------------------------------------------

    /** The user's meetings that have not ended, earliest first. */
    private Object conferences(JSONObject user) {
        JSONArray list = new JSONArray();
        long now = System.currentTimeMillis() / 1000;
        for (JSONObject meeting : mine(user)) {
            if (seconds(meeting.getString("endTime")) >= now) {
                list.add(listItem(meeting, user));
            }
        }
        return mp(2000, "success", list);
    }

    /** The user's meetings that have ended, latest first. */
    private Object history(JSONObject user) {
        JSONArray list = new JSONArray();
        long now = System.currentTimeMillis() / 1000;
        List<JSONObject> mine = mine(user);
        for (int i = mine.size() - 1; i >= 0; i--) {
            JSONObject meeting = mine.get(i);
            if (seconds(meeting.getString("endTime")) < now) {
                JSONObject item = listItem(meeting, user);
                item.put("confUUID", meeting.getString("conferenceID"));
                item.put("conferenceType", "2".equals(meeting.getString("confType")) || "1".equals(meeting.getString("confType")) ? "2" : "0");
                list.add(item);
            }
        }
        return mp(2000, "success", list);
    }

    private Object detail(Request req, JSONObject user, boolean ended) {
        JSONObject meeting = meeting(req.field("conferenceID"));
        if (meeting == null || (!isHost(meeting, user) && !isInvited(meeting, user))) {
            return mp(4004, "会议不存在", null);
        }
        boolean host = isHost(meeting, user);
        JSONObject extra = new JSONObject(true);
        extra.put("confSource", meeting.getString("confSource"));
        extra.put("confSubject", meeting.getString("subject"));
        extra.put("role", host ? "chair" : "general");
        extra.put("reservationName", meeting.getString("scheduserName"));
        extra.put("reservationEmail", meeting.getString("scheduserEmail"));
        // the gateway's status code: 1 booked, 2 started, 3 ended
        extra.put("confStatus", ended ? "3" : "Created".equals(state(meeting)) ? "2" : "1");
        extra.put("hwConfId", meeting.getString("conferenceID"));
        extra.put("description", meeting.getString("description"));
        extra.put("confType", meeting.getString("confType"));
        extra.put("isSendEmail", meeting.getBooleanValue("sendEmail"));
        extra.put("createTime", meeting.getString("createTime"));
        extra.put("externalContact", meeting.getString("externalContact"));
        extra.put("notifyRemind", meeting.getJSONArray("notifyRemind") == null ? new JSONArray() : meeting.getJSONArray("notifyRemind"));
        extra.put("isQuick", meeting.getBooleanValue("isQuick"));
        extra.put("notifyStaff", meeting.getJSONArray("attendees"));

        JSONObject config = meeting.getJSONObject("confConfigInfo");
        JSONObject hwConfig = new JSONObject(true);
        hwConfig.put("allowGuestStartConf", config.getBooleanValue("allowGuestStartConf"));
        hwConfig.put("joinBeforeHostTime", config.getIntValue("joinBeforeHostTime"));
        hwConfig.put("callInRestriction", config.getIntValue("callInRestriction"));
        hwConfig.put("enableWaitingRoom", config.getBooleanValue("enableWaitingRoom"));
        hwConfig.put("isSendSms", config.getBooleanValue("isSendSms"));
        hwConfig.put("isSendCalendar", config.getBooleanValue("isSendCalendar"));
        hwConfig.put("isGuestFreePwd", config.getBooleanValue("isGuestFreePwd"));

        JSONObject conference = new JSONObject(true);
        conference.put("conferenceID", meeting.getString("conferenceID"));
        conference.put("subject", meeting.getString("subject"));
        conference.put("startTime", meeting.getString("startTime"));
        conference.put("endTime", meeting.getString("endTime"));
        // a cycle meeting (confType "1", or "2" as the history lists it) comes with its cycle and occurrences
        boolean cycle = "2".equals(meeting.getString("confType")) || "1".equals(meeting.getString("confType"));
        conference.put("conferenceType", cycle ? 2 : 0);
        if (cycle) {
            conference.put("cycleParams", meeting.getJSONObject("cycleParams"));
            conference.put("subConfs", subConfs(meeting, hwConfig));
        }
        conference.put("conferenceState", ended ? "Destroyed" : state(meeting));
        conference.put("mediaTypes", meeting.getString("mediaTypes"));
        conference.put("scheduserName", meeting.getString("scheduserName"));
        conference.put("chairJoinUri", host ? meeting.getString("chairJoinUri") : meeting.getString("guestJoinUri"));
        conference.put("guestJoinUri", meeting.getString("guestJoinUri"));
        conference.put("vmrID", meeting.getString("vmrID"));
        conference.put("role", host ? "chair" : "general");
        conference.put("isAutoRecord", meeting.getIntValue("isAutoRecord"));
        conference.put("confConfigInfo", hwConfig);
        conference.put("passwordEntry", passwords(meeting, host));
        JSONObject attendees = new JSONObject(true);
        JSONArray people = new JSONArray();
        for (Object o : meeting.getJSONArray("attendees")) {
            JSONObject a = (JSONObject) o;
            JSONObject person = new JSONObject(true);
            person.put("accountId", a.getString("accountId"));
            person.put("name", a.getString("name"));
            person.put("email", a.getString("email"));
            person.put("role", a.getString("accountId") != null && a.getString("accountId").equals(meeting.getString("hostAccount")) ? 1 : 0);
            people.add(person);
        }
        attendees.put("count", people.size());
        attendees.put("data", people);
        JSONObject hw = new JSONObject(true);
        hw.put("conferenceData", conference);
        hw.put("data", attendees);
        JSONObject detail = new JSONObject(true);
        detail.put("extra", extra);
        detail.put("hw", hw);
        return mp(2000, "success", detail);
    }

    // ---- calls, invites and notifications ------------------------------------------------------

    /** The SIP numbers of the given accounts (staff ids); the organization's users get one. */
    private Object sip(JSONObject user, Request req) {
        JSONArray accounts = req.json().getJSONArray("account");
        JSONArray list = new JSONArray();
        for (int i = 0; accounts != null && i < accounts.size(); i++) {
            JSONObject staff = userByStaffId(accounts.getString(i));
            if (staff == null) {
                continue;
            }
            JSONObject item = new JSONObject(true);
            item.put("name", staff.getString("name"));
            item.put("email", staff.getString("email"));
            item.put("account", staff.getString("staffId"));
            item.put("sip", sipOf(staff.getString("staffId")));
            list.add(item);
        }
        return mp(2000, "success", list);
    }

    /** A quick meeting the SDK created: the gateway lists it and tells the invited users. */
    private Object pushNotify(JSONObject user, Request req) {
        JSONObject body = req.json();
        Map<String, Object> conf = cloud("find", confArgs(body.getString("conferenceID")));
        if (conf == null) {
            return mp(4004, "会议不存在", null);
        }
        JSONObject meeting = meeting((String) conf.get("confId"));
        if (meeting == null) {
            meeting = fromConf(conf, "quick".equals(body.getString("entrance")));
            store(meeting);
        }
        putAttendees(meeting, body.getJSONArray("notifyStaff"));
        notifyAttendees(meeting, user, body.getBooleanValue("sendNotify"));
        return mp(2000, "success", conferenceId(meeting));
    }

    /** Attendees invited during the meeting join its list and are told. */
    private Object invite(JSONObject user, Request req) {
        JSONObject meeting = meeting(req.param("conferenceID"));
        if (meeting == null) {
            Map<String, Object> conf = cloud("find", confArgs(req.param("conferenceID")));
            if (conf == null) {
                return mp(4004, "会议不存在", null);
            }
            meeting = fromConf(conf, false);
            store(meeting);
        }
        JSONObject body = req.json();
        putAttendees(meeting, body.getJSONArray("attendees"));
        notifyAttendees(meeting, user, body.getBooleanValue("sendNotify"));
        return mp(2000, "success", null);
    }

    // ---- join history --------------------------------------------------------------------------

    private Object joinHistory(JSONObject user) {
        return mp(2000, "success", joins(user));
    }

    /** The meeting moves to the top of the user's history. */
    private Object addJoinHistory(JSONObject user, Request req) {
        JSONObject body = req.json();
        String meetingId = body.getString("meetingId");
        if (meetingId == null || meetingId.isEmpty()) {
            return mp(4000, "会议ID不能为空", null);
        }
        JSONArray joins = joins(user);
        joins.removeIf(o -> meetingId.equals(((JSONObject) o).getString("meetingId")));
        JSONObject item = new JSONObject(true);
        int id = data().getIntValue("joinHistoryNextId") + 1;
        data().put("joinHistoryNextId", id);
        item.put("id", id);
        item.put("meetingId", meetingId);
        item.put("meetingName", body.getString("meetingName"));
        item.put("userCode", user.getString("account"));
        item.put("createTime", format(new Date()));
        joins.add(0, item);
        return mp(2000, "success", null);
    }

    private Object removeJoinHistory(JSONObject user) {
        joins(user).clear();
        return mp(2000, "success", null);
    }

    private JSONArray joins(JSONObject user) {
        JSONObject all = map("joinHistory");
        JSONArray joins = all.getJSONArray(user.getString("account"));
        if (joins == null) {
            joins = new JSONArray();
            all.put(user.getString("account"), joins);
        }
        return joins;
    }

    // ---- meetings ------------------------------------------------------------------------------

    /** The meetings, each booked into the meeting service the first time they are read. */
    private JSONArray meetings() {
        JSONArray meetings = data().getJSONArray("meetings");
        if (meetings == null) {
            meetings = new JSONArray();
            data().put("meetings", meetings);
        }
        for (Object o : meetings) {
            JSONObject meeting = (JSONObject) o;
            if (meeting.getString("conferenceID") == null) {
                // a seed meeting: its times count from now
                long start = System.currentTimeMillis() + meeting.getLongValue("startInMinutes") * 60000;
                meeting.put("startTime", format(new Date(start)));
                meeting.put("endTime", format(new Date(start + meeting.getLongValue("lengthMinutes") * 60000)));
                meeting.put("createTime", format(new Date()));
                JSONObject host = userByStaffId(meeting.getString("hostAccount"));
                if (host != null) {
                    meeting.put("scheduserName", host.getString("name"));
                    meeting.put("scheduserEmail", host.getString("email"));
                }
                book(meeting);
            }
        }
        return meetings;
    }

    private JSONObject meeting(String confId) {
        for (Object o : meetings()) {
            JSONObject meeting = (JSONObject) o;
            if (confId != null && confId.equals(meeting.getString("conferenceID"))
                    && !"Cancelled".equals(meeting.getString("conferenceState"))) {
                return meeting;
            }
        }
        return null;
    }

    private List<JSONObject> mine(JSONObject user) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : meetings()) {
            JSONObject meeting = (JSONObject) o;
            if (!"Cancelled".equals(meeting.getString("conferenceState")) && (isHost(meeting, user) || isInvited(meeting, user))) {
                list.add(meeting);
            }
        }
        list.sort(Comparator.comparing(m -> m.getString("startTime")));
        return list;
    }

    private void store(JSONObject meeting) {
        if (meeting(meeting.getString("conferenceID")) == null) {
            synchronized (server) {
                meetings().add(meeting);
            }
        }
    }

    /** Books the meeting into the meeting service and keeps what the service drew for it. */
    private void book(JSONObject meeting) {
        JSONObject config = meeting.getJSONObject("confConfigInfo");
        Map<String, Object> args = new HashMap<>();
        args.put("subject", meeting.getString("subject"));
        args.put("startTime", seconds(meeting.getString("startTime")));
        args.put("endTime", seconds(meeting.getString("endTime")));
        args.put("isVideo", !"Voice".equals(meeting.getString("mediaTypes")));
        args.put("needPassword", config == null || !config.getBooleanValue("isGuestFreePwd"));
        args.put("hostAccount", meeting.getString("hostAccount"));
        args.put("hostName", meeting.getString("scheduserName"));
        args.put("attendees", attendeeMaps(meeting));
        keep(meeting, cloud("book", args));
    }

    private static void keep(JSONObject meeting, Map<String, Object> conf) {
        meeting.put("conferenceID", conf.get("confId"));
        meeting.put("vmrID", conf.get("vmrConfId"));
        meeting.put("chairPwd", conf.get("confChairPwd"));
        meeting.put("guestPwd", conf.get("confPwd"));
        meeting.put("chairJoinUri", conf.get("chairUri"));
        meeting.put("guestJoinUri", conf.get("guestUri"));
    }

    /** The gateway's record of a meeting the SDK made. */
    @SuppressWarnings("unchecked")
    private JSONObject fromConf(Map<String, Object> conf, boolean quick) {
        JSONObject meeting = new JSONObject(true);
        meeting.put("subject", conf.get("subject"));
        meeting.put("startTime", format(new Date((Long) conf.get("startTime") * 1000)));
        meeting.put("endTime", format(new Date((Long) conf.get("endTime") * 1000)));
        meeting.put("mediaTypes", Boolean.TRUE.equals(conf.get("isVideo")) ? "Video" : "Voice");
        meeting.put("confSource", "1");
        meeting.put("confType", "0");
        meeting.put("isQuick", quick);
        meeting.put("hostAccount", conf.get("hostAccount"));
        JSONObject host = userByStaffId((String) conf.get("hostAccount"));
        meeting.put("scheduserName", host == null ? conf.get("hostName") : host.getString("name"));
        meeting.put("scheduserEmail", host == null ? null : host.getString("email"));
        meeting.put("createTime", format(new Date()));
        String guestPwd = (String) conf.get("confPwd");
        JSONObject config = new JSONObject(true);
        config.put("isGuestFreePwd", guestPwd == null || guestPwd.isEmpty());
        config.put("allowGuestStartConf", true);
        config.put("enableWaitingRoom", false);
        config.put("callInRestriction", 0);
        meeting.put("confConfigInfo", config);
        JSONArray attendees = new JSONArray();
        for (Map<String, Object> a : (List<Map<String, Object>>) conf.get("attendees")) {
            attendees.add(new JSONObject(a));
        }
        meeting.put("attendees", attendees);
        keep(meeting, conf);
        return meeting;
    }

    /** Copies the booking fields of a create or update request. */
    private static void apply(JSONObject meeting, JSONObject body) {
        meeting.put("subject", body.getString("subject"));
        meeting.put("startTime", body.getString("startTime"));
        meeting.put("endTime", body.getString("endTime"));
        meeting.put("mediaTypes", "Voice".equals(body.getString("mediaTypes")) ? "Voice" : "Video");
        meeting.put("confType", body.getString("confType") == null ? "0" : body.getString("confType"));
        // a cycle meeting keeps its cycle (cycle, interval, point, startDate, endDate, preRemindDays)
        meeting.put("cycleParams", "1".equals(meeting.getString("confType")) ? body.getJSONObject("cycleParams") : null);
        meeting.put("externalContact", body.getString("externalContact"));
        meeting.put("description", body.getString("description"));
        meeting.put("isAutoRecord", body.getIntValue("isAutoRecord"));
        meeting.put("sendEmail", body.getBooleanValue("sendEmail"));
        meeting.put("notifyRemind", body.getJSONArray("notifyRemind") == null ? new JSONArray() : body.getJSONArray("notifyRemind"));
        JSONObject requested = body.getJSONObject("confConfigInfo");
        JSONObject config = meeting.getJSONObject("confConfigInfo") == null ? new JSONObject(true) : meeting.getJSONObject("confConfigInfo");
        if (requested != null) {
            config.putAll(requested);
        }
        config.putIfAbsent("callInRestriction", 0);
        meeting.put("confConfigInfo", config);
        meeting.put("attendees", new JSONArray());
        putAttendees(meeting, body.getJSONArray("attendees"));
    }

    /**
     * The occurrences of a cycle meeting: each GMT day from its cycle's startDate to endDate that
     * the cycle (Day, Week or Month), interval and points (weekdays from 0 for Sunday, or days of
     * the month) pick, at the meeting's time of day and length.
     */
    private static JSONArray subConfs(JSONObject meeting, JSONObject config) {
        JSONArray list = new JSONArray();
        JSONObject cycle = meeting.getJSONObject("cycleParams");
        if (cycle == null) {
            return list;
        }
        String kind = cycle.getString("cycle");
        int interval = Math.max(1, cycle.getIntValue("interval"));
        List<Integer> point = cycle.getJSONArray("point") == null ? new ArrayList<>() : cycle.getJSONArray("point").toJavaList(Integer.class);
        long start = seconds(meeting.getString("startTime"));
        long length = seconds(meeting.getString("endTime")) - start;
        LocalDate first = LocalDate.parse(cycle.getString("startDate"));
        int firstWeekday = first.getDayOfWeek().getValue() % 7;
        for (LocalDate d = first; !d.isAfter(LocalDate.parse(cycle.getString("endDate"))); d = d.plusDays(1)) {
            long days = ChronoUnit.DAYS.between(first, d);
            boolean held = "Day".equals(kind) ? days % interval == 0
                    : "Week".equals(kind) ? point.contains(d.getDayOfWeek().getValue() % 7) && (days + firstWeekday) / 7 % interval == 0
                    : "Month".equals(kind) && point.contains(d.getDayOfMonth())
                            && ChronoUnit.MONTHS.between(first.withDayOfMonth(1), d.withDayOfMonth(1)) % interval == 0;
            if (held) {
                long at = d.toEpochDay() * 86400 + start % 86400;
                JSONObject subConfig = new JSONObject(true);
                subConfig.put("allowGuestStartConf", config.getBooleanValue("allowGuestStartConf"));
                subConfig.put("joinBeforeHostTime", config.getIntValue("joinBeforeHostTime"));
                JSONObject sub = new JSONObject(true);
                sub.put("cycleSubConfID", meeting.getString("conferenceID") + "-" + (list.size() + 1));
                sub.put("startTime", format(new Date(at * 1000)));
                sub.put("endTime", format(new Date((at + length) * 1000)));
                sub.put("confConfigInfo", subConfig);
                sub.put("isAutoRecord", meeting.getIntValue("isAutoRecord"));
                sub.put("recordAuthType", 0);
                list.add(sub);
            }
        }
        return list;
    }

    private String checkTimes(JSONObject body) {
        String subject = body.getString("subject");
        if (subject == null || subject.trim().isEmpty()) {
            return "会议主题不能为空";
        }
        long start = seconds(body.getString("startTime"));
        long end = seconds(body.getString("endTime"));
        if (start <= 0 || end <= start) {
            return "会议时间不正确";
        }
        return end - start > 24 * 3600 ? "会议时长不能超过24小时" : null;
    }

    /** Adds the attendees not yet listed, by account id (staff id). */
    private static void putAttendees(JSONObject meeting, JSONArray attendees) {
        JSONArray list = meeting.getJSONArray("attendees");
        if (list == null) {
            list = new JSONArray();
            meeting.put("attendees", list);
        }
        for (int i = 0; attendees != null && i < attendees.size(); i++) {
            JSONObject a = attendees.getJSONObject(i);
            String accountId = a.getString("accountId");
            boolean listed = false;
            for (Object o : list) {
                listed |= accountId != null && accountId.equals(((JSONObject) o).getString("accountId"));
            }
            if (!listed && accountId != null) {
                JSONObject attendee = new JSONObject(true);
                attendee.put("accountId", accountId);
                attendee.put("email", a.getString("email"));
                attendee.put("name", a.getString("name"));
                list.add(attendee);
            }
        }
    }

    private static List<Map<String, Object>> attendeeMaps(JSONObject meeting) {
        List<Map<String, Object>> list = new ArrayList<>();
        JSONArray attendees = meeting.getJSONArray("attendees");
        for (int i = 0; attendees != null && i < attendees.size(); i++) {
            JSONObject a = attendees.getJSONObject(i);
            Map<String, Object> attendee = new HashMap<>();
            attendee.put("accountId", a.getString("accountId"));
            attendee.put("email", a.getString("email"));
            attendee.put("name", a.getString("name"));
            list.add(attendee);
        }
        return list;
    }

    /** Keeps a notice for each attendee other than the sender (the meeting assistant's messages). */
    private void notifyAttendees(JSONObject meeting, JSONObject sender, boolean send) {
        if (!send) {
            return;
        }
        JSONArray notices = data().getJSONArray("notices");
        if (notices == null) {
            notices = new JSONArray();
            data().put("notices", notices);
        }
        for (Object o : meeting.getJSONArray("attendees")) {
            String accountId = ((JSONObject) o).getString("accountId");
            if (accountId.equals(sender.getString("staffId"))) {
                continue;
            }
            JSONObject notice = new JSONObject(true);
            notice.put("to", accountId);
            notice.put("from", sender.getString("staffId"));
            notice.put("conferenceID", meeting.getString("conferenceID"));
            notice.put("subject", meeting.getString("subject"));
            notice.put("time", format(new Date()));
            notices.add(notice);
        }
    }

    private JSONObject listItem(JSONObject meeting, JSONObject user) {
        JSONObject item = new JSONObject(true);
        item.put("subject", meeting.getString("subject"));
        item.put("conferenceID", meeting.getString("conferenceID"));
        item.put("startTime", meeting.getString("startTime"));
        item.put("endTime", meeting.getString("endTime"));
        item.put("isQuick", meeting.getBooleanValue("isQuick"));
        item.put("conferenceState", state(meeting));
        item.put("role", isHost(meeting, user) ? "chair" : "general");
        item.put("vmrID", meeting.getString("vmrID"));
        item.put("confSource", meeting.getString("confSource"));
        item.put("scheduserName", meeting.getString("scheduserName"));
        item.put("scheduserEmail", meeting.getString("scheduserEmail"));
        item.put("mediaTypes", meeting.getString("mediaTypes"));
        item.put("passwordEntry", passwords(meeting, isHost(meeting, user)));
        return item;
    }

    /** The guest password for everyone, the host password for the host only. */
    private static JSONArray passwords(JSONObject meeting, boolean host) {
        JSONArray entries = new JSONArray();
        if (host) {
            JSONObject chair = new JSONObject(true);
            chair.put("conferenceRole", "chair");
            chair.put("password", meeting.getString("chairPwd"));
            entries.add(chair);
        }
        JSONObject general = new JSONObject(true);
        general.put("conferenceRole", "general");
        general.put("password", meeting.getString("guestPwd") == null ? "" : meeting.getString("guestPwd"));
        entries.add(general);
        return entries;
    }

    private static String state(JSONObject meeting) {
        long now = System.currentTimeMillis() / 1000;
        return seconds(meeting.getString("startTime")) <= now ? "Created" : "Schedule";
    }

    private static boolean isHost(JSONObject meeting, JSONObject user) {
        return user.getString("staffId") != null && user.getString("staffId").equals(meeting.getString("hostAccount"));
    }

    private static boolean isInvited(JSONObject meeting, JSONObject user) {
        JSONArray attendees = meeting.getJSONArray("attendees");
        for (int i = 0; attendees != null && i < attendees.size(); i++) {
            if (user.getString("staffId") != null && user.getString("staffId").equals(attendees.getJSONObject(i).getString("accountId"))) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject conferenceId(JSONObject meeting) {
        JSONObject body = new JSONObject(true);
        body.put("conferenceID", meeting.getString("conferenceID"));
        return body;
    }

    // ---- users ---------------------------------------------------------------------------------

    private JSONObject userByAccount(String account) {
        return userBy("account", account);
    }

    private JSONObject userByStaffId(String staffId) {
        return userBy("staffId", staffId);
    }

    private JSONObject userBy(String field, String value) {
        JSONArray users = server.data("infra").getJSONArray("users");
        for (int i = 0; value != null && users != null && i < users.size(); i++) {
            JSONObject u = users.getJSONObject(i);
            if (value.equalsIgnoreCase(u.getString(field))) {
                return u;
            }
        }
        return null;
    }

    /** The user's SIP number, provisioned on first use from sipNext. */
    private String sipOf(String staffId) {
        JSONObject sips = map("sips");
        String sip = sips.getString(staffId);
        if (sip == null) {
            long next = data().getLongValue("sipNext");
            data().put("sipNext", next + 1);
            sip = data().getString("sipPrefix") + next;
            sips.put(staffId, sip);
        }
        return sip;
    }

    // ---- helpers -------------------------------------------------------------------------------

    private interface UserRequestHandler {
        Object handle(JSONObject user, Request req) throws Exception;
    }

    private Object call(Request req, UserRequestHandler handler) throws Exception {
        return call(req, (UserHandler) user -> handler.handle(user, req));
    }

    private JSONObject data() {
        return server.data("meetings");
    }

    private static Map<String, Object> confArgs(String confId) {
        Map<String, Object> args = new HashMap<>();
        args.put("confId", confId);
        return args;
    }

    /** An operation of the meeting service, through the bridge the meeting SDK published. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> cloud(String operation, Map<String, Object> args) {
        Object bridge = System.getProperties().get("com.huawei.hwmbiz.MeetingCloud");
        if (bridge == null) {
            throw new IllegalStateException("the meeting service has not started");
        }
        return ((BiFunction<String, Map<String, Object>, Map<String, Object>>) bridge).apply(operation, args);
    }

    private JSONObject map(String name) {
        JSONObject m = data().getJSONObject(name);
        if (m == null) {
            m = new JSONObject();
            data().put(name, m);
        }
        return m;
    }

    private static JSONObject mp(int code, String message, Object body) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        o.put("body", body);
        return o;
    }

    private static SimpleDateFormat gmt() {
        SimpleDateFormat format = new SimpleDateFormat(TIME);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }

    private static String format(Date date) {
        return gmt().format(date);
    }

    /** A GMT "yyyy-MM-dd HH:mm" time (or epoch seconds) in seconds; 0 when it is neither. */
    private static long seconds(String time) {
        if (time == null) {
            return 0;
        }
        if (time.matches("\\d+")) {
            return Long.parseLong(time);
        }
        try {
            return gmt().parse(time).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
