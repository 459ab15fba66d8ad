package com.huawei.hwmchat.view.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Stand-in for the meeting SDK's woven click closure of
 * PrivateChatSelectFragment.EmptyAreaClickListener (vendor AAR, not served): proceeding runs the
 * listener's click.
 */
public class PrivateChatSelectFragment$EmptyAreaClickListener$AjcClosure1 extends AroundClosure {
    public PrivateChatSelectFragment$EmptyAreaClickListener$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PrivateChatSelectFragment.EmptyAreaClickListener.onClick_aroundBody0((PrivateChatSelectFragment.EmptyAreaClickListener) state[0], (View) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
