/*
 * Router provider contract for the current staff member's information as a String. That
 * information can be read from a cache, replaced in the cache, or fetched and refreshed from the
 * server as RxJava Observables; the contract also exposes the account and file-transfer info.
 */
package com.valnovik.component.router;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.reactivex.Observable;

public interface RceUserService extends IProvider {
    String getCurrentStaffInfoFromCache();

    void updateCurrentStaffInfoCache(String cache);

    String getAccount();

    /**
     * 从服务端获取指定 userId 的详细信息
     *
     * @param userId 用户ID
     * @return Observable
     */
    Observable<String> getCurrentStaffInfoFromServer(String userId);

    /**
     * 只刷新当前员工信息
     *
     */
    Observable<String> refreshCurrentStaffInfoFromServer();

    void getCurrentStaffInfo(RouterCallback<String> callback);

    Observable<String> refreshCurrentStaffInfo();

    String getFileTransferInfo();
}
