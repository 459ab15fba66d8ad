/*
 * Looks up public service accounts as UserInfo, from memory or as an Observable.
 */
package io.rong.imkit.config;

import io.reactivex.Observable;
import io.rong.imlib.model.UserInfo;

public interface PublicServiceProvider {

    /**
     * 获取公共账号信息。
     */
    UserInfo getPublicServiceFromMemory(String publicServiceId);

    Observable<UserInfo> getPublicService(String publicServiceId);
}
