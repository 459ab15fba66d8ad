/*
 * Turns RceErrorCode results and request exceptions into log lines and error reports. intercept
 * only logs the no-login and unauthorized codes. interceptError formats the code, URL and
 * exception into one message, logs it through XLog, and hands it, wrapped in an RceException, to
 * EasyStatisticsManager.onError.
 */
package cn.rongcloud.rce.lib;

import cn.rongcloud.rce.lib.log.RceLog;

import com.elvishew.xlog.XLog;
import com.valnovik.component.statistics.EasyStatisticsManager;

public class RceInterceptor {
    private static final String TAG = RceInterceptor.class.getSimpleName();

    private TaskDispatcher dispatcher;

    public void intercept(RceErrorCode code) {
        switch (code) {
            case USER_NO_LOGIN:
            case USER_UNAUTHORIZED: {
                RceLog.i(TAG,
                         "intercept : " + code);
                break;
            }

            default:
                break;
        }
    }

    /**
     * With an exception, a report is always made, and a null code just leaves the code part empty;
     * without one, null and success-like codes are dropped before anything is logged.
     */
    public void interceptError(RceErrorCode code, String url,Exception e){
        String  eMsg = null;
        if (e != null) {
            String codeStr = "";
            if (code != null){
                codeStr  = code.getValue()+"-"+code.getMessage();
            }
            eMsg = "IM code："+codeStr + " \nurl："+url+" \nException:"+e.toString();
        }else {
            if (code == null || code == RceErrorCode.SUCCESS || code.getValue() == 200
                    || code == RceErrorCode.NOT_MODIFIED || code.getValue() == 11714
                    || code.getValue() == 11000) {
                // ignore these codes
                return;
            }
            eMsg = "IM code："+code.getValue() + "-" + code.getMessage() +" \nurl："+url;
        }
        XLog.e("rceExceptionMsg:"+eMsg);
        EasyStatisticsManager.onError(new RceException(eMsg));
    }
    //exception code handle
    public void interceptError(String url,Exception e){
        // Passes a null code, so only the exception branch can report; with a null exception as
        // well, nothing is reported.
        interceptError(null,url,e);
    }

    void setDispatcher(TaskDispatcher dispatcher){
        this.dispatcher = dispatcher;
    }
}
