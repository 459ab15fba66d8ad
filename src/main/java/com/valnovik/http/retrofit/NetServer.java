/*
 * Lazily created singleton facade that issues API calls through NetWorkManager's ApiService. Each
 * call runs on the schedulers from TransformUtils and delivers its result to a NetListener through
 * a DialogObserver, which shows a loading dialog during the request.
 */
package com.valnovik.http.retrofit;

import android.content.Context;

import com.valnovik.http.listener.NetListener;
import com.valnovik.http.retrofit.Observer.DialogObserver;

public class NetServer {
    private static volatile NetServer instance;
    public static NetServer get(){
        // Double-checked locking on the volatile field creates only one instance, even when
        // threads race on first access.
        if(instance == null){
            synchronized (NetServer.class){
                if(instance == null){
                    instance = new NetServer();
                }
            }
        }
        return instance;
    }

    public void loginByPwd(Context context, String userName, String pwd, NetListener<String> netListener){
        NetWorkManager.get().getApiService().loginByPwd(userName,pwd)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new DialogObserver<String>(context,netListener));
    }


}
