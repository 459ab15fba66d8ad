/*
 * Adds nothing to LoginObserver: the same failure and success handling, under its own type.
 */
package work;

import android.content.Context;

import com.garvotor.epassbase.callback.ApiResultCallBack;

public class RequestObserver extends LoginObserver {

    public RequestObserver(WorkManager workManager, Context context, ApiResultCallBack callBack) {
        super(workManager, context, callBack);
    }
}
