package auth;

import android.content.Context;

import com.garvotor.epassbase.callback.ApiResultCallBack;

public class JsPublicKeyObserver extends AuthExecuteObserver {

    public JsPublicKeyObserver(AuthManager authManager, Context context, ApiResultCallBack callBack) {
        super(authManager, context, callBack);
    }
}
