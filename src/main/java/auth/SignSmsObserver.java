/*
 * Adds nothing to AuthExecuteObserver: manager, context and callback go straight to it, so results
 * are handled as there.
 */
package auth;

import android.content.Context;

import com.garvotor.epassbase.callback.ApiResultCallBack;

public class SignSmsObserver extends AuthExecuteObserver {

    public SignSmsObserver(AuthManager authManager, Context context, ApiResultCallBack callBack) {
        super(authManager, context, callBack);
    }
}
