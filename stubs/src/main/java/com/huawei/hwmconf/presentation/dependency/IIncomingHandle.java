package com.huawei.hwmconf.presentation.dependency;

import com.huawei.hwmconf.presentation.model.HWMIncomingAnswerType;

/**
 * Stand-in for the meeting SDK's IIncomingHandle (vendor AAR, not served).
 */
public interface IIncomingHandle {
    HWMIncomingAnswerType answerTypeOnCallIncoming();

    HWMIncomingAnswerType answerTypeOnConfIncoming();
}
