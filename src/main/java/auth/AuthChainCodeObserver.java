/*
 * Adds nothing to AuthExecuteObserver: the manager, context and callback go straight to it, so
 * results are handled exactly as there.
 */
package auth;

import android.content.Context;

import com.garvotor.epassbase.callback.ApiResultCallBack;

public class AuthChainCodeObserver extends AuthExecuteObserver {

    public AuthChainCodeObserver(AuthManager authManager, Context context, ApiResultCallBack callBack) {
        super(authManager, context, callBack);
    }
}
