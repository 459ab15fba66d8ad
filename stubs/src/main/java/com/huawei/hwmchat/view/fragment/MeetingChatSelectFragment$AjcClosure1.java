package com.huawei.hwmchat.view.fragment;

import com.huawei.hwmsdk.model.result.AttendeeInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Stand-in for the meeting SDK's woven click closure of MeetingChatSelectFragment (vendor AAR, not
 * served): proceeding runs the fragment's item click.
 */
public class MeetingChatSelectFragment$AjcClosure1 extends AroundClosure {
    public MeetingChatSelectFragment$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MeetingChatSelectFragment.onItemClicked_aroundBody0((MeetingChatSelectFragment) state[0], (AttendeeInfo) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
