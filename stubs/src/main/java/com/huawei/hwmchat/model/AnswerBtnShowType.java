package com.huawei.hwmchat.model;

/**
 * Stand-in for the meeting SDK's AnswerBtnShowType (vendor AAR, not served).
 */
public enum AnswerBtnShowType {
    AnswerBtnShowTypeAll,
    AnswerBtnShowTypeOnlyAudio,
    AnswerBtnShowTypeOnlyVideo
}
