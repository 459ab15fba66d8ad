package cn.rongcloud.sealmeeting.ui.activity.call;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 会议套件的会中页面，EventBusSubscriberIndex 为它登记了事件处理方法。
 */
public class CallMeetingActivity extends AppCompatActivity {
}
