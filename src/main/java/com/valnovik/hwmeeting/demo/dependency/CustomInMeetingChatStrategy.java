/*
 * Shows each custom in-meeting message received from the SDK as a toast, decoding its raw bytes
 * with the platform default charset.
 */
package com.valnovik.hwmeeting.demo.dependency;

import com.huawei.hwmbiz.IInMeetingChatStrategy;
import com.valnovik.hwmeeting.demo.utils.DemoUtil;

public class CustomInMeetingChatStrategy implements IInMeetingChatStrategy {
    @Override
    public void onReceiveRawMessage(byte[] bytes) {
        // 收到会中自定义消息
        String msgString = new String(bytes);
        DemoUtil.showToast("收到消息：" + msgString);
    }
}
