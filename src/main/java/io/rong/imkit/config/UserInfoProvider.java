/*
 * Contract for resolving user and public service profiles, as Observables, a synchronous memory
 * lookup, or a callback.
 */
package io.rong.imkit.config;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.model.ResultCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public interface UserInfoProvider {

    Observable<UserInfo> getUserInfo(String userId);

    /**
     * Delivers the result through the callback; disposing the returned Disposable cancels the
     * pending lookup.
     */
    Disposable getUserInfo(Conversation.ConversationType conversationType, String targetId, String userId, ResultCallback<UserInfo> resultCallback);

    /**
     * 从内存中获取用户信息。
     */
    UserInfo getUserInfoFromMemory(String userId);

    Observable<UserInfo> getUserInfoFromCache(String userId);

    /**
     * 获取公共账号信息。
     */
    Observable<UserInfo> getPublicServiceInfoFromCache(String publicServiceId);
}
