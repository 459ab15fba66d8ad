/*
 * Reports whether a forward succeeded, together with an accompanying JSON array.
 */
package cn.rongcloud.rce.kit.ui.forward;

import com.alibaba.fastjson.JSONArray;

public interface ForwardMessageCallback {

    void onForwardCallback(boolean success, JSONArray videoMessageIndex);

}
