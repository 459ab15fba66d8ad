package cn.rongcloud.rce.lib.conference;

import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallInfo;

/**
 * Hears how the current conference goes: its parties' states, its end, and failed requests.
 */
public interface IConferenceCallListener {
    void onConferenceCallUpdate(ConferenceCallInfo conferenceInfo);

    void onConferenceCallEnd();

    void onConferenceCallError(RceErrorCode errorCode);
}
