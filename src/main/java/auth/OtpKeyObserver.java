package auth;

import android.content.Context;

import com.garvotor.epassbase.callback.ApiResultCallBack;

public class OtpKeyObserver extends AuthExecuteObserver {

    public OtpKeyObserver(AuthManager authManager, Context context, ApiResultCallBack callBack, Context appContext) {
        super(authManager, context, callBack);
    }
}
