package com.huawei.cloudlink.openapi.dependency.account;

import com.huawei.hwmbiz.eventbus.AccountLockedState;
import com.huawei.hwmbiz.eventbus.AccountOrPasswordErrorState;
import com.huawei.hwmbiz.eventbus.KickOutState;
import com.huawei.hwmbiz.eventbus.TokenInvalidState;

/**
 * Stand-in for the meeting SDK's IAccountEventHandle (vendor AAR, not served): account events the
 * app handles.
 */
public interface IAccountEventHandle {
    void onAccountOrPasswordError(AccountOrPasswordErrorState state);

    void onTokenInvalid(TokenInvalidState state);

    void onAccountLocked(AccountLockedState state);

    void onKickedOut(KickOutState state);
}
