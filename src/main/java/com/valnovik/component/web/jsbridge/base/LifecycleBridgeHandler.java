/*
 * Base for bridge handlers that want host callbacks; LifecycleManager finds them by type. Every
 * callback is an empty default except onActivityDestroy, which drops the references saved in
 * handler.
 */
package com.valnovik.component.web.jsbridge.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.beltevio.jsbridge.core.CallBackFunction;

public abstract class LifecycleBridgeHandler extends BaseBridgeHandler {

    public Context mContext = null;
    protected CallBackFunction mFunction;

    @Override
    public void handler(Context context, String data, CallBackFunction function) {
        // Saved from the latest JS call so later callbacks such as onActivityResult can answer
        // through mFunction. Both stay null until the first call.
        this.mContext = context;
        this.mFunction = function;
        super.handler(context, data, function);
    }


    public void onApplicationCreate(Application application){

    }

    public void onActivityCreate(){

    }

    public void onActivityStart(){

    }

    public void onActivityRestart(){

    }

    public void onActivityResume(){

    }

    public void onActivityPause(){

    }

    public void onActivityStop(){

    }

    public  void onActivityDestroy(){
        mContext = null;
        mFunction = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){

    }


}
