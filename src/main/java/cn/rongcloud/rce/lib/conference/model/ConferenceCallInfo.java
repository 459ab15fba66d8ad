package cn.rongcloud.rce.lib.conference.model;

import java.util.ArrayList;

/**
 * A phone conference as the server keeps it: its id, the staff who started it, and the status of
 * each staff participant and of each outside phone number.
 */
public class ConferenceCallInfo {
    private String id;
    private String initiator;
    private ArrayList<ParticipantStatus> participants = new ArrayList<>();
    private ArrayList<ParticipantStatus> externals = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getInitiator() {
        return initiator;
    }

    public ArrayList<ParticipantStatus> getParticipantStatusList() {
        return participants;
    }

    public ArrayList<ParticipantStatus> getExternalParticipantStatusList() {
        return externals;
    }
}
