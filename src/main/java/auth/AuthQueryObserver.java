/*
 * Handles a plain-text answer just as SendSmsMsgObserver does, passing it the manager, the screen
 * context and the callback.
 */
package auth;

import android.content.Context;

import com.garvotor.epassbase.callback.ApiResultCallBack;

public class AuthQueryObserver extends SendSmsMsgObserver {

    public AuthQueryObserver(AuthManager authManager, Context context, Context appContext, ApiResultCallBack callBack) {
        super(authManager, context, callBack);
    }
}
