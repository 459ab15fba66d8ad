package cn.rongcloud.rce.lib.conference;

import cn.rongcloud.rce.lib.conference.model.ParticipantStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * The conference that a create request asks for: every staff id and phone number to be called,
 * each still waiting for its call.
 */
public class ConferenceCallSession {
    private ArrayList<ParticipantStatus> participants = new ArrayList<>();
    private ArrayList<ParticipantStatus> externals = new ArrayList<>();

    public void initParticipantsStatus(List<String> staffIds) {
        participants.clear();
        if (staffIds != null) {
            for (String id : staffIds) {
                participants.add(new ParticipantStatus(id));
            }
        }
    }

    public void initExternalParticipantsStatus(List<String> phoneNumbers) {
        externals.clear();
        if (phoneNumbers != null) {
            for (String number : phoneNumbers) {
                externals.add(new ParticipantStatus(number));
            }
        }
    }
}
