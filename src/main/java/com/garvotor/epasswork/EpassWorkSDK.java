/*
 * Front object for the work features. One shared instance, returned by Builder, passes the status,
 * login, app list and JWT checks to the WorkManager singleton and stores the JWT with SPUtils. It
 * also opens H5 app pages from values that WebActivity's script bridge saved earlier.
 */
package com.garvotor.epasswork;

import android.app.Activity;
import android.content.Context;

import com.garvotor.epassbase.callback.ApiResultCallBack;
import com.garvotor.epassbase.sp.SPUtils;
import com.garvotor.epassbase.view.WebUtils;

import work.WorkManager;

public class EpassWorkSDK {

    public static final EpassWorkSDK eaccount = new EpassWorkSDK();

    public static EpassWorkSDK Builder() {
        return eaccount;
    }

    public  void checkAppType(Context mContext, String appType, ApiResultCallBack apiResultCallBack){

        WorkManager.getInstance().queryLoginStatus(mContext,appType, apiResultCallBack);

    }

    public void openApp(Context mContext, String applicationUniqueID, ApiResultCallBack apiResultCallBack) {

        WorkManager.getInstance().login(mContext,applicationUniqueID,apiResultCallBack);

    }

    public void getAuthAppList(Context mContext,ApiResultCallBack apiResultCallBack){

        WorkManager.getInstance().getApplicationList(mContext,apiResultCallBack);

    }

    public void setJwtString(Context context,String jwt){
        // Null and empty input both store an empty string, so after this call the key holds a
        // non-null value.
        if("".equals(jwt) || jwt==null)SPUtils.put(context, "bambooclound_jwt","");
        else SPUtils.put(context,"bambooclound_jwt",jwt);
    }

    public String getJwtString(Context context){

        return WorkManager.getInstance().getJwt(context);
    }

    public void verifyJwt(Context context, ApiResultCallBack apiResultCallBack){
        WorkManager.getInstance().verifyJwt(context,apiResultCallBack);
    }

    public  void gotoH5AppPage(Activity activity, String routerUrl, int showType){

        String loginUrl= (String) SPUtils.get(activity,"bambooclound_login_url","");
        String usk= (String) SPUtils.get(activity,"H5_LOGIN_USK","");
        // "".contains(x) is true only when x is empty, so the method returns without opening
        // anything until both values are stored.
        if("".contains(loginUrl)||"".contains(usk)){
            return;
        }else{
            // loginUrl is joined without adding a slash, so with loginUrl L/, usk u and routerUrl
            // r the page is L/authCenterApp/workbench/openAppH5/android/u/r.
            WebUtils.gotoWebPage(activity,loginUrl+"authCenterApp/workbench/openAppH5/android/"+usk+"/"+routerUrl,showType);
        }

    }
}
