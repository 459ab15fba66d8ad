package com.huawei.hwmconf.presentation.dependency;

import com.huawei.hwmchat.model.AnswerBtnShowType;

/**
 * Stand-in for the meeting SDK's IUiStrategyWhenConfIncoming (vendor AAR, not served).
 */
public interface IUiStrategyWhenConfIncoming {
    AnswerBtnShowType getVideoConfIncomingAnswerBtnShowType();
}
